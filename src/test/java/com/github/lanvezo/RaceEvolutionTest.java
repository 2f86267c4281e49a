/*
 * Covers the mod's edit of the Tensura config file, the Branch of Reincarnation item and the
 * evolution of returner lineages. editConfig writes a temporary config in the working folder,
 * calls the mod instance's editTOMLFile and captures System.err as the log. The other tests drive
 * everything through console commands and read chat, /status and /requirements output.
 */
package com.github.lanvezo;

import com.github.lanvezo.capability.BranchUsageCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

// The Tensura config, the Branch of Reincarnation and the lineage evolutions.
class RaceEvolutionTest extends HostTestBase {
    private static final String PTL = "petalsdereincarnation:";
    /**
     * The quoted id as it must appear inside the TOML lists.
     */
    private static final String RETURNER = "\"petalsdereincarnation:returner\"";

    /**
     * False when the player has no branch capability, so a missing capability reads as an unused
     * branch.
     */
    private static boolean branchUsed(Player p) {
        return BranchUsageCapability.getFrom(p).map(BranchUsageCapability::hasUsedBranch).orElse(false);
    }

    /**
     * Resolves a translation key with its arguments to the text that chat and console show.
     */
    private static String text(String key, Object... args) {
        return Component.m_237110_(key, args).getString();
    }

    // runs the mod's config edit on ./defaultconfigs/tensura-reincarnated/common.toml (null: no file), returns the file and the log
    private static String[] editConfig(String content, int times) throws Exception {
        Path dir = Path.of("defaultconfigs", "tensura-reincarnated"), file = dir.resolve("common.toml");
        // Refuses to run if defaultconfigs already exists, since the finally block deletes the
        // file and both folders.
        assertFalse(Files.exists(dir.getParent()), "a config folder is already in the working folder");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try {
            if (content != null) {
                Files.createDirectories(dir);
                Files.writeString(file, content);
            }
            // System.err is swapped after the file is written so the log holds only what the edits
            // print; finally restores it even if an edit throws.
            System.setErr(new PrintStream(log, true));
            for (int i = 0; i < times; i++) ((PetalsDeReincarnation) ModLoader.modInstance()).editTOMLFile();
            // The file is read here, before finally deletes it.
            return new String[]{content == null ? null : Files.readString(file), log.toString()};
        } finally {
            System.setErr(err);
            // Deletes the file, then its folder, then that folder's parent, each only if present.
            Files.deleteIfExists(file);
            Files.deleteIfExists(dir);
            Files.deleteIfExists(dir.getParent());
        }
    }

    @Test
    void configGetsTheReturnerOnceInBothLists() throws Exception {
        // Two edits in a row must still add the returner once to each list: after human in
        // startingRaces, and as the sole entry of the empty possibleRandomRaces.
        String toml = editConfig("startingRaces = [\"tensura:human\"]\npossibleRandomRaces = []\n", 2)[0];
        // Line endings are normalised so the comparison holds on any platform.
        assertEquals("startingRaces = [\"tensura:human\", " + RETURNER + "]\npossibleRandomRaces = [" + RETURNER + "]\n",
                toml.replace(System.lineSeparator(), "\n"));
    }

    @Test
    void configMissingFileOrKeyOnlyWarns() throws Exception {
        // With no file, the edit only logs a warning.
        String log = editConfig(null, 1)[1];
        assertTrue(log.contains("WARN") && log.contains("Tensura config file not found"), log);
        // With only startingRaces present, that list is still edited and the missing
        // possibleRandomRaces key is reported in the log.
        String[] result = editConfig("startingRaces = []\n", 1);
        assertTrue(result[0].contains("startingRaces = [" + RETURNER + "]"), result[0]);
        assertTrue(result[1].contains("List key 'possibleRandomRaces = [' not found"), result[1]);
    }

    @Test
    void branchHurtsIsConsumedAndSetsTheFlagOnBothSides() {
        run("/give " + PTL + "branch_of_reincarnation", "/use");
        // Using the branch leaves the player at 14 and the held stack empty.
        assertEquals(14.0F, player.m_21223_());
        assertTrue(player.m_21205_().m_41619_());
        assertTrue(chat().contains(text("petals.item.branch.used")), chat());
        // The flag is set on both the server player and the client player from
        // Minecraft.m_91087_().
        assertTrue(branchUsed(player) && branchUsed(Minecraft.m_91087_().f_91074_));
        // Saves the player to NBT and loads it into a new ServerPlayer to show that the flag
        // survives the round trip.
        CompoundTag saved = player.m_20240_(new CompoundTag());
        ServerPlayer loaded = new ServerPlayer(host.level, "Loaded");
        loaded.m_20258_(saved);
        assertTrue(branchUsed(loaded), "the flag is saved with the player");
    }

