/*
 * Implements a two-mode unique skill that lets a player study nearby mobs and then turn fully
 * studied mobs into learned evolution skills. In observation mode, a key press spends magicules,
 * picks the mob the player is looking at and raises a per-type observation score stored in the
 * skill instance's tag. In evolution mode, the server opens a menu and sends it that score table
 * plus the player's evolution limit. The menu side is expected to call createEvolutionSkill,
 * forgetEvolutionSkill or clearEvolutions. These keep the "activeEvolutions" list in the same tag
 * in step with the skills the player has actually learned.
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
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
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

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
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
 * Skill state lives in the instance tag under two keys: "observations", a compound from entity
 * type id to score, and "activeEvolutions", a list of compounds each holding "entityType" and
 * "createdTime".
 */
public class TheoryOfEvolutionSkill extends Skill {
    /**
     * Returned by learningCost.
     */
    private final double learnCost = 50000;
    /**
     * Returned by modes(); nextMode and getModeName assume modes are numbered 1 and 2.
     */
    private final int numModes = 2;

    // Balance values
    private static final double OBSERVATION_MP_COST = 500;
    /**
     * Cooldown set after a successful observation, in ticks.
     */
    private static final int OBSERVATION_COOLDOWN_TICKS = 2;
    /**
     * Unmastered gains fall in 5 to 15; mastery doubles the minimum to 10 and raises the maximum
     * to 25 (set inline in handleObservation, not from this constant).
     */
    private static final int MIN_OBSERVATION_GAIN = 5;
    private static final int MAX_OBSERVATION_GAIN = 15;
    /**
     * Fallback cap used only when no max-health attribute can be found and the id matches none of
     * the named bosses.
     */
    private static final int MAX_OBSERVATION = 100;
    /**
     * Length in blocks of the look ray that bounds the target search box.
     */
    private static final double OBSERVATION_RANGE = 30.0;

