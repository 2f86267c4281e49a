/*
 * Defines a player-shaped model whose layer adds a single horn to the standard player mesh.
 * createHornLayer builds the stock mesh, finds the head part by name and adds five cubes under it,
 * so the horn moves with the head. The constructor passes the given part tree and false to
 * PlayerModel.
 */
package com.github.lanvezo.client.model;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;

public class SissieHornModel extends PlayerModel<AbstractClientPlayer> {

	public SissieHornModel(ModelPart root) {
		super(root, false);
	}

	public static LayerDefinition createHornLayer() {
		MeshDefinition meshdefinition = PlayerModel.m_170825_(CubeDeformation.f_171458_, false);
		PartDefinition partdefinition = meshdefinition.m_171576_();
		PartDefinition head = partdefinition.m_171597_("head");

		// Horn made of five stacked segments, widening towards the base, all tilted 13 degrees about X
		head.m_171599_("horn1", CubeListBuilder.m_171558_().m_171514_(64, 0).m_171488_(-0.1F, -18.0F, -4.0F, 0.3F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.m_171430_((float) java.lang.Math.toRadians(13.0D), 0.0F, 0.0F));
		// Every segment is centred on x 0.05; for example, -0.3 plus half of 0.7 gives 0.05. All
		// segments start at z -4, and they stack from y -18 down to -7. horn2 and horn3 overlap by
		// 0.4, and horn3 and horn4 by 0.2, so no gap opens between them.
		head.m_171599_("horn2", CubeListBuilder.m_171558_().m_171514_(64, 8).m_171488_(-0.3F, -17.2F, -4.0F, 0.7F, 1.6F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171430_((float) java.lang.Math.toRadians(13.0D), 0.0F, 0.0F));
		head.m_171599_("horn3", CubeListBuilder.m_171558_().m_171514_(64, 16).m_171488_(-0.4F, -16.0F, -4.0F, 0.9F, 2.2F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171430_((float) java.lang.Math.toRadians(13.0D), 0.0F, 0.0F));
		head.m_171599_("horn4", CubeListBuilder.m_171558_().m_171514_(64, 24).m_171488_(-0.6F, -14.0F, -4.0F, 1.3F, 3.0F, 1.3F, new CubeDeformation(0.0F)), PartPose.m_171430_((float) java.lang.Math.toRadians(13.0D), 0.0F, 0.0F));
		// The texture slots step 8 rows at a time from v 0 to 32 at u 64. The largest segment
		// unfolds to 6.8 by 5.7 texels, so each segment fits its 8-row slot.
		head.m_171599_("horn5", CubeListBuilder.m_171558_().m_171514_(64, 32).m_171488_(-0.8F, -11.0F, -4.0F, 1.7F, 4.0F, 1.7F, new CubeDeformation(0.0F)), PartPose.m_171430_((float) java.lang.Math.toRadians(13.0D), 0.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}
}
