/*
 * Defines the base stats, evolution links and evolution gate for a revenant race built on
 * HansUlrichRudelRace. Evolution progress is all or nothing: getEvolutionPercentage and
 * getRequirementsForRendering both read the branch-usage flag from BranchUsageCapability and call
 * hasPhoenixMastered, which looks through the learned skills for one registry name. On the server,
 * raceTick checks the same flag every tick. When the flag is set, it calls removeNonUniqueSkills,
 * clears the flag and sends a BranchUsageSyncPacket so the client copy matches.
 * removeNonUniqueSkills keeps unique, ultimate, resist and current-race intrinsic skills and
 * removes every other Tensura skill.
 */
package com.github.lanvezo.race.revenant.hans_ulrich_rudel;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.RemoveSkillEvent;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.github.lanvezo.capability.BranchUsageCapability;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.BranchUsageSyncPacket;
import com.github.lanvezo.registry.item.ReincarnationToolItems;
import com.github.lanvezo.registry.race.AllRaces;
import com.github.lanvezo.registry.skill.AllSkills;
import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

import org.slf4j.Logger;

public class CompleteReturnerHansUlrichRudel extends HansUlrichRudelRace {
    /**
     * Shared by every method below for the DEBUG-prefixed info messages that trace evolution
     * checks and skill removal.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public double getBaseHealth() {
        return 150.0D;
    }

    @Override
    public double getBaseAttackDamage() {
        return 2.0D;
    }

    @Override
    public double getBaseAttackSpeed() {
        return 4.2D;
    }

    @Override
    public double getJumpHeight() {
        // Takes the jump height from JumpPowerHelper.defaultPlayer with an argument of 1.0 instead
        // of returning a fixed number.
        return JumpPowerHelper.defaultPlayer(1.0D);
    }

    @Override
    public double getSprintSpeed() {
        return 0.4D;
    }

    @Override
    public double getAdditionalSpiritualHealth() {
        return 30.0D;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 2.5D;
    }

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        // Both entries of the pair are 140000, so the base aura range has no spread between its
        // two bounds.
        return Pair.of(140000.0D, 140000.0D);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        // Same pattern as the aura range: both entries are 60000.
        return Pair.of(60000.0D, 60000.0D);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Builds a new list on each call holding the single intrinsic skill, resolved from the
        // AllSkills registry object when the method runs.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(AllSkills.PERFECT_PHOENIX_SKILL.get());
        return list;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // The only forward evolution, looked up in the Tensura race registry by its AllRaces key
        // on each call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIGH_RETURNER_HANS_ULRICH_RUDEL));
        return list;
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // The single previous evolution, resolved the same way as the next evolution.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HANS_ULRICH_RUDEL));
        return list;
    }

    /**
     * Override getEvolutionPercentage to require branch usage and Phoenix mastery
     */
    @Override
    public double getEvolutionPercentage(Player player) {
        // Logs every call with its side, labelled CLIENT when the level flag is true and SERVER
        // otherwise.
        LOGGER.info("DEBUG: getEvolutionPercentage called for player: {} on side: {}",
                player.m_7755_().getString(), (player.f_19853_.f_46443_ ? "CLIENT" : "SERVER"));

        // Just check if both conditions are met
        boolean hasUsedBranch = BranchUsageCapability.getFrom(player)
                .map(cap -> {
                    // This lambda runs only when the capability is present. A player without the
                    // capability falls through to orElse(false) and counts as not having used the
                    // branch.
                    boolean used = cap.hasUsedBranch();
                    LOGGER.info("DEBUG: Branch usage status: {}", used);
                    return used;
                })
                .orElse(false);

        boolean hasMasteredPhoenix = hasPhoenixMastered(player);
        LOGGER.info("DEBUG: Phoenix mastered: {}", hasMasteredPhoenix);

        // Completely binary approach - either 100% ready or 0% ready
        boolean canEvolve = hasUsedBranch && hasMasteredPhoenix;
        LOGGER.info("DEBUG: Evolution percentage will be: {}", canEvolve ? 100.0D : 0.0D);

        // Return 100 if ready to evolve, 0 otherwise
        if (canEvolve) {
            return 100.0D;
        } else {
            return 0.0D;
        }
    }

