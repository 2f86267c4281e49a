/*
 * Builds a player-shaped model layer with eight two-segment legs hung from the body part, posed
 * once when the layer is built. A loop over four indices adds, on each side, an upper segment as a
 * child of the body and a lower segment as a child of that upper segment, so each lower segment
 * inherits its upper's placement and rotation. Two arrays indexed by the loop counter give each
 * leg pair its height along the back and its sweep about Y. Every part name carries the index,
 * which keeps all sixteen names distinct.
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
 * Spider legs model of the Spider evolution: four jointed legs on each side of the back, fixed pose.
 */
public class SpiderLegsModel extends PlayerModel<AbstractClientPlayer> {

    /**
     * The false flag selects the regular player arm width, as in the mesh built by
     * createLegsLayer.
     */
    public SpiderLegsModel(ModelPart pRoot) {
        super(pRoot, false);
    }

    public static LayerDefinition createLegsLayer() {
        MeshDefinition meshdefinition = PlayerModel.m_170825_(CubeDeformation.f_171458_, false);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Hanging the legs on "body" makes them follow the torso's movement.
        PartDefinition body = partdefinition.m_171597_("body");

        // Four legs per side along the back (pixel units, 1 pixel = 1/16 block): an upper segment raised
        // outwards from the spine and a lower segment bent down at the knee. The left side mirrors the right
        // (Y and Z rotations negated), as the bat wings do.
        float[] legY = {2.0F, 4.5F, 7.0F, 9.5F};
        // Pivots are 2.5 pixels apart down the back, and the sweeps fan out symmetrically from -30
        // to 30 degrees about Y.
        float[] legYaw = {-30.0F, -10.0F, 10.0F, 30.0F};

        for (int i = 0; i < 4; i++) {
            // The upper cube spans x 0..7 from a pivot 1.5 pixels right of the spine, so it
            // reaches outwards. It is rolled -30 degrees about Z. Its texture row is v = i*4,
            // which gives rows 0, 4, 8 and 12.
            PartDefinition right = body.m_171599_("leg_r_upper" + i,
                    CubeListBuilder.m_171558_()
                            .m_171514_(64, i * 4)
                            .m_171488_(0.0F, -0.5F, -0.5F, 7.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(1.5F, legY[i], 2.0F,
                            (float) Math.toRadians(0.0),
                            (float) Math.toRadians(legYaw[i]),
                            (float) Math.toRadians(-30.0)));

            // The pivot at x 7 is the far end of the 7-long upper cube, so the knee sits at the
            // upper segment's tip, and the 70-degree roll bends the lower segment from there.
            // Lower rows start at v 16, below the upper rows, so the two never overlap.
            right.m_171599_("leg_r_lower" + i,
                    CubeListBuilder.m_171558_()
                            .m_171514_(64, 16 + i * 4)
                            .m_171488_(0.0F, -0.5F, -0.5F, 8.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(7.0F, 0.0F, 0.0F,
                            (float) Math.toRadians(0.0),
                            (float) Math.toRadians(0.0),
                            (float) Math.toRadians(70.0)));

            // The left cube spans x -7..0, so it reaches the other way from a pivot at -1.5, with
            // its yaw and roll negated.
            PartDefinition left = body.m_171599_("leg_l_upper" + i,
                    CubeListBuilder.m_171558_()
                            .m_171514_(64, i * 4)
                            .m_171488_(-7.0F, -0.5F, -0.5F, 7.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(-1.5F, legY[i], 2.0F,
                            (float) Math.toRadians(0.0),
                            (float) Math.toRadians(-legYaw[i]),
                            (float) Math.toRadians(30.0)));

            // The knee pivot at x -7 matches the end of the mirrored upper cube.
            left.m_171599_("leg_l_lower" + i,
                    CubeListBuilder.m_171558_()
                            .m_171514_(64, 16 + i * 4)
                            .m_171488_(-8.0F, -0.5F, -0.5F, 8.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(-7.0F, 0.0F, 0.0F,
                            (float) Math.toRadians(0.0),
                            (float) Math.toRadians(0.0),
                            (float) Math.toRadians(-70.0)));
        }

        // The 128×128 texture size covers the leg regions at u 64.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }
}
