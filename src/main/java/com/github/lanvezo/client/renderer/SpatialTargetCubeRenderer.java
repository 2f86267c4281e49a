/*
 * Draws the target as a unit cube scaled to getCubeSize(), lifted so it rests on the entity
 * position and turning about Y at 3 degrees per tick. m_7392_ builds that transform on the pose
 * stack and then calls renderFace six times. Each call emits four corners through putVertex, which
 * stretches the whole texture over every face with a translucent tint. The push and pop around the
 * drawing leave the pose untouched for the base renderer.
 */
package com.github.lanvezo.client.renderer;

import com.github.lanvezo.entity.skill.SpatialTargetCube;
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
 * Renders the Spatial Transference target as a translucent, slowly turning cube of the target cube's size.
 */
public class SpatialTargetCubeRenderer extends EntityRenderer<SpatialTargetCube> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("petalsdereincarnation", "textures/entity/spatial_target_cube.png");

    public SpatialTargetCubeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SpatialTargetCube entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        float size = (float) entity.getCubeSize();
        // This lift is applied before the scale, so it is in blocks. For size 2, the lift is 1 and
        // the unit cube's y range -0.5..0.5 becomes -1..1, then 0..2.
        poseStack.m_85837_(0.0, size / 2.0, 0.0);
        // At 3 degrees per tick, the cube completes a full turn every 120 ticks.
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_((entity.f_19797_ + partialTicks) * 3.0f));
        // A uniform scale turns the unit cube into a cube with an edge of `size` blocks. A size of
        // zero collapses it to a point.
        poseStack.m_85841_(size, size, size);

        Matrix4f matrix4f = poseStack.m_85850_().m_85861_();
        Matrix3f matrix3f = poseStack.m_85850_().m_85864_();
        VertexConsumer builder = buffer.m_6299_(RenderType.m_110473_(TEXTURE));

        // Half the edge of the unit cube, so every corner coordinate is ±0.5.
        float s = 0.5f;

        // Top (+Y)
        renderFace(builder, matrix4f, matrix3f, packedLight, -s, s, -s, s, s, -s, s, s, s, -s, s, s);
        // Bottom (-Y)
        renderFace(builder, matrix4f, matrix3f, packedLight, -s, -s, s, s, -s, s, s, -s, -s, -s, -s, -s);
        // Front (+Z)
        renderFace(builder, matrix4f, matrix3f, packedLight, -s, -s, s, s, -s, s, s, s, s, -s, s, s);
        // Back (-Z)
        renderFace(builder, matrix4f, matrix3f, packedLight, s, -s, -s, -s, -s, -s, -s, s, -s, s, s, -s);
        // Right (+X)
        renderFace(builder, matrix4f, matrix3f, packedLight, s, -s, s, s, -s, -s, s, s, -s, s, s, s);
        // Left (-X)
        renderFace(builder, matrix4f, matrix3f, packedLight, -s, -s, -s, -s, -s, s, -s, s, s, -s, s, -s);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * The corners map to UVs (0,1), (1,1), (1,0) and (0,0), so each face shows the full texture.
     * The order in which the corners are passed sets which way the face points.
     */
    private void renderFace(VertexConsumer builder, Matrix4f matrix4f, Matrix3f matrix3f, int light,
                            float x1, float y1, float z1, float x2, float y2, float z2,
                            float x3, float y3, float z3, float x4, float y4, float z4) {
        putVertex(builder, matrix4f, matrix3f, x1, y1, z1, 0, 1, light);
        putVertex(builder, matrix4f, matrix3f, x2, y2, z2, 1, 1, light);
        putVertex(builder, matrix4f, matrix3f, x3, y3, z3, 1, 0, light);
        putVertex(builder, matrix4f, matrix3f, x4, y4, z4, 0, 0, light);
    }

    /**
     * The tint is fixed at alpha 0.4, and the normal is the same upward vector for all six faces.
     */
    private void putVertex(VertexConsumer vertexConsumer, Matrix4f matrix4f, Matrix3f matrix3f,
                           float x, float y, float z, float u, float v, int light) {
        vertexConsumer.m_85982_(matrix4f, x, y, z)
                .m_85950_(0.6f, 0.3f, 1.0f, 0.4f)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_85977_(matrix3f, 0.0f, 1.0f, 0.0f)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(SpatialTargetCube entity) {
        return TEXTURE;
    }
}
