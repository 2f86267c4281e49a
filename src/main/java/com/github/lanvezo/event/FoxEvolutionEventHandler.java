/*
 * Blocks one mob effect from being applied to players who have learned FoxEvolutionSkill. On each
 * MobEffectEvent.Applicable it checks the entity's learned skills. When the incoming instance's
 * effect is MobEffects.f_19597_, it sets the result to DENY. Other effects, entities that are not
 * players, and players without the skill keep the event's default result.
 */
package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.FoxEvolutionSkill;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Fox Evolution: Prevents Slowness from being applied to the owner.
 */
@Mod.EventBusSubscriber
public class FoxEvolutionEventHandler {

    private static final java.util.UUID SPEED_MODIFIER_UUID =
            java.util.UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    private static final String SPEED_MODIFIER_NAME = "Fox Evolution No Slowdown";

    @SubscribeEvent
    public static void onPotionApplicable(MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof Player player)) return;

        boolean hasFoxEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof FoxEvolutionSkill);
        if (!hasFoxEvolution) return;

        // Deny Slowness
        if (event.getEffectInstance().m_19544_() == MobEffects.f_19597_) {
            // Only DENY is ever set. In every other case the result stays as it was, so the
            // default applicability check decides.
            event.setResult(Event.Result.DENY);
        }
    }
}
