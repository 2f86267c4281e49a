/*
 * Checks loot and language data: the branch chance read from the mod's own loot-modifier JSON is
 * compared against 2000 dungeon-chest rolls, and the branch texts must print as English rather
 * than raw keys.
 */
package com.github.lanvezo;

import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

import java.io.InputStreamReader;

import static org.junit.jupiter.api.Assertions.*;

class LangAndLootTest extends HostTestBase {
    private static final String BRANCH = "petalsdereincarnation:branch_of_reincarnation";

    @Test
    void listedChestSometimesHoldsTheBranchAtTheJsonChanceOtherTablesNever() throws Exception {
        float chance = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(
                "/data/petalsdereincarnation/loot_modifiers/add_branch_of_reincarnation.json"))).getAsJsonObject().get("chance").getAsFloat();
        int rolls = 2000, hits = 0;
        for (int i = 0; i < rolls; i++) if (run("/loot minecraft:chests/simple_dungeon").contains(BRANCH)) hits++;
        // The tolerance is five binomial standard deviations; with a chance of 0.1 the mean is 200
        // and sd ≈ 13.4, so 133 to 267 hits pass.
        double sd = Math.sqrt(rolls * chance * (1 - chance));
        assertEquals(rolls * chance, hits, 5 * sd, "branches in " + rolls + " dungeon chests");
        // None of 300 weaponsmith rolls may hold the branch.
        for (int i = 0; i < 300; i++) assertFalse(run("/loot minecraft:chests/village/village_weaponsmith").contains(BRANCH));
    }

    @Test
    void branchMessageAndRequirementLinesShowEnglishText() {
        String requirements = run("/requirements petalsdereincarnation:complete_returner_pol_pot");
        assertTrue(requirements.contains("Use a Branch of Reincarnation"), requirements);
        run("/give petalsdereincarnation:branch_of_reincarnation", "/use");
        assertTrue(chat().contains("The Branch of Reincarnation takes root in your soul."), chat());
        // The raw key must not appear, so a missing translation fails here.
        assertFalse(chat().contains("petals.item.branch.used"), chat());
    }
}
