/*
 * Carries a client's request to start or stop gliding to the server. The server records it as a
 * tag in the sender's persistent data, but only for players who have learned BatEvolutionSkill.
 */
package com.github.lanvezo.network.packet;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.BatEvolutionSkill;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class BatGlidePacket {
    private final boolean isGliding;
    /**
     * The key is written when gliding starts and removed when it stops, so an absent key means not
     * gliding.
     */
    private static final String BAT_GLIDE_TAG = "petals:bat_gliding";

    public BatGlidePacket(boolean isGliding) {
        this.isGliding = isGliding;
    }

    public static void encode(BatGlidePacket packet, FriendlyByteBuf buf) {
        // The whole payload is one boolean, and decode must read back exactly what this writes.
        buf.writeBoolean(packet.isGliding);
    }

    public static BatGlidePacket decode(FriendlyByteBuf buf) {
        return new BatGlidePacket(buf.readBoolean());
    }

    public static void handle(BatGlidePacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The work runs later on the server main thread, while the packet is marked handled
        // straight after queuing.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Verify player has bat form
            boolean hasBatSkill = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                    .anyMatch(inst -> inst.getSkill() instanceof BatEvolutionSkill);
            // Requests from players without a learned BatEvolutionSkill are dropped without
            // touching their data.
            if (!hasBatSkill) return;

            // Set or clear the bat glide state
            if (packet.isGliding) {
                player.getPersistentData().m_128379_(BAT_GLIDE_TAG, true);
            } else {
                player.getPersistentData().m_128473_(BAT_GLIDE_TAG);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
