/*
 * Defines the first evolved stage of the line: larger fixed stats, one intrinsic skill, and a
 * single next step to the high stage that is gated by two conditions. getEvolutionPercentage and
 * getRequirementsForRendering both read the branch-usage capability flag. Both also check mastery
 * of the learned skill registered as petalsdereincarnation:spatial_transference. The percentage is
 * all or nothing, and the rendering shows one status line per condition. On server ticks, raceTick
 * watches the same flag and, when it is set, strips common skills through removeNonUniqueSkills.
 * It then clears the flag and sends the cleared value to the client. The branch condition
 * therefore reads a flag that raceTick resets once it has acted on it.
 */
package com.github.lanvezo.race.revenant.albert_einstein;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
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
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

import org.slf4j.Logger;

public class CompleteReturnerAlbertEinstein extends AlbertEinsteinRace {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public double getBaseHealth() {
        return 90.0;
    }

    @Override
    public double getBaseAttackDamage() {
        return 2.0;
    }

    @Override
    public double getBaseAttackSpeed() {
        return 4.2;
    }

    @Override
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(1.0);
    }

    @Override
    public double getSprintSpeed() {
        return 0.3;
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
        return Pair.of(140000.0, 140000.0);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(60000.0, 60000.0);
    }

    /**
     * Only the perfect spatial transference skill is intrinsic here. removeNonUniqueSkills keeps
     * intrinsic skills of the player's current race, but only if they are not resistances.
     */
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        list.add(AllSkills.PERFECT_SPATIAL_TRANSFERENCE_SKILL.get());
        return list;
    }

    /**
     * Exactly one next step is offered, looked up in the race registry by the high-stage key.
     * getPreviousEvolutions does the same with the base key.
     */
    @Override
    public List<Race> getNextEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIGH_RETURNER_ALBERT_EINSTEIN));
        return list;
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.ALBERT_EINSTEIN));
        return list;
    }

    /**
     * Returns 100.0 only when the branch flag is set and the skill is mastered, and 0.0 otherwise,
     * with no partial values. A player who used the branch but has not mastered the skill still
     * gets 0.0. A player without the capability counts as not having used the branch.
     */
    @Override
    public double getEvolutionPercentage(Player player) {
        LOGGER.info("DEBUG: getEvolutionPercentage called for player: {} on side: {}", 
            player.m_7755_().getString(), player.f_19853_.f_46443_ ? "CLIENT" : "SERVER");
        
        // Check if player has used a Branch of Reincarnation
        boolean hasUsedBranch = BranchUsageCapability.getFrom(player)
            .map(cap -> {
                boolean used = cap.hasUsedBranch();
                LOGGER.info("DEBUG: Branch usage status: {}", used);
                return used;
            })
            .orElse(false);

        // Check if player has mastered Spatial Transference
        boolean hasMasteredSpatialTransference = hasSpatialTransferenceMastered(player);
        LOGGER.info("DEBUG: Saptial Transference mastered: {}", hasMasteredSpatialTransference);

        // Evolution requires both conditions
        boolean canEvolve = hasUsedBranch && hasMasteredSpatialTransference;
        LOGGER.info("DEBUG: Evolution percentage will be: {}", canEvolve ? 100.0 : 0.0);
        return canEvolve ? 100.0 : 0.0;
    }

    /**
     * Builds exactly two lines in a fixed order, branch first and mastery second. Each line picks
     * a done key or a to-do key from the same checks used by getEvolutionPercentage.
     */
    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        LOGGER.info("DEBUG: getRequirementsForRendering called for player: {}", player.m_7755_().getString());
        
        List<Component> list = new ArrayList<>();
        
        // Check Branch usage requirement
        boolean hasUsedBranch = BranchUsageCapability.getFrom(player)
            .map(BranchUsageCapability::hasUsedBranch)
            .orElse(false);

        // Check Spatial Transference mastery
        boolean hasMasteredSpatialTransference = hasSpatialTransferenceMastered(player);
        LOGGER.info("DEBUG: Requirements check - Branch used: {}, Saptial Transference mastered: {}", 
            hasUsedBranch, hasMasteredSpatialTransference);

        // Add requirement messages
        if (hasUsedBranch) {
            list.add(Component.m_237115_("petals.evolution_menu.branch_used"));
        } else {
            // Of the four possible lines, only this to-do line is a translatable message with an
            // argument. The argument comes from the registered branch item.
            list.add(Component.m_237110_("petals.evolution_menu.use_branch", 
                ReincarnationToolItems.BRANCH_OF_REINCARNATION.get().m_7968_().m_41786_()));
        }

        if (hasMasteredSpatialTransference) {
            list.add(Component.m_237115_("petals.evolution_menu.Saptial_transference_mastered"));
        } else {
            list.add(Component.m_237115_("petals.evolution_menu.master_saptial-transference"));
        }

        return list;
    }

    /**
     * Scans learned skills in storage order and stops at the first Tensura skill whose registry
     * name equals the spatial transference id exactly, returning its mastery. A skill that was
     * never learned, or one held as a non-Tensura instance, gives false.
     */
    private boolean hasSpatialTransferenceMastered(Player player) {
        var storage = SkillAPI.getSkillsFrom(player);
        for (ManasSkillInstance instance : storage.getLearnedSkills()) {
            if (instance instanceof TensuraSkillInstance tensuraInstance) {
                String registryName = tensuraInstance.getSkill().getRegistryName().toString();
                if (registryName.equals("petalsdereincarnation:spatial_transference")) {
                    boolean isMastered = tensuraInstance.isMastered(player);
                    LOGGER.info("DEBUG: Found Saptial Transference skill, mastered: {}", isMastered);
                    return isMastered;
                }
            }
        }
        LOGGER.info("DEBUG: Saptial Transference skill not found");
        return false;
    }

    @Override
    public double getAuraEvolutionReward() {
        return 70000.0;
    }

    @Override
    public double getManaEvolutionReward() {
        return 30000.0;
    }

    /**
     * Runs the inherited ability unchanged and adds only a log line afterwards.
     */
    @Override
    public void raceAbility(Player player) {
        super.raceAbility(player);
        LOGGER.info("DEBUG: raceAbility called for player: {} (side: {})", 
            player.m_7755_().getString(), player.f_19853_.f_46443_ ? "CLIENT" : "SERVER");
    }

    /**
     * Acts only when the player is a ServerPlayer and the side flag (the one logged as CLIENT when
     * true) is false. Ticks on the other side never touch skills or the flag.
     */
    @Override
    public void raceTick(Player player) {
        super.raceTick(player);
        
        if (player instanceof ServerPlayer serverPlayer && !player.f_19853_.f_46443_) {
            BranchUsageCapability.getFrom(player).ifPresent(cap -> {
                // Skills are removed before the flag is reset. If removal throws, the flag stays
                // set and the removal is tried again on a later tick. Once the flag is reset,
                // later ticks do nothing until it is set again.
                if (cap.hasUsedBranch()) {
                    LOGGER.info("DEBUG: First tick after evolution, processing evolution changes");
                    // Remove all non-Unique/Ultimate skills except intrinsic non-resistance ones
                    removeNonUniqueSkills(serverPlayer);
                    // Reset the flag
                    cap.setUsedBranch(false);
                    // Immediately sync the reset state
                    PetalsNetworkHandler.sendToPlayer(new BranchUsageSyncPacket(false), serverPlayer);
                }
            });
        }
    }

    /**
     * Walks the learned skills with one iterator and keeps three kinds. It keeps non-Tensura
     * instances, skills whose class name contains .skill.unique. or .skill.ultimate., and
     * intrinsic skills of the current race outside .skill.resist. Everything else is removed. For
     * example, an intrinsic resistance skill is removed, because the intrinsic exception needs
     * isResistance to be false. A unique skill is kept whether it is intrinsic or not.
     */
    private void removeNonUniqueSkills(ServerPlayer player) {
        LOGGER.info("DEBUG: Starting skill removal for player: {}", player.m_7755_().getString());
        
        var storage = SkillAPI.getSkillsFrom(player);
        var iterator = storage.getLearnedSkills().iterator();
        // The race is read once, before the loop. When it is null, no skill counts as intrinsic,
        // so only unique and ultimate skills and non-Tensura instances survive.
        var race = TensuraPlayerCapability.getRace(player);
        int removedCount = 0;

        LOGGER.info("DEBUG: Iterating through {} learned skills", storage.getLearnedSkills().size());

        while (iterator.hasNext()) {
            var instance = iterator.next();
            if (!(instance instanceof TensuraSkillInstance tensuraInstance)) {
                LOGGER.info("DEBUG: Skipping non-Tensura skill");
                continue;
            }

            String registryName = tensuraInstance.getSkill().getRegistryName().toString();
            LOGGER.info("DEBUG: Checking skill: {}", registryName);

            // Classification goes by the skill class's fully qualified name rather than by any
            // skill property. Any class outside those package segments is treated as common.
            boolean isUniqueOrUltimate = tensuraInstance.getSkill().getClass().getName().contains(".skill.unique.") || 
                                        tensuraInstance.getSkill().getClass().getName().contains(".skill.ultimate.");
            LOGGER.info("DEBUG: Skill class: {}, isUniqueOrUltimate: {}", 
                tensuraInstance.getSkill().getClass().getName(), isUniqueOrUltimate);

            boolean isResistance = tensuraInstance.getSkill().getClass().getName().contains(".skill.resist.");

            if (isUniqueOrUltimate) {
                LOGGER.info("DEBUG: Keeping Unique/Ultimate skill: {}", registryName);
                continue;
            }
            if (!isResistance && race != null && race.isIntrinsicSkill(player, tensuraInstance.getSkill())) {
                LOGGER.info("DEBUG: Keeping intrinsic skill: {}", registryName);
                continue;
            }

            // Remove the skill
            LOGGER.info("DEBUG: Removing skill: {}", registryName);
            // The removal event is posted while the instance is still in the learned collection.
            // The entry is then dropped through the iterator so the loop can go on.
            MinecraftForge.EVENT_BUS.post(new RemoveSkillEvent(instance, player));
            iterator.remove();
            removedCount++;
        }

        LOGGER.info("DEBUG: Skill removal complete. Skills removed: {}", removedCount);

        // The yellow message is sent only when something was removed, with the count as its
        // argument. For example, three removed skills give one message carrying 3, and zero
        // removed skills send no message.
        if (removedCount > 0) {
            LOGGER.info("DEBUG: Removed {} common skills", removedCount);
            player.m_213846_(
                Component.m_237110_("petals.evolution.skills_lost", removedCount)
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW))
            );
        } else {
            LOGGER.info("DEBUG: No skills were removed");
        }
    }
}
