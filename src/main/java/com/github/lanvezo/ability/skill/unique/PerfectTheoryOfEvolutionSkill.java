/*
 * Lets a player study non-player creatures and turn fully studied ones into separate evolution
 * skills, through three modes. Mode 1 raises an observation count for each entity type, stored as
 * an integer under its registry id in the instance's NBT and mirrored into any learned
 * TheoryOfEvolutionSkill. Mode 2 opens a server-driven menu whose actions call
 * createEvolutionSkill, forgetEvolutionSkill and toggleLockEvolution. Mode 3 starts a timed
 * overload that grants every completed, unlocked and inactive evolution at once. Active evolutions
 * live in a list of compounds keyed by "entityType", and entries flagged "overloadOnly" are
 * removed again by endOverload (from onTick or a second press) or by cancelOverloadOnDeath.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.lanvezo.ability.skill.intrinsic.BatEvolutionSkill;
import com.github.lanvezo.ability.skill.intrinsic.ChickenEvolutionSkill;
import com.github.lanvezo.ability.skill.intrinsic.ElementalColossusEvolutionSkill;
import com.github.lanvezo.ability.skill.intrinsic.EvolutionSkillFactory;
import com.github.lanvezo.ability.skill.intrinsic.HellMothEvolutionSkill;
import com.github.lanvezo.ability.skill.intrinsic.MetalSlimeEvolutionSkill;
import com.github.lanvezo.ability.skill.intrinsic.OrcEvolutionSkill;
import com.github.lanvezo.ability.skill.intrinsic.RavagerEvolutionSkill;
import com.github.lanvezo.ability.skill.intrinsic.ShizuEvolutionSkill;
import com.github.lanvezo.ability.skill.intrinsic.SissieEvolutionSkill;
import com.github.lanvezo.ability.skill.intrinsic.SpiderEvolutionSkill;
import com.github.lanvezo.menu.EvolutionMenu;
import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The skill instance's single cooldown serves several modes: observation sets 2 ticks, ending an
 * overload sets 10 minutes, and handleOverload refuses to start while any cooldown remains.
 */
public class PerfectTheoryOfEvolutionSkill extends Skill {

    /**
     * learnCost is returned by learningCost; numModes bounds the cycle in nextMode and must match
     * the cases handled in getModeName and onPressed.
     */
    private final double learnCost = 100_000;
    private final int numModes = 3;

    /**
     * Base magicule cost of one observation; magiculeCost reports it for mode 1, and
     * handleObservation halves it to 125 for a mastered instance in its own early check.
     */
    private static final double OBSERVATION_MP_COST = 250;
    private static final int OBSERVATION_COOLDOWN_TICKS = 2;
    /**
     * Inclusive bounds of the random gain per unmastered observation; mastered observations use 10
     * to 25 instead.
     */
    private static final int MIN_OBSERVATION_GAIN = 5;
    private static final int MAX_OBSERVATION_GAIN = 15;
    /**
     * Length in blocks of the look ray that getTargetEntity searches along.
     */
    private static final double OBSERVATION_RANGE = 30.0;

    /**
     * Tick counts at 20 per second: 3600 ticks (3 minutes) of overload, 7200 when mastered, then
     * 12000 ticks (10 minutes) both for the cooldown and for each of the three effects applied by
     * endOverload.
     */
    private static final int OVERLOAD_DURATION_TICKS = 20 * 60 * 3;
    private static final int OVERLOAD_DURATION_MASTERED_TICKS = 20 * 60 * 6;
    private static final int OVERLOAD_COOLDOWN_TICKS = 20 * 60 * 10;
    private static final int DEBUFF_DURATION_TICKS = 20 * 60 * 10;

    /**
     * NBT keys in the instance tag: activeEvolutions holds compounds with "entityType",
     * "createdTime" and, for overload grants, "overloadOnly"; lockedEvolutions holds plain string
     * ids; overloadEndTick is an absolute world tick.
     */
    private static final String KEY_OBSERVATIONS = "observations";
    private static final String KEY_ACTIVE_EVOS = "activeEvolutions";
    private static final String KEY_LOCKED_EVOS = "lockedEvolutions";
    private static final String KEY_OVERLOAD_ACTIVE = "overloadActive";
    private static final String KEY_OVERLOAD_END = "overloadEndTick";
    private static final String KEY_OVERLOAD_SNAPSHOT = "overloadSnapshot";

    public PerfectTheoryOfEvolutionSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/perfect_theory_of_evolution.png");
    }

    @Override
    public double getObtainingEpCost() {
        return 200_000;
    }

    @Override
    public double learningCost() {
        return learnCost;
    }

    @Override
    public int modes() {
        return numModes;
    }

    /**
     * Wraps around in both directions, e.g. forward from mode 3 gives 1 and reverse from mode 1
     * gives 3.
     */
    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? numModes : instance.getMode() - 1;
        }
        return instance.getMode() == numModes ? 1 : instance.getMode() + 1;
    }

    @Override
    public Component getModeName(int curMode) {
        return switch (curMode) {
            case 1 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_theory_of_evolution.observation");
            case 2 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_theory_of_evolution.evolution");
            case 3 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_theory_of_evolution.overload");
            default -> Component.m_237119_();
        };
    }

    /**
     * Only observation costs magicule through the framework; the evolution menu and overload
     * report zero.
     */
    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        return switch (instance.getMode()) {
            case 1 -> OBSERVATION_MP_COST;
            default -> 0;
        };
    }

    /**
     * Ticks only on the server while an overload runs, so idle instances do no per-tick work.
     */
    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity.f_19853_.f_46443_) return false;
        CompoundTag tag = instance.getOrCreateTag();
        return tag.m_128471_(KEY_OVERLOAD_ACTIVE);
    }

    /**
     * Ends the overload once the world tick reaches the stored end, e.g. an unmastered overload
     * started at tick 10000 ends when the tick is 13600 or later.
     */
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;

        CompoundTag tag = instance.getOrCreateTag();
        if (!tag.m_128471_(KEY_OVERLOAD_ACTIVE)) return;

        long endTick = tag.m_128454_(KEY_OVERLOAD_END);
        long now = player.f_19853_.m_46467_();
        if (now >= endTick) {
            endOverload(instance, player);
        }
    }

    /**
     * Acts only on the server and only for players, dispatching by mode; mode values outside 1 to
     * 3 do nothing.
     */
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;

        switch (instance.getMode()) {
            case 1: handleObservation(instance, player); break;
            case 2: openEvolutionMenu(instance, player); break;
            case 3: handleOverload(instance, player); break;
        }
    }

    /**
     * Mastery selects both the cheaper early cost check and the higher gain range.
     */
    private void handleObservation(ManasSkillInstance instance, Player player) {
        boolean isMastered = instance.isMastered(player);
        double mpCost = isMastered ? OBSERVATION_MP_COST * 0.5 : OBSERVATION_MP_COST;

        // Early check with the mastery-adjusted cost, so the player gets a message before any
        // targeting is done.
        if (SkillHelper.outOfMagicule(player, mpCost)) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.theory_of_evolution.no_mp")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Null when no qualifying entity lies close to the look direction within range.
        LivingEntity target = getTargetEntity(player);
        if (target == null) {
            player.m_5661_(Component.m_237113_("No valid target found!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        if (target instanceof Player) {
            player.m_5661_(Component.m_237113_("Cannot observe other players!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Second check goes through the instance and the mode's magiculeCost; when it reports too
        // little, the method returns without a message.
        if (SkillHelper.outOfMagicule(player, instance)) return;

        String entityTypeId = EntityType.m_20613_(target.m_6095_()).toString();
        int minGain = isMastered ? 10 : MIN_OBSERVATION_GAIN;
        int maxGain = isMastered ? 25 : MAX_OBSERVATION_GAIN;
        // nextInt excludes its bound, so adding 1 makes maxGain reachable: unmastered gives 5 plus
        // 0 to 10, i.e. 5 to 15.
        int gain = minGain + new Random().nextInt(maxGain - minGain + 1);

        // Works on the merged view of both skills' observations and caps the new total at the
        // entity's maximum, e.g. 70 plus 12 against a cap of 75 stores 75.
        CompoundTag observations = getSharedObservations(instance, player);
        int current = observations.m_128451_(entityTypeId);
        int updated = Math.min(current + gain, getMaxObservation(target));
        observations.m_128405_(entityTypeId, updated);
        // Writes the merged compound back into this instance and into the base skill so both hold
        // the same counts.
        syncObservationsToBase(instance, player, observations);

        // Only 2 ticks, so observation can be repeated about every tenth of a second.
        instance.setCoolDown(OBSERVATION_COOLDOWN_TICKS);

        // Shows the rolled gain, while the stored total may have grown by less because of the cap.
        player.m_5661_(
                Component.m_237113_(String.format("Observed %s: +%d (%d/%d)",
                        target.m_6095_().m_20676_().getString(), gain, updated,
                        getMaxObservation(target)))
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);

        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5f, 1.5f);

        addMasteryPoint(instance, player);
    }

    /**
     * Only a ServerPlayer can be sent a networked screen; any other player returns with no effect.
     */
    private void openEvolutionMenu(ManasSkillInstance instance, Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        CompoundTag tag = instance.getOrCreateTag();
        long now = player.f_19853_.m_46467_();
        CompoundTag observations = getSharedObservations(instance, player);
        int maxEvolutions = getMaxActiveEvolutions(instance, player);
        boolean overloadActive = tag.m_128471_(KEY_OVERLOAD_ACTIVE);
        // Turns the remaining cooldown into an absolute tick so the client can count down, e.g.
        // 1200 ticks left at tick 5000 sends 6200; 0 means no cooldown.
        long overloadCdEnd = instance.getCoolDown() > 0 ? now + instance.getCoolDown() : 0;

        NetworkHooks.openScreen(serverPlayer,
                new SimpleMenuProvider(
                        (id, inv, p) -> new EvolutionMenu(id, inv, p),
                        Component.m_237115_("petalsdereincarnation.menu.evolution")),
                buf -> {
                    // Type 10 reads the active list as compounds and type 8 the locked list as
                    // strings, per the NBT tag type ids; a list stored under another type comes
                    // back empty.
                    CompoundTag screenTag = new CompoundTag();
                    screenTag.m_128365_(KEY_ACTIVE_EVOS, tag.m_128437_(KEY_ACTIVE_EVOS, 10).m_6426_());
                    screenTag.m_128365_(KEY_LOCKED_EVOS, tag.m_128437_(KEY_LOCKED_EVOS, 8).m_6426_());
                    // The client-side reader must consume these fields in exactly this order: a
                    // byte, observations, evolution cap, list compound, overload flag, cooldown
                    // end tick and current tick.
                    buf.writeByte(1);
                    buf.m_130079_(observations);
                    buf.writeInt(maxEvolutions);
                    buf.m_130079_(screenTag);
                    buf.writeBoolean(overloadActive);
                    buf.writeLong(overloadCdEnd);
                    buf.writeLong(now);
                });

        serverPlayer.m_6330_(SoundEvents.f_11713_, SoundSource.PLAYERS, 1f, 1f);
    }

    /**
     * A press while an overload runs cancels it, and cancelling still applies the cooldown and
     * effects from endOverload.
     */
    private void handleOverload(ManasSkillInstance instance, Player player) {
        CompoundTag tag = instance.getOrCreateTag();
        long now = player.f_19853_.m_46467_();

        if (tag.m_128471_(KEY_OVERLOAD_ACTIVE)) {
            endOverload(instance, player);
            player.m_5661_(Component.m_237113_("Evolution Overload cancelled early.")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), true);
            return;
        }

        if (instance.getCoolDown() > 0) {
            // Integer division drops the remainder, e.g. 1199 ticks shows 59s.
            long secondsLeft = instance.getCoolDown() / 20;
            player.m_5661_(
                    Component.m_237113_("Overload on cooldown! " + secondsLeft + "s remaining.")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Uses the merged observations, so progress made with the base skill also qualifies types
        // here.
        CompoundTag observations = getSharedObservations(instance, player);
        ListTag lockedEvos = tag.m_128437_(KEY_LOCKED_EVOS, 8);
        ListTag currentActive = tag.m_128437_(KEY_ACTIVE_EVOS, 10);

        // Collected into a set for a constant-time lookup per observed key.
        Set<String> lockedIds = new HashSet<>();
        for (int i = 0; i < lockedEvos.size(); i++) {
            lockedIds.add(lockedEvos.m_128778_(i));
        }

        // A copy of the pre-overload active list is stored; endOverload and cancelOverloadOnDeath
        // delete it again.
        ListTag snapshot = currentActive.m_6426_();
        tag.m_128365_(KEY_OVERLOAD_SNAPSHOT, snapshot);

        int activated = 0;
        // A type qualifies only if it is not locked, has reached its cap, and has no entry yet in
        // the active list, whether manual or from an earlier grant.
        for (String entityTypeId : observations.m_128431_()) {
            if (lockedIds.contains(entityTypeId)) continue;

            int maxObs = getMaxObservationForId(entityTypeId);
            int current = observations.m_128451_(entityTypeId);
            if (current < maxObs) continue;

            boolean alreadyActive = false;
            for (int i = 0; i < currentActive.size(); i++) {
                if (currentActive.m_128728_(i).m_128461_("entityType").equals(entityTypeId)) {
                    alreadyActive = true;
                    break;
                }
            }
            if (alreadyActive) continue;

            // Types with no factory skill, and skills the player fails to learn, are skipped
            // silently and not counted. This loop does not consult getMaxActiveEvolutions, so the
            // granted total can exceed the normal cap.
            ManasSkill evoSkill = EvolutionSkillFactory.createEvolutionSkill(entityTypeId);
            if (evoSkill != null) {
                TensuraSkillInstance evoInstance = new TensuraSkillInstance((TensuraSkill) evoSkill);
                boolean learned = SkillUtils.learnSkill(player, evoInstance);
                if (learned) {
                    CompoundTag newEvo = new CompoundTag();
                    newEvo.m_128359_("entityType", entityTypeId);
                    newEvo.m_128356_("createdTime", now);
                    // The flag makes endOverload and cancelOverloadOnDeath remove this entry while
                    // keeping manually created ones.
                    newEvo.m_128379_("overloadOnly", true);
                    currentActive.add(newEvo);
                    activated++;
                }
            }
        }

        // The list was changed in place; writing it back also stores it when getList returned a
        // fresh list not yet in the tag.
        tag.m_128365_(KEY_ACTIVE_EVOS, currentActive);

        int duration = instance.isMastered(player)
                ? OVERLOAD_DURATION_MASTERED_TICKS
                : OVERLOAD_DURATION_TICKS;

        // The flag enables canTick, and the end tick is what onTick compares against.
        tag.m_128379_(KEY_OVERLOAD_ACTIVE, true);
        tag.m_128356_(KEY_OVERLOAD_END, now + duration);
        instance.markDirty();

        player.m_5661_(
                Component.m_237113_("⚡ Evolution Overload activated! "
                        + activated + " additional evolutions active for "
                        + (duration / 20) + "s!")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);

        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12275_, SoundSource.PLAYERS, 1f, 0.5f);
    }

    /**
     * Walks the active list backwards so removing an index does not shift entries still to be
     * visited.
     */
    private void endOverload(ManasSkillInstance instance, Player player) {
        CompoundTag tag = instance.getOrCreateTag();
        long now = player.f_19853_.m_46467_();

        ListTag activeEvos = tag.m_128437_(KEY_ACTIVE_EVOS, 10);

        for (int i = activeEvos.size() - 1; i >= 0; i--) {
            CompoundTag evo = activeEvos.m_128728_(i);
            if (evo.m_128471_("overloadOnly")) {
                removeEvolutionSkillFromPlayer(player, evo.m_128461_("entityType"));
                activeEvos.remove(i);
            }
        }

        tag.m_128365_(KEY_ACTIVE_EVOS, activeEvos);
        tag.m_128379_(KEY_OVERLOAD_ACTIVE, false);
        tag.m_128473_(KEY_OVERLOAD_END);
        tag.m_128473_(KEY_OVERLOAD_SNAPSHOT);
        // The 10-minute cooldown starts here whether the overload timed out or was cancelled by a
        // second press.
        instance.setCoolDown(OVERLOAD_COOLDOWN_TICKS);
        instance.markDirty();

        // Three effects at amplifier 1 (level II) lasting 12000 ticks each.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DEBUFF_DURATION_TICKS, 1, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, DEBUFF_DURATION_TICKS, 1, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DEBUFF_DURATION_TICKS, 1, false, true));

        player.m_5661_(
                Component.m_237113_("Evolution Overload ended. You feel drained... (10 min debuff)")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_RED)), false);

        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12556_, SoundSource.PLAYERS, 0.5f, 1.5f);
    }

    /**
     * Cap on active evolutions used by createEvolutionSkill and sent to the menu: 5 when mastered,
     * 4 from 50 mastery, otherwise 3.
     */
    public int getMaxActiveEvolutions(ManasSkillInstance instance, Player player) {
        if (instance.isMastered(player)) return 5;
        if (instance.getMastery() >= 50) return 4;
        return 3;
    }

    /**
     * Toggles membership: the first matching id is removed, otherwise the id is appended, so this
     * method never adds a duplicate. Locked ids are only consulted by handleOverload.
     */
    public void toggleLockEvolution(ManasSkillInstance instance, Player player, String entityTypeId) {
        CompoundTag tag = instance.getOrCreateTag();
        ListTag lockedEvos = tag.m_128437_(KEY_LOCKED_EVOS, 8);

        for (int i = 0; i < lockedEvos.size(); i++) {
            if (lockedEvos.m_128778_(i).equals(entityTypeId)) {
                lockedEvos.remove(i);
                tag.m_128365_(KEY_LOCKED_EVOS, lockedEvos);
                instance.markDirty();
                player.m_5661_(
                        Component.m_237113_("Evolution unlocked from Overload exclusion.")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), true);
                return;
            }
        }
        lockedEvos.add(StringTag.m_129297_(entityTypeId));
        tag.m_128365_(KEY_LOCKED_EVOS, lockedEvos);
        instance.markDirty();
        player.m_5661_(
                Component.m_237113_("Evolution locked — Overload will not activate this.")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), true);
    }

    /**
     * Reads observations and the active list as copies, then checks in order: known entity type,
     * completed observation, free slot, an available factory skill, and not already learned. Any
     * exception is logged and shown to the player instead of propagating.
     */
    public void createEvolutionSkill(ManasSkillInstance instance, Player player, String entityTypeId) {
        LogUtils.getLogger().info("[PerfectTheory] createEvolutionSkill called for: {} thread={}",
                entityTypeId, Thread.currentThread().getName());
        try {
            CompoundTag tag = instance.getOrCreateTag();
            CompoundTag observations = getSharedObservations(instance, player).m_6426_();
            ListTag activeEvolutions = tag.m_128437_(KEY_ACTIVE_EVOS, 10).m_6426_();

            // An unknown id yields null here; a malformed id makes the ResourceLocation
            // constructor throw, which lands in the catch below.
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityTypeId));
            if (entityType == null) {
                player.m_5661_(Component.m_237113_("Invalid entity type!")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                return;
            }

            int maxObs = getMaxObservationById(entityTypeId);
            if (observations.m_128451_(entityTypeId) < maxObs) {
                player.m_5661_(Component.m_237113_("Observation not complete! ("
                                + observations.m_128451_(entityTypeId) + "/" + maxObs + ")")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                return;
            }

            // Any existing entry for the same type is removed first, together with its skill, so
            // evolving a type again replaces it instead of using a second slot; the copy is
            // written back only when something was removed.
            for (int i = activeEvolutions.size() - 1; i >= 0; i--) {
                if (activeEvolutions.m_128728_(i).m_128461_("entityType").equals(entityTypeId)) {
                    activeEvolutions.remove(i);
                    removeEvolutionSkillFromPlayer(player, entityTypeId);
                    tag.m_128365_(KEY_ACTIVE_EVOS, activeEvolutions);
                    instance.markDirty();
                }
            }

            int maxEvolutions = getMaxActiveEvolutions(instance, player);
            // The count includes overload-only entries, so during an overload the slots may
            // already be full.
            if (activeEvolutions.size() >= maxEvolutions) {
                player.m_5661_(Component.m_237113_(
                        "Maximum active evolutions reached! (" + maxEvolutions + ")")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                return;
            }

            ManasSkill evolutionSkill = EvolutionSkillFactory.createEvolutionSkill(entityTypeId);
            if (evolutionSkill == null) {
                player.m_5661_(
                        Component.m_237113_("No evolution skill available for this entity yet!")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), true);
                return;
            }

            // Stops a second grant when the skill was learned by other means and no active entry
            // tracks it.
            if (SkillAPI.getSkillsFrom(player).getSkill(evolutionSkill).isPresent()) {
                player.m_5661_(Component.m_237113_("You already have this evolution skill!")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                return;
            }

            TensuraSkillInstance evoInstance = new TensuraSkillInstance((TensuraSkill) evolutionSkill);
            boolean learned = SkillUtils.learnSkill(player, evoInstance);

            if (learned) {
                CompoundTag newEvo = new CompoundTag();
                newEvo.m_128359_("entityType", entityTypeId);
                newEvo.m_128356_("createdTime", player.f_19853_.m_46467_());
                // Manual entries carry no "overloadOnly" flag, so ending an overload keeps them.
                activeEvolutions.add(newEvo);
                tag.m_128365_(KEY_ACTIVE_EVOS, activeEvolutions);
                instance.markDirty();

                SkillAPI.getSkillsFrom(player).getSkill(evolutionSkill).ifPresent(evoInst -> {
                    if (evoInst instanceof TensuraSkillInstance ti) {
                        ti.setMastery(instance.isMastered(player) ? 100 : 100);
                    }
                });

                player.m_5661_(
                        Component.m_237113_("Evolved! Gained abilities of: " + entityType.m_20676_().getString())
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);

                player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12275_, SoundSource.PLAYERS, 1f, 1.2f);

                // A successful evolution adds a mastery point, as each observation does.
                addMasteryPoint(instance, player);
            } else {
                player.m_5661_(Component.m_237113_("Failed to grant evolution skill!")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }

        } catch (Exception ex) {
            LogUtils.getLogger().error("[PerfectTheory] createEvolutionSkill crashed for {}: {}",
                    entityTypeId, ex.getMessage(), ex);
            player.m_5661_(Component.m_237113_("Evolution error: " + ex.getMessage())
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_RED)), false);
        }
    }

    /**
     * Removes only the last matching entry (backward scan, then break) and forgets the matching
     * skill; an id with no entry only produces a message.
     */
    public void forgetEvolutionSkill(ManasSkillInstance instance, Player player, String entityTypeId) {
        CompoundTag tag = instance.getOrCreateTag();
        ListTag activeEvolutions = tag.m_128437_(KEY_ACTIVE_EVOS, 10);

        boolean found = false;
        for (int i = activeEvolutions.size() - 1; i >= 0; i--) {
            if (activeEvolutions.m_128728_(i).m_128461_("entityType").equals(entityTypeId)) {
                activeEvolutions.remove(i);
                found = true;
                break;
            }
        }

        if (!found) {
            player.m_5661_(Component.m_237113_("Evolution not found!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        tag.m_128365_(KEY_ACTIVE_EVOS, activeEvolutions);
        instance.markDirty();
        removeEvolutionSkillFromPlayer(player, entityTypeId);

        player.m_5661_(Component.m_237113_("Evolution forgotten!")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), false);

        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5f, 1f);
    }

    /**
     * Forgets every tracked skill and empties the list, overload entries included; the overload
     * flag and end tick stay, so a running overload still ends in onTick with its cooldown and
     * effects.
     */
    public void clearEvolutions(ManasSkillInstance instance, Player player) {
        CompoundTag tag = instance.getOrCreateTag();
        ListTag activeEvolutions = tag.m_128437_(KEY_ACTIVE_EVOS, 10);

        for (int i = 0; i < activeEvolutions.size(); i++) {
            removeEvolutionSkillFromPlayer(player, activeEvolutions.m_128728_(i).m_128461_("entityType"));
        }

        activeEvolutions.clear();
        tag.m_128365_(KEY_ACTIVE_EVOS, activeEvolutions);
        instance.markDirty();
    }

    /**
     * Searches a box spanning the look ray, widened by 2 blocks on every side, and keeps entities
     * whose direction from the eye is within about 18 degrees of the view (cosine above 0.95). Of
     * those it returns the nearest to the player, or null when none qualify.
     */
    private LivingEntity getTargetEntity(Player player) {
        Vec3 start = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        Vec3 end = start.m_82549_(lookVec.m_82490_(OBSERVATION_RANGE));

        AABB box = new AABB(start, end).m_82400_(2.0);

        List<LivingEntity> entities = player.f_19853_.m_6443_(
                LivingEntity.class, box,
                e -> e != player && e.m_6084_() && !e.m_5833_() && isValidTarget(e));

        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;

        for (LivingEntity e : entities) {
            // Normalizing the offset makes the dot product a pure cosine, independent of distance.
            Vec3 toEntity = e.m_20182_().m_82546_(start).m_82541_();
            double dot = toEntity.m_82526_(lookVec);
            if (dot > 0.95) {
                double dist = player.m_20270_(e);
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = e;
                }
            }
        }
        return closest;
    }

    /**
     * One fixed entity type is rejected outright, then any registry id containing "player" or
     * "villager", including ids from other namespaces.
     */
    private boolean isValidTarget(LivingEntity e) {
        if (e.m_6095_() == EntityType.f_20529_) return false;
        String id = EntityType.m_20613_(e.m_6095_()).toString();
        return !id.contains("player") && !id.contains("villager");
    }

    public int getMaxObservation(LivingEntity entity) {
        return getMaxObservationById(EntityType.m_20613_(entity.m_6095_()).toString());
    }

    /**
     * Prefers the type's default health attribute through healthToObservation; if the type is
     * unknown, has no default attributes, lacks that attribute, or anything throws, it falls back
     * to substring checks on the id.
     */
    public int getMaxObservationById(String entityTypeId) {
        try {
            EntityType<?> et = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityTypeId));
            if (et != null) {
                AttributeSupplier supplier = DefaultAttributes.m_22297_(et);
                if (supplier != null && supplier.m_22258_(Attributes.f_22276_)) {
                    double health = supplier.m_22253_(Attributes.f_22276_);
                    return healthToObservation(health);
                }
            }
        } catch (Exception ignored) {}

        String id = entityTypeId.toLowerCase();
        // Order matters: "elder_guardian" also contains "guardian", so the 300 check must come
        // before the 150 one.
        if (id.contains("ender_dragon") || id.contains("wither") || id.contains("elder_guardian")) return 300;
        if (id.contains("iron_golem") || id.contains("ravager") || id.contains("guardian")) return 150;
        return 100;
    }

    /**
     * Triples health, clamps to 75..500, then rounds to the nearest multiple of 25 (a remainder of
     * 13 or more rounds up): health 20 gives 75, 43 gives 129 then 125, 46 gives 138 then 150, 300
     * gives 500.
     */
    private static int healthToObservation(double health) {
        int raw = (int) Math.round(health * 3.0);
        int capped = Math.max(75, Math.min(500, raw));
        return ((capped + 12) / 25) * 25;
    }

    private int getMaxObservationForId(String entityTypeId) {
        return getMaxObservationById(entityTypeId);
    }

    /**
     * Performs the same entry cleanup as endOverload but sets no cooldown, applies no effects and
     * sends no message; it does nothing when no overload is active.
     */
    public void cancelOverloadOnDeath(ManasSkillInstance instance, Player player) {
        CompoundTag tag = instance.getOrCreateTag();
        if (!tag.m_128471_(KEY_OVERLOAD_ACTIVE)) return;

        ListTag activeEvos = tag.m_128437_(KEY_ACTIVE_EVOS, 10);
        for (int i = activeEvos.size() - 1; i >= 0; i--) {
            CompoundTag evo = activeEvos.m_128728_(i);
            if (evo.m_128471_("overloadOnly")) {
                removeEvolutionSkillFromPlayer(player, evo.m_128461_("entityType"));
                activeEvos.remove(i);
            }
        }
        tag.m_128365_(KEY_ACTIVE_EVOS, activeEvos);
        tag.m_128379_(KEY_OVERLOAD_ACTIVE, false);
        tag.m_128473_(KEY_OVERLOAD_END);
        tag.m_128473_(KEY_OVERLOAD_SNAPSHOT);
        instance.markDirty();
    }

    /**
     * Merges per key, keeping the larger count, e.g. base zombie 40 and own zombie 60 gives 60;
     * keys present on only one side are kept. Without a learned TheoryOfEvolutionSkill, or if the
     * lookup throws, it returns this instance's own compound, which may be a fresh one not yet in
     * the tag, so callers that change it persist it through syncObservationsToBase.
     */
    private CompoundTag getSharedObservations(ManasSkillInstance perfectInstance, Player player) {
        try {
            Optional<ManasSkillInstance> baseOpt = SkillAPI.getSkillsFrom(player)
                    .getLearnedSkills().stream()
                    .filter(inst -> inst.getSkill() instanceof TheoryOfEvolutionSkill)
                    .findFirst();

            if (baseOpt.isPresent()) {
                CompoundTag baseObs = baseOpt.get().getOrCreateTag().m_128469_(KEY_OBSERVATIONS);
                CompoundTag perfectObs = perfectInstance.getOrCreateTag().m_128469_(KEY_OBSERVATIONS);
                CompoundTag merged = new CompoundTag();
                for (String key : baseObs.m_128431_()) {
                    merged.m_128405_(key, baseObs.m_128451_(key));
                }
                for (String key : perfectObs.m_128431_()) {
                    merged.m_128405_(key, Math.max(merged.m_128451_(key), perfectObs.m_128451_(key)));
                }
                return merged;
            }
        } catch (Exception e) {
            LogUtils.getLogger().error("[PerfectTheory] getSharedObservations failed: {}", e.getMessage(), e);
        }
        return perfectInstance.getOrCreateTag().m_128469_(KEY_OBSERVATIONS);
    }

    /**
     * Stores one and the same compound object in both instances' tags and marks both dirty; only
     * the first matching base skill is updated.
     */
    private void syncObservationsToBase(ManasSkillInstance perfectInstance, Player player,
                                        CompoundTag observations) {
        CompoundTag perfectTag = perfectInstance.getOrCreateTag();
        perfectTag.m_128365_(KEY_OBSERVATIONS, observations);
        perfectInstance.markDirty();

        Optional<ManasSkillInstance> baseOpt = SkillAPI.getSkillsFrom(player)
                .getLearnedSkills().stream()
                .filter(inst -> inst.getSkill() instanceof TheoryOfEvolutionSkill)
                .findFirst();

        baseOpt.ifPresent(baseInstance -> {
            CompoundTag baseTag = baseInstance.getOrCreateTag();
            baseTag.m_128365_(KEY_OBSERVATIONS, observations);
            baseInstance.markDirty();
        });
    }

    /**
     * The factory builds a fresh skill only to compare classes, so the first learned skill of that
     * class is matched; ids with no factory skill do nothing. Type-specific cleanup methods run on
     * the matched skill before it is forgotten and the change is synced.
     */
    private void removeEvolutionSkillFromPlayer(Player player, String entityTypeId) {
        ManasSkill targetSkill = EvolutionSkillFactory.createEvolutionSkill(entityTypeId);
        if (targetSkill == null) return;

        SkillAPI.getSkillsFrom(player)
                .getLearnedSkills()
                .stream()
                .filter(inst -> inst.getSkill().getClass().equals(targetSkill.getClass()))
                .findFirst()
                .ifPresent(skillInstance -> {
                    if (skillInstance.getSkill() instanceof ShizuEvolutionSkill shizu)     shizu.removeBlessedStatus(player);
                    if (skillInstance.getSkill() instanceof OrcEvolutionSkill orc)         orc.removeHPBoost(player);
                    if (skillInstance.getSkill() instanceof ElementalColossusEvolutionSkill colossus) colossus.removeArmorBonus(player);
                    if (skillInstance.getSkill() instanceof MetalSlimeEvolutionSkill metal) metal.removeArmorBonus(player);
                    if (skillInstance.getSkill() instanceof HellMothEvolutionSkill hm)     hm.removeMothFur(player);
                    if (skillInstance.getSkill() instanceof SissieEvolutionSkill sissie)   sissie.removeSissieHorn(player);
                    if (skillInstance.getSkill() instanceof SpiderEvolutionSkill spider)   spider.removeSpiderLegs(player);
                    if (skillInstance.getSkill() instanceof BatEvolutionSkill bat)         bat.removeBatWings(player);
                    if (skillInstance.getSkill() instanceof ChickenEvolutionSkill chicken) chicken.removeChickenWings(player);
                    if (skillInstance.getSkill() instanceof RavagerEvolutionSkill ravager) ravager.removeGoatHorns(player);
                    SkillAPI.getSkillsFrom(player).forgetSkill(skillInstance.getSkill());
                    SkillAPI.getSkillsFrom(player).syncChanges();
                });
    }
}
