// Stand-in for Minecraft's CubeDefinition: one box of a part definition, baked into a ModelPart.Cube.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeDefinition {
    final float x, y, z, w, h, d, texScaleU, texScaleV;
    final int texU, texV;
    final CubeDeformation grow;
    final boolean mirror;

    CubeDefinition(int texU, int texV, float x, float y, float z, float w, float h, float d, CubeDeformation grow, boolean mirror, float su, float sv) {
        this.texU = texU; this.texV = texV; this.x = x; this.y = y; this.z = z; this.w = w; this.h = h; this.d = d;
        this.grow = grow; this.mirror = mirror; texScaleU = su; texScaleV = sv;
    }
    public ModelPart.Cube m_171455_(int texW, int texH) { // bake
        return new ModelPart.Cube(texU, texV, x, y, z, w, h, d, grow.growX, grow.growY, grow.growZ, mirror, texW * texScaleU, texH * texScaleV);
    }
}
