// Stand-in for Minecraft 1.19.2's GameRules: named boolean/int rules with their vanilla defaults.
package net.minecraft.world.level;

import java.util.Map;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.function.Function;

public class GameRules {
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();
    /**
     * Only these two rules exist here; Minecraft defines many more.
     */
    public static final Key<BooleanValue> f_46133_ = m_46189_("keepInventory", Category.PLAYER, BooleanValue.m_46250_(false)); // RULE_KEEPINVENTORY
    public static final Key<IntegerValue> f_46143_ = m_46189_("randomTickSpeed", Category.UPDATES, IntegerValue.m_46312_(3)); // RULE_RANDOMTICKING

    private final Map<Key<?>, Value<?>> rules = new TreeMap<>((a, b) -> a.id.compareTo(b.id));

    public GameRules() { GAME_RULE_TYPES.forEach((k, t) -> rules.put(k, t.create())); }

    public static <T extends Value<T>> Key<T> m_46189_(String name, Category cat, Type<T> type) { // register
        Key<T> key = new Key<>(name, cat);
        if (GAME_RULE_TYPES.put(key, type) != null) throw new IllegalStateException("Duplicate game rule registration for " + name);
        return key;
    }
    /**
     * Keys registered after construction get a fresh default here; Minecraft's rule map is fixed
     * when the GameRules is built.
     */
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) { return (T) rules.computeIfAbsent(key, k -> GAME_RULE_TYPES.get(k).create()); } // getRule
    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); } // getBoolean
    public int m_46215_(Key<IntegerValue> key) { return m_46170_(key).m_46288_(); } // getInt

    public enum Category { PLAYER, UPDATES, CHAT, DROPS, MISC, MOBS, SPAWNING }

    public static final class Key<T extends Value<T>> {
        final String id;
        public Key(String id, Category category) { this.id = id; }
        @Override public String toString() { return id; }
        @Override public boolean equals(Object o) { return o instanceof Key<?> k && k.id.equals(id); }
        @Override public int hashCode() { return id.hashCode(); }
    }
    public static class Type<T extends Value<T>> {
        private final Function<Type<T>, T> constructor;
        Type(Function<Type<T>, T> constructor) { this.constructor = constructor; }
        public T create() { return constructor.apply(this); }
    }
    public abstract static class Value<T extends Value<T>> {}
    public static class BooleanValue extends Value<BooleanValue> {
        /**
         * Final with no setter, so every rule keeps its default; Minecraft's values can be set.
         */
        private final boolean value;
        public static Type<BooleanValue> m_46250_(boolean def) { return new Type<>(t -> new BooleanValue(t, def)); } // create
        public BooleanValue(Type<BooleanValue> type, boolean value) { this.value = value; }
        public boolean m_46223_() { return value; } // get
    }
    public static class IntegerValue extends Value<IntegerValue> {
        private final int value;
        public static Type<IntegerValue> m_46312_(int def) { return new Type<>(t -> new IntegerValue(t, def)); } // create
        public IntegerValue(Type<IntegerValue> type, int value) { this.value = value; }
        public int m_46288_() { return value; } // get
    }
}
