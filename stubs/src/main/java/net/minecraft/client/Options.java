// Stand-in for Minecraft's Options: the key mappings the mod and host read (no options file).
package net.minecraft.client;

import java.util.List;

public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, "key.categories.movement"); // keyUp
    public final KeyMapping f_92086_ = new KeyMapping("key.left", 65, "key.categories.movement"); // keyLeft
    public final KeyMapping f_92087_ = new KeyMapping("key.back", 83, "key.categories.movement"); // keyDown
    public final KeyMapping f_92088_ = new KeyMapping("key.right", 68, "key.categories.movement"); // keyRight
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement"); // keyJump
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement"); // keyShift
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", 341, "key.categories.movement"); // keySprint
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory"); // keyInventory
    public final KeyMapping f_92094_ = new KeyMapping("key.drop", 81, "key.categories.inventory"); // keyDrop
    public final KeyMapping f_92095_ = new KeyMapping("key.use", -1, "key.categories.gameplay"); // keyUse
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", -2, "key.categories.gameplay"); // keyAttack
    public double hostFov = 70.0;

    /**
     * Options holds only these eleven movement, inventory and gameplay keys. The game's Options
     * also has chat, command, hotbar, screenshot and many other key mappings.
     */
    public List<KeyMapping> hostKeys() { return List.of(f_92085_, f_92086_, f_92087_, f_92088_, f_92089_, f_92090_, f_92091_, f_92092_, f_92094_, f_92095_, f_92096_); }
    public KeyMapping hostKey(String name) {
        String n = name.startsWith("key.") ? name : "key." + name;
        if (n.equals("key.shift")) n = "key.sneak";
        for (KeyMapping k : hostKeys()) if (k.m_90860_().equals(n)) return k;
        return null;
    }
}
