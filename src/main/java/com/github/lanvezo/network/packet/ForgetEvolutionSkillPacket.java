/*
 * Sends a client's request to the server to forget one evolution skill, identified by an entity
 * type id string. On the server the sender must have TensuraSkillCapability. The request then goes
 * to the first learned PerfectTheoryOfEvolutionSkill if there is one, otherwise to the first
 * learned TheoryOfEvolutionSkill, and that skill does the actual forgetting.
 */
package com.github.lanvezo.network.packet;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.lanvezo.ability.skill.unique.PerfectTheoryOfEvolutionSkill;
import com.github.lanvezo.ability.skill.unique.TheoryOfEvolutionSkill;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet for forgetting evolution skills on the server
 */
public class ForgetEvolutionSkillPacket {
    /**
     * Passed to the skill exactly as it arrived from the client; this class does not check its
     * format.
     */
    private final String entityTypeId;

    public ForgetEvolutionSkillPacket(String entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public static void encode(ForgetEvolutionSkillPacket packet, FriendlyByteBuf buf) {
        // The payload is a single string, and decode must read the same field in the same order.
        buf.m_130070_(packet.entityTypeId);
    }

    public static ForgetEvolutionSkillPacket decode(FriendlyByteBuf buf) {
        return new ForgetEvolutionSkillPacket(buf.m_130277_());
    }

    public static void handle(ForgetEvolutionSkillPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;

            // The capability only gates the request: without it the request is ignored, and inside
            // it the capability object itself is not used.
            TensuraSkillCapability.getFrom(sender).ifPresent(cap -> {
                // Try PerfectTheoryOfEvolutionSkill first
                Optional<ManasSkillInstance> perfectTheory = SkillAPI.getSkillsFrom(sender).getLearnedSkills()
                        .stream()
                        .filter(s -> s.getSkill() instanceof PerfectTheoryOfEvolutionSkill)
                        .findFirst();

                // Returning here stops the fallback search, so a player who has learned both
                // skills only has the perfect one asked to forget.
                if (perfectTheory.isPresent()) {
                    PerfectTheoryOfEvolutionSkill skill = (PerfectTheoryOfEvolutionSkill) perfectTheory.get().getSkill();
                    skill.forgetEvolutionSkill(perfectTheory.get(), sender, packet.entityTypeId);
                    return;
                }

                // Fall back to regular TheoryOfEvolutionSkill
                SkillAPI.getSkillsFrom(sender).getLearnedSkills().stream()
                        .filter(s -> s.getSkill() instanceof TheoryOfEvolutionSkill)
                        .findFirst()
                        .ifPresent(skillInstance -> {
                            // Reached only when no PerfectTheoryOfEvolutionSkill was found. If no
                            // TheoryOfEvolutionSkill is learned either, nothing happens.
                            TheoryOfEvolutionSkill skill = (TheoryOfEvolutionSkill) skillInstance.getSkill();
                            skill.forgetEvolutionSkill(skillInstance, sender, packet.entityTypeId);
                        });
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
