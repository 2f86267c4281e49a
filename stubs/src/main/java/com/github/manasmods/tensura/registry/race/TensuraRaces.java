// Stand-in for Tensura's race registry: the Forge registry tensura:races (made through FORGE's RegistryManager); the mod fills it on RegisterEvent.
package com.github.manasmods.tensura.registry.race;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.race.Race;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public final class TensuraRaces {
    public static final ResourceLocation RACE_REGISTRY_ID = new ResourceLocation("tensura", "races");
    public static final Supplier<IForgeRegistry<Race>> RACE_REGISTRY = () -> SkillAPI.hostRegistry(RACE_REGISTRY_ID);

    private TensuraRaces() {}
}
