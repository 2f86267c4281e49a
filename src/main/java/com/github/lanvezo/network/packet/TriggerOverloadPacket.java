/*
 * Makes the server fire the sender's PerfectTheoryOfEvolutionSkill as if its mode were 3, without
 * leaving that mode selected. The packet carries no data: encode writes nothing and decode returns
 * a fresh empty instance. handle works on the server thread and picks the first learned instance
 * of that skill. It quietly ignores the request when there is no sender or no such skill.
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

/**
 * Packet to trigger the Overload state.
 */
public class TriggerOverloadPacket {

    public static void encode(TriggerOverloadPacket packet, FriendlyByteBuf buf) {
        // No data needed
    }

    public static TriggerOverloadPacket decode(FriendlyByteBuf buf) {
        return new TriggerOverloadPacket();
    }

    public static void handle(TriggerOverloadPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Find the PerfectTheoryOfEvolution skill
            Optional<ManasSkillInstance> opt = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                    .filter(inst -> inst.getSkill() instanceof PerfectTheoryOfEvolutionSkill)
                    .findFirst();

            opt.ifPresent(instance -> {
                PerfectTheoryOfEvolutionSkill skill = (PerfectTheoryOfEvolutionSkill) instance.getSkill();
                // Temporarily set mode to 3 (OVERLOAD) and trigger
                int prevMode = instance.getMode();
                // Mode 3 holds only while onPressed runs; afterwards the saved mode, for example
                // 1, is put back. If onPressed throws, the restore line is skipped and the
                // instance keeps mode 3.
                instance.setMode(3);
                skill.onPressed(instance, player);
                instance.setMode(prevMode); // Restore original mode
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
