/*
 * Defines a free intrinsic skill that, while ticking for a player, sets a "HasBatWings" entry in
 * the player's persistent data and sends that player SyncBatWingsPacket(true). removeBatWings
 * deletes the entry and sends SyncBatWingsPacket(false). The static hasBatWings reads the same
 * key, so other code can check the state without a skill instance.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.lanvezo.PetalsDeReincarnation;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.SyncBatWingsPacket;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

public class BatEvolutionSkill extends Skill {
    public BatEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation(PetalsDeReincarnation.MODID, "textures/skill/evolution/bat.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.bat");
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
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Ticking is limited to players, the only case onTick handles.
        return (entity instanceof Player);
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            if (player.f_19853_.f_46443_)
                return;

            // This runs every tick, so on each tick the entry is set again and another packet goes
            // to this one player, not only on the first tick.
            player.getPersistentData().m_128379_("HasBatWings", true);
            if (player instanceof ServerPlayer serverPlayer) {
                PetalsNetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncBatWingsPacket(true));
            }
        }
    }

    public void removeBatWings(LivingEntity living) {
        if (living instanceof Player player) {
            player.getPersistentData().m_128473_("HasBatWings");

            if (player instanceof ServerPlayer serverPlayer) {
                // This false packet mirrors the true one from onTick, so the player's client also
                // learns of the removal.
                PetalsNetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer),new SyncBatWingsPacket(false));
            }
        }
    }

    public static boolean hasBatWings(Player player) {
        return player.getPersistentData().m_128471_("HasBatWings");
    }
}
