/*
 * Defines a player race stage with fixed stats whose evolution depends on two conditions: a
 * per-player Branch usage flag read from BranchUsageCapability, and mastery of the learned skill
 * whose registry id is petalsdereincarnation:arms_of_thievery. getEvolutionPercentage and
 * getRequirementsForRendering both read these two conditions, the second through
 * hasArmsOfThieveryMastered. On the server, raceTick watches the Branch flag and, while it is set,
 * strips learned skills through removeNonUniqueSkills, then clears the flag and sends the cleared
 * value to the client. The High and Divine stages extend this class and inherit raceTick
 * unchanged.
 */
package com.github.lanvezo.race.revenant.ishikawagoemon;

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

/*
 * Complete Returner - evolution of Ishikawa Goemon
 * Progression:
 * Ishikawa Goemon -> Complete Returner (CURRENT) -> High Returner -> Divine Returner
 *
 * Evolution Requirements:
 * - Use Branch of Reincarnation
 * - Master Arms Of Thievery Skill
 */
public class CompleteReturnerIshikawaGoemon extends IshikawaGoemonRace {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public double getBaseHealth() {
        return 50.0;
    }

    @Override
    public double getBaseAttackDamage() {
        return 1;
    }

    @Override
    public double getBaseAttackSpeed() {
        return 4.2;
    }

    @Override
    public double getJumpHeight() {
        // Jump height comes from the Tensura helper with factor 1; the higher stages pass 1.5 and
        // 2.2.
        return JumpPowerHelper.defaultPlayer(1d);
    }

    @Override
    public double getSprintSpeed() {
        return 0.25d;
    }

