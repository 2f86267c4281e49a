// Stand-in for Minecraft 1.19.2's EquipmentSlot.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0, 0, "mainhand"), OFFHAND(Type.HAND, 1, 5, "offhand"), FEET(Type.ARMOR, 0, 1, "feet"),
    LEGS(Type.ARMOR, 1, 2, "legs"), CHEST(Type.ARMOR, 2, 3, "chest"), HEAD(Type.ARMOR, 3, 4, "head");

    private final Type type;
    private final int index;
    private final int filterFlag;
    private final String name;

    EquipmentSlot(Type type, int index, int filterFlag, String name) { this.type = type; this.index = index; this.filterFlag = filterFlag; this.name = name; }

    public Type m_20743_() { return type; } // getType
    public int m_20749_() { return index; } // getIndex
    public int m_147068_(int base) { return base + index; } // getIndex(base)
    public int m_20750_() { return filterFlag; } // getFilterFlag
    public String m_20751_() { return name; } // getName
    public static EquipmentSlot m_20747_(String name) { // byName
        for (EquipmentSlot s : values()) if (s.name.equals(name)) return s;
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }
    public static EquipmentSlot m_20744_(Type type, int index) { // byTypeAndIndex
        for (EquipmentSlot s : values()) if (s.type == type && s.index == index) return s;
        throw new IllegalArgumentException("Invalid slot '" + type + "': " + index);
    }

    public enum Type { HAND, ARMOR }
}
