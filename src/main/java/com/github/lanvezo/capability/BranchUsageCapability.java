/*
 * Keeps one boolean flag per player recording whether a branch has been used, attached to every
 * player entity through the Forge capability system and saved as NBT. When Forge fires the attach
 * event for an entity that is a Player, a new Provider is registered under a fixed resource
 * location. That Provider owns a single instance and hands it out through a cached LazyOptional
 * only when asked for CAPABILITY. Its NBT methods delegate to the instance, which writes and reads
 * the flag under one key, and getFrom is the lookup entry point for callers.
 */
package com.github.lanvezo.capability;

import com.mojang.logging.LogUtils;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Capability для отслеживания использования ветви игроком.
 */
@Mod.EventBusSubscriber(modid = "petalsdereincarnation")
public class BranchUsageCapability {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Provider compares incoming requests to this object by identity, so it must be the same
     * instance Forge passes to getCapability.
     */
    public static final Capability<BranchUsageCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    private static final String NBT_KEY = "UsedBranch";

    /**
     * A newly attached player starts at false and stays so until setUsedBranch or deserializeNBT
     * changes it.
     */
    private boolean usedBranch = false;

    public BranchUsageCapability() {
    }

    public boolean hasUsedBranch() {
        LOGGER.info("DEBUG: hasUsedBranch() called, returning: {}", usedBranch);
        return usedBranch;
    }

    public void setUsedBranch(boolean used) {
        LOGGER.info("DEBUG: setUsedBranch() called with value: {}", used);
        usedBranch = used;
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_(NBT_KEY, usedBranch);
        LOGGER.info("DEBUG: Serializing NBT, usedBranch = {}", usedBranch);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        usedBranch = tag.m_128471_(NBT_KEY);
        LOGGER.info("DEBUG: Deserializing NBT, usedBranch = {}", usedBranch);
    }

    public static LazyOptional<BranchUsageCapability> getFrom(Player player) {
        // The result is empty when no provider answered for CAPABILITY, so callers must check
        // isPresent or use ifPresent rather than assume a value.
        LazyOptional<BranchUsageCapability> cap = player.getCapability(CAPABILITY);

        // This branch only picks the log message; when m_36316_ returns null the player's name is
        // not read.
        if (player.m_36316_() != null) {
            LOGGER.info("DEBUG: getFrom() called for player {}, capability present: {}",
                    player.m_7755_().getString(), cap.isPresent());
        } else {
            LOGGER.info("DEBUG: getFrom() called during player initialization, capability present: {}",
                    cap.isPresent());
        }

        return cap;
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Non-player entities get no provider, so lookups on them return an empty LazyOptional.
        if (event.getObject() instanceof Player) {
            LOGGER.info("DEBUG: Attaching BranchUsageCapability to a player");
            event.addCapability(
                    new ResourceLocation("petalsdereincarnation", "branch_usage"),
                    new Provider()
            );
        }
    }

    public static class Provider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
        private final BranchUsageCapability capability = new BranchUsageCapability();
        /**
         * Built once per provider, so every request for this player shares the same instance and
         * its state.
         */
        private final LazyOptional<BranchUsageCapability> optional = LazyOptional.of(() -> capability);

        @Override
        public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            if (cap == CAPABILITY) {
                LOGGER.info("DEBUG: Provider.getCapability() - Returning capability");
                // cast only changes the generic type, which matches because cap was just checked
                // equal to CAPABILITY.
                return optional.cast();
            }
            // Any other capability gets an empty result, and the side argument is never consulted.
            return LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return capability.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            capability.deserializeNBT(nbt);
        }
    }
}