    /**
     * Override to add branch and Phoenix mastery requirements
     */
    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        LOGGER.info("DEBUG: getRequirementsForRendering called for player: {}",
                player.m_7755_().getString());

        // The list always ends up with exactly two entries in a fixed order: the branch line
        // first, then the Phoenix line.
        List<Component> list = new ArrayList<>();

        // Get branch usage capability
        boolean hasUsedBranch = BranchUsageCapability.getFrom(player)
                .map(BranchUsageCapability::hasUsedBranch)
                .orElse(false);

        boolean hasMasteredPhoenix = hasPhoenixMastered(player);

        LOGGER.info("DEBUG: Requirements check - Branch used: {}, Phoenix mastered: {}",
                hasUsedBranch, hasMasteredPhoenix);

        // Add branch requirement
        if (hasUsedBranch) {
            list.add(Component.m_237115_("petals.evolution_menu.branch_used"));
        } else {
            // Passes the hover name of the branch item's default stack as an argument to the
            // translation key, so the unmet requirement names the item to use.
            list.add(Component.m_237110_("petals.evolution_menu.use_branch",
                    ReincarnationToolItems.BRANCH_OF_REINCARNATION.get().m_7968_().m_41786_()));
        }

        // Add Phoenix requirement
        if (hasMasteredPhoenix) {
            list.add(Component.m_237115_("petals.evolution_menu.phoenix_mastered"));
        } else {
            list.add(Component.m_237115_("petals.evolution_menu.master_phoenix"));
        }

