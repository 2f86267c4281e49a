/*
 * Defines a free intrinsic skill with no modes. Each tick for a player, it reapplies a hidden
 * potion effect and sets a per-player float field back to zero when positive. It also keeps a
 * "HasChickenWings" entry in persistent data, sending SyncChickenWingsPacket to that player.
 * removeChickenWings deletes the entry and sends false, and hasChickenWings reads it.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.lanvezo.PetalsDeReincarnation;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.SyncChickenWingsPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

public class ChickenEvolutionSkill extends Skill {
    private static final int FEATHER_FALLING_AMPLIFIER = 3;

    public ChickenEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation(PetalsDeReincarnation.MODID, "textures/skill/intrinsic/chicken_evolution.png");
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
    public int modes() {
        return 0;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Every entity may tick, but onTick acts only on players.
        return true;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            // The effect lasts 240 ticks at amplifier 0, with ambient, visible and icon all false.
            // It sits before the level check below, so it is applied whichever way that check
            // goes.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 240, 0, false, false, false));

            if (player.f_19789_ > 0) {
                player.f_19789_ = 0.0F;
            }

            // Only the persistent entry and the packet depend on this check, unlike the effect and
            // the reset above.
            if (!player.f_19853_.f_46443_) {
                player.getPersistentData().m_128379_("HasChickenWings", true);

                if (player instanceof ServerPlayer serverPlayer) {
                    PetalsNetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncChickenWingsPacket(true));
                }
            }
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {

    }

    public void removeChickenWings(LivingEntity living) {
        if (living instanceof Player player) {
            player.getPersistentData().m_128473_("HasChickenWings");

            if (player instanceof ServerPlayer serverPlayer) {
                // This tells the client of the removal, matching the true packet that onTick
                // sends.
                PetalsNetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncChickenWingsPacket(false));
            }
        }
    }

    public static boolean hasChickenWings(Player player) {
        return player.getPersistentData().m_128471_("HasChickenWings");
    }
}
