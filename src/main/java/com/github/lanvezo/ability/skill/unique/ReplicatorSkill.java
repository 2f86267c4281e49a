/*
 * Runs a unique skill with two modes that the player cycles between. The first mode spends
 * magicule to summon a clone of the player. The second gives every owned clone near the player the
 * same looked-at target. Each summon writes a key built from the clone's UUID into the skill
 * instance's tag, and onDeath reads those keys to pick a living clone that takes the player's
 * place instead of dying. The death save therefore depends on clones summoned through onPressed
 * with this same instance, and only while such a clone is alive inside the 100-block search box
 * around the player.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class ReplicatorSkill extends Skill {

    /**
     * Base magicule drained per summon, halved to 250 once the instance is mastered.
     */
    private static final double CLONE_MP_COST = 500;
    /**
     * The limit is checked against owned clones found in the 50-block search box at press time,
     * not against the backup keys in the tag, so clones beyond that box stop counting.
     */
    private static final int MAX_CLONES = 5;
    private static final int MAX_CLONES_MASTERED = 10; // When mastered, you can have more clones
    /**
     * Has to agree with the wrap-around value 2 hard-coded in nextMode and with the two cases in
     * getModeName.
     */
    private final int numModes = 2; // 1: Replicate, 2: As One

    public ReplicatorSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public double getObtainingEpCost() {
        return 10_000;
    }

    @Override
    public double learningCost() {
        return 2_000;
    }

    @Override
    public int modes() {
        return numModes;
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance skillInstance, boolean reverse) {
        // Wraps within 1 to 2: going forward from 2 gives 1, going in reverse from 1 gives 2, and
        // any other mode steps by one.
        if (reverse) {
            // Backward cycling
            return skillInstance.getMode() == 1 ? 2 : skillInstance.getMode() - 1;
        } else {
            // Forward cycling
            return skillInstance.getMode() == 2 ? 1 : skillInstance.getMode() + 1;
        }
    }

    @Override
    public Component getModeName(int mode) {
        return switch (mode) {
            case 1 -> Component.m_237115_("petalsdereincarnation.skill.mode.replicator.replication");
            case 2 -> Component.m_237115_("petalsdereincarnation.skill.mode.replicator.as_one");
            // An unknown mode number gets an empty name instead of failing.
            default -> Component.m_237119_();
        };
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/replicator.png");
    }

    @Override
    public void onPressed(ManasSkillInstance genericInstance, LivingEntity entity) {
        // Only players can use either mode, since both report every outcome through the player's
        // message display.
        if (!(entity instanceof Player player)) return;

        TensuraSkillInstance instance = (TensuraSkillInstance) genericInstance;
        Level level = entity.f_19853_;

        // Any mode other than 1 falls into the As One branch.
        if (instance.getMode() == 1) {
            // Mode 1: Replicate - Summon a clone
            long currentClones = level.m_45976_(CloneEntity.class,
                            player.m_20191_().m_82400_(50))
                    .stream()
                    .filter(c -> c.m_21830_(entity) && !c.m_213877_())
                    .count();

            // Mastery raises the cap from 5 to 10.
            int maxAllowed = instance.isMastered(entity) ? MAX_CLONES_MASTERED : MAX_CLONES;

            // Example: unmastered with five owned clones in range, 5 >= 5, so the press is refused
            // before magicule is checked or drained.
            if (currentClones >= maxAllowed) {
                player.m_5661_(Component.m_237110_(
                                "petalsdereincarnation.skill.replicator.clone_limit", maxAllowed)
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                return;
            }

            // Mastery halves the price, so 500 becomes 250.
            double cost = CLONE_MP_COST * (instance.isMastered(entity) ? 0.5 : 1.0);
            if (SkillHelper.outOfMagicule(entity, cost)) {
                player.m_5661_(Component.m_237115_(
                                "petalsdereincarnation.skill.replicator.not_enough_mp")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                return;
            }

            // The drain and the mastery point happen only after both the limit check and the
            // magicule check pass, so a refused press costs nothing.
            SkillHelper.drainMP(entity, entity, cost, false);
            this.addMasteryPoint(instance, entity);

            // The clone appears one block away from the summoner on both horizontal axes.
            Vec3 pos = entity.m_20182_().m_82520_(1, 0, 1);
            CloneEntity clone = summonClone(entity, level, pos, instance.isMastered(entity));
            CompoundTag tag = instance.getOrCreateTag();
            // The UUID is stored under a key made from that same UUID. onDeath only tests whether
            // the key exists, and the instance is flagged changed right after its tag is edited.
            tag.m_128362_("Backup_" + clone.m_20148_().toString(), clone.m_20148_());
            instance.markDirty();

            player.m_5661_(Component.m_237115_(
                            "petalsdereincarnation.skill.replicator.summoned")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11862_, SoundSource.PLAYERS, 1.0F, 1.0F);

        } else {
            // Mode 2: As One - Make all clones target same enemy
            List<CloneEntity> clones = level.m_45976_(CloneEntity.class,
                            player.m_20191_().m_82400_(50))
                    .stream()
                    .filter(c -> c.m_21830_(entity) && !c.m_213877_())
                    .collect(Collectors.toList());

            // Clones are gathered before the target lookup, so having no clones is reported ahead
            // of having no target.
            if (clones.isEmpty()) {
                player.m_5661_(Component.m_237115_(
                                "petalsdereincarnation.skill.replicator.no_clone")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                return;
            }

            // Looks for an entity the player is targeting within 30 blocks.
            LivingEntity target = SkillHelper.getTargetingEntity(entity, 30, false);

            if (target == null) {
                player.m_5661_(Component.m_237115_(
                                "petalsdereincarnation.skill.replicator.no_target")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                return;
            }

            // Every gathered clone gets the same target, whatever it was targeting before.
            for (CloneEntity clone : clones) {
                clone.m_6710_(target);
            }

            player.m_5661_(
                    Component.m_237115_("petalsdereincarnation.skill.replicator.as_one_active")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), true);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11894_, SoundSource.PLAYERS, 0.5F, 1.2F);
        }
    }

    private CloneEntity summonClone(LivingEntity owner, Level level, Vec3 pos, boolean isMastered) {
        // A check on the owner picks between the slim and the default clone entity type.
        EntityType<CloneEntity> type = owner.m_6144_() ?
                TensuraEntityTypes.CLONE_SLIM.get() :
                TensuraEntityTypes.CLONE_DEFAULT.get();

        CloneEntity clone = new CloneEntity(type, level);
        // Ownership is set only for player owners, and the owner filters in onPressed and onDeath
        // depend on it to find this clone again.
        if (owner instanceof Player player) {
            clone.m_21828_(player);
        }
        // Links the clone to this skill.
        clone.setSkill(this);

        // Copy owner stats and equipment to the clone, without skills
        clone.copyStatsAndSkills(owner, CloneEntity.CopySkill.NONE, false);
        // Every equipment slot on the clone is filled from the owner's item in the same slot.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            clone.m_8061_(slot, owner.m_6844_(slot).m_41777_());
        }

        clone.m_146884_(pos);
        CloneEntity.copyRotation(owner, clone);
        // The clone starts at the owner's current health.
        clone.m_21153_(owner.m_21223_());
        level.m_7967_(clone);

        // Set clone magicule size based on main body and skill level
        // Base: 25% of owner's MP, 50% when mastered
        double ownerMP = TensuraEPCapability.getEP(owner);
        // Example: an owner with 8,000 EP gives the clone 2,000, or 4,000 when mastered.
        double cloneMP = ownerMP / 4.0;
        if (isMastered) {
            cloneMP *= 2.0;
        }
        // The lambda below needs an effectively final copy, because cloneMP is reassigned above.
        final double finalCloneMP = cloneMP;
        // If the clone has no EP capability, the value is not applied and nothing reports it.
        TensuraEPCapability.getFrom(clone).ifPresent(ep -> {
            ep.setCurrentEP(clone, finalCloneMP);
        });

        // Spawn particle effects
        for (int i = 0; i < 20; i++) {
            ((ServerLevel) level).m_8767_(ParticleTypes.f_123760_,
                    clone.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 2.0,
                    clone.m_20186_() + level.f_46441_.m_188500_() * 2.0,
                    clone.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 2.0,
                    1, 0, 0, 0, 0);
        }

        // Returned so onPressed can record its UUID as a backup.
        return clone;
    }

    @Override
    public void onDeath(ManasSkillInstance genericInstance, LivingDeathEvent event) {
        // A death that was already cancelled elsewhere is left alone, so no backup is spent on it.
        if (event.isCanceled()) return;

        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Player player)) return;

        Level level = entity.f_19853_;
        // The clone search and the teleport below only run on the server level.
        if (!(level instanceof ServerLevel serverLevel)) return;

        TensuraSkillInstance instance = (TensuraSkillInstance) genericInstance;
        CompoundTag tag = instance.getOrCreateTag();

        // Find ALL clones first (before any transfer)
        List<CloneEntity> allClones = level.m_45976_(CloneEntity.class,
                        entity.m_20191_().m_82400_(100))
                .stream()
                .filter(c -> c.m_21830_(entity) && c.m_6084_() && !c.m_213877_())
                .collect(Collectors.toList());

        // No clones summoned at all
        if (allClones.isEmpty()) return;

        // Find which clone has our backup tag
        CloneEntity backup = null;
        // The first clone in search order whose key is present wins. Other tagged clones keep
        // their keys for later deaths.
        for (CloneEntity clone : allClones) {
            String key = "Backup_" + clone.m_20148_().toString();
            if (tag.m_128441_(key)) {
                backup = clone;
                break;
            }
        }

        // No backup found: let the player die normally
        if (backup == null) return;

        // We have a backup - grant mastery point before teleporting
        addMasteryPoint(instance, entity);

        // Cancelling the event is what keeps the player alive. The effects capability state is
        // then reset before the player is moved.
        event.setCanceled(true);
        TensuraEffectsCapability.resetEverything(player, false, false);

        // Save backup info BEFORE removing it
        float backupHealth = backup.m_21223_();
        float backupYRot = backup.m_146908_();
        float backupXRot = backup.m_146909_();
        net.minecraft.world.phys.Vec3 backupPos = backup.m_20182_();

        serverLevel.m_46469_().m_46207_(GameRules.f_46133_);

        // Teleport player to backup clone's position
        if (player instanceof ServerPlayer serverPlayer) {
            // In the same level the player is teleported directly. Otherwise the player is first
            // moved into the clone's level and then positioned there. A player that is not a
            // ServerPlayer is not moved, but still takes the clone's health and rotation.
            if (serverLevel == backup.f_19853_) {
                serverPlayer.m_6021_(backupPos.f_82479_, backupPos.f_82480_, backupPos.f_82481_);
            } else {
                player.m_5489_((ServerLevel) backup.f_19853_);
                player.m_6021_(backupPos.f_82479_, backupPos.f_82480_, backupPos.f_82481_);
            }
        }

        // Apply saved values to player
        player.m_21153_(backupHealth);
        // The player takes the clone's facing along with its health, so the swap looks continuous.
        player.m_146922_(backupYRot);
        player.m_146926_(backupXRot);

        // The used clone is discarded so the player replaces it instead of standing next to it.
        backup.m_142687_(Entity.RemovalReason.DISCARDED);

        // Remove tag - backup is used
        String usedKey = "Backup_" + backup.m_20148_().toString();
        // The key is rebuilt from the same UUID format used at summon time, so it matches the
        // entry written in onPressed.
        tag.m_128473_(usedKey);
        instance.markDirty();

        // Play effects (at saved backup position)
        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);

        // Thirty particles are scattered in a box around the player's new position, two blocks
        // wide and two blocks tall.
        for (int i = 0; i < 30; i++) {
            serverLevel.m_8767_(ParticleTypes.f_123760_,
                    player.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 2.0,
                    player.m_20186_() + level.f_46441_.m_188500_() * 2.0,
                    player.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 2.0,
                    1, 0, 0, 0, 0);
        }

        player.m_5661_(Component.m_237115_(
                        "petalsdereincarnation.skill.replicator.backup_saved")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
    }
}
