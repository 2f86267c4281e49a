/*
 * Draws an MG34Projectile as one flat textured rectangle. The render method turns the pose stack
 * by two angles taken from the entity's yaw and pitch fields combined with partialTicks, adds a
 * shrinking wobble while f_36706_ exceeds partialTicks, and then applies 0.05 factors. renderQuad
 * writes the four corners using the resulting pose.
 */
package com.github.lanvezo.client.renderer;

import com.github.lanvezo.entity.projectile.MG34Projectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class MG34ProjectileRenderer extends EntityRenderer<MG34Projectile> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("petalsdereincarnation:textures/entity/bullet.png");

    public MG34ProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(MG34Projectile entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // The first angle subtracts 90 from the value built from f_19859_, m_146908_ and
        // partialTicks. The second angle uses f_19860_ and m_146909_ with no offset.
        poseStack.m_85845_(Vector3f.f_122225_
                .m_122240_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0F));
        poseStack.m_85845_(Vector3f.f_122227_
                .m_122240_(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));

        // The wobble applies only while shake is positive. For example, with f_36706_=2 and
        // partialTicks=0.5, shake is 1.5, so m_14031_ receives 4.5 and its result is multiplied by
        // 1.5 and negated. The trailing factor of shake shrinks the angle as shake nears 0.
        float shake = entity.f_36706_ - partialTicks;
        if (shake > 0.0F) {
            float shakeAngle = -Mth.m_14031_(shake * 3.0F) * shake;
            poseStack.m_85845_(Vector3f.f_122227_.m_122240_(shakeAngle));
        }

        // With these factors, the 8 by 4 rectangle from renderQuad becomes 8×0.05 = 0.4 by 4×0.05
        // = 0.2.
        poseStack.m_85841_(0.05f, 0.05f, 0.05f);

        VertexConsumer vertex = buffer.m_6299_(
                RenderType.m_110452_(TEXTURE)
        );

        // The pose is read after both rotations, the wobble and the factors, so all of them reach
        // the vertices.
        PoseStack.Pose pose = poseStack.m_85850_();

        renderQuad(vertex, pose, packedLight);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Writes four corners in the z=0 plane, starting at (-4,-2) and going through (4,-2) and (4,2)
     * to (-4,2). The v coordinate is 1 on the lower edge and 0 on the upper edge. Each corner has
     * color 255,255,255,255 and the normal (0,1,0).
     */
    private static void renderQuad(VertexConsumer vertex, PoseStack.Pose pose, int packedLight) {
        float halfWidth = 4.0F;
        float halfHeight = 2.0F;

        vertex.m_85982_(pose.m_85861_(), -halfWidth, -halfHeight, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(0.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_85977_(pose.m_85864_(), 0.0F, 1.0F, 0.0F)
                .m_5752_();

        vertex.m_85982_(pose.m_85861_(), halfWidth, -halfHeight, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(1.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_85977_(pose.m_85864_(), 0.0F, 1.0F, 0.0F)
                .m_5752_();

        vertex.m_85982_(pose.m_85861_(), halfWidth, halfHeight, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(1.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_85977_(pose.m_85864_(), 0.0F, 1.0F, 0.0F)
                .m_5752_();

        vertex.m_85982_(pose.m_85861_(), -halfWidth, halfHeight, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(0.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_85977_(pose.m_85864_(), 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    /**
     * The same bullet texture is used for the draw and returned here.
     */
    @Override
    public ResourceLocation m_5478_(MG34Projectile entity) {
        return TEXTURE;
    }
}