        return list;
    }

    /**
     * Helper method to check whether the learned Phoenix skill is mastered
     */
    private boolean hasPhoenixMastered(Player player) {
        // Shared with the mastery check in the two evolution methods above, so both report the
        // same Phoenix status.
        SkillStorage storage = SkillAPI.getSkillsFrom(player);

        for (ManasSkillInstance instance : storage.getLearnedSkills()) {
            if (instance instanceof TensuraSkillInstance tensuraInstance) {
                // Matches the skill by its full registry name string, not by a registry object, so
                // both namespace and path must equal the literal below exactly.
                String registryName = tensuraInstance.getSkill().getRegistryName().toString();
                if (registryName.equals("petalsdereincarnation:phoenix")) {
                    boolean isMastered = tensuraInstance.isMastered(player);
                    LOGGER.info("DEBUG: Found Phoenix skill, mastered: {}", isMastered);
                    // Returns at the first matching instance and checks mastery against this
                    // player.
                    return isMastered;
                }
            }
        }

        LOGGER.info("DEBUG: Phoenix skill not found");
        // A player who never learned the skill is treated as not having mastered it, which keeps
        // the evolution percentage at 0.
        return false;
    }

    @Override
    public double getAuraEvolutionReward() {
        // The aura and mana rewards granted on evolving to this race are half of, and equal to,
        // the base ranges above: 70000 of 140000 and 30000 of 60000.
        return 70000D;
    }

    @Override
    public double getManaEvolutionReward() {
        return 30000D;
    }

    /**
     * Override to add debugging
     */
    @Override
    public void raceAbility(Player player) {
        // Runs the parent race ability first and unchanged; this override only adds logging
        // afterwards.
        super.raceAbility(player);
        LOGGER.info("DEBUG: raceAbility called for player: {} (side: {})",
                player.m_7755_().getString(), (player.f_19853_.f_46443_ ? "CLIENT" : "SERVER"));
    }

    /**
     * Override raceTick to detect evolution and remove all common skills once
     */
    @Override
    public void raceTick(Player player) {
        // The parent tick runs before the evolution handling so the inherited per-tick behaviour
        // is kept.
        super.raceTick(player);

        // Acts only for a ServerPlayer whose level flag is false, the case the logs label SERVER,
        // so skill removal and the packet never run on the client.
        if (player instanceof ServerPlayer serverPlayer && !player.f_19853_.f_46443_) {
            BranchUsageCapability.getFrom(player).ifPresent(cap -> {
                // Check if this is a newly evolved player who just used the branch
                if (cap.hasUsedBranch()) {
                    LOGGER.info("DEBUG: First tick after evolution, processing evolution changes");

                    // Remove all common skills
                    removeNonUniqueSkills(serverPlayer);

                    // Reset the branch usage flag
                    cap.setUsedBranch(false);

                    // Update client-side capability
                    PetalsNetworkHandler.sendToPlayer(
                            new BranchUsageSyncPacket(false),
                            serverPlayer);
                }
            });
        }
    }

    /**
     * Remove all common skills from the player, keeping unique, ultimate, resist and intrinsic ones
     */
    private void removeNonUniqueSkills(ServerPlayer player) {
        LOGGER.info("DEBUG: Starting learned skill removal for player: {}", player.m_7755_().getString());

        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        // Walks with an explicit iterator so entries can be dropped through iterator.remove while
        // the loop keeps going.
        Iterator<ManasSkillInstance> iterator = storage.getLearnedSkills().iterator();
        // The race is read once before the loop. If it is null, the intrinsic-skill check is
        // skipped and such skills are removed unless their class package keeps them.
        Race race = TensuraPlayerCapability.getRace(player);
        int removedCount = 0;

        LOGGER.info("DEBUG: Iterating through {} learned skills", storage.getLearnedSkills().size());

        while (iterator.hasNext()) {
            ManasSkillInstance instance = iterator.next();

            // Instances that are not TensuraSkillInstance are always kept.
            if (!(instance instanceof TensuraSkillInstance tensuraInstance)) {
                LOGGER.info("DEBUG: Skipping non-Tensura skill");
                continue;
            }

            String registryName = tensuraInstance.getSkill().getRegistryName().toString();
            LOGGER.info("DEBUG: Checking learned skill: {}", registryName);

            // Check if this is a Unique or Ultimate skill that should be kept
            String skillClassName = tensuraInstance.getSkill().getClass().getName();
            boolean isUniqueOrUltimate = skillClassName.contains(".skill.unique.") ||
                    skillClassName.contains(".skill.ultimate.");
            LOGGER.info("DEBUG: Skill class: {}, isUniqueOrUltimate: {}", skillClassName, isUniqueOrUltimate);

            boolean isResistSkill = skillClassName.contains(".skill.resist.");


            if (isUniqueOrUltimate) {
                LOGGER.info("DEBUG: Keeping Unique/Ultimate learned skill: {}", registryName);
                continue;
            }

            if (isResistSkill) {
                LOGGER.info("DEBUG: Keeping resist skill: {}", registryName);
                continue;
            }

            // Keep intrinsic skills of the current race
            if (race != null && race.isIntrinsicSkill(player, tensuraInstance.getSkill())) {
                LOGGER.info("DEBUG: Keeping intrinsic learned skill: {}", registryName);
                continue;
            }

            LOGGER.info("DEBUG: Removing learned skill: {}", registryName);

            // Use the game's event system to handle skill removal
            MinecraftForge.EVENT_BUS.post(new RemoveSkillEvent(instance, player));

            // Remove the skill from storage
            iterator.remove();
            // Counts only the skills actually removed, for the log line and the player message
            // below.
            removedCount++;
        }

        LOGGER.info("DEBUG: Learned skill removal complete. Skills removed: {}", removedCount);

        // The yellow-styled translatable message, built with the removal count as its argument, is
        // sent only when at least one skill was dropped.
        if (removedCount > 0) {
            LOGGER.info("DEBUG: Removed {} common learned skills", removedCount);
            // Notify the player about the skill loss
            player.m_213846_(Component.m_237110_("petals.evolution.skills_lost",
                    removedCount).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)));
        } else {
            LOGGER.info("DEBUG: No learned skills were removed");
        }
    }
}