    @Test
    void polPotEvolvesToCompleteAndTheNextTickPurgesNonUniqueSkills() {
        run("/race " + PTL + "pol_pot", "/skill learn " + PTL + "bear_evolution");
        // Before the branch and full mastery the requirement reads 0.0 % and evolution is refused;
        // the menu lists the fruit mastery line.
        String before = run("/requirements " + PTL + "complete_returner_pol_pot", "/evolve " + PTL + "complete_returner_pol_pot");
        assertTrue(before.contains("0.0 %") && before.contains("evolution refused"), before);
        assertTrue(before.contains(text("petals.evolution_menu.master_fruit_of_corruption")), before);
        double aura = TensuraPlayerCapability.of(player).getBaseAura();
        // The branch is used and fruit of corruption mastered in one run, after which the
        // requirement reads 100.0 % and evolution succeeds.
        String after = run("/give " + PTL + "branch_of_reincarnation", "/use", "/skill mastery " + PTL + "fruit_of_corruption max",
                "/requirements " + PTL + "complete_returner_pol_pot", "/evolve " + PTL + "complete_returner_pol_pot");
        assertTrue(after.contains("100.0 %") && after.contains("evolved into " + PTL + "complete_returner_pol_pot"), after);
        // Evolving adds 70000 to the base aura.
        assertEquals(aura + 70000, TensuraPlayerCapability.of(player).getBaseAura(), 1e-6);
        assertTrue(branchUsed(player));
        // The skill purge happens on the next tick, so a /tick runs before /status.
        String status = run("/tick", "/status");
        assertTrue(status.contains("race: " + PTL + "complete_returner_pol_pot"), status);
        // The trailing space keeps the match to the exact fruit_of_corruption id.
        assertTrue(status.contains("skill " + PTL + "perfect_fruit_of_corruption") && status.contains("skill " + PTL + "fruit_of_corruption "), status);
        // bear_evolution and mortal_fear, which mastering the fruit grants, are both removed,
        // matching the count of 2 in skills_lost.
        assertFalse(status.contains("bear_evolution") || status.contains("mortal_fear"), status);
        assertTrue(chat().contains(text("petals.evolution.skills_lost", 2)), chat());
        // After evolving, the branch flag is cleared on both sides.
        assertFalse(branchUsed(player) || branchUsed(Minecraft.m_91087_().f_91074_));
    }

    @Test
    void einsteinReachesFullPercentageWithSpatialTransference() {
        run("/race " + PTL + "albert_einstein", "/give " + PTL + "branch_of_reincarnation", "/use");
        assertTrue(run("/requirements " + PTL + "complete_returner_albert_einstein").contains("0.0 %"));
        // Mastering spatial_transference alone moves the requirement from 0.0 to 100.0 %.
        run("/skill mastery " + PTL + "spatial_transference max");
        assertTrue(run("/requirements " + PTL + "complete_returner_albert_einstein").contains("100.0 %"));
    }

    @Test
    void highToDivineFollowsEpUpToTwoMillion() {
        // 1,000,000 of the 2,000,000 EP needed shows as 50.0 % and is refused; at 2,000,000 it
        // reads 100.0 % and the evolution goes through.
        run("/race " + PTL + "high_returner_pol_pot", "/ep 1000000");
        String half = run("/requirements " + PTL + "divine_returner_pol_pot", "/evolve " + PTL + "divine_returner_pol_pot");
        assertTrue(half.contains("50.0 %") && half.contains(text("petals.evolution_menu.ep_requirement", "1000000", "2000000")), half);
        assertTrue(half.contains("evolution refused"), half);
        run("/ep 2000000");
        String full = run("/requirements " + PTL + "divine_returner_pol_pot", "/evolve " + PTL + "divine_returner_pol_pot");
        assertTrue(full.contains("100.0 %") && full.contains(text("petals.evolution_menu.ep_sufficient")), full);
        assertTrue(full.contains("evolved into " + PTL + "divine_returner_pol_pot"), full);
    }
}
