package com.github.lanvezo.client.model;

import com.github.lanvezo.ability.skill.intrinsic.HellMothEvolutionSkill;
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
 * 飛蛾毛皮渲染層 / Hell Moth fur render layer
 * <p>
 * 為擁有 Hell Moth Evolution Skill 的玩家渲染毛皮
 * Renders moth fur for players with Hell Moth Evolution Skill
 */
public class MothFurLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("petalsdereincarnation", "player"), "moth_fur");
    private static final ResourceLocation MOTH_FUR_TEXTURE =
            new ResourceLocation("petalsdereincarnation", "textures/entity/player/moth_fur.png");

    private final MothFurModel furModel;

    public MothFurLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> pRenderer,
                       EntityModelSet pModelSet) {
        super(pRenderer);
        this.furModel = new MothFurModel(pModelSet.m_171103_(LAYER_LOCATION));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        // 只為有 Hell Moth Evolution Skill 的玩家渲染 / Only render for players with Hell Moth Evolution Skill
        if (!HellMothEvolutionSkill.hasMothFur(player)) {
            return;
        }

        // 玩家隱身時不渲染 / Don't render when player is invisible
        if (player.m_20145_()) {
            return;
        }

        // 從玩家模型複製姿態到毛皮模型 / Copy pose from the player model to the fur model
        this.m_117386_().m_102872_(this.furModel);

        // 設置毛皮動畫 / Setup fur animation
        this.furModel.m_6839_(player, limbSwing, limbSwingAmount, partialTicks);
        this.furModel.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // 渲染毛皮 / Render fur
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(MOTH_FUR_TEXTURE));
        this.furModel.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
    }
}
