// Stand-in for Tensura's race selection: setRace sets the race (rolling aura/magicule when resetEP), spirit blessing chance, intrinsic skills, base stats. No menu screen.
package com.github.manasmods.tensura.menu;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.mojang.datafixers.util.Pair;
import java.util.UUID;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class RaceSelectionMenu {
    public static double SPIRIT_BLESSING_CHANCE = 0.05;
    private static final UUID RACE_STATS = UUID.fromString("6b1f0e2a-3c4d-4e5f-8a9b-0c1d2e3f4a5b");

    // NOTE: javac numbers lambdas in source order; the lambda in setRace must stay the third (lambda$setRace$2, the mixin's target).
    public static void learnIntrinsicSkills(Player player, Race race) {
        race.getIntrinsicSkills(player).forEach(skill -> SkillUtils.learnSkill(player, skill));
    }

    public static void applyBaseStats(Player player, Race race) {
        setStat(player, Attributes.f_22276_, race.getBaseHealth());
        setStat(player, Attributes.f_22281_, race.getBaseAttackDamage());
        setStat(player, Attributes.f_22279_, race.getMovementSpeed());
        setStat(player, Attributes.f_22278_, race.getKnockbackResistance());
        setStat(player, ManasCoreAttributes.JUMP_POWER.get(), race.getJumpHeight());
        TensuraPlayerCapability.getFrom(player).ifPresent(cap -> cap.setSpiritualHealth(race.getBaseHealth() * race.getSpiritualHealthMultiplier() + race.getAdditionalSpiritualHealth()));
        player.m_21153_(player.m_21233_());
    }

    public static void setRace(Player player, Race race, boolean resetEP, boolean grantUnique) {
        TensuraPlayerCapability.getFrom(player).ifPresent(cap -> {
            applyRace(player, race, resetEP, grantUnique, cap);
            applySpiritBlessingChance(player, cap);
            Race current = cap.getRace();
            learnIntrinsicSkills(player, current);
            applyBaseStats(player, current);
            TensuraPlayerCapability.sync(player);
            SkillAPI.getSkillsFrom(player).syncChanges();
        });
    }

    private static void applyRace(Player player, Race race, boolean resetEP, boolean grantUnique, ITensuraPlayerCapability cap) {
        cap.setRace(race);
        if (resetEP) {
            double aura = roll(player, race.getBaseAuraRange()), magicule = roll(player, race.getBaseMagiculeRange());
            cap.setBaseAura(aura);
            cap.setAura(aura);
            cap.setBaseMagicule(magicule);
            cap.setMagicule(magicule);
            TensuraEPCapability.of(player).setEP(player, aura + magicule);
        }
    }

    public static void applySpiritBlessingChance(Player player, ITensuraPlayerCapability cap) {
        if (!cap.isBlessed() && player.m_217043_().m_188500_() < SPIRIT_BLESSING_CHANCE) cap.setBlessed(true);
    }

    private static double roll(Player player, Pair<Double, Double> range) {
        double min = range.getFirst(), max = range.getSecond();
        return max <= min ? min : min + player.m_217043_().m_188500_() * (max - min);
    }

    // the race's value as a permanent modifier on top of the attribute's own value
    private static void setStat(Player player, Attribute attribute, double value) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) return;
        instance.m_22120_(RACE_STATS);
        double delta = value - player.m_21133_(attribute);
        if (delta != 0) instance.m_22125_(new AttributeModifier(RACE_STATS, "tensura race", delta, AttributeModifier.Operation.ADDITION));
    }
}
