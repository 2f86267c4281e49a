/*
 * Draws spider legs over a player, but only when SpiderEvolutionSkill.hasSpiderLegs(player) is
 * true and player.m_20145_() is false. The constructor builds one SpiderLegsModel from the part
 * baked under LAYER_LOCATION. On each call, the overridden method passes that model to the parent
 * player model through m_102872_, runs the model's two setup calls with the player's animation
 * values, and writes its vertices into a buffer for the legs texture.
 */
package com.github.lanvezo.client.model;

import com.github.lanvezo.ability.skill.intrinsic.SpiderEvolutionSkill;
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
 * Layer fragment that renders visual spider legs on top of the player model.
 */
public class SpiderLegsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

	/**
	 * The constructor reads geometry from the model set by this location, so a matching layer
	 * definition must be baked under the same namespace, path and layer name.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("petalsdereincarnation", "player"),
			"spider_legs"
	);

	/**
	 * Texture bound through the render type on every draw; the legs model's UVs are laid out
	 * against this image.
	 */
	private static final ResourceLocation SPIDER_LEGS_TEXTURE = new ResourceLocation(
			"petalsdereincarnation",
			"textures/entity/player/spider_legs.png"
	);

	private final SpiderLegsModel legsModel;

	public SpiderLegsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer,
	                       EntityModelSet modelSet) {
		super(renderer);
		// The part is fetched once, so the one SpiderLegsModel instance is re-posed on every call
		// rather than rebuilt.
		this.legsModel = new SpiderLegsModel(modelSet.m_171103_(LAYER_LOCATION));
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
	                    AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
	                    float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		// Only render if player has spider legs
		if (!SpiderEvolutionSkill.hasSpiderLegs(player)) {
			return;
		}

		// Don't render if not visible
		if (player.m_20145_()) {
			return;
		}

		// Use the vanilla player model's body parts for transforms
		// The legsModel is just for geometry definition
		this.m_117386_().m_102872_(this.legsModel);

		// Setup and render the spider legs model
		this.legsModel.m_6839_(player, limbSwing, limbSwingAmount, partialTicks);
		// Both setup calls must come before m_7695_ below, since drawing uses whatever pose the
		// model holds at that moment.
		this.legsModel.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// A fresh consumer is taken from the buffer for this texture's render type on each call.
		VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(SPIDER_LEGS_TEXTURE));
		// The four 1.0F arguments are full red, green, blue and alpha, leaving texture colors
		// untouched.
		this.legsModel.m_7695_(
				poseStack,
				vertexConsumer,
				packedLight,
				OverlayTexture.f_118083_,
				1.0F, 1.0F, 1.0F, 1.0F
		);
	}
}
