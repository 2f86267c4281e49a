// Stand-in for Minecraft 1.19.2's Component: styled text built from contents and siblings; getString() gives the resolved plain text.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import java.util.List;

public interface Component {
    Style m_7383_(); // getStyle
    ComponentContents m_214077_(); // getContents
    List<Component> m_7360_(); // getSiblings

    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().hostResolve());
        for (Component c : m_7360_()) sb.append(c.getString());
        return sb.toString();
    }

    static MutableComponent m_237113_(String text) { return MutableComponent.m_237204_(new LiteralContents(text)); } // literal
    static MutableComponent m_237115_(String key) { return MutableComponent.m_237204_(new TranslatableContents(key)); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return MutableComponent.m_237204_(new TranslatableContents(key, args)); } // translatable(key, args)
    static MutableComponent m_237119_() { return MutableComponent.m_237204_(ComponentContents.f_237124_); } // empty
}