    @Override
    public double getAdditionalSpiritualHealth() {
        return 30.0;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 2.5;
    }

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        // Both entries of the pair are 140000, and the magicule pair below uses 60000 for both, so
        // neither has a spread.
        return Pair.of(140000d, 140000d);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(60000d, 60000d);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> intrinsicSkills = new ArrayList<>();
        // A fresh one-entry list is built on every call, so callers may change it without touching
        // other calls.
        intrinsicSkills.add(AllSkills.PERFECT_ARMS_OF_THIEVERY_SKILL.get());
        return intrinsicSkills;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        List<Race> nextEvolutions = new ArrayList<>();
        // The next stage is looked up by registry key on each call, and the single entry means
        // only High Returner is offered.
        nextEvolutions.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIGH_RETURNER_ISHIKAWA_GOEMON));
        return nextEvolutions;
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> previousEvolutions = new ArrayList<>();
        previousEvolutions.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.ISHIKAWA_GOEMON));
        return previousEvolutions;
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        // Logs at info level on every call, choosing CLIENT or SERVER from the level's client
        // flag.
        LOGGER.info("DEBUG: getEvolutionPercentage called for player: {} on side: {}",
                   player.m_7755_().getString(), player.f_19853_.f_46443_ ? "CLIENT" : "SERVER");

        // Shows 100% if both Branch usage and Arms Of Thievery mastery are complete
        boolean hasUsedBranch = BranchUsageCapability.getFrom(player)
                .map(cap -> {
                    boolean used = cap.hasUsedBranch();
                    LOGGER.info("DEBUG: Branch usage status: {}", used);
                    return used;
                })
                .orElse(false);

        boolean hasMasteredArmsOfThievery = hasArmsOfThieveryMastered(player);
        LOGGER.info("DEBUG: Arms Of Thievery mastered: {}", hasMasteredArmsOfThievery);

        boolean canEvolve = hasUsedBranch && hasMasteredArmsOfThievery;
        LOGGER.info("DEBUG: Evolution percentage will be: {}", canEvolve ? 100.0 : 0.0);

        // All or nothing: if the Branch was used but the skill is not mastered, the result is 0.0,
        // with no half step. A player without the Branch capability counts as not having used it.
        return canEvolve ? 100.0 : 0.0;
    }

    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        LOGGER.info("DEBUG: getRequirementsForRendering called for player: {}", player.m_7755_().getString());
        // Always returns exactly two entries, Branch first and mastery second, each picking
        // between a met and an unmet translation key.
        List<Component> requirements = new ArrayList<>();

        boolean hasUsedBranch = BranchUsageCapability.getFrom(player)
                .map(BranchUsageCapability::hasUsedBranch)
                .orElse(false);

        boolean hasMasteredArmsOfThievery = hasArmsOfThieveryMastered(player);

        LOGGER.info("DEBUG: Requirements check - Branch used: {}, Arms_Of_Thievery mastered: {}",
                   hasUsedBranch, hasMasteredArmsOfThievery);

        // First requirement: Branch usage
        if (hasUsedBranch) {
            requirements.add(Component.m_237115_("petals.evolution_menu.branch_used"));
        } else {
            // The unmet Branch line passes the item's name as a format argument, so the text names
            // the item to use.
            requirements.add(Component.m_237110_("petals.evolution_menu.use_branch",
                ReincarnationToolItems.BRANCH_OF_REINCARNATION.get().m_7968_().m_41786_()));
        }

        // Second requirement: Arms Of Thievery mastery
        if (hasMasteredArmsOfThievery) {
            requirements.add(Component.m_237115_("petals.evolution_menu.arms_of_thievery_mastered"));
        } else {
            requirements.add(Component.m_237115_("petals.evolution_menu.master_arms_of_thievery"));
        }

        return requirements;
    }

    /**
     * Scans learned skills for the first Tensura instance whose registry id string equals
     * petalsdereincarnation:arms_of_thievery and returns its mastery. Non-Tensura instances are
     * skipped, and if no skill matches the result is false.
     */
    private boolean hasArmsOfThieveryMastered(Player player) {
        SkillStorage skillStorage = SkillAPI.getSkillsFrom(player);
        for (ManasSkillInstance skillInstance : skillStorage.getLearnedSkills()) {
            if (skillInstance instanceof TensuraSkillInstance tensuraSkillInstance) {
                String skillId = tensuraSkillInstance.getSkill().getRegistryName().toString();
                if (skillId.equals("petalsdereincarnation:arms_of_thievery")) {
                    boolean isMastered = tensuraSkillInstance.isMastered(player);
                    LOGGER.info("DEBUG: Found Arms Of Thievery skill, mastered: {}", isMastered);
                    return isMastered;
                }
            }
        }
        LOGGER.info("DEBUG: Arms Of Thievery skill not found");
        return false;
    }

    @Override
    public double getAuraEvolutionReward() {
        return 70000d;
    }

    @Override
    public double getManaEvolutionReward() {
        return 30000d;
    }

    @Override
    public void raceAbility(Player player) {
        // Only delegates and logs; skill removal happens in raceTick on the server.
        super.raceAbility(player);
        LOGGER.info("DEBUG: raceAbility called for player: {} (side: {})",
                   player.m_7755_().getString(), player.f_19853_.f_46443_ ? "CLIENT" : "SERVER");
        // Note: Skill removal will be handled in raceTick for server-side only
    }

    @Override
    public void raceTick(Player player) {
        // The parent tick runs first, before the Branch flag is examined.
        super.raceTick(player);

        // Only handle skill removal on server side
        if (player instanceof ServerPlayer serverPlayer && !player.f_19853_.f_46443_) {
            // Process evolution changes once the branch usage flag is set
            BranchUsageCapability.getFrom(player).ifPresent(cap -> {
                // This fires on every server tick while the flag is true. Because the flag is
                // cleared right after removal, removal runs once per Branch use. If removal
                // throws, the flag stays set and the next tick tries again.
                if (cap.hasUsedBranch()) {
                    LOGGER.info("DEBUG: First tick after evolution, processing evolution changes");

                    // Remove non-Unique/non-Ultimate skills
                    removeNonUniqueSkills(serverPlayer);

                    // Reset branch usage flag
                    cap.setUsedBranch(false);
                    // Pushes the cleared flag to the client so client-side reads of the capability
                    // also see false. From then on, both the percentage and the requirement list
                    // report the Branch as unused again.
                    PetalsNetworkHandler.sendToPlayer(new BranchUsageSyncPacket(false), serverPlayer);
                }
            });
        }
    }

    /**
     * Decides per learned skill, in this order: non-Tensura instances are kept; classes whose name
     * contains .skill.unique. or .skill.ultimate. are kept; other skills intrinsic to the current
     * race are kept unless their class is in .skill.resist.; everything else gets a
     * RemoveSkillEvent posted and is removed. Example: an intrinsic class named a.skill.resist.X
     * is removed, while a.skill.unique.Y is always kept.
     */
    private void removeNonUniqueSkills(ServerPlayer player) {
        LOGGER.info("DEBUG: Starting skill removal for player: {}", player.m_7755_().getString());
        SkillStorage skillStorage = SkillAPI.getSkillsFrom(player);
        // Iterator.remove is used so that entries can be dropped during the loop itself.
        Iterator<ManasSkillInstance> iterator = skillStorage.getLearnedSkills().iterator();
        // The race is read once before the loop; if it is null, the intrinsic check is skipped and
        // only unique or ultimate skills survive.
        Race currentRace = TensuraPlayerCapability.getRace(player);
        int removedCount = 0;

        LOGGER.info("DEBUG: Iterating through {} learned skills", skillStorage.getLearnedSkills().size());

        while (iterator.hasNext()) {
            ManasSkillInstance skillInstance = iterator.next();

            if (!(skillInstance instanceof TensuraSkillInstance tensuraSkillInstance)) {
                LOGGER.info("DEBUG: Skipping non-Tensura skill");
                continue;
            }

            String skillId = tensuraSkillInstance.getSkill().getRegistryName().toString();
            LOGGER.info("DEBUG: Checking skill: {}", skillId);

            // Check if the skill class lies in a .skill.unique or .skill.ultimate package
            String className = tensuraSkillInstance.getSkill().getClass().getName();
            // Grouping relies on the package in the fully qualified class name, so moving a skill
            // class to another package changes whether it is kept.
            boolean isUniqueOrUltimate = className.contains(".skill.unique.") || className.contains(".skill.ultimate.");
            LOGGER.info("DEBUG: Skill class: {}, isUniqueOrUltimate: {}", className, isUniqueOrUltimate);

            // Check if the skill class lies in a .skill.resist package
            boolean isResistance = className.contains(".skill.resist.");

            // Keep skills intrinsic to the current race, unless they are resistances
            if (!isUniqueOrUltimate && !isResistance && currentRace != null && currentRace.isIntrinsicSkill(player, tensuraSkillInstance.getSkill())) {
                LOGGER.info("DEBUG: Keeping intrinsic skill: {}", skillId);
                continue;
            }

            if (isUniqueOrUltimate) {
                LOGGER.info("DEBUG: Keeping Unique/Ultimate skill: {}", skillId);
                continue;
            }

            LOGGER.info("DEBUG: Removing skill: {}", skillId);
            // Post removal event and remove the skill
            MinecraftForge.EVENT_BUS.post(new RemoveSkillEvent(skillInstance, player));
            // The event is posted before removal and its result is not checked, so the skill is
            // dropped whatever listeners do.
            iterator.remove();
            removedCount++;
        }

        LOGGER.info("DEBUG: Skill removal complete. Skills removed: {}", removedCount);

        // The player is told only when at least one skill was removed; the yellow message carries
        // the count.
        if (removedCount > 0) {
            LOGGER.info("DEBUG: Removed {} common skills", removedCount);
            player.m_213846_(Component.m_237110_("petals.evolution.skills_lost", removedCount).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)));
        } else {
            LOGGER.info("DEBUG: No skills were removed");
        }
    }
}
