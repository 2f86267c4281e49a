// Stand-in for Minecraft's PlayerRenderer: the player model (wide or slim) with the layers added to it; vanilla layers (armor, items, cape) left out.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context ctx, boolean slim) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), 0.5F);
    }
    @Override
    public void m_7392_(AbstractClientPlayer player, float entityYaw, float partialTicks, PoseStack ps, MultiBufferSource buffer, int light) {
        // Only the crouching flag is set from the player; Minecraft also sets arm poses and hides
        // the skin parts the player turned off.
        f_115290_.f_102817_ = player.m_6144_();
        super.m_7392_(player, entityYaw, partialTicks, ps, buffer, light);
    }
    @Override public ResourceLocation m_5478_(AbstractClientPlayer player) { return player.m_108560_(); } // getTextureLocation
    @Override protected void m_7546_(AbstractClientPlayer player, PoseStack ps, float partialTicks) { ps.m_85841_(0.9375F, 0.9375F, 0.9375F); }
}
