/*
 * Draws a horn model over a player, but only when SissieEvolutionSkill.hasSissieHorn(player) is
 * true and player.m_20145_() is false. The constructor builds one SissieHornModel from the part
 * baked under LAYER_LOCATION. On each call, the overridden method hands that model to the parent
 * player model through m_102872_, poses it with the player's animation values, and writes its
 * vertices into a buffer for the horn texture.
 */
package com.github.lanvezo.client.model;

import com.github.lanvezo.ability.skill.intrinsic.SissieEvolutionSkill;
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
 * Layer fragment that renders visual horn appendages on top of the player model.
 */
public class SissieHornLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Public so the layer can be referred to under the same location; the constructor expects horn
     * geometry to be baked under this exact namespace, path and layer name.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        new ResourceLocation("petalsdereincarnation", "player"),
        "sissie_horn");

    private static final ResourceLocation HORN_TEXTURE = new ResourceLocation(
        "petalsdereincarnation",
        "textures/entity/player/sissie_horn.png");

    private final SissieHornModel hornModel;

    public SissieHornLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer,
                           EntityModelSet modelSet) {
        super(renderer);
        // The part is looked up once, so a single SissieHornModel instance is reused and re-posed
        // on every call.
        this.hornModel = new SissieHornModel(modelSet.m_171103_(LAYER_LOCATION));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                        AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                        float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // The skill check runs first, so players without horns leave the method before any model
        // or buffer work.
        if (!SissieEvolutionSkill.hasSissieHorn(player)) {
            return;
        }
        if (player.m_20145_()) {
            return;
        }

        // This runs before the model's own two setup calls, so whatever the parent model passes on
        // is in place before the horn model is posed.
        this.m_117386_().m_102872_(this.hornModel);

        this.hornModel.m_6839_(player, limbSwing, limbSwingAmount, partialTicks);
        this.hornModel.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(HORN_TEXTURE));
        // The four 1.0 values are full color and alpha, so the texture's own colors show
        // unchanged.
        this.hornModel.m_7695_(
            poseStack,
            vertexConsumer,
            packedLight,
            OverlayTexture.f_118083_,
            1.0f,
            1.0f,
            1.0f,
            1.0f
        );
    }
}
