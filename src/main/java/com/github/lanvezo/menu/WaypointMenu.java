/*
 * A container menu with no slots that carries a player's waypoint snapshot: a maximum count and a
 * data tag holding a waypoints list. The network constructor reads the int before the tag, so the
 * sender must write them in that order. The player constructor uses a limit of 5 and an empty tag.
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

public class WaypointMenu extends AbstractContainerMenu {
    private final int maxWaypoints;
    private final CompoundTag waypointData;

    public WaypointMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        super(PetalsMenuTypes.WAYPOINT_MENU.get(), containerId);
        this.maxWaypoints = buf.readInt();
        this.waypointData = buf.m_130260_();
    }

    public WaypointMenu(int containerId, Inventory inventory, Player player) {
        super(PetalsMenuTypes.WAYPOINT_MENU.get(), containerId);
        this.maxWaypoints = 5; // Fallback
        this.waypointData = new CompoundTag();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // There are no slots, so a shift-click moves nothing and returns the empty stack.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu never closes itself, whatever the player's distance or state.
        return true;
    }

    public int getMaxWaypoints() {
        return maxWaypoints;
    }

    public CompoundTag getWaypointData() {
        return waypointData;
    }

    /**
     * Returns an empty list when the tag holds no waypoints list of compounds, as with the
     * fallback constructor.
     */
    public ListTag getWaypoints() {
        // 10 = compound tags
        return waypointData.m_128437_("waypoints", 10);
    }
}
