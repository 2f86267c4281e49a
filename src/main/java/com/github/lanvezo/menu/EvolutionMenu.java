/*
 * A container menu with no slots that holds a fixed snapshot of a player's evolution state for
 * display. The network constructor reads observations, a maximum count and skill data, and reads
 * the overload fields only when the leading version byte is 1. The other constructor fills empty
 * defaults. The list helpers pull the active and locked evolution lists out of the skill data tag.
 */
package com.github.lanvezo.menu;

import com.github.lanvezo.registry.menu.PetalsMenuTypes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * {@link AbstractContainerMenu} useful to display info about a player body evolution.
 * */
public class EvolutionMenu extends AbstractContainerMenu {
    private final CompoundTag observations;
    private final int maxEvolutions;
    private final CompoundTag skillData;

    private final boolean isPerfect;
    private final boolean overloadActive;
    private final long overloadCooldownEnd;
    private final long currentTick;

    /**
     * Builds the menu from the data sent over the network.
     * */
    public EvolutionMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        super(PetalsMenuTypes.EVOLUTION_MENU.get(), containerId);
        // Fields are read in a fixed order: version byte, observations tag, max count, skill tag,
        // then the version 1 extras. The sender must write them in exactly this order, or every
        // later read gets the wrong bytes.
        byte version = buf.readByte();
        this.observations = buf.m_130260_();
        this.maxEvolutions = buf.readInt();
        this.skillData = buf.m_130260_();

        // Version 1 carries the extra fields
        if (version == 1) {
            // isPerfect is not read from the buffer; it is true exactly when the version byte is
            // 1.
            this.isPerfect = true;
            this.overloadActive = buf.readBoolean();
            this.overloadCooldownEnd = buf.readLong();
            this.currentTick = buf.readLong();
        } else {
            // Any version other than 1 reads nothing more, so overload stays off and both tick
            // values stay at 0, which makes the cooldown report 0 seconds.
            this.isPerfect = false;
            this.overloadActive = false;
            this.overloadCooldownEnd = 0;
            this.currentTick = 0;
        }
    }

    /**
     * Builds the menu with default values.
     * */
    public EvolutionMenu(int containerId, Inventory inventory, Player player) {
        super(PetalsMenuTypes.EVOLUTION_MENU.get(), containerId);
        // Default fallbacks
        this.observations = new CompoundTag();
        this.maxEvolutions = 1;
        // This tag has no keys, so getActiveEvolutions and getLockedEvolutions return empty lists
        // for a menu built this way.
        this.skillData = new CompoundTag();

        this.isPerfect = false;
        this.overloadActive = false;
        this.overloadCooldownEnd = 0;
        this.currentTick = 0;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // This menu has no slots
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Always valid
        return true;
    }

    public CompoundTag getObservations() {
        return observations;
    }

    public int getMaxEvolutions() {
        return maxEvolutions;
    }

    public CompoundTag getSkillData() {
        return skillData;
    }

    public boolean isPerfect() {
        return isPerfect;
    }

    public boolean isOverloadActive() {
        return overloadActive;
    }

    public long getOverloadCooldownEnd() {
        return overloadCooldownEnd;
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public ListTag getActiveEvolutions() {
        // 10 = compound tags
        return skillData.m_128437_("activeEvolutions", 10);
    }

    public ListTag getLockedEvolutions() {
        // 8 = string tags
        return skillData.m_128437_("lockedEvolutions", 8);
    }

    /**
     * Scans the locked list on every call and compares each entry's string with the id using
     * equals. A null id never matches, and an absent list gives false.
     */
    public boolean isLocked(String entityTypeId) {
        ListTag locked = getLockedEvolutions();
        for (int i = 0; i < locked.size(); i++) {
            if (locked.m_128778_(i).equals(entityTypeId)) return true;
        }
        return false;
    }

    /**
     * Both ticks are fixed when the menu is built, so the result does not count down while the
     * menu stays open. Example: end 1000 and current 881 give 119 ticks, which integer division by
     * 20 turns into 5 seconds. Any current tick at or past the end gives 0.
     */
    public long getOverloadCooldownSeconds() {
        if (currentTick >= overloadCooldownEnd) return 0;
        return (overloadCooldownEnd - currentTick) / 20L;
    }
}
