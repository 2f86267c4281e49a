/*
 * Defines the Complete Returner stage of a race line: fixed base stats, four intrinsic skills,
 * High Returner as the only next stage and the base Albert Hamilton Fish race as the previous one.
 * Evolution progress is all-or-nothing: the branch-usage flag read from BranchUsageCapability and
 * mastery of the lunatic_behavior skill must both hold, and the same two checks build the
 * requirement lines for rendering. On a server tick where the branch flag is set, learned skills
 * that are neither unique/ultimate nor intrinsic to the current race are removed. The flag is then
 * cleared, and the cleared value is sent to the client.
 */
package com.github.lanvezo.race.revenant.alberthamiltonfish;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.RemoveSkillEvent;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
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

/**
 * HighReturnerAlbertHamiltonFish and DivineReturnerAlbertHamiltonFish extend this class and do not
 * override raceTick, so the branch handling and skill removal below also run for those stages.
 */
public class CompleteReturnerAlbertHamiltonFish extends AlbertHamiltonFishRace {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    public double getBaseHealth() {
        return 100;
    }

    public double getBaseAttackDamage() {
        return 2.0;
    }

    public double getBaseAttackSpeed() {
        return 4.2;
    }

    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(1.0);
    }

    public double getSprintSpeed() {
        return 0.4;
    }

    public double getAdditionalSpiritualHealth() {
        return 30.0;
    }

    public double getSpiritualHealthMultiplier() {
        return 2.5;
    }

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(140000.0, 140000.0);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(60000.0, 60000.0);
    }
    
    /**
     * Builds a new list on each call, so a caller that changes the returned list does not affect
     * later calls.
     */
    public List<TensuraSkill> getIntrinsicSkills(Player entity) {
        List<TensuraSkill> list = new ArrayList<>();
        list.add(CommonSkills.SELF_REGENERATION.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add(ResistanceSkills.PAIN_RESISTANCE.get());
        list.add(AllSkills.PERFECT_LUNATIC_BEHAVIOR_SKILL.get());
        return list;
    }
    
    /**
     * The successor is looked up in the race registry by its key on every call rather than being
     * cached.
     */
    public List<Race> getNextEvolutions(Player entity) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIGH_RETURNER_ALBERT_HAMILTON_FISH));
        return list;
    }
    
    public List<Race> getPreviousEvolutions(Player entity) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.ALBERT_HAMILTON_FISH));
        return list;
    }
    
    /**
     * Returns exactly 100.0 or 0.0 and never a partial value. A player without
     * BranchUsageCapability counts as not having used the branch. Example: branch used but Lunatic
     * Behavior not mastered gives true && false, so the result is 0.0.
     */
    public double getEvolutionPercentage(Player player) {
        LOGGER.info("DEBUG: getEvolutionPercentage called for player: {} on side: {}", 
            player.m_7755_().getString(), player.f_19853_.f_46443_ ? "CLIENT" : "SERVER");

        final boolean hasUsedBranch = BranchUsageCapability.getFrom(player)
            .map(cap -> {
                boolean used = cap.hasUsedBranch();
                LOGGER.info("DEBUG: Branch usage status: {}", used);
                return used;
            })
            .orElse(false);
            
        boolean hasMasteredLunaticBehavior = hasLunaticBehaviorMastered(player);
        LOGGER.info("DEBUG: Lunatic Behavior mastered: {}", hasMasteredLunaticBehavior);
        
        boolean canEvolve = hasUsedBranch && hasMasteredLunaticBehavior;
        LOGGER.info("DEBUG: Evolution percentage will be: {}", canEvolve ? 100.0 : 0.0);
        
        return canEvolve ? 100.0 : 0.0;
    }
    
    /**
     * Always returns two lines in a fixed order, branch first and then Lunatic Behavior, with each
     * line picking its met or unmet text. It uses the same two checks as getEvolutionPercentage,
     * so the lines agree with the percentage.
     */
    public List<Component> getRequirementsForRendering(Player player) {
        LOGGER.info("DEBUG: getRequirementsForRendering called for player: {}", player.m_7755_().getString());
        List<Component> list = new ArrayList<>();
        boolean hasUsedBranch = BranchUsageCapability.getFrom(player)
                .map(BranchUsageCapability::hasUsedBranch)
                .orElse(false);
        boolean hasMasteredLunaticBehavior = hasLunaticBehaviorMastered(player);
        
        LOGGER.info("DEBUG: Requirements check - Branch used: {}, Lunatic Behavior mastered: {}", 
            hasUsedBranch, hasMasteredLunaticBehavior);
            
        if (hasUsedBranch) {
            list.add(Component.m_237115_("petals.evolution_menu.branch_used"));
        } else {
            // The branch item's default stack name is passed as a translation argument, so the
            // unmet line can name the item.
            list.add(Component.m_237110_("petals.evolution_menu.use_branch", 
                    ReincarnationToolItems.BRANCH_OF_REINCARNATION.get().m_7968_().m_41786_()));
        }
        
        if (hasMasteredLunaticBehavior) {
            list.add(Component.m_237115_("petals.evolution_menu.lunatic_behavior_mastered"));
        } else {
            list.add(Component.m_237115_("petals.evolution_menu.master_lunatic_behavior"));
        }
        
        return list;
    }
    
    
    /**
     * Matches on the registry name string rather than on a skill object and returns the mastery of
     * the first matching instance. The result is false if the skill is not learned or if the match
     * is not a TensuraSkillInstance.
     */
    private boolean hasLunaticBehaviorMastered(Player player) {
        SkillStorage skillStorage = SkillAPI.getSkillsFrom(player);
        
        for (ManasSkillInstance instance : skillStorage.getLearnedSkills()) {
            if (instance instanceof TensuraSkillInstance tensuraInstance) {
                String skillRegistryName = tensuraInstance.getSkill().getRegistryName().toString();
                if (skillRegistryName.equals("petalsdereincarnation:lunatic_behavior")) {
                    boolean isMastered = tensuraInstance.isMastered(player);
                    LOGGER.info("DEBUG: Found Lunatic Behavior skill, mastered: {}", isMastered);
                    return isMastered;
                }
            }
        }
        LOGGER.info("DEBUG: Replicator skill not found");
        return false;
    }
    
    public double getAuraEvolutionReward() {
        return 70000; 
    }

    public double getManaEvolutionReward() {
        return 30000; 
    }
    
    /**
     * Adds only a log line. The ability itself comes entirely from the parent call.
     */
    @Override
    public void raceAbility(Player player) {
        super.raceAbility(player);
        LOGGER.info("DEBUG: raceAbility called for player: {} (side: {})",
            player.m_7755_().getString(), player.f_19853_.f_46443_ ? "CLIENT" : "SERVER");
    }
    
    @Override
    public void raceTick(Player player) {
        // The parent tick runs before the branch handling.
        super.raceTick(player);
        
        // The branch flag is still set on the first server tick after evolving; handle it once and clear it
        if (player instanceof ServerPlayer serverPlayer && !player.f_19853_.f_46443_) {
            BranchUsageCapability.getFrom(player).ifPresent(cap -> {
                if (cap.hasUsedBranch()) {
                    LOGGER.info("DEBUG: First tick after evolution, processing evolution changes");
                    removeNonUniqueSkills(serverPlayer);
                    // Clearing the flag stops the removal from running again on later ticks. From
                    // this point getEvolutionPercentage also reads the flag as false.
                    cap.setUsedBranch(false);
                    // Sends the cleared value so the client's copy of the flag matches the server.
                    PetalsNetworkHandler.sendToPlayer(
                        new BranchUsageSyncPacket(false), 
                        serverPlayer
                    );
                }
            });
        }
    }
    
    /**
     * Non-Tensura skill instances are always kept. A Tensura skill is kept if its class sits in a
     * unique or ultimate package, or if it is intrinsic to the current race and not a resistance.
     * Every other Tensura skill is removed.
     */
    private void removeNonUniqueSkills(ServerPlayer player) {
        LOGGER.info("DEBUG: Starting skill removal for player: {}", player.m_7755_().getString());
        
        SkillStorage skillStorage = SkillAPI.getSkillsFrom(player);
        // Entries are removed through iterator.remove() during the walk. Removing them from the
        // collection directly inside the loop would throw ConcurrentModificationException for
        // standard Java collections.
        Iterator<ManasSkillInstance> iterator = skillStorage.getLearnedSkills().iterator();
        int removedCount = 0;
        
        // The race is read once before the loop. If it is null, the intrinsic check never passes,
        // so every Tensura skill outside the unique and ultimate packages is removed.
        Race currentRace = TensuraPlayerCapability.getRace(player);
        LOGGER.info("DEBUG: Iterating through {} learned skills", skillStorage.getLearnedSkills().size());
        
        while (iterator.hasNext()) {
            ManasSkillInstance instance = iterator.next();
            if (!(instance instanceof TensuraSkillInstance tensuraInstance)) {
                LOGGER.info("DEBUG: Skipping non-Tensura skill");
                continue;
            }
            
            String skillName = tensuraInstance.getSkill().getRegistryName().toString();
            LOGGER.info("DEBUG: Checking skill: {}", skillName);
            
            // Skill category is derived from the package of the skill's class
            String className = tensuraInstance.getSkill().getClass().getName();
            // Example: a class named a.skill.unique.Foo is kept whatever the race. A class named
            // a.skill.common.Bar is kept only if the current race reports it as intrinsic.
            boolean isUniqueOrUltimate = className.contains(".skill.unique.") || 
                                        className.contains(".skill.ultimate.");
            LOGGER.info("DEBUG: Skill class: {}, isUniqueOrUltimate: {}", className, isUniqueOrUltimate);
            
            boolean isResist = className.contains(".skill.resist.");
            
            if (isUniqueOrUltimate) {
                LOGGER.info("DEBUG: Keeping Unique/Ultimate skill: {}", skillName);
                continue;
            }
            
            // Resist-package skills skip the intrinsic check. A resistance is therefore removed
            // even when the current race reports it as intrinsic.
            if (!isResist && currentRace != null && currentRace.isIntrinsicSkill(player, tensuraInstance.getSkill())) {
                LOGGER.info("DEBUG: Keeping intrinsic skill: {}", skillName);
                continue;
            }
            
            LOGGER.info("DEBUG: Removing skill: {}", skillName);
            // The removal event is posted on the Forge event bus before the instance is taken out
            // of the learned collection.
            MinecraftForge.EVENT_BUS.post(new RemoveSkillEvent(instance, player));
            iterator.remove();
            removedCount++;
        }
        
        LOGGER.info("DEBUG: Skill removal complete. Skills removed: {}", removedCount);
        
        // The player gets a chat message only when at least one skill was removed. The message
        // carries the count as its translation argument and is styled yellow.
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
