/*
 * Lets a client ask the server for a mid-air second jump, available only to players who have
 * learned ChickenEvolutionSkill. The server checks the sender's state itself, launches them upward
 * and spends the stored availability flag. It then plays a sound, spawns particles and shows a
 * yellow "Double Jump!" message.
 */
package com.github.lanvezo.network.packet;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.ChickenEvolutionSkill;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet for handling chicken double jump
 */
public class DoubleJumpPacket {
    /**
     * Persistent-data flag that must be true for a jump to happen. This file only ever writes
     * false to it, so after one jump the flag stays false until something sets it true again.
     */
    private static final String DOUBLE_JUMP_TAG = "ChickenDoubleJumpAvailable";

    /**
     * The packet has no fields, so nothing is written and decode builds an empty instance. The
     * server works everything out from the sender.
     */
    public static void encode(DoubleJumpPacket packet, FriendlyByteBuf buf) {
        // No data needed
    }

    public static DoubleJumpPacket decode(FriendlyByteBuf buf) {
        return new DoubleJumpPacket();
    }

    public static void handle(DoubleJumpPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Verify player has chicken form
            boolean hasChickenSkill = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                    .anyMatch(inst -> inst.getSkill() instanceof ChickenEvolutionSkill);
            if (!hasChickenSkill) return;

            CompoundTag playerData = player.getPersistentData();
            // The flag is read again on every request, so any packet arriving after the jump has
            // been spent fails the check below.
            boolean doubleJumpAvailable = playerData.m_128471_(DOUBLE_JUMP_TAG);

            // Check conditions: in air and double jump available
            if (!player.m_20096_() && doubleJumpAvailable) {
                // Apply upward velocity
                Vec3 motion = player.m_20184_();
                // Keeps the first and third components of the current motion and forces the middle
                // one to 0.6. The upward push is therefore a fixed value that replaces the current
                // vertical speed rather than adding to it.
                player.m_20334_(motion.f_82479_, 0.6D, motion.f_82481_);
                player.f_19864_ = true;

                // Mark double jump as used
                playerData.m_128379_(DOUBLE_JUMP_TAG, false);

                // Play jump sound
                player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11750_, SoundSource.PLAYERS, 1.0F, 1.5F);

                // Spawn particles
                if (player.f_19853_ instanceof ServerLevel serverLevel) {
                    // Particles are spawned only when the player's level is a ServerLevel, half a
                    // block above the point used for the sound.
                    serverLevel.m_8767_(ParticleTypes.f_123790_,
                            player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                            15, 0.3D, 0.3D, 0.3D, 0.05D);
                }

                player.m_5661_(Component.m_237113_("Double Jump!")
                        .m_130940_(ChatFormatting.YELLOW), true);
            }
        });
        // The packet is marked handled as soon as the work is queued. Rejected requests are
        // ignored, and nothing is sent back to the client.
        ctx.get().setPacketHandled(true);
    }
}
