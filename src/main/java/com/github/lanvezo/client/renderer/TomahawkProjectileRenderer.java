/*
 * Draws a thrown tomahawk as a single square textured with the item image. It turns the square to
 * face its motion and spins it about X until the projectile is in the ground. m_7392_ pushes the
 * pose, applies the heading, then the spin, then halves the scale. It then emits the square twice,
 * once per winding order, so it shows from both sides.
 */
package com.github.lanvezo.client.renderer;

import com.github.lanvezo.entity.projectile.TomahawkProjectile;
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
import net.minecraft.world.phys.Vec3;

/**
 * Renders a thrown tomahawk as a flat, double-sided quad facing its flight, spinning end over end until it lands.
 */
public class TomahawkProjectileRenderer extends EntityRenderer<TomahawkProjectile> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("petalsdereincarnation", "textures/item/testament_tomahawk.png");

    public TomahawkProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(TomahawkProjectile entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(TomahawkProjectile entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        Vec3 motion = entity.m_20184_();
        // The heading is applied only when the squared speed is above 1e-7. Near-zero motion would
        // give an unstable angle, so a resting tomahawk keeps no yaw turn.
        if (motion.m_82556_() > 1.0E-7) {
            // atan2(x, z) gives the heading in degrees. For example, motion (1, 0, 0) gives 90,
            // and the pose is turned by -90.
            float yaw = (float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180D / Math.PI));
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(-yaw));
        }

        // Spin end over end while flying
        if (!entity.f_36703_) {
            // At 40 degrees per tick, one full turn takes 9 ticks. Once the tomahawk is in the
            // ground, this rotation is skipped and the square stays upright.
            float spin = (entity.f_19797_ + partialTicks) * 40.0f;
            poseStack.m_85845_(Vector3f.f_122223_.m_122240_(spin));
        }

        // Halves the 1-unit square (±0.5) to half a block.
        poseStack.m_85841_(0.5f, 0.5f, 0.5f);

        Matrix4f matrix = poseStack.m_85850_().m_85861_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_85864_();

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110452_(TEXTURE));

        float s = 0.5f;

        // Front face, with UV (0,0) at the top-left corner.
        putVertex(vc, matrix, normalMatrix, -s, s, 0, 0, 0, packedLight);
        putVertex(vc, matrix, normalMatrix, s, s, 0, 1, 0, packedLight);
        putVertex(vc, matrix, normalMatrix, s, -s, 0, 1, 1, packedLight);
        putVertex(vc, matrix, normalMatrix, -s, -s, 0, 0, 1, packedLight);

        // The same corners in reverse order give the back face. u is mirrored as well, so the
        // image reads the right way round when seen from behind.
        putVertex(vc, matrix, normalMatrix, s, s, 0, 0, 0, packedLight);
        putVertex(vc, matrix, normalMatrix, -s, s, 0, 1, 0, packedLight);
        putVertex(vc, matrix, normalMatrix, -s, -s, 0, 1, 1, packedLight);
        putVertex(vc, matrix, normalMatrix, s, -s, 0, 0, 1, packedLight);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Vertices are drawn white and fully opaque, so the texture colours show unchanged.
     */
    private void putVertex(VertexConsumer vc, Matrix4f matrix, Matrix3f normal,
                           float x, float y, float z, float u, float v, int light) {
        vc.m_85982_(matrix, x, y, z)
                .m_85950_(1.0F, 1.0F, 1.0F, 1.0F)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_85977_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }
}
