/*
 * Draws each Fire Bolt entity as a square built by hand. The pose stack is scaled to a quarter,
 * and putVertex writes two quads with opposite winding into the buffer for TEXTURE. A closing
 * pose-stack call is made before the base renderer's m_7392_ runs.
 */
package com.github.lanvezo.client.renderer;

import com.github.lanvezo.entity.projectile.FireBoltProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders Fire Bolt projectiles as a flat, double-sided, orange-tinted quad.
 */
public class FireBoltProjectileRenderer extends EntityRenderer<FireBoltProjectile> {

    /**
     * m_5478_ and the render type in m_7392_ both use this constant, so they always name the same
     * image.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("petalsdereincarnation", "textures/entity/fire_bolt.png");

    public FireBoltProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(FireBoltProjectile entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(FireBoltProjectile entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // A scale of 0.25 applied to the half-size s of 0.5 makes the square 0.25 units wide: 1.0
        // times 0.25.
        poseStack.m_85841_(0.25F, 0.25F, 0.25F);

        // The matrices are read after the scale is applied, so every vertex and normal passed to
        // putVertex carries the quarter scale.
        Matrix4f matrix4f = poseStack.m_85850_().m_85861_();
        Matrix3f matrix3f = poseStack.m_85850_().m_85864_();
        VertexConsumer builder = buffer.m_6299_(RenderType.m_110473_(TEXTURE));

        float s = 0.5F;

        // Front face
        putVertex(builder, matrix4f, matrix3f, -s, s, 0, 0, 0, packedLight);
        putVertex(builder, matrix4f, matrix3f, s, s, 0, 1, 0, packedLight);
        putVertex(builder, matrix4f, matrix3f, s, -s, 0, 1, 1, packedLight);
        putVertex(builder, matrix4f, matrix3f, -s, -s, 0, 0, 1, packedLight);

        // Back face
        putVertex(builder, matrix4f, matrix3f, s, s, 0, 0, 0, packedLight);
        putVertex(builder, matrix4f, matrix3f, -s, s, 0, 1, 0, packedLight);
        putVertex(builder, matrix4f, matrix3f, -s, -s, 0, 1, 1, packedLight);
        putVertex(builder, matrix4f, matrix3f, s, -s, 0, 0, 1, packedLight);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Writes one vertex: its position through matrix4f, a fixed orange colour (1, 0.5, 0.1, alpha
     * 1), the given u and v, the overlay constant, the packed light, and the normal (0, 1, 0)
     * through matrix3f. The colour and normal are the same on every call.
     */
    private void putVertex(VertexConsumer vc, Matrix4f matrix4f, Matrix3f matrix3f, float x, float y, float z, float u, float v, int light) {
        vc.m_85982_(matrix4f, x, y, z)
                .m_85950_(1.0F, 0.5F, 0.1F, 1.0F)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_85977_(matrix3f, 0, 1, 0)
                .m_5752_();
    }
}
