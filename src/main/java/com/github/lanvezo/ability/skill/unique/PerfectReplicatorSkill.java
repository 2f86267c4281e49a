/*
 * Runs a skill whose key press does one of three things, chosen by the selected mode. Mode 1
 * summons one clone and records it as a backup body in the skill instance's tag. Mode 2 sets every
 * owned clone within 50 blocks onto the entity the player is looking at. Mode 3 pays a larger MP
 * sum to spawn a spiral of army clones, each flagged in its persistent data. Both summoning modes
 * go through summonClone, which copies the owner's stats, gear, facing and health and gives the
 * clone a share of the owner's EP. When the player dies, onDeath looks for a nearby non-army clone
 * whose key is still in the tag, cancels the death, moves the player into that clone's place, then
 * discards the clone and deletes its key.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.ITensuraEPCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class PerfectReplicatorSkill extends Skill {


    // const
    private static final double CLONE_MP_COST = 500.0;
    /**
     * Cap on owned clones counted within 50 blocks in mode 1; the mastered cap on the next line
     * replaces it once the skill is mastered.
     */
    private static final int MAX_CLONES = 15;
    private static final int MAX_CLONES_MASTERED = 25;
    /**
     * Number of clones mode 3 spawns per press; the mastered count on the next line doubles it.
     */
    private static final int ARMY_CLONE_COUNT = 50;
    private static final int ARMY_CLONE_COUNT_MASTERED = 100;
    /**
     * Flat MP price of mode 3; unlike the mode 1 price it is not halved on mastery.
     */
    private static final double ARMY_MP_COST = 5000.0;
    private static final int ARMY_DURATION_TICKS = 400; // 20 seconds

    // Modes: 1 = Replication, 2 = As One, 3 = Army of One
    private final int numModes = 3;

    public PerfectReplicatorSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public double learningCost() { return 3000.0; }

    @Override
    public double getObtainingEpCost() { return 100000.0; }

    @Override
    public int modes() { return this.numModes; }

    /**
     * Cycles through modes 1 to numModes with wrap-around: forward from 3 gives 1, reverse from 1
     * gives 3, and any other mode moves by one.
     */
    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? this.numModes : instance.getMode() - 1;
        } else {
            return instance.getMode() == this.numModes ? 1 : instance.getMode() + 1;
        }
    }

    @Override
    public Component getModeName(int mode) {
        return switch (mode) {
            case 1 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_replicator.replication");
            case 2 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_replicator.as_one");
            case 3 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_replicator.army_of_one");
            // Any mode outside 1 to 3 gets an empty component.
            default -> Component.m_237119_();
        };
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/perfect_replicator.png");
    }

    @Override
    public void onPressed(ManasSkillInstance genericInstance, LivingEntity entity) {
        // Only players can use the skill; other living entities holding it do nothing on press.
        if (!(entity instanceof Player player)) return;
        TensuraSkillInstance instance = (TensuraSkillInstance)genericInstance;
        Level level = entity.f_19853_;

        switch (instance.getMode()) {
            case 1: // Replication
                handleReplicationMode(player, instance, level);
                break;
            case 2: // As One
                handleAsOneMode(player, instance, level);
                break;
            case 3: // Army of One
                handleArmyOfOneMode(player, instance, level);
                break;
        }
    }

    // replication
    private void handleReplicationMode(Player player, TensuraSkillInstance instance, Level level) {
        // Check clone limit
        long currentClones = level.m_45976_(CloneEntity.class, player.m_20191_().m_82400_(50.0))
                .stream()
                .filter(c -> c.m_21830_(player) && !c.m_213877_())
                .count();

        // currentClones counts clones owned by this player that are not removed, inside the
        // player's bounding box grown by 50 in each direction, so clones farther away don't count
        // toward the cap. Example: unmastered with 15 such clones, 15 >= 15 and the press is
        // refused.
        int maxAllowed = instance.isMastered(player) ? MAX_CLONES_MASTERED : MAX_CLONES;


        if (currentClones >= maxAllowed) {
            player.m_5661_(Component.m_237110_("petalsdereincarnation.skill.perfect_replicator.clone_limit", maxAllowed)
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Mastery halves the price, 500 MP becoming 250. The cap and MP checks both run before
        // anything is drained, so a refused press costs nothing.
        double cost = CLONE_MP_COST * (instance.isMastered(player) ? 0.5 : 1.0);
        //  check mp cost
        if (SkillHelper.outOfMagicule(player, cost)) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_replicator.not_enough_mp")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // summon
        SkillHelper.drainMP(player, player, cost, false);
        // Mastery is earned only after the MP is drained, so refused presses give no progress.
        addMasteryPoint(instance, player); // add mastery on use

        // The clone appears one block along +X and one along +Z from the player's position.
        Vec3 pos = player.m_20182_().m_82520_(1.0, 0.0, 1.0);
        CloneEntity clone = summonClone(player, level, pos, instance.isMastered(player), false);


        // register the clone as a backup body
        CompoundTag tag = instance.getOrCreateTag();
        // The key embeds the clone's UUID so each clone gets its own entry; onDeath rebuilds the
        // same string to find the backup and later delete it, and markDirty flags the instance as
        // changed after its tag is edited.
        tag.m_128362_("Backup_" + clone.m_20148_().toString(), clone.m_20148_());
        instance.markDirty();


        // feedback
        player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_replicator.summoned")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11862_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    private void handleAsOneMode(Player player, TensuraSkillInstance instance, Level level) {


        // Uses the same 50-block, owned and not-removed filter as the replication count, so the
        // clones that count toward the cap are the ones this mode commands.
        List<CloneEntity> clones = level.m_45976_(CloneEntity.class, player.m_20191_().m_82400_(50.0))
                .stream()
                .filter(c -> c.m_21830_(player) && !c.m_213877_())
                .collect(Collectors.toList());

        if (clones.isEmpty()) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_replicator.no_clone")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // The target is looked up within 30 blocks, a shorter reach than the 50 used by mode 3.
        LivingEntity target = SkillHelper.getTargetingEntity(player, 30.0, false);
        if (target == null) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_replicator.no_target")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }
        //check if target is valid
        if (target instanceof CloneEntity || target == player) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_replicator.invalid_target")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // direct all clones at the target
        for (CloneEntity clone : clones) {
            // Each clone's target is set directly; this mode drains no MP and grants no mastery.
            clone.m_6710_(target);
        }

        player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_replicator.as_one_active")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), true);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11894_, SoundSource.PLAYERS, 0.5f, 1.2f);
    }

    private void handleArmyOfOneMode(Player player, TensuraSkillInstance instance, Level level) {


        double cost = ARMY_MP_COST;

        // Only MP is checked here; mastery changes the clone count and nothing else in this mode.
        if (SkillHelper.outOfMagicule(player, cost)) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_replicator.not_enough_mp_army")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        SkillHelper.drainMP(player, player, cost, false);
        addMasteryPoint(instance, player);

        // get target
        LivingEntity target = SkillHelper.getTargetingEntity(player, 50.0, false);
        // A clone or the player itself is dropped as a target, and the army is still spawned with
        // no target, whereas mode 2 stops when it has no valid target. The MP has already been
        // drained by this point.
        if (target instanceof CloneEntity || target == player) target = null;

        int count = instance.isMastered(player) ? ARMY_CLONE_COUNT_MASTERED : ARMY_CLONE_COUNT;


        // spawn clones in a widening spiral around the player
        for (int i = 0; i < count; i++) {
            // The angle steps 1/20 of a turn per clone and the radius grows 0.1 per clone, so each
            // loop holds 20 clones and widens by 2 blocks: clone 0 sits 2.5 blocks out along +X,
            // clone 5 a quarter turn round at 3.0, clone 99 at 12.4.
            double angle = 2 * Math.PI * i / 20.0;
            double distance = 2.5 + (i / 10.0);
            Vec3 pos = player.m_20182_().m_82520_(Math.cos(angle) * distance, 0, Math.sin(angle) * distance);

            CloneEntity clone = summonClone(player, level, pos, instance.isMastered(player), true);

            // The timer and flag are stored in the clone's persistent data; onDeath reads
            // IsArmyClone to keep these clones from ever serving as backups.
            CompoundTag cloneTag = clone.getPersistentData();
            cloneTag.m_128405_("ArmyCloneTimer", ARMY_DURATION_TICKS);
            cloneTag.m_128379_("IsArmyClone", true);

            if (target != null) {
                clone.m_6710_(target);
            }

            // vfx
            for (int j = 0; j < 5; j++) {
                // Five particles per clone, scattered within half a block horizontally and up to
                // two blocks above its position.
                level.m_7106_(ParticleTypes.f_123796_,
                        clone.m_20185_() + (level.f_46441_.m_188500_() - 0.5),
                        clone.m_20186_() + level.f_46441_.m_188500_() * 2.0,
                        clone.m_20189_() + (level.f_46441_.m_188500_() - 0.5),
                        0, 0, 0);
            }
        }

        player.m_5661_(Component.m_237110_("petalsdereincarnation.skill.perfect_replicator.army_summoned", count)
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), true);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12563_, SoundSource.PLAYERS, 1.0f, 0.8f);
    }

    /**
     * Builds a clone, places it and adds it to the level, then sets its EP. A sneaking owner gets
     * the slim clone type, and the clone is given an owner only when that owner is a player. Each
     * equipment slot gets a copy of the owner's stack, so the clone never holds the player's own
     * item stacks.
     */
    private CloneEntity summonClone(LivingEntity owner, Level level, Vec3 pos, boolean isMastered, boolean isArmyClone) {
        EntityType<CloneEntity> type = owner.m_6144_() ? TensuraEntityTypes.CLONE_SLIM.get() : TensuraEntityTypes.CLONE_DEFAULT.get();
        CloneEntity clone = new CloneEntity(type, level);
        if (owner instanceof Player player) {
            clone.m_21828_(player);
        }
        clone.setSkill(this);
        clone.copyStatsAndSkills(owner, CloneEntity.CopySkill.NONE, false);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            clone.m_8061_(slot, owner.m_6844_(slot).m_41777_());
        }
        clone.m_146884_(pos);
        CloneEntity.copyRotation(owner, clone);
        // Health is set to the owner's current health after the stats are copied.
        clone.m_21153_(owner.m_21223_());
        level.m_7967_(clone);

        // set mp based on mode or mastery
        double ownerMP = TensuraEPCapability.getEP(owner);
        // EP share example: an owner with 8000 EP gives a replication clone 2000 (4000 if
        // mastered) and an army clone 800; mastery doubles only the non-army share.
        double cloneMP = ownerMP / (isArmyClone ? 10.0 : 4.0);
        if (isMastered && !isArmyClone) {
            cloneMP *= 2.0;
        }
        // The lambda needs an effectively final variable, and cloneMP may be reassigned above.
        final double finalCloneMP = cloneMP;
        TensuraEPCapability.getFrom(clone).ifPresent(ep -> ep.setCurrentEP(clone, finalCloneMP));

        return clone;
    }

    @Override
    public void onDeath(ManasSkillInstance genericInstance, LivingDeathEvent event) {
        // Deaths already cancelled by another handler are skipped; this handler cancels the event
        // itself further down.
        if (event.isCanceled()) return;
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Player player)) return;
        // must be serverside
        Level level = entity.f_19853_;
        // Teleporting the player and discarding the clone happen only on the server.
        if (!(level instanceof ServerLevel serverLevel)) return;

        TensuraSkillInstance instance = (TensuraSkillInstance)genericInstance;
        CompoundTag tag = instance.getOrCreateTag();
        // the first nearby clone registered as a backup takes the player's place


        List<CloneEntity> allClones = level.m_45976_(CloneEntity.class, entity.m_20191_().m_82400_(100.0))
                .stream()
                .filter(c -> c.m_21830_(entity) && c.m_6084_() && !c.m_213877_())
                .filter(c -> !c.getPersistentData().m_128471_("IsArmyClone")) // not army clones
                .collect(Collectors.toList());

        // The candidates are clones within 100 blocks of the dying player that they own and that
        // are alive, not removed and not flagged IsArmyClone; with none the death goes ahead.
        if (allClones.isEmpty()) return;

        CloneEntity backup = null;
        // The first clone in list order whose Backup_ key is in the tag becomes the backup; clones
        // without a key are skipped.
        for (CloneEntity clone : allClones) {
            String key = "Backup_" + clone.m_20148_().toString();
            if (tag.m_128441_(key)) {
                backup = clone;
                break;
            }
        }


        // With no registered backup nearby the death goes ahead as normal and nothing is changed.
        if (backup == null) return;

        addMasteryPoint(instance, entity);

        // Cancelling the death event is what keeps the player alive; everything after this
        // restores them from the clone.
        event.setCanceled(true);

        TensuraEffectsCapability.resetEverything(player, false, false);

        // take over the backup clone's state
        float backupHealth = backup.m_21223_();
        float backupYRot = backup.m_146908_();
        float backupXRot = backup.m_146909_();
        Vec3 backupPos = backup.m_20182_();

        // Moves the player to the clone's position, switching level first when the clone is in a
        // different one than the player.
        if (player instanceof ServerPlayer serverPlayer) {
            if (serverLevel == backup.f_19853_) {
                serverPlayer.m_6021_(backupPos.f_82479_, backupPos.f_82480_, backupPos.f_82481_);
            } else {
                player.m_5489_((ServerLevel) backup.f_19853_);
                player.m_6021_(backupPos.f_82479_, backupPos.f_82480_, backupPos.f_82481_);
            }
        }

        player.m_21153_(backupHealth);
        player.m_146922_(backupYRot);
        player.m_146926_(backupXRot);

        // The clone is discarded only after its health, facing and position have been read, so the
        // same body can't be used twice.
        backup.m_142687_(Entity.RemovalReason.DISCARDED); // replaced

        // remove from nbt
        String usedKey = "Backup_" + backup.m_20148_().toString();
        // Deleting the key means this backup can no longer be matched by a later death.
        tag.m_128473_(usedKey);
        instance.markDirty();

        // sfx and vfx
        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);


        // Thirty particles around the player, spread up to one block each way horizontally and two
        // blocks upward.
        for (int i = 0; i < 30; i++) {
            serverLevel.m_8767_(ParticleTypes.f_123760_,
                    player.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 2.0,
                    player.m_20186_() + level.f_46441_.m_188500_() * 2.0,
                    player.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 2.0,
                    1, 0, 0, 0, 0);
        }
        // Passes false where the other messages pass true, so this message goes to chat instead of
        // the action bar.
        player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_replicator.backup_saved")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
    }


}
