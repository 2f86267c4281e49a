// Stand-in for Minecraft 1.19.2's Potion: a named list of effect instances, registered in ForgeRegistries.POTIONS.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class Potion {
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) { this(null, effects); }
    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        List<MobEffectInstance> list = new ArrayList<>();
        // Null effects and effects without a MobEffect are dropped here; Minecraft keeps the given
        // list as it is.
        for (MobEffectInstance e : effects) if (e != null && e.m_19544_() != null) list.add(e);
        this.effects = List.copyOf(list);
    }
    public static Potion m_43489_(String id) { // byName
        Potions.hostBootstrap();
        Potion p = id == null || id.isEmpty() ? null : ForgeRegistries.POTIONS.getValue(new ResourceLocation(id));
        return p == null ? Potions.f_43598_ : p;
    }
    public String m_43492_(String prefix) { // getName
        if (name != null) return prefix + name;
        ResourceLocation id = ForgeRegistries.POTIONS.getKey(this);
        return prefix + (id == null ? "empty" : id.m_135815_());
    }
    public List<MobEffectInstance> m_43488_() { return effects; } // getEffects
    @Override public String toString() { ResourceLocation id = ForgeRegistries.POTIONS.getKey(this); return id == null ? "potion" : id.toString(); }
}
