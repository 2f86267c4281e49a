// Stand-in for Minecraft's PartDefinition: a named tree of cube lists and poses, baked into ModelParts.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<CubeDefinition> cubes;
    private final PartPose partPose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<CubeDefinition> cubes, PartPose pose) { this.cubes = cubes; this.partPose = pose; }

    public PartDefinition m_171599_(String name, CubeListBuilder builder, PartPose pose) { // addOrReplaceChild
        PartDefinition child = new PartDefinition(builder.m_171557_(), pose);
        PartDefinition old = children.put(name, child);
        if (old != null) child.children.putAll(old.children);
        return child;
    }
    /**
     * Throws NoSuchElementException for an unknown name, whereas Minecraft's PartDefinition
     * getChild returns null.
     */
    public PartDefinition m_171597_(String name) { // getChild
        PartDefinition p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }
    public ModelPart m_171583_(int texW, int texH) { // bake
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((n, c) -> baked.put(n, c.m_171583_(texW, texH)));
        List<ModelPart.Cube> list = new ArrayList<>();
        for (CubeDefinition c : cubes) list.add(c.m_171455_(texW, texH));
        ModelPart part = new ModelPart(list, baked);
        part.m_233560_(partPose);
        part.m_171322_(partPose);
        return part;
    }
}
