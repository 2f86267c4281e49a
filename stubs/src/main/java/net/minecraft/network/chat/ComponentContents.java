// Stand-in for Minecraft 1.19.2's ComponentContents: the text a component carries before its siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
    ComponentContents f_237124_ = () -> ""; // EMPTY
    String hostResolve(); // plain host method: this part's text, translated and with arguments filled in
}
