// Stand-in for Minecraft 1.19.2's LiteralContents: fixed text.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String f_237368_) implements ComponentContents {
    @Override public String hostResolve() { return f_237368_; }
}
