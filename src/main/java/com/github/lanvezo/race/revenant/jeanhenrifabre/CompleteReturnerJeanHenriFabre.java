/*
 * Handles the first returner stage of this race line, where moving on depends on two yes/no
 * checks: a per-player "branch used" flag stored in BranchUsageCapability, and whether the learned
 * skill with id "petalsdereincarnation:the_watcher" is mastered. getEvolutionPercentage and
 * getRequirementsForRendering read the same two checks, one for a progress value and one for
 * display lines. On the server, raceTick reads that same flag too. When the flag is set, raceTick
 * strips most learned skills through removeNonUniqueSkills, then clears the flag and sends false
 * to the client. So one shared flag both gates evolution and triggers a one-time skill purge that
 * consumes it.
 */
package com.github.lanvezo.race.revenant.jeanhenrifabre;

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

/**
 * Stats here are fixed constants. The two subclasses in this package override most of them but
 * inherit raceTick and the skill purge unchanged.
 */
public class CompleteReturnerJeanHenriFabre extends JeanHenriFabreRace {
    /**
     * Private and static, so each subclass declares its own logger instead of sharing this one.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    public CompleteReturnerJeanHenriFabre() {
        super();
    }

    @Override
    public double getBaseHealth() {
        return 100;
    }

    @Override
    public double getBaseAttackDamage() {
        return 2;
    }

    @Override
    public double getBaseAttackSpeed() {
        return 4.2;
    }

    @Override
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(1);
    }

    @Override
    public double getSprintSpeed() {
        return 0.3;
    }

    @Override
    public double getAdditionalSpiritualHealth() {
        return 30;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 2.5;
    }

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(140000D, 140000D);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(60000D, 60000D);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // A fresh one-element list is built on every call, so callers may modify it without
        // touching any shared state.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(AllSkills.PERFECT_THE_WATCHER_SKILL.get());
        return list;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // The only next stage listed is the high returner, looked up in the race registry by its
        // key each time this is called.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIGH_RETURNER_JEAN_HENRI_FABRE));
        return list;
    }

    // Método para obter evoluções anteriores (Jean Henri Fabre)
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.JEAN_HENRI_FABRE));
        return list;
    }

    // Método para calcular a porcentagem de evolução
    public double getEvolutionPercentage(Player player) {
        // The side is logged because both the client and the server can call this.
        LOGGER.info("DEBUG: getEvolutionPercentage called for player: {} on side: {}", player.m_7755_().getString(), player.f_19853_.f_46443_ ? "CLIENT" : "SERVER");

        // Verificar se usou o branch e se dominou o The Watcher
        boolean hasUsedBranch = BranchUsageCapability.getFrom(player)
                .map(cap -> {
                    boolean used = cap.hasUsedBranch();
                    LOGGER.info("DEBUG: Branch usage status: {}", used);
                    return used;
                })
                .orElse(false);

        boolean hasMasteredTheWatcher = hasTheWatcherMastered(player);
        LOGGER.info("DEBUG: The_Watcher mastered: {}", hasMasteredTheWatcher);

        // There is no partial progress: the branch used but The Watcher not mastered gives 0.0,
        // not 50. Only both true gives 100.0.
        boolean canEvolve = hasUsedBranch && hasMasteredTheWatcher;
        LOGGER.info("DEBUG: Evolution percentage will be: {}", canEvolve ? 100.0 : 0.0);

        return canEvolve ? 100.0 : 0.0;
    }

    // Método para obter requisitos para renderização
    public List<Component> getRequirementsForRendering(Player player) {
        LOGGER.info("DEBUG: getRequirementsForRendering called for player: {}", player.m_7755_().getString());

        List<Component> list = new ArrayList<>();

        // This is the same flag lookup as getEvolutionPercentage without the logging, so the
        // display and the percentage cannot disagree.
        boolean hasUsedBranch = BranchUsageCapability.getFrom(player)
                .map(BranchUsageCapability::hasUsedBranch)
                .orElse(false);

        boolean hasMasteredTheWatcher = hasTheWatcherMastered(player);

        LOGGER.info("DEBUG: Requirements check - Branch used: {}, The_Watcher mastered: {}", hasUsedBranch, hasMasteredTheWatcher);

        // Each condition always adds exactly one line, so the list always has two entries. The
        // unmet-branch line passes the branch item's name as a message argument.
        if (hasUsedBranch) {
            list.add(Component.m_237115_("petals.evolution_menu.branch_used"));
        } else {
            list.add(Component.m_237110_("petals.evolution_menu.use_branch", ReincarnationToolItems.BRANCH_OF_REINCARNATION.get().m_7968_().m_41786_()));
        }

        if (hasMasteredTheWatcher) {
            list.add(Component.m_237115_("petals.evolution_menu.the_watcher_mastered"));
        } else {
            list.add(Component.m_237115_("petals.evolution_menu.master_the_watcher"));
        }

        return list;
    }

    /**
     * Scans the learned skills in order and returns the mastery of the first Tensura skill whose
     * full namespaced id matches. If the skill is absent or is not a TensuraSkillInstance, the
     * result is false.
     */
    private boolean hasTheWatcherMastered(Player player) {
        SkillStorage storage = SkillAPI.getSkillsFrom(player);

        for (ManasSkillInstance instance : storage.getLearnedSkills()) {
            if (instance instanceof TensuraSkillInstance tensuraInstance) {
                String registryName = tensuraInstance.getSkill().getRegistryName().toString();
                // Matching is done on the id string rather than on a registry object, so the
                // namespace and path must match exactly.
                if (registryName.equals("petalsdereincarnation:the_watcher")) {
                    boolean isMastered = tensuraInstance.isMastered(player);
                    LOGGER.info("DEBUG: Found The Watcher skill, mastered: {}", isMastered);
                    return isMastered;
                }
            }
        }
        LOGGER.info("DEBUG: The Watcher skill not found");
        return false;
    }

