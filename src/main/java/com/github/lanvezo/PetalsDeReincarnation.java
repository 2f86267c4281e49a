/*
 * Sets up the mod: the constructor hooks a common-setup listener onto the mod event bus, attaches
 * the entity, menu, skill, item, effect, loot modifier and block registries to it, registers
 * networking and subscribes the instance to the Forge game bus. During common setup it edits an
 * existing common.toml as plain text, not as parsed TOML, so that "petalsdereincarnation:returner"
 * is in its startingRaces and possibleRandomRaces lists. A nested client-only subscriber logs
 * during client setup.
 */
package com.github.lanvezo;

import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.registry.block.PetalsBlocks;
import com.github.lanvezo.registry.effect.PetalsEffects;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;
import com.github.lanvezo.registry.item.ReincarnationToolItems;
import com.github.lanvezo.registry.loot.PetalsLootModifiers;
import com.github.lanvezo.registry.menu.PetalsMenuTypes;
import com.github.lanvezo.registry.skill.AllSkills;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(PetalsDeReincarnation.MODID)
public class PetalsDeReincarnation {
    public static final String MODID = "petalsdereincarnation";

    private static final Logger LOGGER = LogUtils.getLogger();
    public PetalsDeReincarnation() {
        // Registries are attached to this bus during construction, before the bus fires its
        // registration events.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);

        PetalsEntityTypes.register(modEventBus);
        PetalsMenuTypes.register(modEventBus);
        AllSkills.register(modEventBus);
        ReincarnationToolItems.REGISTRY.register(modEventBus);
        PetalsEffects.register(modEventBus);
        PetalsLootModifiers.LOOT_MODIFIERS.register(modEventBus);
        PetalsBlocks.register(modEventBus);

        PetalsNetworkHandler.register();

        // Subscribes this instance's @SubscribeEvent methods, here onServerStarting, to the game
        // bus; the commonSetup listener above is on the separate mod bus.
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("Tensura Petals Addon has been loaded!");
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the file edit until after the parallel setup phase. The catch keeps
        // any unexpected exception from escaping setup.
        event.enqueueWork(() -> {
            try {
                editTOMLFile();
                LOGGER.info("Successfully configured Tensura races.");
            } catch (Exception e) {
                LOGGER.error("Error editing Tensura config: ", e);
            }
        });
    }

    public void editTOMLFile() {
        // This relative path resolves against the working directory. If the file is absent,
        // nothing is read or written.
        File tomlFile = new File("defaultconfigs/tensura-reincarnated/common.toml");
        if (!tomlFile.exists()) {
            LOGGER.warn("Tensura config file not found at: {}", tomlFile.getAbsolutePath());
            return;
        }

        StringBuilder contentBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(tomlFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with the platform separator, so the rewritten file uses that
                // separator whatever its original line endings were, and every line, the last
                // included, ends with one.
                contentBuilder.append(line).append(System.lineSeparator());
            }
        } catch (IOException e) {
            LOGGER.error("Error reading the TOML file: ", e);
            return;
        }

        String content = contentBuilder.toString();

        String[] newRaces = {
                "petalsdereincarnation:returner"
        };

        String[] newRandomRaces = {
                "petalsdereincarnation:returner"
        };

        String startingRacesKey = "startingRaces = [";
        String randomRacesKey = "possibleRandomRaces = [";

        // Each call returns the full text, changed or not, so the second edit works on the first
        // one's result.
        content = addItemsToTOMLList(content, startingRacesKey, newRaces);
        content = addItemsToTOMLList(content, randomRacesKey, newRandomRaces);

        // The file is rewritten even when neither list changed. The duplicate check below keeps
        // repeated runs from adding the entry twice.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(tomlFile))) {
            writer.write(content);
            LOGGER.info("Items added to TOML lists successfully.");
        } catch (IOException e) {
            LOGGER.error("Error writing to the TOML file: ", e);
        }
    }

    /**
     * Appends each missing item, quoted, inside the list after the first occurrence of listKey.
     * Example: startingRaces = ["a", "b"] becomes startingRaces = ["a", "b",
     * "petalsdereincarnation:returner"], and an empty [] becomes
     * ["petalsdereincarnation:returner"].
     */
    private String addItemsToTOMLList(String content, String listKey, String[] newItems) {
        int startIndex = content.indexOf(listKey);
        if (startIndex == -1) {
            LOGGER.warn("List key '{}' not found in config.", listKey);
            return content;
        }

        // Both keys passed in end with '[', so this finds the key's own bracket. The list is taken
        // to end at the first ']' after it.
        int openBracketIndex = content.indexOf("[", startIndex);
        int closeBracketIndex = content.indexOf("]", openBracketIndex);

        if (openBracketIndex != -1 && closeBracketIndex != -1) {
            String listContent = content.substring(openBracketIndex + 1, closeBracketIndex);

            for (String item : newItems) {
                // An item counts as present only if it appears with its double quotes.
                if (!listContent.contains("\"" + item + "\"")) {
                    // A separator is added only when something precedes the item and no trailing
                    // comma exists. The test trims whitespace, but the appended text keeps it.
                    if (!listContent.trim().isEmpty() && !listContent.trim().endsWith(",")) {
                        listContent += ", ";
                    }
                    listContent += "\"" + item + "\"";
                }
            }

            String before = content.substring(0, openBracketIndex + 1);
            String after = content.substring(closeBracketIndex);

            return before + listContent + after;
        } else {
            LOGGER.warn("Malformed list for key '{}'", listKey);
            return content;
        }
    }

    /**
     * Registered only for the client dist, so its use of the client Minecraft class is not loaded
     * on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());
        }
    }
}