    public TheoryOfEvolutionSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/theory_of_evolution.png");
    }

    @Override
    public double getObtainingEpCost() {
        return 100000;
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
     * Wraps around both ways: forward goes 1 to 2 and 2 to 1; reverse does the same, because with
     * only two modes each step flips the mode.
     */
    @Override
    public int nextMode(LivingEntity livingEntity, TensuraSkillInstance skillInstance, boolean reverse) {
        if (reverse) {
            return skillInstance.getMode() == 1 ? 2 : skillInstance.getMode() - 1;
        }
        return skillInstance.getMode() == 2 ? 1 : skillInstance.getMode() + 1;
    }

    @Override
    public Component getModeName(int currentMode) {
        // Any mode other than 1 or 2 gets an empty name rather than an error.
        MutableComponent name;
        switch (currentMode) {
            case 1 -> name = Component.m_237115_("petalsdereincarnation.skill.mode.theory_of_evolution.observation");
            case 2 -> name = Component.m_237115_("petalsdereincarnation.skill.mode.theory_of_evolution.evolution");
            default -> name = Component.m_237119_();
        }
        return name;
    }

    /**
     * Returning false opts the skill out of per-tick updates, so all work happens in onPressed.
     */
    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {}

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Only players are handled; other living entities holding the skill do nothing.
        if (!(entity instanceof Player player)) return;
        // Stops on the client side, so tag changes, magicule use and menu opening run only on the
        // server.
        if (player.f_19853_.f_46443_) return;

        // Modes other than 1 and 2 fall through without action.
        switch (instance.getMode()) {
            case 1 -> handleObservation(instance, player);
            case 2 -> openEvolutionMenu(instance, player);
        }
    }

    /**
     * Order matters: an affordability check, then target checks, then the real magicule charge, so
     * a press with no valid target costs nothing. Success adds a random gain, clamps it to the
     * type's cap, sets a cooldown and awards mastery.
     */
    private void handleObservation(ManasSkillInstance instance, Player player) {
        // Calculate MP cost with mastery reduction
        boolean isMastered = instance.isMastered(player);
        // Mastery halves the 500 cost to 250.
        double mpCost = isMastered ? OBSERVATION_MP_COST * 0.5 : OBSERVATION_MP_COST;

        // Check MP requirement
        if (SkillHelper.outOfMagicule(player, mpCost)) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.theory_of_evolution.no_mp")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Get target entity
        LivingEntity target = getTargetEntity(player);
        if (target == null) {
            player.m_5661_(Component.m_237113_("No valid target found!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // The entity filter already drops ids containing "player"; this check also blocks any
        // other Player subclass.
        if (target instanceof Player) {
            player.m_5661_(Component.m_237113_("Cannot observe other players!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

    // Consume MP using the proper method
        if (SkillHelper.outOfMagicule(player, instance)) {
            // Charges the instance's own configured cost; if the player turns out to be short
            // here, the press ends with no message.
            return;
        }

        // Get or increase observation value
        String entityTypeId = EntityType.m_20613_(target.m_6095_()).toString();
        // Example: unmastered, nextInt(15 - 5 + 1) gives 0..10, so gain is 5..15. Mastered,
        // nextInt(25 - 10 + 1) gives 0..15, so gain is 10..25.
        int minGain = isMastered ? MIN_OBSERVATION_GAIN * 2 : MIN_OBSERVATION_GAIN;
        int maxGain = isMastered ? 25 : MAX_OBSERVATION_GAIN;

        Random random = new Random();
        int observationGain = minGain + random.nextInt(maxGain - minGain + 1);

        CompoundTag tag = instance.getOrCreateTag();
        // A missing key yields a fresh empty compound, so the put below is what stores a first
        // observation.
        CompoundTag observations = tag.m_128469_("observations");
        int currentObservation = observations.m_128451_(entityTypeId);

        // The score never exceeds the cap; once a type is complete, further presses still cost
        // magicules but leave the score unchanged.
        int newObservation = Math.min(currentObservation + observationGain, getMaxObservation(target));
        observations.m_128405_(entityTypeId, newObservation);
        tag.m_128365_("observations", observations);
        instance.markDirty();

        // Set cooldown
        instance.setCoolDown(OBSERVATION_COOLDOWN_TICKS);

        // Send feedback
        String entityName = target.m_6095_().m_20676_().getString();
        player.m_5661_(Component.m_237113_(String.format("Observed %s: +%d observation (%d/%d)",
                        entityName, observationGain, newObservation, getMaxObservation(target)))
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);

        // Visual/audio feedback
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5F, 1.5F);

        // Add mastery
        addMasteryPoint(instance, player);
    }

    /**
     * Picks the nearest living entity whose direction from the player's eyes lies within a narrow
     * cone around the look vector, up to the observation range. Returns null when none qualify.
     */
    private LivingEntity getTargetEntity(Player player) {
        Vec3 start = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        Vec3 end = start.m_82549_(lookVec.m_82490_(OBSERVATION_RANGE));
        // The box spans eye to ray end and is grown by 2 blocks on every side, so mobs just off
        // the ray are still candidates before the angle test.
        AABB searchBox = new AABB(start, end).m_82400_(2.0);

        // Drops the player, dead entities and spectators, and applies the type filter before any
        // angle math.
        List<LivingEntity> entities = player.f_19853_.m_6443_(LivingEntity.class, searchBox, entity ->
                entity != player &&
                        entity.m_6084_() &&
                        !entity.m_5833_() &&
                        isValidObservationTarget(entity));

        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;

        for (LivingEntity entity : entities) {
            // The direction is taken to the entity's position, not its centre or eyes, and
            // normalized so the dot product below is the cosine of the angle.
            Vec3 toEntity = entity.m_20182_().m_82546_(start).m_82541_();
            double dot = toEntity.m_82526_(lookVec);

            // A cosine above 0.95 keeps targets within roughly 18 degrees of the look direction;
            // among those, the closest by distance wins.
            if (dot > 0.95) {
                double dist = player.m_20270_(entity);
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = entity;
                }
            }
        }

        return closest;
    }

    /**
     * Rejects one fixed entity type outright, then any type whose id text contains "player" or
     * "villager", which also catches ids such as zombie_villager.
     */
    private boolean isValidObservationTarget(LivingEntity entity) {
        if (entity.m_6095_() == EntityType.f_20529_) return false;

        String entityId = EntityType.m_20613_(entity.m_6095_()).toString();
        if (entityId.contains("player") || entityId.contains("villager")) return false;

        return true;
    }

    public int getMaxObservation(LivingEntity entity) {
        return getMaxObservation(EntityType.m_20613_(entity.m_6095_()).toString());
    }

    /**
     * Derives a type's completion threshold, preferably from its default max health. Registry or
     * attribute lookups that fail or throw fall through to name-based defaults.
     */
    public int getMaxObservation(String entityTypeId) {
        try {
            // Throws on malformed ids; the surrounding catch turns that into the fallback path.
            EntityType<?> et = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityTypeId));
            if (et != null) {
                AttributeSupplier supplier = DefaultAttributes.m_22297_(et);
                if (supplier != null && supplier.m_22258_(Attributes.f_22276_)) {
                    double health = supplier.m_22253_(Attributes.f_22276_);
                    return healthToObservation(health);
                }
            }
        } catch (Exception ignored) {
        }

        // Order matters: "elder_guardian" must be checked before the plain "guardian" test so it
        // gets 300 instead of 150.
        String id = entityTypeId.toLowerCase();
        if (id.contains("ender_dragon") || id.contains("wither") || id.contains("elder_guardian")) return 300;
        if (id.contains("iron_golem") || id.contains("ravager") || id.contains("guardian")) return 150;

        return MAX_OBSERVATION;
    }

    /**
     * Maps health to a threshold by tripling it, clamping to 75..500 and rounding to a multiple of
     * 25. Example: 20 health gives 60, clamped to 75, then (87/25)*25 = 75. 40 health gives 120,
     * then (132/25)*25 = 125. 200 health gives 600, clamped to 500.
     */
    private static int healthToObservation(double health) {
        int raw = (int) Math.round(health * 3); // scale health
        int capped = Math.max(75, Math.min(500, raw)); // min 75, max 500
        // Adding 12 before integer division rounds half-down to the nearest 25: 137 becomes 125,
        // 138 becomes 150.
        return ((capped + 12) / 25) * 25; // round to nearest 25
    }

    /**
     * Server-only: non-ServerPlayer callers return without effect. Opens the evolution screen and
     * sends the state the client needs to draw it.
     */
    private void openEvolutionMenu(ManasSkillInstance instance, Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        CompoundTag tag = instance.getOrCreateTag();
        CompoundTag observations = tag.m_128469_("observations");

        tag.m_128437_("activeEvolutions", 10);

        // Calculate max allowed evolutions based on mastery
        int maxEvolutions = getMaxActiveEvolutions(instance, player);

        // The menu factory receives nothing from this skill; all skill state reaches the client
        // only through the extra-data buffer written below.
        NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                (containerId, inventory, p) -> new EvolutionMenu(containerId, inventory, p),
                Component.m_237115_("petalsdereincarnation.menu.evolution")
        ), buf -> {
            CompoundTag screenTag = new CompoundTag();
            screenTag.m_128365_("activeEvolutions", tag.m_128437_("activeEvolutions", 10).m_6426_());
            // Buffer layout is a zero byte, the observations compound, the evolution limit as an
            // int, then a compound wrapping a copy of the active list. The reading side must
            // consume them in this exact order.
            buf.writeByte(0);
            buf.m_130079_(observations);
            buf.writeInt(maxEvolutions); // Send max allowed evolutions
            buf.m_130079_(screenTag);
        });

        serverPlayer.m_6330_(SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Limit on simultaneous evolutions: 3 when mastered, 2 from 50 mastery, otherwise 1. The
     * mastered check comes first so it wins over the mastery threshold.
     */
    public int getMaxActiveEvolutions(ManasSkillInstance instance, Player player) {
        // Base: 1 evolution
        // +1 at 50 mastery, +2 at mastered
        if (instance.isMastered(player)) return 3;
        if (instance.getMastery() >= 50) return 2;
        return 1;
    }

    /**
     * Grants the evolution skill for one entity type and records it in "activeEvolutions".
     * Requires a registered type whose score has reached its cap, a free slot under the mastery
     * limit and a skill from EvolutionSkillFactory. Each failed check sends an action-bar message
     * and returns.
     */
    public void createEvolutionSkill(ManasSkillInstance instance, Player player, String entityTypeId) {
        CompoundTag tag = instance.getOrCreateTag();
        CompoundTag observations = tag.m_128469_("observations");
        ListTag activeEvolutions = tag.m_128437_("activeEvolutions", 10);

        int observationValue = observations.m_128451_(entityTypeId);

        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityTypeId));
        if (entityType == null) {
            player.m_5661_(Component.m_237113_("Invalid entity type!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        int maxObs = getMaxObservation(entityTypeId);
        // Uses the same threshold as handleObservation, so a score clamped at the cap passes
        // exactly.
        if (observationValue < maxObs) {
            player.m_5661_(Component.m_237113_("Observation not complete yet! (" +
                            observationValue + "/" + maxObs + ")")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Check if already has this evolution - if so, remove it first
        for (int i = activeEvolutions.size() - 1; i >= 0; i--) {
            // Walks from the end so removing index i does not shift entries not yet visited. Any
            // existing entry for this type is dropped, and its skill forgotten, before the slot
            // check. Re-evolving a type at full capacity therefore still fits, and an entry
            // removed here stays removed even if a later check returns.
            CompoundTag evo = activeEvolutions.m_128728_(i);
            if (evo.m_128461_("entityType").equals(entityTypeId)) {
                // Remove existing to allow re-evolution
                activeEvolutions.remove(i);
                removeEvolutionSkillFromPlayer(player, entityTypeId);
            }
        }

        // Counted after the duplicate removal above, so the size reflects only other types.
        int maxEvolutions = getMaxActiveEvolutions(instance, player);
        if (activeEvolutions.size() >= maxEvolutions) {
            player.m_5661_(Component.m_237113_("Maximum active evolutions reached! (" + maxEvolutions + ")")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Try to create and grant the evolution skill
        ManasSkill evolutionSkill = EvolutionSkillFactory.createEvolutionSkill(entityTypeId);
        // A null result means the factory has no skill for this entity type; nothing has been
        // granted at this point.
        if (evolutionSkill == null) {
            player.m_5661_(Component.m_237113_("No evolution skill available for this entity yet!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), true);
            return;
        }

        // Debug check
        boolean alreadyHas = SkillAPI.getSkillsFrom(player).getSkill(evolutionSkill).isPresent();
        player.m_5661_(Component.m_237113_("DEBUG: Already has skill: " + alreadyHas)
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)), false);

        if (alreadyHas) {
            player.m_5661_(Component.m_237113_("You already have this evolution skill!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // The factory's skill must be a TensuraSkill, or the wrapper cast on the next statement
        // throws ClassCastException.
        player.m_5661_(Component.m_237113_("DEBUG: Granting skill: " + evolutionSkill.getClass().getSimpleName())
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)), false);

        // Create TensuraSkillInstance wrapper
        TensuraSkillInstance evolutionInstance = new TensuraSkillInstance((TensuraSkill) evolutionSkill);

        player.m_5661_(Component.m_237113_("DEBUG: Created instance, about to grant")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)), false);

        // Learn the skill through SkillUtils
        boolean learned = SkillUtils.learnSkill(player, evolutionInstance);

        player.m_5661_(Component.m_237113_("DEBUG: Learn result: " + learned)
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)), false);

        // Verify it actually has the skill
        boolean hasSkill = SkillAPI.getSkillsFrom(player).getSkill(evolutionSkill).isPresent();
        player.m_5661_(Component.m_237113_("DEBUG: Has skill after learn: " + hasSkill)
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)), false);

        // The list entry is written only when learning reported success, so a failed grant leaves
        // no record.
        if (learned) {
            // Set mastery for the granted skill if the theory is mastered
            TensuraSkillCapability.getFrom(player).ifPresent(capability -> {
                SkillAPI.getSkillsFrom(player).getSkill(evolutionSkill).ifPresent(evoInst -> {
                    // A granted skill starts at full mastery (100) only when this theory skill is
                    // itself mastered; otherwise it keeps its default.
                    if (evoInst instanceof TensuraSkillInstance ti && instance.isMastered(player)) {
                        ti.setMastery(100); // Set to mastered
                    }
                });
            });

            // "createdTime" stores the world's game time at the moment of evolution.
            CompoundTag newEvolution = new CompoundTag();
            newEvolution.m_128359_("entityType", entityTypeId);
            newEvolution.m_128356_("createdTime", player.f_19853_.m_46467_());
            activeEvolutions.add(newEvolution);
            // Puts the list back so a first evolution is persisted; markDirty then flags the
            // instance for saving and syncing.
            tag.m_128365_("activeEvolutions", activeEvolutions);
            instance.markDirty();

            String entityName = entityType.m_20676_().getString();
            player.m_5661_(Component.m_237113_("Evolved! Gained abilities of: " + entityName)
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
            player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.2F);
            addMasteryPoint(instance, player);
        } else {
            player.m_5661_(Component.m_237113_("Failed to grant evolution skill! (Already have it?)")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
        }
    }

    /**
     * Removes one matching entry from the active list and, if it was found, forgets the
     * corresponding learned skill and plays feedback. An unknown id only sends an error message.
     */
    public void forgetEvolutionSkill(ManasSkillInstance instance, Player player, String entityTypeId) {
        CompoundTag tag = instance.getOrCreateTag();
        ListTag activeEvolutions = tag.m_128437_("activeEvolutions", 10);

        boolean found = false;
        // The loop stops at the first match from the end, so if duplicates existed only the last
        // one would be removed.
        for (int i = activeEvolutions.size() - 1; i >= 0; i--) {
            CompoundTag evo = activeEvolutions.m_128728_(i);
            if (evo.m_128461_("entityType").equals(entityTypeId)) {
                activeEvolutions.remove(i);
                found = true;
                // Leaving right after removal also means the backwards index is never reused after
                // the list shrinks.
                break;
            }
        }

        if (!found) {
            player.m_5661_(Component.m_237113_("Evolution not found!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        tag.m_128365_("activeEvolutions", activeEvolutions);
        instance.markDirty();

        // Remove the actual skill from player
        removeEvolutionSkillFromPlayer(player, entityTypeId);

        player.m_5661_(Component.m_237113_("Evolution forgotten!")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), false);
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5F, 1.0F);
    }

    /**
     * Forgets every recorded evolution skill, then empties the list. Unlike forgetEvolutionSkill,
     * it sends no message or sound.
     */
    public void clearEvolutions(ManasSkillInstance instance, Player player) {
        CompoundTag tag = instance.getOrCreateTag();
        ListTag activeEvolutions = tag.m_128437_("activeEvolutions", 10);

        // Remove all evolution skills
        for (int i = 0; i < activeEvolutions.size(); i++) {
            // Forward iteration is fine here because the list is only read inside the loop and
            // cleared afterwards.
            CompoundTag evo = activeEvolutions.m_128728_(i);
            String entityTypeId = evo.m_128461_("entityType");
            removeEvolutionSkillFromPlayer(player, entityTypeId);
        }

        // Clears and stores the list even when some skills could not be matched for removal, so
        // the record ends up empty regardless.
        activeEvolutions.clear();
        tag.m_128365_("activeEvolutions", activeEvolutions);
        instance.markDirty();
    }

    // Remove evolution skill from player when forgetting
    private void removeEvolutionSkillFromPlayer(Player player, String entityTypeId) {
        // The factory builds a new skill object only to learn its class; learned skills are
        // matched by class, not by identity.
        ManasSkill targetSkill = EvolutionSkillFactory.createEvolutionSkill(entityTypeId);
        // Types with no factory skill are skipped silently, so their recorded entry can be dropped
        // while no learned skill is touched.
        if (targetSkill == null) return;

        // Match learned skills by class
        SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .filter(inst -> inst.getSkill().getClass().equals(targetSkill.getClass()))
                .findFirst()
                .ifPresent(skillInstance -> {
                    // Special cleanup for skills with persistent effects
                    if (skillInstance.getSkill() instanceof ShizuEvolutionSkill shizuSkill) {
                        shizuSkill.removeBlessedStatus(player);
                    }
                    if (skillInstance.getSkill() instanceof OrcEvolutionSkill orcSkill) {
                        orcSkill.removeHPBoost(player);
                    }
                    if (skillInstance.getSkill() instanceof ElementalColossusEvolutionSkill colossusSkill) {
                        colossusSkill.removeArmorBonus(player);
                    }
                    if (skillInstance.getSkill() instanceof MetalSlimeEvolutionSkill metalSlimeSkill) {
                        metalSlimeSkill.removeArmorBonus(player);
                    }
                    if (skillInstance.getSkill() instanceof HellMothEvolutionSkill mothSkill) {
                        mothSkill.removeMothFur(player);
                    }
                    if (skillInstance.getSkill() instanceof SissieEvolutionSkill sissieSkill) {
                        sissieSkill.removeSissieHorn(player);
                    }
                    if (skillInstance.getSkill() instanceof SpiderEvolutionSkill spiderSkill) {
                        spiderSkill.removeSpiderLegs(player);
                    }
                    if (skillInstance.getSkill() instanceof BatEvolutionSkill batSkill) {
                        batSkill.removeBatWings(player);
                    }
                    if (skillInstance.getSkill() instanceof ChickenEvolutionSkill chickenSkill) {
                        chickenSkill.removeChickenWings(player);
                    }
                    if (skillInstance.getSkill() instanceof RavagerEvolutionSkill ravagerSkill) {
                        ravagerSkill.removeGoatHorns(player);
                    }

                    // Runs after any type-specific cleanup above, so effects such as attribute
                    // bonuses or visual parts are removed while the skill is still known.
                    // syncChanges then pushes the change to the client.
                    SkillAPI.getSkillsFrom(player).forgetSkill(skillInstance.getSkill());
                    SkillAPI.getSkillsFrom(player).syncChanges();
                });
    }
}
