/*
 * Gives players a water dash and a persistent horn flag. On the server, onTick sets HasSissieHorn
 * in the player's persistent data and sends SyncSissieHornPacket(true) to that player's client.
 * removeSissieHorn clears the key and sends false, and hasSissieHorn reads it. A press in water
 * with no cooldown runs performWaterDash, which pushes the player along their look vector and
 * passes that vector to damageEntitiesInPath to hurt and knock back entities along the path. Only
 * after the dash are the cooldown and a mastery point applied.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.SyncSissieHornPacket;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class SissieEvolutionSkill extends Skill {

    /**
     * Scales both the dash push and the length of the damage box, so changing it changes movement
     * and hit reach together.
     */
    private static final double DASH_DISTANCE = 8.0;
    private static final float DASH_DAMAGE = 8.0f;
    private static final int COOLDOWN_TICKS = 3;

    public SissieEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/sissie.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.sissie");
    }

    public double getObtainingEpCost() {
        return 0D;
    }

    public double learningCost() {
        return 0D;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return entity instanceof Player;
    }

    /**
     * Passive: on the server, marks the player as having the sissie horn and
     * syncs it to the player's client. The water dash is triggered on press.
     */
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        // Client-side calls stop here, so the flag write and the packet happen on the server only.
        if (player.f_19853_.f_46443_)
            return;

        player.getPersistentData().m_128379_("HasSissieHorn", true);

        if (player instanceof ServerPlayer serverPlayer) {
            // Sent only to this player's own client, and on every server call of onTick.
            PetalsNetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncSissieHornPacket(true));
        }
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        // A client-side press does nothing; the dash, damage and cooldown are decided on the
        // server.
        if (player.f_19853_.f_46443_)
            return;

        // Only works in water
        if (!player.m_20069_()) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.sissie.not_in_water")
                    .m_130938_(style -> style.m_178520_(0xFF5555)), true);
            return;
        }

        // Check cooldown
        if (instance.getCoolDown() > 0) {
            // The remaining cooldown is passed as the message argument so the player sees how much
            // is left.
            player.m_5661_(Component.m_237110_("petalsdereincarnation.skill.sissie.cooldown",
                            instance.getCoolDown())
                    .m_130938_(style -> style.m_178520_(0xFF5555)), true);
            return;
        }

        performWaterDash(player);

        // Start cooldown
        instance.setCoolDown(COOLDOWN_TICKS);

        // Add mastery point
        addMasteryPoint(instance, player);
    }

    /**
     * Performs the dash and deals damage to enemies in its path
     */
    private void performWaterDash(Player player) {
        // Get the direction the player is looking
        Vec3 lookVec = player.m_20154_();
        // For a unit look vector this gives an 8-block push; looking along +x yields (8, 0, 0).
        Vec3 dashVec = lookVec.m_82490_(DASH_DISTANCE);

        // Add the dash velocity to the player's current motion
        player.m_20256_(player.m_20184_().m_82520_(dashVec.f_82479_, dashVec.f_82480_ * 0.5, dashVec.f_82481_));
        // The look push is added to the existing motion with its vertical part halved, so looking
        // straight up adds (0, 4, 0) rather than (0, 8, 0). Setting this flag after changing
        // motion marks the velocity change to be sent to the client.
        player.f_19864_ = true;

        // Play the dash sound
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12519_, SoundSource.PLAYERS, 1.0f, 1.0f);

        // Spawn particles along the dash path for visual effect
        if (player.f_19853_ instanceof ServerLevel serverLevel) {
            Vec3 start = player.m_20182_();
            start.m_82549_(dashVec);

            // Twenty particle bursts are placed at start + dashVec * t for t = 0, 0.05, ... 0.95,
            // so with an 8-block dashVec they sit 0.4 blocks apart and stop just short of the dash
            // end.
            for (int i = 0; i < 20; i++) {
                double t = (double) i / 20;
                Vec3 particlePos = start.m_82549_(dashVec.m_82490_(t));

                serverLevel.m_8767_(
                        ParticleTypes.f_123769_,
                        particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
                        3, 0.2, 0.2, 0.2, 0.1
                );
            }
        }

        // Deal damage to enemies in the path of the dash
        damageEntitiesInPath(player, lookVec);
    }

    /**
     * Deals damage to any entities in the dash path and knocks them back.
     */
    private void damageEntitiesInPath(Player player, Vec3 direction) {
        Vec3 start = player.m_20182_();
        Vec3 end = start.m_82549_(direction.m_82490_(DASH_DISTANCE));

        // The box spans start to end and is grown by 1.5 on every side. A dash from (0, 64, 0)
        // along +x covers x -1.5 to 9.5, y 62.5 to 65.5 and z -1.5 to 1.5, so entities up to 1.5
        // blocks behind the player are also caught.
        AABB dashBox = new AABB(start, end).m_82400_(1.5);
        // The filter drops the dashing player and dead entities, so the player never hits
        // themself.
        List<LivingEntity> entities = player.f_19853_.m_6443_(LivingEntity.class, dashBox,
                entity -> entity != player && entity.m_6084_());

        for (LivingEntity target : entities) {

            DamageSource damageSource = DamageSource.m_19344_(player);
            target.m_6469_(damageSource, DASH_DAMAGE);
            Vec3 knockback = direction.m_82490_(0.5);
            // Knockback adds half the direction horizontally plus a fixed 0.3 upward and ignores
            // the direction's vertical part; the flag below marks the new motion for syncing.
            target.m_20256_(target.m_20184_().m_82520_(knockback.f_82479_, 0.3, knockback.f_82481_));
            target.f_19864_ = true;

            // Hit particles on each struck target
            if (player.f_19853_ instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123798_,
                        target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0f, target.m_20189_(),
                        5, 0.2, 0.2, 0.2, 0.1);
            }
        }

        // The hit sound plays once per dash, and only if at least one entity was caught.
        if (!entities.isEmpty()) {
            player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12514_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }

    /**
     * Removes the sissie horn flag from the player's persistent data and
     * syncs the change to the player's client.
     */
    public void removeSissieHorn(LivingEntity entity) {
        if (!(entity instanceof Player player)) return;

        player.getPersistentData().m_128473_("HasSissieHorn");

        if (player instanceof ServerPlayer serverPlayer) {
            PetalsNetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncSissieHornPacket(false));
        }
    }

    public static boolean hasSissieHorn(Player player) {
        // Returns false when the key was never set or was removed by removeSissieHorn.
        return player.getPersistentData().m_128471_("HasSissieHorn");
    }
}
