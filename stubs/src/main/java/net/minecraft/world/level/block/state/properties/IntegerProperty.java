// Stand-in for Minecraft 1.19.2's IntegerProperty: an int range property.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class IntegerProperty extends Property<Integer> {
    private final List<Integer> values = new ArrayList<>();
    public final int f_223000_, f_223001_; // min, max

    protected IntegerProperty(String name, int min, int max) {
        super(name, Integer.class);
        if (min < 0 || max <= min) throw new IllegalArgumentException("bad range for " + name);
        this.f_223000_ = min; this.f_223001_ = max;
        for (int i = min; i <= max; i++) values.add(i);
    }
    public static IntegerProperty m_61631_(String name, int min, int max) { return new IntegerProperty(name, min, max); } // create
    @Override public Collection<Integer> m_6908_() { return values; }
    @Override public String m_6940_(Integer v) { return v.toString(); }
    @Override public Optional<Integer> m_6215_(String s) {
        try { int v = Integer.parseInt(s); return v >= f_223000_ && v <= f_223001_ ? Optional.of(v) : Optional.empty(); } catch (NumberFormatException e) { return Optional.empty(); }
    }
}
