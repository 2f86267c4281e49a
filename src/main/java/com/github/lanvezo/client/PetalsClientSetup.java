/*
 * Hooks the mod's entity renderers and menu screens into the client during Forge's mod-bus
 * startup. registerRenderers pairs each custom entity type with a renderer constructor.
 * onClientSetup logs and then queues two menu-type-to-screen bindings, so the waypoint and
 * evolution menus open their matching screens. Both handlers read registry holders with get(), so
 * they rely on the entity and menu registries already being filled when these events fire.
 */
package com.github.lanvezo.client;

import com.github.lanvezo.client.renderer.DiceRenderer;
import com.github.lanvezo.client.renderer.FireBoltProjectileRenderer;
import com.github.lanvezo.client.renderer.JapaneseGrenadeProjectileRenderer;
import com.github.lanvezo.client.renderer.JapaneseRifleProjectileRenderer;
import com.github.lanvezo.client.renderer.JavelinProjectileRenderer;
import com.github.lanvezo.client.renderer.MG34ProjectileRenderer;
import com.github.lanvezo.client.renderer.RibaudequinBoltRenderer;
import com.github.lanvezo.client.renderer.SpatialBreathRenderer;
import com.github.lanvezo.client.renderer.SpatialTargetCubeRenderer;
import com.github.lanvezo.client.renderer.TestamentWeaponRenderer;
import com.github.lanvezo.client.renderer.TomahawkProjectileRenderer;
import com.github.lanvezo.client.screen.EvolutionScreen;
import com.github.lanvezo.client.screen.WaypointScreen;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;
import com.github.lanvezo.registry.menu.PetalsMenuTypes;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class PetalsClientSetup {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each call hands Forge a constructor reference rather than a renderer, and Forge invokes it
     * later with a renderer context. The types are grouped only by the comments, so order among
     * the calls does not matter.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Guns projectile renderers
        event.registerEntityRenderer(
                PetalsEntityTypes.JAPANESE_RIFLE_PROJECTILE.get(),
                JapaneseRifleProjectileRenderer::new
        );
        event.registerEntityRenderer(
                PetalsEntityTypes.JAPANESE_GRENADE_PROJECTILE.get(),
                JapaneseGrenadeProjectileRenderer::new
        );
        event.registerEntityRenderer(
                PetalsEntityTypes.MG34_PROJECTILE.get(),
                MG34ProjectileRenderer::new
        );

        // Spatial breath projectile renderers
        event.registerEntityRenderer(
                PetalsEntityTypes.SPATIAL_TARGET_CUBE.get(),
                SpatialTargetCubeRenderer::new
        );
        event.registerEntityRenderer(
                PetalsEntityTypes.SPATIAL_BREATH.get(),
                SpatialBreathRenderer::new
        );

        // Javelin projectile renderer
        event.registerEntityRenderer(
                PetalsEntityTypes.JAVELIN_PROJECTILE.get(),
                JavelinProjectileRenderer::new
        );

        // The tomahawk, fire bolt and dice entries follow the same pattern as the commented groups
        // and need no extra setup.
        event.registerEntityRenderer(
                PetalsEntityTypes.TOMAHAWK_PROJECTILE.get(),
                TomahawkProjectileRenderer::new
        );

        event.registerEntityRenderer(
                PetalsEntityTypes.FIRE_BOLT.get(),
                FireBoltProjectileRenderer::new
        );

        // Ribaudequin bolt renderer
        event.registerEntityRenderer(
                PetalsEntityTypes.RIBAUDEQUIN_BOLT.get(),
                RibaudequinBoltRenderer::new
        );

        event.registerEntityRenderer(
                PetalsEntityTypes.DICE.get(),
                DiceRenderer::new
        );

        // Testament weapon renderer
        event.registerEntityRenderer(
                PetalsEntityTypes.TESTAMENT_WEAPON.get(),
                TestamentWeaponRenderer::new
        );

    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        LOGGER.info("Petals Client Setup - Registering screens");
        // Runs straight away rather than inside enqueueWork, so it reads client state at the
        // moment the handler fires.
        LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());
        event.enqueueWork(() -> {
            // The factory gets the open menu, the player inventory and the title, and it builds a
            // new WaypointScreen from them whenever the menu is shown.
            MenuScreens.m_96206_(
                    PetalsMenuTypes.WAYPOINT_MENU.get(),
                    (menu, inventory, title) -> new WaypointScreen(menu, inventory, title)
            );
            LOGGER.info("Waypoint screen registered successfully");
        });
        // This is queued as a separate task, so the evolution binding stays independent of the
        // waypoint one.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(
                    PetalsMenuTypes.EVOLUTION_MENU.get(),
                    (menu, inventory, title) -> new EvolutionScreen(menu, inventory, title)
            );
            LOGGER.info("EvolutionScreen screen registered successfully");
        });
    }
}
