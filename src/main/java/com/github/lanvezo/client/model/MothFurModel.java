/*
 * Defines a player-shaped model whose layer puts fur cubes over the standard player mesh.
 * createFurLayer builds the stock mesh, looks up the head, both arms and both legs by name, and
 * adds one named cube under each, so each cube follows its limb. The constructor passes the given
 * part tree and false to PlayerModel.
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
 * Fluffy moth fur overlay for the player model.
 *
 * Builds on the wide player mesh and adds fur cubes to the head, arms and legs.
 */
public class MothFurModel extends PlayerModel<AbstractClientPlayer> {

    public MothFurModel(ModelPart root) {
        super(root, false);
    }

    public static LayerDefinition createFurLayer() {
        MeshDefinition meshdefinition =
            PlayerModel.m_170825_(CubeDeformation.f_171458_, false);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // These lookup names must match the parts the player mesh creates, because every cube
        // below is attached to one of them.
        PartDefinition head = partdefinition.m_171597_("head");
        PartDefinition rightArm = partdefinition.m_171597_("right_arm");
        PartDefinition leftArm = partdefinition.m_171597_("left_arm");
        PartDefinition rightLeg = partdefinition.m_171597_("right_leg");
        PartDefinition leftLeg = partdefinition.m_171597_("left_leg");

        // The neck ring spans -5 to 5 in x and z and -3 to 0 in y. Texture regions start at u 64
        // and step 16 rows at a time (v 0, 16, 32, 48, 64), so no two cubes share texels.
        head.m_171599_(
            "neck",
            CubeListBuilder.m_171558_()
                .m_171514_(64, 0)
                .m_171488_(-5.0F, -3.0F, -5.0F, 10.0F, 3.0F, 10.0F, new CubeDeformation(0.0F)),
            PartPose.f_171404_
        );

        // The right wrist spans x -3.75 to 1.25 and y 1.5 to 7.5. Math.toRadians(0.0) is 0, so
        // this pose adds no rotation.
        rightArm.m_171599_(
            "right_wrist",
            CubeListBuilder.m_171558_()
                .m_171514_(64, 16)
                .m_171488_(-3.75F, 1.5F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)),
            PartPose.m_171430_((float) Math.toRadians(0.0), 0.0F, 0.0F)
        );

        // The left wrist has the same size but is offset the other way, spanning x -1.5 to 3.5.
        leftArm.m_171599_(
            "left_wrist",
            CubeListBuilder.m_171558_()
                .m_171514_(64, 32)
                .m_171488_(-1.5F, 1.5F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)),
            PartPose.m_171430_((float) Math.toRadians(0.0), 0.0F, 0.0F)
        );

        // The right ankle spans y 2 to 10 and z -3 to 2.75, so it is 0.75 deeper than the wrists.
        rightLeg.m_171599_(
            "right_ankle",
            CubeListBuilder.m_171558_()
                .m_171514_(64, 48)
                .m_171488_(-2.75F, 2.0F, -3.0F, 5.0F, 8.0F, 5.75F, new CubeDeformation(0.0F)),
            PartPose.m_171430_((float) Math.toRadians(0.0), 0.0F, 0.0F)
        );

        // The left ankle spans x -2 to 3, against -2.75 to 2.25 on the right. Its unfolded texture
        // block of 21.5 by 13.75 starts at v 64, so it stays inside 128.
        leftLeg.m_171599_(
            "left_ankle",
            CubeListBuilder.m_171558_()
                .m_171514_(64, 64)
                .m_171488_(-2.00F, 2.0F, -3.0F, 5.0F, 8.0F, 5.75F, new CubeDeformation(0.0F)),
            PartPose.m_171430_((float) Math.toRadians(0.0), 0.0F, 0.0F)
        );

        // The 128 by 128 size must match the fur texture, since every region above starts at u 64.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }
}
