// Stand-in for Minecraft's EntityRenderer: the base of every entity renderer (name tags and shadows left out).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_; // entityRenderDispatcher
    private final Font font;
    protected float f_114477_; // shadowRadius

    protected EntityRenderer(EntityRendererProvider.Context ctx) { f_114476_ = ctx.m_174022_(); font = ctx.m_174028_(); }
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {} // render
    public abstract ResourceLocation m_5478_(T entity); // getTextureLocation
}
