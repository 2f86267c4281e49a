// Stand-in for Minecraft's NarratableEntry: marker for widgets the narrator reads (narration itself left out).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
