package com.github.lanvezo.mixin;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.SpiderEvolutionSkill;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to enable wall-climbing for Spider evolution.
 * Players with spider-based races can climb walls like spiders.
 * Injected into LivingEntity's onClimbable and applied to players only.
 */
@Mixin(LivingEntity.class)
public abstract class PlayerClimbingMixin {

    /**
     * Setting a return value cancels the original onClimbable check. Returning without one leaves
     * the original result in place.
     */
    @Inject(method = "onClimbable", at = @At("HEAD"), cancellable = true)
    private void onOnClimbable(CallbackInfoReturnable<Boolean> cir) {
        // Only apply to players
        if (!((Object) this instanceof Player player)) return;

        // Check if player has spider evolution skill
        boolean hasSpiderSkill = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof SpiderEvolutionSkill);

        // The learned-skill scan runs on every onClimbable call, before any block lookups.
        if (!hasSpiderSkill) return;

        // Check if player is colliding horizontally with a wall
        if (isCollidingHorizontally(player)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Check if the entity's bounding box is horizontally adjacent to any solid blocks.
     * Uses AABB checking to only detect walls relative to the player's size, not block center.
     */
    private static boolean isCollidingHorizontally(Player player) {
        AABB aabb = player.m_20191_();

        // Check the blocks just outside the player's bounding box (horizontal only)
        int minX = (int) Math.floor(aabb.f_82288_ + 1.0E-3);
        // Y is not shrunk, so rows run from the block at the feet to the block at the top of the
        // box.
        int minY = (int) Math.floor(aabb.f_82289_);
        int minZ = (int) Math.floor(aabb.f_82290_ + 1.0E-3);
        int maxX = (int) Math.floor(aabb.f_82291_ - 1.0E-3);
        int maxY = (int) Math.floor(aabb.f_82292_);
        int maxZ = (int) Math.floor(aabb.f_82293_ - 1.0E-3);

        // Check the blocks that the player's sides touch
        for (int x = (int) Math.floor(aabb.f_82288_ - 1.0E-3); x <= (int) Math.floor(aabb.f_82291_ + 1.0E-3); x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = (int) Math.floor(aabb.f_82290_ - 1.0E-3); z <= (int) Math.floor(aabb.f_82293_ + 1.0E-3); z++) {
                    // Skip the center column (inside player)
                    if (x >= minX && x <= maxX && z >= minZ && z <= maxZ) continue;

                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = player.f_19853_.m_8055_(pos);
                    if (!state.m_60795_() && state.m_60767_().m_76333_()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
