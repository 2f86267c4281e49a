// Stand-in for Minecraft's RenderType: a named render state with its texture; no shader or GPU state.
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }
    public static RenderType m_110452_(ResourceLocation tex) { return new RenderType("entity_cutout", tex); } // entityCutout
    public static RenderType m_110458_(ResourceLocation tex) { return new RenderType("entity_cutout_no_cull", tex); } // entityCutoutNoCull
    public static RenderType m_110473_(ResourceLocation tex) { return new RenderType("entity_translucent", tex); } // entityTranslucent
    @Override public boolean equals(Object o) { return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture); }
    @Override public int hashCode() { return Objects.hash(name, texture); }
    @Override public String toString() { return name + (texture == null ? "" : "(" + texture + ")"); }
}
