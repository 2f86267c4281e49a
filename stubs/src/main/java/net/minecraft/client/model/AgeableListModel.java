// Stand-in for Minecraft's AgeableListModel: renders its head parts and body parts (baby scaling left out).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    protected AgeableListModel() { super(); }
    protected AgeableListModel(Function<ResourceLocation, RenderType> renderType) { super(renderType); }
    protected abstract Iterable<ModelPart> m_5607_(); // headParts
    protected abstract Iterable<ModelPart> m_5608_(); // bodyParts
    /**
     * Ignores the young flag, so parts always render at full size, unlike the real model, which
     * shrinks them for babies.
     */
    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        for (ModelPart p : m_5607_()) p.m_104306_(ps, vc, light, overlay, r, g, b, a);
        for (ModelPart p : m_5608_()) p.m_104306_(ps, vc, light, overlay, r, g, b, a);
    }
}
