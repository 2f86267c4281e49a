// Stand-in for Minecraft's HumanoidModel: head, hat, body, arms and legs, the walking/looking/crouching animation (no arm poses or swimming).
package net.minecraft.client.model;

import java.util.List;
import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends AgeableListModel<T> {
    public final ModelPart f_102808_; // head
    public final ModelPart f_102809_; // hat
    public final ModelPart f_102810_; // body
    public final ModelPart f_102811_; // rightArm
    public final ModelPart f_102812_; // leftArm
    public final ModelPart f_102813_; // rightLeg
    public final ModelPart f_102814_; // leftLeg
    public boolean f_102817_; // crouching

    public HumanoidModel(ModelPart root) { this(root, RenderType::m_110458_); }
    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
        f_102808_ = root.m_171324_("head"); f_102809_ = root.m_171324_("hat"); f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm"); f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg"); f_102814_ = root.m_171324_("left_leg");
    }
    public static MeshDefinition m_170681_(CubeDeformation cd, float yOffset) { // createMesh
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4, -8, -4, 8, 8, 8, cd), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4, -8, -4, 8, 8, 8, cd.m_171469_(0.5F)), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4, 0, -2, 8, 12, 4, cd), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-3, -2, -2, 4, 12, 4, cd), PartPose.m_171419_(-5, 2 + yOffset, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171488_(-1, -2, -2, 4, 12, 4, cd), PartPose.m_171419_(5, 2 + yOffset, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2, 0, -2, 4, 12, 4, cd), PartPose.m_171419_(-1.9F, 12 + yOffset, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171488_(-2, 0, -2, 4, 12, 4, cd), PartPose.m_171419_(1.9F, 12 + yOffset, 0));
        return mesh;
    }
    @Override protected Iterable<ModelPart> m_5607_() { return List.of(f_102808_); }
    @Override protected Iterable<ModelPart> m_5608_() { return List.of(f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_); }
    /**
     * The riding and attack-time fields and the entity are never read here, while the real
     * setupAnim also applies the riding pose, held-item arm poses, the attack swing, and swimming
     * and elytra adjustments.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float deg = (float) (Math.PI / 180.0);
        f_102808_.f_104204_ = netHeadYaw * deg;
        // Pitch is always taken as given, while the real model overrides it when fall flying or
        // swimming.
        f_102808_.f_104203_ = headPitch * deg;
        f_102810_.f_104204_ = 0.0F;
        f_102811_.f_104202_ = 0.0F; f_102811_.f_104200_ = -5.0F;
        f_102812_.f_104202_ = 0.0F; f_102812_.f_104200_ = 5.0F;
        // There is no speed divisor here, while the real model divides these arm and leg swings by
        // a factor that exceeds 1 only while fall flying.
        f_102811_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + Math.PI) * 2.0F * limbSwingAmount * 0.5F;
        f_102812_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
        f_102811_.f_104205_ = 0.0F; f_102812_.f_104205_ = 0.0F;
        f_102813_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        f_102814_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + Math.PI) * 1.4F * limbSwingAmount;
        f_102813_.f_104204_ = 0.0F; f_102814_.f_104204_ = 0.0F; f_102813_.f_104205_ = 0.0F; f_102814_.f_104205_ = 0.0F;
        if (f_102817_) {
            f_102810_.f_104203_ = 0.5F;
            f_102811_.f_104203_ += 0.4F; f_102812_.f_104203_ += 0.4F;
            f_102813_.f_104202_ = 4.0F; f_102814_.f_104202_ = 4.0F;
            f_102813_.f_104201_ = 12.2F; f_102814_.f_104201_ = 12.2F;
            f_102808_.f_104201_ = 4.2F; f_102810_.f_104201_ = 3.2F;
            f_102812_.f_104201_ = 5.2F; f_102811_.f_104201_ = 5.2F;
        } else {
            f_102810_.f_104203_ = 0.0F;
            f_102813_.f_104202_ = 0.1F; f_102814_.f_104202_ = 0.1F;
            f_102813_.f_104201_ = 12.0F; f_102814_.f_104201_ = 12.0F;
            f_102808_.f_104201_ = 0.0F; f_102810_.f_104201_ = 0.0F;
            f_102812_.f_104201_ = 2.0F; f_102811_.f_104201_ = 2.0F;
        }
        // Bobbing applies to both arms on every call, while the real model skips it for an arm
        // holding a spyglass.
        f_102811_.f_104205_ += (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        f_102812_.f_104205_ -= (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        f_102811_.f_104203_ += (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
        f_102812_.f_104203_ -= (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
        f_102809_.m_104315_(f_102808_);
    }
    public void m_102872_(HumanoidModel<T> other) { // copyPropertiesTo
        super.m_102624_(other);
        other.f_102817_ = f_102817_;
        other.f_102808_.m_104315_(f_102808_); other.f_102809_.m_104315_(f_102809_); other.f_102810_.m_104315_(f_102810_);
        other.f_102811_.m_104315_(f_102811_); other.f_102812_.m_104315_(f_102812_);
        other.f_102813_.m_104315_(f_102813_); other.f_102814_.m_104315_(f_102814_);
    }
    public void m_8009_(boolean visible) { // setAllVisible
        f_102808_.f_104207_ = visible; f_102809_.f_104207_ = visible; f_102810_.f_104207_ = visible;
        f_102811_.f_104207_ = visible; f_102812_.f_104207_ = visible; f_102813_.f_104207_ = visible; f_102814_.f_104207_ = visible;
    }
}
