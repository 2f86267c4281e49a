/*
 * Draws a JapaneseGrenadeProjectile as a small textured box. The render method applies the 0.5
 * factors through m_85841_, reads the current matrices from the pose stack and gets a vertex
 * consumer for TEXTURE. renderQuad then emits all six faces of the box, and putVertex writes each
 * corner. The stack is popped before the super call.
 */
package com.github.lanvezo.client.renderer;

import com.github.lanvezo.entity.projectile.JapaneseGrenadeProjectile;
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

public class JapaneseGrenadeProjectileRenderer extends EntityRenderer<JapaneseGrenadeProjectile> {

    /**
     * The same location is used both to look up the vertex buffer's render type and as the value
     * returned by m_5478_, so changing it changes both.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("petalsdereincarnation", "textures/entity/japanese_grenade_projectile.png");

    public JapaneseGrenadeProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(JapaneseGrenadeProjectile entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The m_85836_ call and the m_85849_ call bracket the box drawing, and the super call runs
        // only after m_85849_, outside that bracket.
        poseStack.m_85836_();

        poseStack.m_85841_(0.5f, 0.5f, 0.5f);

        // The matrices are read only after m_85841_ has run, so every vertex written below has the
        // 0.5 factors in its transform.
        Matrix4f matrix4f = poseStack.m_85850_().m_85861_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_85864_();
        VertexConsumer builder = buffer.m_6299_(
                RenderType.m_110452_(TEXTURE)
        );

        // s is the half-extent of the box, so the box spans -0.25 to 0.25 on each axis, which is
        // 0.5 per side. Multiplied by the 0.5 factors, that is 0.25 per side.
        float s = 0.25f;

        renderQuad(builder, matrix4f, normalMatrix, -s, -s, -s, s, s, s, packedLight);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Emits 24 vertices in six groups of four, one group per box side in the order z=maxZ, z=minZ,
     * x=minX, x=maxX, y=maxY, y=minY. Each group gives its corners the UVs 0,0 then 1,0 then 1,1
     * then 0,1, so the whole texture lands on every face.
     */
    private void renderQuad(VertexConsumer builder, Matrix4f matrix, Matrix3f normalMatrix,
                            float minX, float minY, float minZ, float maxX, float maxY, float maxZ, int light) {

        putVertex(builder, matrix, normalMatrix, minX, minY, maxZ, 0, 0, light);
        putVertex(builder, matrix, normalMatrix, maxX, minY, maxZ, 1, 0, light);
        putVertex(builder, matrix, normalMatrix, maxX, maxY, maxZ, 1, 1, light);
        putVertex(builder, matrix, normalMatrix, minX, maxY, maxZ, 0, 1, light);

        // On this far face x runs from max to min, the reverse of the maxZ face, so the corners go
        // around in the opposite direction.
        putVertex(builder, matrix, normalMatrix, maxX, minY, minZ, 0, 0, light);
        putVertex(builder, matrix, normalMatrix, minX, minY, minZ, 1, 0, light);
        putVertex(builder, matrix, normalMatrix, minX, maxY, minZ, 1, 1, light);
        putVertex(builder, matrix, normalMatrix, maxX, maxY, minZ, 0, 1, light);

        putVertex(builder, matrix, normalMatrix, minX, minY, minZ, 0, 0, light);
        putVertex(builder, matrix, normalMatrix, minX, minY, maxZ, 1, 0, light);
        putVertex(builder, matrix, normalMatrix, minX, maxY, maxZ, 1, 1, light);
        putVertex(builder, matrix, normalMatrix, minX, maxY, minZ, 0, 1, light);

        putVertex(builder, matrix, normalMatrix, maxX, minY, maxZ, 0, 0, light);
        putVertex(builder, matrix, normalMatrix, maxX, minY, minZ, 1, 0, light);
        putVertex(builder, matrix, normalMatrix, maxX, maxY, minZ, 1, 1, light);
        putVertex(builder, matrix, normalMatrix, maxX, maxY, maxZ, 0, 1, light);

        putVertex(builder, matrix, normalMatrix, minX, maxY, maxZ, 0, 0, light);
        putVertex(builder, matrix, normalMatrix, maxX, maxY, maxZ, 1, 0, light);
        putVertex(builder, matrix, normalMatrix, maxX, maxY, minZ, 1, 1, light);
        putVertex(builder, matrix, normalMatrix, minX, maxY, minZ, 0, 1, light);

        putVertex(builder, matrix, normalMatrix, minX, minY, minZ, 0, 0, light);
        putVertex(builder, matrix, normalMatrix, maxX, minY, minZ, 1, 0, light);
        putVertex(builder, matrix, normalMatrix, maxX, minY, maxZ, 1, 1, light);
        putVertex(builder, matrix, normalMatrix, minX, minY, maxZ, 0, 1, light);
    }

    /**
     * Every vertex gets opaque white color (1,1,1,1), the overlay constant
     * OverlayTexture.f_118083_ and the caller's light value. Each also gets the same normal
     * (0,0,1) passed through normalMatrix, whichever face it belongs to. m_5752_ closes the chain.
     */
    private void putVertex(VertexConsumer builder, Matrix4f matrix, Matrix3f normalMatrix,
                           float x, float y, float z, float u, float v, int light) {
        builder.m_85982_(matrix, x, y, z)
                .m_85950_(1f, 1f, 1f, 1f)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_85977_(normalMatrix, 0, 0, 1)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(JapaneseGrenadeProjectile entity) {
        return TEXTURE;
    }
}
