/*
 * Gives players constant Speed and a persistent spider-legs flag. Each onTick call reapplies a
 * 240-tick Speed effect on both sides. On the server it also sets HasSpiderLegs in persistent data
 * and sends SyncSpiderLegsPacket(true) to that player's client. removeSpiderLegs clears the key
 * and sends false, and hasSpiderLegs reads it. The skill has no modes, and pressing it does
 * nothing.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.SyncSpiderLegsPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

public class SpiderEvolutionSkill extends Skill {

    private static final int SPEED_AMPLIFIER = 0;

    public SpiderEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/intrinsic/spider_evolution.png");
    }

    public double getObtainingEpCost() {
        return 0D;
    }

    public double learningCost() {
        return 0D;
    }

    public int modes() {
        return 0;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Ticks for any living entity, but onTick returns early for non-players, so only players
        // get the effect.
        return true;
    }

    /**
     * Provide 12 seconds of Speed I on each tick.
     * Also, on the server, mark the player as having spider legs and sync
     * that to the player's client.
     */
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;

        // reapply potion immediately, regardless of client/server
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 240, SPEED_AMPLIFIER, false, false, false));

        // personal spider legs
        if (!player.f_19853_.f_46443_) {
            // The flag and the packet are sent on every server call, not only when the flag
            // changes.
            player.getPersistentData().m_128379_("HasSpiderLegs", true);

            if (player instanceof ServerPlayer serverPlayer) {
                PetalsNetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncSpiderLegsPacket(true));
            }
        }
    }

    /**
     * Pressing has no effect; the skill works only through onTick.
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {

    }

    /**
     * This just removes the spider legs NBT tag and syncs the change to the
     * player's client.
     */
    public void removeSpiderLegs(LivingEntity entity) {
        if (!(entity instanceof Player player)) return;

        // Runs on either side, and only a ServerPlayer receives the false sync packet below.
        player.getPersistentData().m_128473_("HasSpiderLegs");

        if (player instanceof ServerPlayer serverPlayer) {
            PetalsNetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncSpiderLegsPacket(false));
        }
    }

    public static boolean hasSpiderLegs(Player player) {
        // Returns false when the key is absent, including after removeSpiderLegs.
        return player.getPersistentData().m_128471_("HasSpiderLegs");
    }
}
