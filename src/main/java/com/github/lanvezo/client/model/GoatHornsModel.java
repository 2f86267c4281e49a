/*
 * Builds a player-shaped model layer whose head carries two horns, each made of three stacked
 * cubes. createHornsLayer starts from the standard player mesh, looks up its head part and adds
 * six cubes as children of it, so the horns turn with the head. The constructor wraps a root part
 * baked from that layer. Each horn's three segments share one pivot and one rotation, and they
 * stack only through their own Y offsets.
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

/**
 * Goat horns model of the Ravager evolution: two horns on the head, swept back.
 */
public class GoatHornsModel extends PlayerModel<AbstractClientPlayer> {

	/**
	 * The false flag selects the regular player arm width rather than the slim one, matching the
	 * false passed when the mesh is built.
	 */
	public GoatHornsModel(ModelPart root) {
		super(root, false);
	}

	public static LayerDefinition createHornsLayer() {
		MeshDefinition meshdefinition = PlayerModel.m_170825_(CubeDeformation.f_171458_, false);
		PartDefinition partdefinition = meshdefinition.m_171576_();
		// The horns are added to the existing "head" part of the player mesh, so they inherit its
		// pivot and rotation when drawn.
		PartDefinition head = partdefinition.m_171597_("head");

		// Each horn is three stacked segments, narrowing towards the tip, tilted back 30 degrees about X
		// and splayed 10 degrees outwards about Z; the left horn mirrors the right one.
		float tilt = (float) java.lang.Math.toRadians(-30.0D);
		// The right horn rolls by -splay and the left by +splay, so their tips lean away from each
		// other.
		float splay = (float) java.lang.Math.toRadians(10.0D);

		// Offsets are in pixels from the shared pivot: the base spans y -3..0, the mid -5.5..-3
		// and the tip -7.5..-5.5, so the segments touch end to end. Their texture regions sit at v
		// 0, 8 and 16 in the column at u 64.
		head.m_171599_("horn_r_base", CubeListBuilder.m_171558_().m_171514_(64, 0).m_171488_(-1.0F, -3.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5F, -8.0F, -1.0F, tilt, 0.0F, -splay));
		head.m_171599_("horn_r_mid", CubeListBuilder.m_171558_().m_171514_(64, 8).m_171488_(-0.75F, -5.5F, -0.75F, 1.5F, 2.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5F, -8.0F, -1.0F, tilt, 0.0F, -splay));
		head.m_171599_("horn_r_tip", CubeListBuilder.m_171558_().m_171514_(64, 16).m_171488_(-0.5F, -7.5F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5F, -8.0F, -1.0F, tilt, 0.0F, -splay));

		// The left horn sits at x +2.5 instead of -2.5 and reuses the same texture regions as the
		// right one.
		head.m_171599_("horn_l_base", CubeListBuilder.m_171558_().m_171514_(64, 0).m_171488_(-1.0F, -3.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.5F, -8.0F, -1.0F, tilt, 0.0F, splay));
		head.m_171599_("horn_l_mid", CubeListBuilder.m_171558_().m_171514_(64, 8).m_171488_(-0.75F, -5.5F, -0.75F, 1.5F, 2.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.5F, -8.0F, -1.0F, tilt, 0.0F, splay));
		head.m_171599_("horn_l_tip", CubeListBuilder.m_171558_().m_171514_(64, 16).m_171488_(-0.5F, -7.5F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.5F, -8.0F, -1.0F, tilt, 0.0F, splay));

		// The 128×128 texture size must cover the horn regions at u 64, which lie beyond a 64-wide
		// skin.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}
}
