// Stand-in for Minecraft's LivingEntityRenderer: poses and draws the model, then every layer; notes per-layer vertices in a recording buffer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_; // model
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>(); // layers

    public LivingEntityRenderer(EntityRendererProvider.Context ctx, M model, float shadowRadius) {
        super(ctx);
        f_115290_ = model;
        f_114477_ = shadowRadius;
    }
    public final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); } // addLayer
    public M m_7200_() { return f_115290_; } // getModel
    public List<RenderLayer<T, M>> hostLayers() { return f_115291_; }
    protected void m_7546_(T entity, PoseStack ps, float partialTicks) {} // scale

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack ps, MultiBufferSource buffer, int light) {
        // No Forge RenderLivingEvent is posted here.
        ps.m_85836_();
        // Uses the entity's yaw as the body rotation without interpolation, where Minecraft lerps
        // the body rotation by partialTicks.
        float bodyRot = entity.m_146908_();
        float headPitch = entity.m_146909_();
        float age = entity.f_19797_ + partialTicks;
        ps.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - bodyRot));
        ps.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, ps, partialTicks);
        ps.m_85837_(0.0, -1.501F, 0.0);
        // Limbs and head never move here; Minecraft derives these from the walk animation and head
        // rotation.
        float limbSwing = 0.0F, limbSwingAmount = 0.0F, netHeadYaw = 0.0F;
        f_115290_.m_6839_(entity, limbSwing, limbSwingAmount, partialTicks);
        f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
        RecordingBufferSource rec = buffer instanceof RecordingBufferSource r ? r : null;
        Map<RenderType, Integer> before = rec == null ? null : rec.hostSnapshot();
        if (!entity.m_20145_()) {
            RenderType type = f_115290_.m_103119_(m_5478_(entity));
            f_115290_.m_7695_(ps, buffer.m_6299_(type), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        if (rec != null) rec.hostNote("model " + f_115290_.getClass().getSimpleName() + ": " + rec.hostDiff(before));
        // Layers run even for spectators, where Minecraft skips them.
        for (RenderLayer<T, M> layer : f_115291_) {
            before = rec == null ? null : rec.hostSnapshot();
            layer.m_6494_(ps, buffer, light, entity, limbSwing, limbSwingAmount, partialTicks, age, netHeadYaw, headPitch);
            if (rec != null) rec.hostNote("layer " + layer.getClass().getSimpleName() + ": " + rec.hostDiff(before));
        }
        ps.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, ps, buffer, light);
    }
}
