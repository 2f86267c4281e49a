// Stand-in for Minecraft's EntityModelSet: the registered layer definitions, baked into fresh ModelParts on request.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();

    public ModelPart m_171103_(ModelLayerLocation loc) { // bakeLayer
        LayerDefinition def = roots.get(loc);
        if (def == null) throw new IllegalArgumentException("No model for layer " + loc);
        return def.m_171564_();
    }
    public void hostPut(ModelLayerLocation loc, LayerDefinition def) { roots.put(loc, def); }
    public Map<ModelLayerLocation, LayerDefinition> hostLayers() { return roots; }
}
