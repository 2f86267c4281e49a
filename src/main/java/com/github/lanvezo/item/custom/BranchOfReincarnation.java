/*
 * Defines a single-use, non-repairable item. A right-click on the server marks the player in
 * BranchUsageCapability and pushes that flag to the client with a BranchUsageSyncPacket. It then
 * plays sounds, deals 6 damage, sends a translated message and shrinks the held stack by one. The
 * packet carries a constant true rather than reading the capability back, so it is sent even when
 * the capability lookup finds nothing. The client-side call does none of this and only returns the
 * held stack.
 */
package com.github.lanvezo.item.custom;

import com.github.lanvezo.capability.BranchUsageCapability;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.BranchUsageSyncPacket;
import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

public class BranchOfReincarnation extends Item {
    private static final Logger LOGGER = LogUtils.getLogger();

    public BranchOfReincarnation() {
        super(new Properties()
                .m_41487_(1)
                .m_41503_(1) // One-time use
                .setNoRepair() // Cannot be repaired
                .m_41486_()
        );
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The stack is fetched before the side check so both sides return the same object; on the
        // server it is shrunk below, so the returned holder carries the consumed stack.
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            LOGGER.info("DEBUG: Branch used by player: {}", player.m_7755_().getString());
            
            // Mark the player as having used the branch
            BranchUsageCapability.getFrom(player).ifPresent(cap -> {
                LOGGER.info("DEBUG: Setting branch usage to TRUE");
                cap.setUsedBranch(true);
            });

            // Sync capability to client
            if (player instanceof ServerPlayer serverPlayer) {
                PetalsNetworkHandler.sendToPlayer(new BranchUsageSyncPacket(true), serverPlayer);
                LOGGER.info("DEBUG: Sent sync packet to client");
            }

            // Verify it was set
            BranchUsageCapability.getFrom(player).ifPresent(cap -> {
                LOGGER.info("DEBUG: Verification - hasUsedBranch: {}", cap.hasUsedBranch());
            });

            // Play instant and deep sounds at once
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_215762_, SoundSource.PLAYERS, 2.0F, 0.55F);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12563_, SoundSource.PLAYERS, 1.5F, 0.7F);

            // Schedule a tick for the block at the player's position
            level.m_186460_(player.m_20183_(), level.m_8055_(player.m_20183_()).m_60734_(), 10);

            // Immediate 3 hearts (6 HP) damage
            player.m_6469_(DamageSource.f_19319_, 6.0f);

            // Play burning sound
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.5F, 0.5F);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5F, 0.6F);

            // Send message to player
            player.m_213846_(Component.m_237115_("petals.item.branch.used"));

            // Consume the item
            stack.m_41774_(1);
        }

        // The flag from level.m_5776_() is passed through, so the result type depends on the side
        // while the stack is the same object on both.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
