/*
 * Marks a player as having goat horns with a boolean in the player's persistent data. That state
 * is pushed to the player's own client through a SyncGoatHornsPacket. Server ticks set the flag
 * and send true, removeGoatHorns clears the flag and sends false, and the static hasGoatHorns
 * reads it back. All three methods share the HasGoatHorns key, so a rename must cover all of them
 * together.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.SyncGoatHornsPacket;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

/**
 * Ravager Evolution Skill
 */
public class RavagerEvolutionSkill extends Skill {

    public RavagerEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/ravager.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.ravager");
    }

    @Override
    public double getObtainingEpCost() {
        return 0;
    }

    @Override
    public double learningCost() {
        return 0;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        return livingEntity instanceof Player;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        if (livingEntity instanceof Player player) {

            // Skips the client side, so the flag and the packet come only from the server.
            if (player.f_19853_.f_46443_) return;

            // Store the goat horn flag in the player's persistent NBT
            player.getPersistentData().m_128379_("HasGoatHorns", true);
            
            // Sync goat horn status to client for rendering
            if (player instanceof ServerPlayer serverPlayer) {
                // PacketDistributor.PLAYER addresses only this player's connection, so other
                // players are not sent this state by this code, and a packet goes out on every
                // tick.
                PetalsNetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncGoatHornsPacket(true)
                );
            }
        }
    }

    /**
     * Removes the goat horns and syncs the change to the client
     */
    public void removeGoatHorns(LivingEntity livingEntity) {
        if (livingEntity instanceof Player player) {
            // Removes the key outright. Unlike onTick there is no side check here, so no packet is
            // sent unless the player is a ServerPlayer.
            player.getPersistentData().m_128473_("HasGoatHorns");
            
            // Sync removal to client
            if (player instanceof ServerPlayer serverPlayer) {
                PetalsNetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncGoatHornsPacket(false)
                );
            }
        }
    }

    /**
     * Check if player has goat horns
     */
    public static boolean hasGoatHorns(Player player) {
        // Reads the same key that onTick writes; it is static, so callers need no skill instance.
        return player.getPersistentData().m_128471_("HasGoatHorns");
    }
}
