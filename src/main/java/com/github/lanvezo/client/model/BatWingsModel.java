/*
 * Builds a fixed bat-wing mesh on top of the standard player mesh. createWingsLayer looks up the
 * player's body part and hangs two mirrored wing trees on it, then returns the whole mesh as a
 * LayerDefinition. Each wing is an arm bar with three fingers and two small membranes attached at
 * the arm's tip, plus a large main membrane attached to the body itself. Every angle is written in
 * degrees and converted with Math.toRadians; for example, -25 degrees becomes about -0.436
 * radians.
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
 * 吸血鬼蝙蝠翅膀模型 / Vampire bat wings model
 * <p>
 * 固定姿態，無動畫效果（Fixed pose, no animation）
 */
public class BatWingsModel extends PlayerModel<AbstractClientPlayer> {

    /**
     * Takes an already built root and hands it straight to PlayerModel with false; the class keeps
     * no fields of its own.
     */
    public BatWingsModel(ModelPart pRoot) {
        super(pRoot, false);
    }

    /**
     * Static, takes no input, and only adds parts to the mesh it builds itself, so callers never
     * need to share or reset anything between calls.
     */
    public static LayerDefinition createWingsLayer() {
        MeshDefinition meshdefinition = PlayerModel.m_170825_(CubeDeformation.f_171458_, false);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Every wing part below hangs from this body part, either directly or through an arm, so
        // each offset and rotation is relative to the body's pivot rather than to the world.
        PartDefinition body = partdefinition.m_171597_("body");

        // 右臂结构 - 完全对称（像素单位，1像素=1/16格）/ Right arm structure - fully symmetrical (pixel units, 1 pixel = 1/16 block)
        PartDefinition wing_r_arm = body.m_171599_("wing_r_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 0)
                        .m_171488_(0.0F, -0.5F, -0.5F, 8.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, 2.0F, 2.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(-10.0),
                        (float) Math.toRadians(-25.0)));

        // The offset of 8 on x equals the arm cube's length of 8, which puts the finger's pivot at
        // the arm's far end. Finger2, finger3 and both membranes use the same x offset, so they
        // all fan out from that one point.
        wing_r_arm.m_171599_("wing_r_finger1",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 4)
                        .m_171488_(0.0F, -0.5F, -0.5F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, 0.0F, 0.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(-15.0),
                        (float) Math.toRadians(-35.0)));

        wing_r_arm.m_171599_("wing_r_finger2",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 8)
                        .m_171488_(0.0F, -0.5F, -0.5F, 7.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, 0.0F, 0.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(-5.0),
                        (float) Math.toRadians(-10.0)));

        wing_r_arm.m_171599_("wing_r_finger3",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 12)
                        .m_171488_(0.0F, -0.5F, -0.5F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, 0.0F, 0.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(5.0),
                        (float) Math.toRadians(20.0)));

        // At 5 tall and 1 deep, the membranes are flat panels rather than 1 by 1 bars like the
        // fingers. Its -2 y offset lifts it off the shared pivot, and its Z angle of -22 degrees
        // lies between finger1's -35 and finger2's -10.
        wing_r_arm.m_171599_("wing_r_membrane12",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 16)
                        .m_171488_(0.0F, -0.5F, -0.5F, 6.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, -2.0F, 0.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(-10.0),
                        (float) Math.toRadians(-22.0)));

        // The Y and Z angles of -3 and 5 degrees place this panel between finger2 (-5, -10) and
        // finger3 (5, 20).
        wing_r_arm.m_171599_("wing_r_membrane23",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 24)
                        .m_171488_(0.0F, -0.5F, -0.5F, 6.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, 0.0F, 0.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(-3.0),
                        (float) Math.toRadians(5.0)));

        // Attached to body rather than wing_r_arm, so it does not inherit the arm's -25 degree Z
        // tilt. Its own -20 degree Z and origin at x 2, y 0 keep it close to the arm's origin at x
        // 2, y 2.
        body.m_171599_("wing_r_membrane_main",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 32)
                        .m_171488_(0.0F, -0.5F, -0.5F, 8.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, 0.0F, 2.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(-8.0),
                        (float) Math.toRadians(-20.0)));

        // 左臂结构 - 完全镜像（Y和Z旋转角度正负取反）/ Left arm structure - perfectly mirrored (Y and Z rotations negated)
        PartDefinition wing_l_arm = body.m_171599_("wing_l_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 0)
                        .m_171488_(-8.0F, -0.5F, -0.5F, 8.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, 2.0F, 2.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(10.0),
                        (float) Math.toRadians(25.0)));

        // Left parts keep the right side's sizes but extend toward negative x. This cube spans -6
        // to 0 instead of 0 to 6, and the -8 offset lands on the left arm's tip. Each left part
        // reuses the (64, n) pair of its right twin.
        wing_l_arm.m_171599_("wing_l_finger1",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 4)
                        .m_171488_(-6.0F, -0.5F, -0.5F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, 0.0F, 0.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(15.0),
                        (float) Math.toRadians(35.0)));

        wing_l_arm.m_171599_("wing_l_finger2",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 8)
                        .m_171488_(-7.0F, -0.5F, -0.5F, 7.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, 0.0F, 0.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(5.0),
                        (float) Math.toRadians(10.0)));

        wing_l_arm.m_171599_("wing_l_finger3",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 12)
                        .m_171488_(-6.0F, -0.5F, -0.5F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, 0.0F, 0.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(-5.0),
                        (float) Math.toRadians(-20.0)));

        // The y offset stays -2 because mirroring flips only x. The angles 10 and 22 are the right
        // side's -10 and -22 negated.
        wing_l_arm.m_171599_("wing_l_membrane12",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 16)
                        .m_171488_(-6.0F, -0.5F, -0.5F, 6.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, -2.0F, 0.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(10.0),
                        (float) Math.toRadians(22.0)));

        wing_l_arm.m_171599_("wing_l_membrane23",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 24)
                        .m_171488_(-6.0F, -0.5F, -0.5F, 6.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, 0.0F, 0.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(3.0),
                        (float) Math.toRadians(-5.0)));

        // Mirrors wing_r_membrane_main: the x origin 2 becomes -2, and the Y and Z angles -8 and
        // -20 become 8 and 20. Like its twin, it hangs from body, not from the arm.
        body.m_171599_("wing_l_membrane_main",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 32)
                        .m_171488_(-8.0F, -0.5F, -0.5F, 8.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, 0.0F, 2.0F,
                        (float) Math.toRadians(0.0),
                        (float) Math.toRadians(8.0),
                        (float) Math.toRadians(20.0)));

        // Returns the whole tree, including the player parts from the starting mesh, with the two
        // 128 values passed as given.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }
}
