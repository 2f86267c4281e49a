package com.github.lanvezo;

import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class HostStartTest extends HostTestBase {
    @Test
    void bearEvolutionGivesStrengthOnItsTick() {
        String status = run("/skill learn petalsdereincarnation:bear_evolution", "/tick 100", "/status");
        assertTrue(status.contains("skill petalsdereincarnation:bear_evolution"), status);
        assertTrue(status.contains("effect minecraft:strength amplifier 1"), status);
    }

    @Test
    void japaneseRifleShotHurtsAZombie() {
        run("/mp 1000", "/give petalsdereincarnation:japanese_rifle", "/summon minecraft:zombie 0.5 0 4.5", "/lookat minecraft:zombie");
        LivingEntity zombie = (LivingEntity) host.entity("minecraft:zombie");
        run("/use 5", "/tick 10");
        assertTrue(zombie.m_21223_() < zombie.m_21233_(), "zombie health " + zombie.m_21223_());
    }
}
