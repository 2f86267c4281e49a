package com.github.lanvezo;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.google.gson.JsonParser;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HostLang;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

class LangAndLootTest extends HostTestBase {
    private static final String BRANCH = "petalsdereincarnation:branch_of_reincarnation";

    @Test
    void listedChestSometimesHoldsTheBranchAtTheJsonChanceOtherTablesNever() throws Exception {
        float chance = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(
                "/data/petalsdereincarnation/loot_modifiers/add_branch_of_reincarnation.json"))).getAsJsonObject().get("chance").getAsFloat();
        int rolls = 2000, hits = 0;
        for (int i = 0; i < rolls; i++) if (run("/loot minecraft:chests/simple_dungeon").contains(BRANCH)) hits++;
        double sd = Math.sqrt(rolls * chance * (1 - chance));
        assertEquals(rolls * chance, hits, 5 * sd, "branches in " + rolls + " dungeon chests");
        for (int i = 0; i < 300; i++) assertFalse(run("/loot minecraft:chests/village/village_weaponsmith").contains(BRANCH));
    }

    @Test
    void branchMessageAndRequirementLinesShowEnglishText() {
        String requirements = run("/requirements petalsdereincarnation:complete_returner_pol_pot");
        assertTrue(requirements.contains("Use a Branch of Reincarnation"), requirements);
        run("/give petalsdereincarnation:branch_of_reincarnation", "/use");
        assertTrue(chat().contains("The Branch of Reincarnation takes root in your soul."), chat());
        assertFalse(chat().contains("petals.item.branch.used"), chat());
    }

    // every key the sources name under the mod's namespaces, and every registered name, has a text
    @Test
    void everyKeyTheModNamesHasAText() throws Exception {
        Path src = Path.of("src/main/java");
        assumeTrue(Files.isDirectory(src), "run from the project folder");
        Pattern key = Pattern.compile("\"((?:petalsdereincarnation|petals|tooltip\\.petalsdereincarnation)\\.[^\"]+)\"");
        TreeSet<String> missing = new TreeSet<>();
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = key.matcher(Files.readString(f));
                while (m.find()) if (!HostLang.has(m.group(1))) missing.add(m.group(1));
            }
        }
        List<Component> names = new ArrayList<>();
        ForgeRegistries.ITEMS.getValues().forEach(i -> names.add(new ItemStack(i).m_41786_()));
        ForgeRegistries.ENTITY_TYPES.getValues().forEach(t -> names.add(t.m_20676_()));
        ForgeRegistries.MOB_EFFECTS.getValues().forEach(e -> names.add(e.m_19482_()));
        SkillAPI.getSkillRegistry().getValues().forEach(s -> names.add(s.getName()));
        TensuraRaces.RACE_REGISTRY.get().getValues().forEach(r -> names.add(r.getName()));
        for (Component c : names)
            if (c.m_214077_() instanceof TranslatableContents t && t.m_237508_().contains("petalsdereincarnation") && !HostLang.has(t.m_237508_()))
                missing.add(t.m_237508_());
        assertEquals(new TreeSet<>(), missing);
    }
}
