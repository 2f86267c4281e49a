// Stand-in for Minecraft's PlayerModel: the humanoid model plus sleeves, pants, jacket, ear and cloak (wide or slim arms).
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_; // leftSleeve
    public final ModelPart f_103375_; // rightSleeve
    public final ModelPart f_103376_; // leftPants
    public final ModelPart f_103377_; // rightPants
    public final ModelPart f_103378_; // jacket
    private final ModelPart cloak, ear;
    private final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root, RenderType::m_110473_);
        this.slim = slim;
        ear = root.m_171324_("ear"); cloak = root.m_171324_("cloak");
        f_103374_ = root.m_171324_("left_sleeve"); f_103375_ = root.m_171324_("right_sleeve");
        f_103376_ = root.m_171324_("left_pants"); f_103377_ = root.m_171324_("right_pants");
        f_103378_ = root.m_171324_("jacket");
    }
    public static MeshDefinition m_170825_(CubeDeformation cd, boolean slim) { // createMesh
        MeshDefinition mesh = HumanoidModel.m_170681_(cd, 0.0F);
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("ear", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-3, -6, -1, 6, 6, 1, cd), PartPose.f_171404_);
        root.m_171599_("cloak", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171496_(-5, 0, -1, 10, 16, 1, cd, 1.0F, 0.5F), PartPose.m_171419_(0, 0, 0));
        if (slim) {
            root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-1, -2, -2, 3, 12, 4, cd), PartPose.m_171419_(5, 2.5F, 0));
            root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-2, -2, -2, 3, 12, 4, cd), PartPose.m_171419_(-5, 2.5F, 0));
            root.m_171599_("left_sleeve", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1, -2, -2, 3, 12, 4, cd.m_171469_(0.25F)), PartPose.m_171419_(5, 2.5F, 0));
            root.m_171599_("right_sleeve", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-2, -2, -2, 3, 12, 4, cd.m_171469_(0.25F)), PartPose.m_171419_(-5, 2.5F, 0));
        } else {
            root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-1, -2, -2, 4, 12, 4, cd), PartPose.m_171419_(5, 2, 0));
            root.m_171599_("left_sleeve", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1, -2, -2, 4, 12, 4, cd.m_171469_(0.25F)), PartPose.m_171419_(5, 2, 0));
            root.m_171599_("right_sleeve", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-3, -2, -2, 4, 12, 4, cd.m_171469_(0.25F)), PartPose.m_171419_(-5, 2, 0));
        }
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-2, 0, -2, 4, 12, 4, cd), PartPose.m_171419_(1.9F, 12, 0));
        root.m_171599_("left_pants", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-2, 0, -2, 4, 12, 4, cd.m_171469_(0.25F)), PartPose.m_171419_(1.9F, 12, 0));
        root.m_171599_("right_pants", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-2, 0, -2, 4, 12, 4, cd.m_171469_(0.25F)), PartPose.m_171419_(-1.9F, 12, 0));
        root.m_171599_("jacket", CubeListBuilder.m_171558_().m_171514_(16, 32).m_171488_(-4, 0, -2, 8, 12, 4, cd.m_171469_(0.25F)), PartPose.f_171404_);
        return mesh;
    }
    @Override
    protected Iterable<ModelPart> m_5608_() {
        List<ModelPart> parts = new ArrayList<>();
        super.m_5608_().forEach(parts::add);
        parts.addAll(List.of(f_103376_, f_103377_, f_103374_, f_103375_, f_103378_));
        return parts;
    }
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        f_103376_.m_104315_(f_102814_); f_103377_.m_104315_(f_102813_);
        f_103374_.m_104315_(f_102812_); f_103375_.m_104315_(f_102811_);
        f_103378_.m_104315_(f_102810_);
        // Only the cloak's y is set, to a fixed 2 when crouching, while the real model sets both
        // its y and z from crouching and from whether the chest slot is empty.
        cloak.f_104201_ = f_102817_ ? 2.0F : 0.0F;
    }
    @Override
    public void m_8009_(boolean visible) {
        super.m_8009_(visible);
        f_103374_.f_104207_ = visible; f_103375_.f_104207_ = visible; f_103376_.f_104207_ = visible;
        f_103377_.f_104207_ = visible; f_103378_.f_104207_ = visible; cloak.f_104207_ = visible; ear.f_104207_ = visible;
    }
}
