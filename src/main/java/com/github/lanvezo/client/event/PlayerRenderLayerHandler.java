/*
 * Adds six cosmetic body layers (fur, horns, legs and wings) to the player renderers. Model
 * geometry is first registered under each layer's LAYER_LOCATION. The later AddLayers event builds
 * the layer objects from the baked model set that event.getEntityModels() provides. Each layer
 * class added in addLayerToPlayerRenderer has a matching definition in registerLayerDefinitions,
 * so the two lists must change together.
 */
package com.github.lanvezo.client.event;

import com.github.lanvezo.client.model.BatWingsLayer;
import com.github.lanvezo.client.model.BatWingsModel;
import com.github.lanvezo.client.model.ChickenWingsLayer;
import com.github.lanvezo.client.model.ChickenWingsModel;
import com.github.lanvezo.client.model.GoatHornsLayer;
import com.github.lanvezo.client.model.GoatHornsModel;
import com.github.lanvezo.client.model.MothFurLayer;
import com.github.lanvezo.client.model.MothFurModel;
import com.github.lanvezo.client.model.SissieHornLayer;
import com.github.lanvezo.client.model.SissieHornModel;
import com.github.lanvezo.client.model.SpiderLegsLayer;
import com.github.lanvezo.client.model.SpiderLegsModel;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The modid has to match the mod's id, or Forge will not attach these handlers to this mod's bus.
 */
@Mod.EventBusSubscriber(modid = "petalsdereincarnation", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class PlayerRenderLayerHandler {

    /**
     * Forge calls each supplier later to build the geometry. The references are not invoked here.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(MothFurLayer.LAYER_LOCATION, MothFurModel::createFurLayer);
        event.registerLayerDefinition(SissieHornLayer.LAYER_LOCATION, SissieHornModel::createHornLayer);
        event.registerLayerDefinition(SpiderLegsLayer.LAYER_LOCATION, SpiderLegsModel::createLegsLayer);
        event.registerLayerDefinition(BatWingsLayer.LAYER_LOCATION, BatWingsModel::createWingsLayer);
        event.registerLayerDefinition(ChickenWingsLayer.LAYER_LOCATION, ChickenWingsModel::createWingsLayer);
        event.registerLayerDefinition(GoatHornsLayer.LAYER_LOCATION, GoatHornsModel::createHornsLayer);
    }

    /**
     * Players using the wide-arm and slim-arm models are drawn by separate renderer instances.
     * Skipping either name would leave those players without the layers.
     */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Добавляем слои форм к обоим типам скинов игрока.
        addLayerToPlayerRenderer(event, "default");
        addLayerToPlayerRenderer(event, "slim");
    }

    private static void addLayerToPlayerRenderer(EntityRenderersEvent.AddLayers event, String skinType) {
        // getSkin looks up the player renderer for the given skin name.
        Object skin = event.getSkin(skinType);

        // The instanceof check also fails on null, so an unknown skin name quietly adds nothing
        // and does not throw.
        if (skin instanceof PlayerRenderer playerRenderer) {
            // Each renderer gets its own new layer instances, so the default and slim renderers
            // never share layer objects.
            playerRenderer.m_115326_(new MothFurLayer(playerRenderer, event.getEntityModels()));
            playerRenderer.m_115326_(new SissieHornLayer(playerRenderer, event.getEntityModels()));
            playerRenderer.m_115326_(new SpiderLegsLayer(playerRenderer, event.getEntityModels()));
            playerRenderer.m_115326_(new BatWingsLayer(playerRenderer, event.getEntityModels()));
            playerRenderer.m_115326_(new ChickenWingsLayer(playerRenderer, event.getEntityModels()));
            playerRenderer.m_115326_(new GoatHornsLayer(playerRenderer, event.getEntityModels()));
        }
    }
}
