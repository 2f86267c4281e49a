package com.github.lanvezo.client.model;

import com.github.lanvezo.ability.skill.intrinsic.RavagerEvolutionSkill;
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
 * 山羊角渲染層 / Goat horns render layer
 * <p>
 * 為擁有 Ravager Evolution Skill 的玩家渲染山羊角
 * Renders goat horns for players with Ravager Evolution Skill
 */
public class GoatHornsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("petalsdereincarnation", "player"), "goat_horns");
    private static final ResourceLocation GOAT_HORNS_TEXTURE =
            new ResourceLocation("petalsdereincarnation", "textures/entity/player/goat_horns.png");

    private final GoatHornsModel hornsModel;

    public GoatHornsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> pRenderer,
                         EntityModelSet pModelSet) {
        super(pRenderer);
        this.hornsModel = new GoatHornsModel(pModelSet.m_171103_(LAYER_LOCATION));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        // 只為有 Ravager Evolution Skill 的玩家渲染 / Only render for players with Ravager Evolution Skill
        if (!RavagerEvolutionSkill.hasGoatHorns(player)) {
            return;
        }

        // 玩家隱身時不渲染 / Don't render when player is invisible
        if (player.m_20145_()) {
            return;
        }

        // 從玩家模型複製姿態到 Horns 模型 / Copy pose from the player model to the horns model
        this.m_117386_().m_102872_(this.hornsModel);

        // 設置 Horns 動畫 / Setup horns animation
        this.hornsModel.m_6839_(player, limbSwing, limbSwingAmount, partialTicks);
        this.hornsModel.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // 渲染 Horns / Render horns
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(GOAT_HORNS_TEXTURE));
        this.hornsModel.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
    }
}
