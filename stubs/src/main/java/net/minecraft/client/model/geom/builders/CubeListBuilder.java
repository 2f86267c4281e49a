// Stand-in for Minecraft's CubeListBuilder: collects boxes with their texture offsets and mirror flag.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int xTexOffs, yTexOffs;
    private boolean mirror;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); } // create
    public CubeListBuilder m_171514_(int u, int v) { xTexOffs = u; yTexOffs = v; return this; } // texOffs
    public CubeListBuilder m_171480_() { return m_171555_(true); } // mirror
    public CubeListBuilder m_171555_(boolean m) { mirror = m; return this; } // mirror(boolean)
    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation def) { // addBox
        cubes.add(new CubeDefinition(xTexOffs, yTexOffs, x, y, z, w, h, d, def, mirror, 1.0F, 1.0F));
        return this;
    }
    public CubeListBuilder m_171496_(float x, float y, float z, float w, float h, float d, CubeDeformation def, float su, float sv) { // addBox with texture scale
        cubes.add(new CubeDefinition(xTexOffs, yTexOffs, x, y, z, w, h, d, def, mirror, su, sv));
        return this;
    }
    public List<CubeDefinition> m_171557_() { return List.copyOf(cubes); } // getCubes
}
