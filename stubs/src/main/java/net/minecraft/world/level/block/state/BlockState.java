// Stand-in for Minecraft 1.19.2's BlockState: a block plus its property values; material, air and solidity queries.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.block.state.properties.Property;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

    public Block m_60734_() { return owner; } // getBlock
    public boolean m_60713_(Block b) { return owner == b; } // is
    public boolean m_60795_() { return owner instanceof AirBlock; } // isAir
    public Material m_60767_() { return owner.hostMaterial(); } // getMaterial
    public boolean m_60815_() { return owner.hostCanOcclude(); } // canOcclude
    public boolean hostSolid() { return m_60767_().m_76333_(); } // plain host method: solid for movement (material isSolid)
    public float m_60800_(BlockGetter level, BlockPos pos) { return owner.hostDestroyTime(); } // getDestroySpeed
    public boolean m_60823_() { return owner.m_6724_(this); } // isRandomlyTicking
    public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213898_(this, level, pos, random); } // randomTick
    public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213897_(this, level, pos, random); } // tick
    public Map<Property<?>, Comparable<?>> m_61148_() { return values; } // getValues
    public Collection<Property<?>> m_61147_() { return values.keySet(); } // getProperties
    public <T extends Comparable<T>> boolean m_61138_(Property<T> p) { return values.containsKey(p); } // hasProperty
    public <T extends Comparable<T>> T m_61143_(Property<T> p) { // getValue
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return p.m_61709_().cast(v);
    }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) { // setValue
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + owner);
        if (!p.m_6908_().contains(v)) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on " + owner + ", it is not an allowed value");
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values); m.put(p, v);
        return owner.m_49965_().hostState(m);
    }
    public <T extends Comparable<T>> BlockState m_61122_(Property<T> p) { // cycle
        T cur = m_61143_(p); Iterator<T> it = p.m_6908_().iterator(); T first = null;
        while (it.hasNext()) { T x = it.next(); if (first == null) first = x; if (x.equals(cur)) return m_61124_(p, it.hasNext() ? it.next() : first); }
        return this;
    }
    @Override public String toString() {
        String id = String.valueOf(net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(owner));
        return values.isEmpty() ? "Block{" + id + "}" : "Block{" + id + "}" + values.entrySet().stream().map(e -> e.getKey().m_61708_() + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]"));
    }
}
