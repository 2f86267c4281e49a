// Stand-in for Minecraft 1.19.2's GameRules: named boolean/int rules with their vanilla defaults.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.function.Function;

public class GameRules {
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();
    public static final Key<BooleanValue> f_46131_ = m_46189_("doFireTick", Category.UPDATES, BooleanValue.m_46250_(true)); // RULE_DOFIRETICK
    public static final Key<BooleanValue> f_46132_ = m_46189_("mobGriefing", Category.MOBS, BooleanValue.m_46250_(true)); // RULE_MOBGRIEFING
    public static final Key<BooleanValue> f_46133_ = m_46189_("keepInventory", Category.PLAYER, BooleanValue.m_46250_(false)); // RULE_KEEPINVENTORY
    public static final Key<BooleanValue> f_46135_ = m_46189_("doMobLoot", Category.DROPS, BooleanValue.m_46250_(true)); // RULE_DOMOBLOOT
    public static final Key<BooleanValue> f_46136_ = m_46189_("doTileDrops", Category.DROPS, BooleanValue.m_46250_(true)); // RULE_DOBLOCKDROPS
    public static final Key<BooleanValue> f_46139_ = m_46189_("naturalRegeneration", Category.PLAYER, BooleanValue.m_46250_(true)); // RULE_NATURAL_REGENERATION
    public static final Key<IntegerValue> f_46143_ = m_46189_("randomTickSpeed", Category.UPDATES, IntegerValue.m_46312_(3)); // RULE_RANDOMTICKING

    private final Map<Key<?>, Value<?>> rules = new TreeMap<>((a, b) -> a.id.compareTo(b.id));

    public GameRules() { GAME_RULE_TYPES.forEach((k, t) -> rules.put(k, t.create())); }

    public static <T extends Value<T>> Key<T> m_46189_(String name, Category cat, Type<T> type) { // register
        Key<T> key = new Key<>(name, cat);
        if (GAME_RULE_TYPES.put(key, type) != null) throw new IllegalStateException("Duplicate game rule registration for " + name);
        return key;
    }
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) { return (T) rules.computeIfAbsent(key, k -> GAME_RULE_TYPES.get(k).create()); } // getRule
    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); } // getBoolean
    public int m_46215_(Key<IntegerValue> key) { return m_46170_(key).m_46288_(); } // getInt

    public enum Category { PLAYER, UPDATES, CHAT, DROPS, MISC, MOBS, SPAWNING }

    public static final class Key<T extends Value<T>> {
        final String id; private final Category category;
        public Key(String id, Category category) { this.id = id; this.category = category; }
        public String m_46328_() { return id; } // getId
        public Category m_46332_() { return category; } // getCategory
        @Override public String toString() { return id; }
        @Override public boolean equals(Object o) { return o instanceof Key<?> k && k.id.equals(id); }
        @Override public int hashCode() { return id.hashCode(); }
    }
    public static class Type<T extends Value<T>> {
        private final Function<Type<T>, T> constructor;
        Type(Function<Type<T>, T> constructor) { this.constructor = constructor; }
        public T create() { return constructor.apply(this); }
    }
    public abstract static class Value<T extends Value<T>> {
        protected final Type<T> f_46360_; // type
        protected Value(Type<T> type) { this.f_46360_ = type; }
        public abstract String m_5831_(); // serialize
        public abstract void hostSet(String text);
        @Override public String toString() { return m_5831_(); }
    }
    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;
        public static Type<BooleanValue> m_46250_(boolean def) { return new Type<>(t -> new BooleanValue(t, def)); } // create
        public BooleanValue(Type<BooleanValue> type, boolean value) { super(type); this.value = value; }
        public boolean m_46223_() { return value; } // get
        public void m_46246_(boolean v, MinecraftServer server) { this.value = v; } // set
        @Override public String m_5831_() { return Boolean.toString(value); }
        @Override public void hostSet(String text) { value = Boolean.parseBoolean(text); }
    }
    public static class IntegerValue extends Value<IntegerValue> {
        private int value;
        public static Type<IntegerValue> m_46312_(int def) { return new Type<>(t -> new IntegerValue(t, def)); } // create
        public IntegerValue(Type<IntegerValue> type, int value) { super(type); this.value = value; }
        public int m_46288_() { return value; } // get
        public void m_151489_(int v, MinecraftServer server) { this.value = v; } // set
        @Override public String m_5831_() { return Integer.toString(value); }
        @Override public void hostSet(String text) { value = Integer.parseInt(text); }
    }
}