    // Método para obter as recompensas de evolução
    public double getAuraEvolutionReward() {
        return 70000D;
    }

    public double getManaEvolutionReward() {
        return 30000D;
    }

    @Override
    public void raceAbility(Player player) {
        // The parent race's ability runs first; this override only adds logging.
        super.raceAbility(player); // Chama o método raceAbility da classe pai

        LOGGER.info("DEBUG: raceAbility called for player: {} (side: {})",
                player.m_7755_().getString(), player.f_19853_.f_46443_ ? "CLIENT" : "SERVER");
    }

    @Override
    public void raceTick(Player player) {
        super.raceTick(player); // Chama o método raceTick da classe pai

        // Both the ServerPlayer type check and the side flag must pass, so client ticks never
        // purge skills or touch the flag.
        if (player instanceof ServerPlayer serverPlayer && !player.f_19853_.f_46443_) {
            BranchUsageCapability.getFrom(player).ifPresent(cap -> {
                // Clearing the flag right after the purge makes the purge run once per time the
                // flag is set, not on every tick.
                if (cap.hasUsedBranch()) {
                    // First tick after evolution - process changes
                    LOGGER.info("DEBUG: First tick after evolution, processing evolution changes");
                    // Runs before the flag is cleared, so the flag stays set until the skills have
                    // been removed.
                    removeNonUniqueSkills(serverPlayer);

                    // Reset flag so it doesn't process again
                    cap.setUsedBranch(false);

                    // Sync the reset flag to the client
                    PetalsNetworkHandler.sendToPlayer(
                            new BranchUsageSyncPacket(false),
                            serverPlayer
                    );
                }
            });
        }
    }

    /**
     * Keeps a skill if its class name marks it as unique or ultimate, or if it is a non-resistance
     * intrinsic skill of the player's current race. Every other TensuraSkillInstance is announced
     * through RemoveSkillEvent and removed.
     */
    private void removeNonUniqueSkills(ServerPlayer player) {
        LOGGER.info("DEBUG: Starting skill removal for player: {}", player.m_7755_().getString());

        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        // Removal goes through this iterator inside the loop, so entries are dropped during the
        // traversal instead of through a second pass.
        Iterator<ManasSkillInstance> iterator = storage.getLearnedSkills().iterator();

        // The race is read once before the loop. It may be null, and that case is handled by the
        // intrinsic check below.
        Race race = TensuraPlayerCapability.getRace(player);
        int removedCount = 0;

        LOGGER.info("DEBUG: Iterating through {} learned skills", storage.getLearnedSkills().size());

        while (iterator.hasNext()) {
            ManasSkillInstance instance = iterator.next();
            // Skills that are not TensuraSkillInstance are never removed.
            if (!(instance instanceof TensuraSkillInstance)) {
                LOGGER.info("DEBUG: Skipping non-Tensura skill");
                continue;
            }

            TensuraSkillInstance tensuraInstance = (TensuraSkillInstance) instance;
            String registryName = tensuraInstance.getSkill().getRegistryName().toString();

            LOGGER.info("DEBUG: Checking skill: {}", registryName);

            // The classification relies on the package path of the skill's class. For example, a
            // class under ".skill.unique." is kept, and one under ".skill.resist." is marked as a
            // resistance.
            boolean isUniqueOrUltimate = tensuraInstance.getSkill().getClass().getName().contains(".skill.unique.") ||
                    tensuraInstance.getSkill().getClass().getName().contains(".skill.ultimate.");

            LOGGER.info("DEBUG: Skill class: {}, isUniqueOrUltimate: {}",
                    tensuraInstance.getSkill().getClass().getName(), isUniqueOrUltimate);

            boolean isResistance = tensuraInstance.getSkill().getClass().getName().contains(".skill.resist.");

            // Verificamos se é uma skill unique/ultimate
            if (isUniqueOrUltimate) {
                LOGGER.info("DEBUG: Keeping Unique/Ultimate skill: {}", registryName);
                continue; // Mantém skills Unique e Ultimate
            }

            // Verificamos se é a skill intrínseca da raça atual (resistências não são mantidas)
            if (!isResistance && race != null && race.isIntrinsicSkill(player, tensuraInstance.getSkill())) {
                LOGGER.info("DEBUG: Keeping intrinsic skill: {}", registryName);
                continue; // Mantém a skill intrínseca da raça atual
            }

            LOGGER.info("DEBUG: Removing skill: {}", registryName);
            // The event is posted while the instance is still in storage, before iterator.remove
            // drops it.
            MinecraftForge.EVENT_BUS.post(new RemoveSkillEvent(instance, player));
            iterator.remove();
            removedCount++;
        }

        LOGGER.info("DEBUG: Skill removal complete. Skills removed: {}", removedCount);

        // The player gets a yellow message with the removed count only when at least one skill was
        // removed. Zero removals produce only a log line.
        if (removedCount > 0) {
            LOGGER.info("DEBUG: Removed {} common skills", removedCount);
            player.m_213846_(Component.m_237110_("petals.evolution.skills_lost", removedCount)
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)));
        } else {
            LOGGER.info("DEBUG: No skills were removed");
        }
    }
}
