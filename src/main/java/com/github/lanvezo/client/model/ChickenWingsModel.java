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
 * 雞翅膀裝飾模型 / Chicken wings decorative model
 * <p>
 * 繼承 PlayerModel，翅膀作為裝飾物
 * Extends PlayerModel, wings are decorative only
 */
public class ChickenWingsModel extends PlayerModel<AbstractClientPlayer> {

    public ChickenWingsModel(ModelPart pRoot) {
        super(pRoot, false); // slim arms = false
    }

    /**
     * 創建雞翅膀模型層 / Create chicken wings model layer
     *
     * @return 模型定義 / Model definition
     */
    public static LayerDefinition createWingsLayer() {
        // 繼承 PlayerModel 的基礎結構 / Inherit base PlayerModel structure
        MeshDefinition meshdefinition = PlayerModel.m_170825_(CubeDeformation.f_171458_, false);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // 引用玩家模型的 body 部分 / Reference player model's body part
        PartDefinition body = partdefinition.m_171597_("body");

        // 右翅上（第一節）- 連接到身體，凸起的大部分 / Right wing upper part (first section) - connects to body, main bump
        // 紋理坐標：64, 0 (尺寸：7x6x1，給身體部分) / Texture coords: 64, 0 (Size: 7x6x1, for the body part)
        float rightWingX = 0.0F;  // 身體中心 / Center of body
        float rightWingY = 7.0F;  // 身體中部高度 / Middle height of body
        float rightWingZ = 3.0F;  // 身體後緣 / Back edge of body

        body.m_171599_("chicken_wing_r_upper",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 0)
                        .m_171488_(0.0F, -0.5F, -0.5F, 7.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(rightWingX, rightWingY, rightWingZ,
                        (float) Math.toRadians(-5.0),
                        (float) Math.toRadians(-5.0),
                        (float) Math.toRadians(-30.0)));

        // 右翅下（第二節）- 翅膀尖端，更薄更短 / Right wing lower part (second section) - wing tip, thinner and shorter
        // 紋理坐標：64, 10 (尺寸：6x4x1，給身體部分) / Texture coords: 64, 10 (Size: 6x4x1, for the body part)
        body.m_171599_("chicken_wing_r_lower",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 10)
                        .m_171488_(0.0F, -0.5F, -0.5F, 6.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.0F, 3.0F,  // 相對於身體的位置 / Position relative to body
                        (float) Math.toRadians(10.0),
                        (float) Math.toRadians(-5.0),
                        (float) Math.toRadians(-50.0)));

        // 左翅上（第一節）- 鏡像右翅上的角度 / Left wing upper part (first section) - mirrored angles from right wing upper
        // 紋理坐標：64, 0 (尺寸：7x6x1，給身體部分) / Texture coords: 64, 0 (Size: 7x6x1, for the body part)
        float leftWingX = 0.0F;    // 身體中心 / Center of body
        float leftWingY = 7.0F;    // 身體中部高度 / Middle height of body
        float leftWingZ = 3.0F;    // 身體後緣 / Back edge of body

        body.m_171599_("chicken_wing_l_upper",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 0)
                        .m_171488_(-7.0F, -0.5F, -0.5F, 7.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(leftWingX, leftWingY, leftWingZ,
                        (float) Math.toRadians(-5.0),
                        (float) Math.toRadians(5.0), // Y 和 Z 旋转值取反 / Y and Z rotations negated
                        (float) Math.toRadians(30.0))); // Y 和 Z 旋转值取反 / Y and Z rotations negated

        // 左翅下（第二節）- 鏡像右翅下的角度 / Left wing lower part (second section) - mirrored angles from right wing lower
        // 紋理坐標：64, 10 (尺寸：6x4x1，給身體部分) / Texture coords: 64, 10 (Size: 6x4x1, for the body part)
        body.m_171599_("chicken_wing_l_lower",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 10)
                        .m_171488_(-6.0F, -0.5F, -0.5F, 6.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.0F, 3.0F,  // 相對於身體的位置 / Position relative to body
                        (float) Math.toRadians(10.0),
                        (float) Math.toRadians(5.0), // Y 和 Z 旋转值取反 / Y and Z rotations negated
                        (float) Math.toRadians(50.0))); // Y 和 Z 旋转值取反 / Y and Z rotations negated

        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }
}
