/*
 * Defines the Complete Returner stage of the race chain. Its stat overrides fix its attributes,
 * and its evolution check rests on two conditions: a branch-usage flag held in a player
 * capability, and mastery of the skill registered as immortal_soldier. getEvolutionPercentage and
 * getRequirementsForRendering read the same two conditions, one as an all-or-nothing percentage
 * and the other as one text line per condition. On each server tick, raceTick checks that flag;
 * when it is set, it strips skills through removeNonUniqueSkills, clears the flag and sends the
 * cleared value to the client, so the stripping runs once each time the flag is set. The High and
 * Divine stages inherit this tick unchanged.
 */
package com.github.lanvezo.race.revenant.hiroshifunasaka;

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

public class CompleteReturnerHiroshiFunasaka extends HiroshiFunasakaRace {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public double getBaseHealth() {
        return 150.0;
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
        return 0.4;
    }
    @Override
    public double getAdditionalSpiritualHealth() { return 30.0; }
    @Override
    public double getSpiritualHealthMultiplier() { return 2.5; }
    @Override
    public Pair<Double, Double> getBaseAuraRange() { return Pair.of(140000.0, 140000.0); }
    @Override
    public Pair<Double, Double> getBaseMagiculeRange() { return Pair.of(60000.0, 60000.0); }

    /**
     * A new list is built on each call. Pain Resistance is listed here, yet removeNonUniqueSkills
     * still strips resistance skills even when they are intrinsic.
     */
    @Override
    public List<TensuraSkill> getIntrinsicSkills(final Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        list.add(ResistanceSkills.PAIN_RESISTANCE.get());
        list.add(CommonSkills.STRENGTH.get());
        list.add(AllSkills.PERFECT_IMMORTAL_SOLDIER_SKILL.get());
        return list;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // The only onward stage is High Returner, looked up in the race registry by its key.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIGH_RETURNER_HIROSHI_FUNASAKA));
        return list;
    }

