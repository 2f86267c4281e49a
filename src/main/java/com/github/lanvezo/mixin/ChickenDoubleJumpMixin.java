/*
 * Injected at the start of every living entity tick, this code acts only for players who have
 * learned ChickenEvolutionSkill, and it returns early when the level flag it checks is set. It
 * keeps the previous tick's ground state in the player's persistent data. On the tick a player
 * goes from airborne to grounded, it sets the double jump flag to true, and it never sets that
 * flag to false itself.
 */
package com.github.lanvezo.mixin;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.ChickenEvolutionSkill;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin tracking double jump availability for Chicken evolution.
 * The double jump flag is reset whenever the player lands.
 */
@Mixin(LivingEntity.class)
public abstract class ChickenDoubleJumpMixin {

    @Unique
    private static final String DOUBLE_JUMP_TAG = "ChickenDoubleJumpAvailable";
    @Unique
    private static final String WAS_ON_GROUND_TAG = "ChickenWasOnGround";

    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        // The cast to Object lets the instanceof check compile inside a mixin of LivingEntity, and
        // non-players return at once.
        if (!((Object) this instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;

        // Check if player has chicken evolution skill
        boolean hasChickenSkill = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof ChickenEvolutionSkill);

        // Learned skills are scanned on every tick. While the skill is absent neither tag is
        // updated, so the stored ground state may be stale when the skill is learned again.
        if (!hasChickenSkill) return;

        CompoundTag playerData = player.getPersistentData();
        // An absent key reads as false, so the first tracked tick spent on the ground counts as a
        // landing.
        boolean wasOnGround = playerData.m_128471_(WAS_ON_GROUND_TAG);

        boolean isOnGround = player.m_20096_();

        if (isOnGround && !wasOnGround) {
            // Player just landed - reset double jump
            playerData.m_128379_(DOUBLE_JUMP_TAG, true);
        }

        // This is written every tick after the check, so the next tick compares against this one.
        // Writing it before the check would hide every landing.
        playerData.m_128379_(WAS_ON_GROUND_TAG, isOnGround);
    }


}
