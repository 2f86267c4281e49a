/*
 * Pins the exact count Host.count reports for each registry after the mod loads, so adding or
 * removing any registered skill, race, item, block, entity type, effect, menu or loot modifier
 * serializer changes a number here.
 */
package com.github.lanvezo;

import net.minecraft.server.Host;
import net.minecraftforge.registries.ForgeRegistries;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LoadTest extends HostTestBase {
    @Test
    void loadFillsTheModsRegistries() {
        assertEquals(71, Host.count(SkillAPI.getSkillRegistry()));
        assertEquals(37, Host.count(TensuraRaces.RACE_REGISTRY.get()));
        assertEquals(39, Host.count(ForgeRegistries.ITEMS));
        assertEquals(1, Host.count(ForgeRegistries.BLOCKS));
        assertEquals(11, Host.count(ForgeRegistries.ENTITY_TYPES));
        assertEquals(4, Host.count(ForgeRegistries.MOB_EFFECTS));
        assertEquals(2, Host.count(ForgeRegistries.MENU_TYPES));
        assertEquals(1, Host.count(ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get()));
    }
}
