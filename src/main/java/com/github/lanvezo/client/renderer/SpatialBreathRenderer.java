/*
 * Draws the breath as a box with an open back: four long quads running from the entity's origin
 * back along local -Z, plus a cap on the front end. m_7392_ turns the pose stack by the entity's
 * yaw and pitch and applies a sine pulse to the X and Y scale. It then emits each face through
 * quad, which hands UVs to putVertex; putVertex writes one vertex with a fixed translucent tint.
 * All of this happens between a push and a pop, so the base renderer called afterwards sees the
 * original pose.
 */
package com.github.lanvezo.client.renderer;

import com.github.lanvezo.entity.magic.breath.SpatialBreathProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.mojang.math.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the Ender Dragon evolution's spatial breath as a translucent beam from the breath's front back to the breather's mouth.
 */
public class SpatialBreathRenderer extends EntityRenderer<SpatialBreathProjectile> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("petalsdereincarnation", "textures/entity/spatial_breath.png");

    /**
     * The beam is 0.8 blocks across before the pulse scales it.
     */
    private static final float HALF_WIDTH = 0.4f;

    public SpatialBreathRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SpatialBreathProjectile entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        // Paired with the pop before the super call, so the rotations and scale stay local to the
        // beam.
        poseStack.m_85836_();

        // Face along the breath's direction: +Z points forward
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-entity.m_146908_()));
        // Pitch is applied after yaw, so it tilts the beam within the already-yawed frame.
        poseStack.m_85845_(Vector3f.f_122223_.m_122240_(entity.m_146909_()));
        // Pulse the width a little
        float pulse = 1.0f + 0.1f * (float) Math.sin((entity.f_19797_ + partialTicks) * 0.8);
        // Z keeps a scale of 1, so the beam length is not pulsed.
        poseStack.m_85841_(pulse, pulse, 1.0f);

        Matrix4f matrix = poseStack.m_85850_().m_85861_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_85864_();
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(TEXTURE));

        float w = HALF_WIDTH;
        // The beam is at least 0.5 blocks long. A length of 0 gives back = -0.5, and a length of 3
        // gives back = -3.
        float back = (float) -Math.max(entity.getLength(), 0.5);
        float front = 0.0f;
        // Passed as vMax, so the long sides' v coordinate grows by one per block of beam length.
        float len = -back;

        // Four long sides of the beam
        quad(vc, matrix, normalMatrix, packedLight, -w, w, back, w, w, back, w, w, front, -w, w, front, len);
        quad(vc, matrix, normalMatrix, packedLight, -w, -w, front, w, -w, front, w, -w, back, -w, -w, back, len);
        quad(vc, matrix, normalMatrix, packedLight, w, -w, back, w, -w, front, w, w, front, w, w, back, len);
        quad(vc, matrix, normalMatrix, packedLight, -w, -w, front, -w, -w, back, -w, w, back, -w, w, front, len);
        // The front end
        quad(vc, matrix, normalMatrix, packedLight, -w, -w, front, w, -w, front, w, w, front, -w, w, front, 1.0f);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * The first two corners get v = vMax and the last two get v = 0, while u runs 0, 1, 1, 0
     * around the quad.
     */
    private void quad(VertexConsumer vc, Matrix4f matrix, Matrix3f normal, int light,
                      float x1, float y1, float z1, float x2, float y2, float z2,
                      float x3, float y3, float z3, float x4, float y4, float z4, float vMax) {
        putVertex(vc, matrix, normal, x1, y1, z1, 0, vMax, light);
        putVertex(vc, matrix, normal, x2, y2, z2, 1, vMax, light);
        putVertex(vc, matrix, normal, x3, y3, z3, 1, 0, light);
        putVertex(vc, matrix, normal, x4, y4, z4, 0, 0, light);
    }

    /**
     * Every vertex gets the same purple-ish tint at alpha 0.6, full overlay and the same upward
     * normal, whichever face it belongs to.
     */
    private void putVertex(VertexConsumer vc, Matrix4f matrix, Matrix3f normal,
                           float x, float y, float z, float u, float v, int light) {
        vc.m_85982_(matrix, x, y, z)
                .m_85950_(0.7F, 0.3F, 1.0F, 0.6F)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_85977_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(SpatialBreathProjectile entity) {
        return TEXTURE;
    }
}
