/*
 * Gives players a flat speed boost only while sprinting. It adds an ADDITION attribute modifier
 * with a fixed UUID when sprinting starts and removes it when sprinting stops. The instance tag's
 * "hasSpeedModifier" flag records the modifier's state, and each server tick onTick checks it
 * against the live attribute, so the add and the remove each happen once per sprint.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class HorseEvolutionSkill extends Skill {

    /**
     * With a fixed UUID, each tick finds and removes exactly the modifier this skill added, and
     * the null checks keep a second copy from being stacked.
     */
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("a1b2c3d4-5e6f-7a8b-9c0d-1e2f3a4b5c6d");
    /**
     * This is added flat to the attribute, so a value of v becomes v + 0.05 while the player
     * sprints.
     */
    private static final double SPRINT_SPEED_BOOST = 0.05;

    public HorseEvolutionSkill() {
        super(Skill.SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/horse.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.horse");
    }

    @Override
    public double getObtainingEpCost() {
        return 0.0;
    }

    @Override
    public double learningCost() {
        return 0.0;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Every entity ticks, but onTick returns at once for non-players and on the client.
        return true;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity living) {
        if (!(living instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return; // Server-side only

        CompoundTag tag = instance.getOrCreateTag();
        // hadModifier is true only when the tag says so and the modifier is really present; a
        // stale true tag reads as false, so sprinting adds the modifier again.
        boolean hadModifier = tag.m_128471_("hasSpeedModifier") && player.m_21051_(Attributes.f_22279_) != null
                && player.m_21051_(Attributes.f_22279_).m_22111_(SPEED_MODIFIER_UUID) != null; // a transient modifier is gone after a relog or respawn

        if (player.m_20142_()) {
            // Player is sprinting - add speed modifier if not present
            if (!hadModifier && player.m_21051_(Attributes.f_22279_) != null) {
                if (player.m_21051_(Attributes.f_22279_).m_22111_(SPEED_MODIFIER_UUID) == null) {
                    player.m_21051_(Attributes.f_22279_).m_22118_(
                            new AttributeModifier(SPEED_MODIFIER_UUID, "Horse Sprint",
                                    SPRINT_SPEED_BOOST, AttributeModifier.Operation.ADDITION)
                    );
                    tag.m_128379_("hasSpeedModifier", true);
                    // This marks the instance as changed after its tag was edited.
                    instance.markDirty();
                }
            }
        } else {
            // Player stopped sprinting - remove modifier if present
            if (hadModifier && player.m_21051_(Attributes.f_22279_) != null) {
                if (player.m_21051_(Attributes.f_22279_).m_22111_(SPEED_MODIFIER_UUID) != null) {
                    player.m_21051_(Attributes.f_22279_).m_22120_(SPEED_MODIFIER_UUID);
                    tag.m_128379_("hasSpeedModifier", false);
                    instance.markDirty();
                }
            }
        }
    }
}
