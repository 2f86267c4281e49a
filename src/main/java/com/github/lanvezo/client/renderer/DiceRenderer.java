/*
 * Draws a DiceEntity as a hand-built textured cube made of six quads instead of a model. The
 * render method pushes the pose, lifts it, then either tumbles the cube on three axes while
 * entity.m_20096_() is false or rocks it on one axis once it is true. It then scales the pose and
 * emits each face through renderFace, which hands four corners to putVertex. Each face samples its
 * own horizontal band of the texture.
 */
package com.github.lanvezo.client.renderer;

import com.github.lanvezo.entity.skill.DiceEntity;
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

public class DiceRenderer extends EntityRenderer<DiceEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("petalsdereincarnation", "textures/entity/testament_dice.png");

    /**
     * The texture is split into six bands of equal height; a face covers u 0 to 1 and v from
     * n×FACE_BAND to (n+1)×FACE_BAND, e.g. back uses 4/6 to 5/6, about 0.667 to 0.833.
     */
    private static final float FACE_BAND = 1.0F / 6.0F;

    public DiceRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(DiceEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        // Paired with the pop before the super call, so the super call and any later rendering see
        // the stack as it was received.
        poseStack.m_85836_();
        // The translation comes before rotation and scale, so the cube spins about its own centre
        // at height 0.3; unrotated, its half-height of 0.5×0.4=0.2 leaves the bottom at 0.1.
        poseStack.m_85837_(0.0, 0.3, 0.0);

        if (!entity.m_20096_()) {
            // t grows 18 per tick, and partialTicks interpolates between ticks. The other axes
            // take 0.7 and 0.3 of it, so at tick 10 the three angles are 180, 126 and 54, and the
            // axes stay out of step.
            float t = (entity.f_19797_ + partialTicks) * 18.0f;
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(t));
            poseStack.m_85845_(Vector3f.f_122223_.m_122240_(t * 0.7f));
            poseStack.m_85845_(Vector3f.f_122227_.m_122240_(t * 0.3f));
        } else {
            // ang swings between -5 and 5, with a period of 2π/0.5, about 12.6 ticks.
            float ang = (float) (Math.sin((entity.f_19797_ + partialTicks) * 0.5) * 5.0);
            poseStack.m_85845_(Vector3f.f_122227_.m_122240_(ang));
        }

        // Scaling comes last, so the unit cube built below ends up 0.4 across after rotation.
        poseStack.m_85841_(0.4f, 0.4f, 0.4f);

        // Both matrices are read after every transform above, so each vertex already carries lift,
        // rotation and scale.
        Matrix4f matrix4f = poseStack.m_85850_().m_85861_();
        Matrix3f matrix3f = poseStack.m_85850_().m_85864_();
        VertexConsumer builder = buffer.m_6299_(RenderType.m_110452_(TEXTURE));

        // Half the cube's edge: corners span -0.5 to 0.5 before the 0.4 scale.
        float s = 0.5f;

        // Each face uses a unique v-band in the texture
        // Face layout: top=1st 6th, front=2nd, right=3rd, left=4th, back=5th, bottom=6th

        // Top (+Y)
        renderFace(builder, matrix4f, matrix3f, packedLight,
                -s, s, s, s, s, s, s, s, -s, -s, s, -s,
                0, 0, 1, FACE_BAND);

        // Bottom (-Y)
        renderFace(builder, matrix4f, matrix3f, packedLight,
                -s, -s, -s, s, -s, -s, s, -s, s, -s, -s, s,
                0, FACE_BAND * 5, 1, FACE_BAND * 6);

        // Front (+Z)
        renderFace(builder, matrix4f, matrix3f, packedLight,
                -s, -s, s, s, -s, s, s, s, s, -s, s, s,
                0, FACE_BAND, 1, FACE_BAND * 2);

        // Back (-Z)
        renderFace(builder, matrix4f, matrix3f, packedLight,
                s, -s, -s, -s, -s, -s, -s, s, -s, s, s, -s,
                0, FACE_BAND * 4, 1, FACE_BAND * 5);

        // Right (+X)
        renderFace(builder, matrix4f, matrix3f, packedLight,
                s, -s, s, s, -s, -s, s, s, -s, s, s, s,
                0, FACE_BAND * 2, 1, FACE_BAND * 3);

        // Left (-X)
        renderFace(builder, matrix4f, matrix3f, packedLight,
                -s, -s, -s, -s, -s, s, -s, s, s, -s, s, -s,
                0, FACE_BAND * 3, 1, FACE_BAND * 4);

        poseStack.m_85849_();
        // Called after the pop so the base renderer works from the untransformed pose.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Corners 1 and 2 take v2 and corners 3 and 4 take v1, while u runs u1, u2, u2, u1; the
     * caller's corner order therefore fixes both the winding and which edge of the band lands on
     * which edge of the face.
     */
    private void renderFace(VertexConsumer builder, Matrix4f matrix4f, Matrix3f matrix3f, int light,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float x3, float y3, float z3, float x4, float y4, float z4,
                             float u1, float v1, float u2, float v2) {
        putVertex(builder, matrix4f, matrix3f, x1, y1, z1, u1, v2, light);
        putVertex(builder, matrix4f, matrix3f, x2, y2, z2, u2, v2, light);
        putVertex(builder, matrix4f, matrix3f, x3, y3, z3, u2, v1, light);
        putVertex(builder, matrix4f, matrix3f, x4, y4, z4, u1, v1, light);
    }

    /**
     * Every vertex gets full white opaque color, the constant overlay and the caller's packed
     * light. The normal is (0,1,0) for every face, transformed by matrix3f, so all six faces take
     * the lighting of the cube's local up direction.
     */
    private void putVertex(VertexConsumer vertexConsumer, Matrix4f matrix4f, Matrix3f matrix3f,
                           float x, float y, float z, float u, float v, int light) {
        vertexConsumer.m_85982_(matrix4f, x, y, z)
                .m_85950_(1.0f, 1.0f, 1.0f, 1.0f)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_85977_(matrix3f, 0.0f, 1.0f, 0.0f)
                .m_5752_();
    }

    /**
     * The same texture is returned for every dice entity, whatever its state.
     */
    @Override
    public ResourceLocation m_5478_(DiceEntity entity) {
        return TEXTURE;
    }
}