    /**
     * Points back to the base HiroshiFunasaka race as the single previous stage.
     */
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIROSHI_FUNASAKA));
        return list;
    }

    /**
     * Returns 100 only when the branch flag is set and the skill is mastered, otherwise 0. A
     * player with no branch capability counts as not having used the branch. raceTick clears the
     * flag on the first server tick after it is set, so from then on the server-side result is 0
     * until the flag is set again.
     */
    @Override
    public double getEvolutionPercentage(Player player) {
        LOGGER.info("DEBUG: getEvolutionPercentage called for player: {} on side: {}",
                player.m_7755_().getString(), player.f_19853_.f_46443_ ? "CLIENT" : "SERVER");

        boolean hasUsedBranch = BranchUsageCapability.getFrom(player)
                .map(cap -> {
                    boolean used = cap.hasUsedBranch();
                    LOGGER.info("DEBUG: Branch usage status: {}", used);
                    return used;
                })
                .orElse(false);

        boolean hasMasteredImmortalSoldier = hasImmortalSoldierMastered(player);
        LOGGER.info("DEBUG: Immortal_Soldier mastered: {}", hasMasteredImmortalSoldier);

        // Binary evolution: either 0% or 100%
        boolean canEvolve = hasUsedBranch && hasMasteredImmortalSoldier;
        LOGGER.info("DEBUG: Evolution percentage will be: {}", canEvolve ? 100.0 : 0.0);

        return canEvolve ? 100.0 : 0.0;
    }
    /**
     * Builds exactly two lines in a fixed order: the branch condition first, then the mastery
     * condition. Each condition picks either a done key or a to-do key. The to-do branch line
     * passes a component taken from the BRANCH_OF_REINCARNATION item as its argument.
     */
    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        LOGGER.info("DEBUG: getRequirementsForRendering called for player: {}",
                player.m_7755_().getString());

        List<Component> list = new ArrayList<>();

        boolean hasUsedBranch = BranchUsageCapability.getFrom(player)
                .map(BranchUsageCapability::hasUsedBranch)
                .orElse(false);

        boolean hasMasteredImmortalSoldier = hasImmortalSoldierMastered(player);

        LOGGER.info("DEBUG: Requirements check - Branch used: {}, Immortal_Soldier mastered: {}",
                hasUsedBranch, hasMasteredImmortalSoldier);

        if (hasUsedBranch) {
            list.add(Component.m_237115_("petals.evolution_menu.branch_used"));
        } else {
            list.add(Component.m_237110_("petals.evolution_menu.use_branch",
                    ReincarnationToolItems.BRANCH_OF_REINCARNATION.get().m_7968_().m_41786_()));
        }

        if (hasMasteredImmortalSoldier) {
            list.add(Component.m_237115_("petals.evolution_menu.immortal_soldier_mastered"));
        } else {
            list.add(Component.m_237115_("petals.evolution_menu.master_immortal_soldier"));
        }

        return list;
    }

    /**
     * Scans the learned skills in storage order and returns the mastery of the first
     * TensuraSkillInstance whose registry name string exactly equals the immortal_soldier id.
     * Instances of other types are skipped, and having no match gives false. A skill registered
     * under any other id, however similar, does not count.
     */
    private boolean hasImmortalSoldierMastered(Player player) {
        SkillStorage storage = SkillAPI.getSkillsFrom(player);

        for (ManasSkillInstance instance : storage.getLearnedSkills()) {
            if (instance instanceof TensuraSkillInstance tensuraInstance) {
                String skillId = tensuraInstance.getSkill().getRegistryName().toString();

                if (skillId.equals("petalsdereincarnation:immortal_soldier")) {
                    boolean isMastered = tensuraInstance.isMastered(player);
                    LOGGER.info("DEBUG: Found Immortal Soldier skill, mastered: {}", isMastered);
                    return isMastered;
                }
            }
        }

        LOGGER.info("DEBUG: Immortal Soldier skill not found");
        return false;
    }

    /**
     * Fixed reward values; the High stage returns the same pair, 70000 aura and 30000 mana.
     */
    public double getAuraEvolutionReward() {
        return 70000.0;
    }

    public double getManaEvolutionReward() {
        return 30000.0;
    }

    /**
     * Runs the parent's race ability first and then only logs; this stage adds no behaviour of its
     * own.
     */
    @Override
    public void raceAbility(Player player) {
        super.raceAbility(player);
        LOGGER.info("DEBUG: raceAbility called for player: {} (side: {})",
                player.m_7755_().getString(),
                player.f_19853_.f_46443_ ? "CLIENT" : "SERVER");
    }

    @Override
    public void raceTick(Player player) {
        // The parent tick runs before the branch check, so base-race tick behaviour happens on
        // every tick whether or not skills are stripped.
        super.raceTick(player);

        // Check if this is the first tick after evolution
        if (player instanceof ServerPlayer serverPlayer && !player.f_19853_.f_46443_) {
            // This is reached only on the server, since both the ServerPlayer test and the side
            // flag gate it, so clients never strip skills locally. A player without the capability
            // is left untouched.
            BranchUsageCapability.getFrom(player).ifPresent(cap -> {
                if (cap.hasUsedBranch()) {
                    LOGGER.info("DEBUG: First tick after evolution, processing evolution changes");
                    // Remove common skills and set to false
                    removeNonUniqueSkills(serverPlayer);

                    // Toggle back to false after processing
                    cap.setUsedBranch(false);
                    // The flag is cleared before syncing, so the next tick finds it false and does
                    // not repeat the removal. The packet carries false so that the client-side
                    // copy of the flag matches the server.
                    PetalsNetworkHandler.sendToPlayer(new BranchUsageSyncPacket(false), serverPlayer);
                }
            });
        }
    }

    /**
     * Sorts each learned Tensura skill by the package path in its class name. Classes under
     * .skill.unique. or .skill.ultimate. are kept, and classes under .skill.resist. are removed.
     * Any other class is kept only if the player's current race lists it as intrinsic. Non-Tensura
     * instances are always kept. Example: with Strength, Pain Resistance and a unique skill
     * learned while the current race is this one, the unique skill stays, Strength stays as
     * intrinsic, and Pain Resistance goes despite being intrinsic, giving a count of 1.
     */
    private void removeNonUniqueSkills(ServerPlayer player) {
        LOGGER.info("DEBUG: Starting skill removal for player: {}", player.m_7755_().getString());

        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        // An explicit iterator is used because removing through iterator.remove is what lets
        // entries be dropped while the loop is still walking the collection.
        Iterator<ManasSkillInstance> iterator = storage.getLearnedSkills().iterator();
        // The race is read once before the loop. If it is null, the intrinsic check is skipped and
        // every skill that is not unique or ultimate is removed.
        Race race = TensuraPlayerCapability.getRace(player);
        int removedCount = 0;

        LOGGER.info("DEBUG: Iterating through {} learned skills", storage.getLearnedSkills().size());

        while (iterator.hasNext()) {
            ManasSkillInstance instance = iterator.next();

            if (!(instance instanceof TensuraSkillInstance tensuraInstance)) {
                LOGGER.info("DEBUG: Skipping non-Tensura skill");
                continue;
            }

            String skillId = tensuraInstance.getSkill().getRegistryName().toString();
            LOGGER.info("DEBUG: Checking skill: {}", skillId);

            String skillClassName = tensuraInstance.getSkill().getClass().getName();
            boolean isUniqueOrUltimate = skillClassName.contains(".skill.unique.") ||
                    skillClassName.contains(".skill.ultimate.");
            LOGGER.info("DEBUG: Skill class: {}, isUniqueOrUltimate: {}", skillClassName, isUniqueOrUltimate);

            // Check if it's a resistance skill
            boolean isResistance = skillClassName.contains(".skill.resist.");

            if (isUniqueOrUltimate) {
                LOGGER.info("DEBUG: Keeping Unique/Ultimate skill: {}", skillId);
                continue;
            }

            // Check if this is an intrinsic skill (resistance skills are removed even when intrinsic)
            if (!isResistance && race != null && race.isIntrinsicSkill(player, tensuraInstance.getSkill())) {
                LOGGER.info("DEBUG: Keeping intrinsic skill: {}", skillId);
                continue;
            }

            // It's a common skill or a resistance skill, so we remove it.
            LOGGER.info("DEBUG: Removing skill: {}", skillId);
            // The removal event is posted while the instance is still in storage, before
            // iterator.remove drops it.
            MinecraftForge.EVENT_BUS.post(new RemoveSkillEvent(instance, player));
            iterator.remove();
            removedCount++;
        }

        LOGGER.info("DEBUG: Skill removal complete. Skills removed: {}", removedCount);

        // A yellow translated component carrying the count is passed to the player only when at
        // least one skill was removed.
        if (removedCount > 0) {
            LOGGER.info("DEBUG: Removed {} common skills", removedCount);
            player.m_213846_(Component.m_237110_("petals.evolution.skills_lost", removedCount)
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)));
        } else {
            LOGGER.info("DEBUG: No skills were removed");
        }
    }
}
