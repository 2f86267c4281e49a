package com.github.lanvezo.client.model;

import com.github.lanvezo.ability.skill.intrinsic.ChickenEvolutionSkill;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * 雞翅膀裝飾渲染層 / Chicken wings decorative render layer
 * <p>
 * 為擁有 Chicken Evolution Skill 的玩家渲染雞翅膀裝飾
 * Renders decorative chicken wings for players with Chicken Evolution Skill
 */
public class ChickenWingsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("petalsdereincarnation", "player"), "chicken_wings");
    private static final ResourceLocation CHICKEN_WINGS_TEXTURE =
            new ResourceLocation("petalsdereincarnation", "textures/entity/player/chicken_wings.png");

    private final ChickenWingsModel wingsModel;

    public ChickenWingsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> pRenderer,
                            EntityModelSet pModelSet) {
        super(pRenderer);
        this.wingsModel = new ChickenWingsModel(pModelSet.m_171103_(LAYER_LOCATION));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        // 只為有 Chicken Evolution Skill 的玩家渲染 / Only render for players with Chicken Evolution Skill
        if (!ChickenEvolutionSkill.hasChickenWings(player)) {
            return;
        }

        // 玩家隱身時不渲染 / Don't render when player is invisible
        if (player.m_20145_()) {
            return;
        }

        // 從玩家模型複製姿態到翅膀模型 / Copy pose from the player model to the wings model
        this.m_117386_().m_102872_(this.wingsModel);

        // 設置翅膀動畫 / Setup wings animation
        this.wingsModel.m_6839_(player, limbSwing, limbSwingAmount, partialTicks);
        this.wingsModel.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // 渲染翅膀 / Render wings
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(CHICKEN_WINGS_TEXTURE));
        this.wingsModel.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
    }
}
