/*
 * Asks the server to toggle an evolution lock for one entity type on the sender's
 * PerfectTheoryOfEvolutionSkill. The only payload is the entity type id, written as a string in
 * encode and read back in decode. handle runs on the server thread and takes the first learned
 * skill instance whose skill is a PerfectTheoryOfEvolutionSkill. It then passes that instance, the
 * player and the id to toggleLockEvolution. If there is no sender, or the sender has not learned
 * the skill, the request is dropped without any reply.
 */
package com.github.lanvezo.network.packet;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.unique.PerfectTheoryOfEvolutionSkill;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ToggleLockEvolutionPacket {
    private final String entityTypeId;

    public ToggleLockEvolutionPacket(String entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public static void encode(ToggleLockEvolutionPacket packet, FriendlyByteBuf buf) {
        buf.m_130070_(packet.entityTypeId);
    }

    public static ToggleLockEvolutionPacket decode(FriendlyByteBuf buf) {
        return new ToggleLockEvolutionPacket(buf.m_130277_());
    }

    public static void handle(ToggleLockEvolutionPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // getSender yields no player when the packet did not arrive from a connected player,
            // so nothing below can run.
            if (player == null) return;

            // Find the skill instance on the server
            Optional<ManasSkillInstance> opt = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                    .filter(inst -> inst.getSkill() instanceof PerfectTheoryOfEvolutionSkill)
                    .findFirst();

            opt.ifPresent(instance -> {
                PerfectTheoryOfEvolutionSkill skill = (PerfectTheoryOfEvolutionSkill) instance.getSkill();
                // The id is forwarded exactly as the client sent it.
                skill.toggleLockEvolution(instance, player, packet.entityTypeId);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
