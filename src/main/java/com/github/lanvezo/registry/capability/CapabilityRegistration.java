/*
 * Registers the BranchUsageCapability type when the mod bus fires RegisterCapabilitiesEvent. The
 * subscriber annotation finds this class automatically, so no manual bus call is needed.
 */
package com.github.lanvezo.registry.capability;

import com.github.lanvezo.capability.BranchUsageCapability;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "petalsdereincarnation", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CapabilityRegistration {
    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(BranchUsageCapability.class);
    }
}
