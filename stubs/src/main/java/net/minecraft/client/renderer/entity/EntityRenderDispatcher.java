// Stand-in for Minecraft's EntityRenderDispatcher: the renderers by entity type and the player renderers by skin; renders one entity relative to the camera.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private Map<String, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> playerRenderers = new LinkedHashMap<>();
    public final EntityModelSet f_114365_ = new EntityModelSet(); // entityModels
    private final Font font;

    public EntityRenderDispatcher(Font font) { this.font = font; }
    public EntityRendererProvider.Context hostContext() { return new EntityRendererProvider.Context(this, f_114365_, font); }

    public void hostBuild(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        EntityRendererProvider.Context ctx = hostContext();
        Map<EntityType<?>, EntityRenderer<?>> built = new LinkedHashMap<>();
        providers.forEach((type, p) -> {
            try { built.put(type, p.m_174009_(ctx)); }
            catch (RuntimeException e) { throw new IllegalStateException("Failed to create renderer for " + type, e); }
        });
        renderers = built;
        Map<String, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> skins = new LinkedHashMap<>();
        skins.put("default", new PlayerRenderer(ctx, false));
        skins.put("slim", new PlayerRenderer(ctx, true));
        playerRenderers = skins;
    }
    public Map<EntityType<?>, EntityRenderer<?>> hostRenderers() { return renderers; }
    public Map<String, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> hostSkins() { return playerRenderers; }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) { // getRenderer
        // An unknown skin name gives null here, where Minecraft falls back to the "default" player
        // renderer.
        if (entity instanceof AbstractClientPlayer p) return (EntityRenderer<? super T>) playerRenderers.get(p.m_108564_());
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTicks, PoseStack ps, MultiBufferSource buffer, int light) { // render
        EntityRenderer<? super E> r = m_114382_(entity);
        if (r == null) return;
        // Only translates and renders; Minecraft's dispatcher also applies the renderer's offset
        // and draws shadow and fire.
        ps.m_85836_();
        ps.m_85837_(x, y, z);
        r.m_7392_(entity, yaw, partialTicks, ps, buffer, light);
        ps.m_85849_();
    }
}
