/*
 * Shows a centred 260×220 waypoint panel over a WaypointMenu, reading the waypoint list and its
 * limit from the menu and sending each user action to the server as a WaypointActionPacket.
 * Widgets (name field, Register, one Teleport and one X button per visible row, and footer paging
 * buttons) are built in rebuildList, which runs at init, on paging and on every scroll-wheel
 * event. The draw methods repaint backgrounds, coordinates and tooltips each frame from the same
 * list. Both paths show at most ROWS_MAX rows starting at the shared scrollOffset with ROW_H
 * spacing, which keeps painted rows aligned with their buttons. Register, teleport and delete each
 * send one packet and then make the same call the Close button makes; the shown code never edits
 * the list locally.
 */
package com.github.lanvezo.client.screen;

import com.github.lanvezo.menu.WaypointMenu;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.WaypointActionPacket;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Waypoint GUI.
 * <p>
 * The player types a name in the text field and presses "Register" (or Enter)
 * to register a new waypoint.
 * Existing waypoints are displayed in a scrollable list with a Teleport button
 * and a Delete button for each entry.
 * </p>
 */
public class WaypointScreen extends AbstractContainerScreen<WaypointMenu> {

    // -------------------------------------------------------------------------
    // Layout constants
    // -------------------------------------------------------------------------
    private static final int WIN_W  = 260;
    /**
     * WIN_W and WIN_H feed leftPos and topPos for centring and bound every full-width background
     * fill.
     */
    private static final int WIN_H  = 220;

    /** Height of the coloured header strip at the top. */
    private static final int HEADER_H = 26;

    // Input row
    private static final int REG_X = 10;
    /**
     * The Register button sits at REG_X + 188 and the text field spans REG_X + 2 to REG_X + 186,
     * leaving a 2-pixel gap between them.
     */
    private static final int REG_Y = 34;
    private static final int REG_W = 240;
    private static final int REG_H = 32;

    // Divider
    private static final int DIV_Y = 72;

    // Waypoint list
    private static final int LIST_X = 10;
    /**
     * ROWS_MAX is the page size shared by row drawing, tooltips, paging buttons and scroll
     * clamping.
     */
    private static final int LIST_Y = 80;
    private static final int LIST_W = 240;
    private static final int ROW_H  = 22;
    private static final int ROWS_MAX = 6;

    // Footer
    private static final int FOOTER_H = 20;

    // -------------------------------------------------------------------------
    // Colors  (ARGB)
    // -------------------------------------------------------------------------
    private static final int COL_BG          = 0xEE0D0D14;
    /**
     * Colours are ARGB, so the low alpha bytes of the row stripes (0x22, 0x11) let the panel
     * background show through.
     */
    private static final int COL_HEADER      = 0xFF1A1A2E;
    private static final int COL_ACCENT      = 0xFFC8A951;   // gold
    private static final int COL_ROW_EVEN    = 0x22FFFFFF;
    private static final int COL_ROW_ODD     = 0x11FFFFFF;
    private static final int COL_ROW_HOVER   = 0x33C8A951;
    private static final int COL_FOOTER      = 0xFF111120;
    private static final int COL_FIELD_BG    = 0xFF1C1C2E;
    private static final int COL_FIELD_BORDER= 0xFF555577;
    private static final int COL_TEXT_MAIN   = 0xFFE8E0D0;
    private static final int COL_TEXT_DIM    = 0xFF666680;
    private static final int COL_TEXT_COORD  = 0xFF88A0C8;
    private static final int COL_TITLE       = 0xFFC8A951;
    private static final int COL_ACCENT_BAR  = 0xFF3A3A60;

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    private EditBox nameField;
    /**
     * scrollOffset is the list index of the first visible row and is kept between 0 and max(0,
     * total - ROWS_MAX).
     */
    private int scrollOffset = 0;
    private int hoveredRow   = -1;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    public WaypointScreen(WaypointMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = WIN_W;
        this.f_97727_ = WIN_H;
    }

    // -------------------------------------------------------------------------
    // Initialisation
    // -------------------------------------------------------------------------

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int lx = leftPos();
        int ty = topPos();

        // Name input field
        nameField = new EditBox(this.f_96547_,
                lx + REG_X + 2, ty + REG_Y + 2,
                REG_W - 56, 10,
                Component.m_237113_("Name"));
        nameField.m_94199_(32);
        nameField.m_94182_(false);
        nameField.m_94202_(COL_TEXT_MAIN);
        nameField.m_94205_(0xFF888888);
        this.m_142416_(nameField);

        // Register button
        this.m_142416_(new Button(
                lx + REG_X + REG_W - 52, ty + REG_Y,
                52, 14,
                Component.m_237113_("Register").m_130940_(ChatFormatting.GREEN),
                btn -> registerWaypoint()));

        // This runs after nameField is assigned, so rebuildList's null checks pass and it re-adds
        // the field.
        rebuildList();
    }

    private void rebuildList() {
        // Clear everything and re-add fixed widgets
        boolean wasFocused = nameField != null && nameField.m_93696_();
        this.m_169413_();

        if (nameField != null) {
            this.m_142416_(nameField);
            if (wasFocused) nameField.m_94178_(true);
        }

        int lx = leftPos();
        int ty = topPos();

        // Register button (re-add)
        this.m_142416_(new Button(
                lx + REG_X + REG_W - 52, ty + REG_Y,
                52, 14,
                Component.m_237113_("Register").m_130940_(ChatFormatting.GREEN),
                btn -> registerWaypoint()));

        ListTag waypoints = this.f_97732_.getWaypoints();
        int total = waypoints.size();

        // Clamping covers a list that shrank since the last build, e.g. total 7 gives maxScroll 1,
        // so an offset of 4 drops to 1.
        int maxScroll = Math.max(0, total - ROWS_MAX);
        scrollOffset = Math.min(scrollOffset, maxScroll);

        // For example, total 8 with offset 2 shows 6 rows, and total 3 with offset 0 shows 3; with
        // total 0 the loop is skipped.
        int displayCount = Math.min(ROWS_MAX, total - scrollOffset);
        for (int i = 0; i < displayCount; i++) {
            // idx is a fresh local per iteration so each lambda captures the absolute list index,
            // not the row position.
            int idx = i + scrollOffset;
            CompoundTag wp = waypoints.m_128728_(idx);
            String wpName = wp.m_128461_("name");
            int rowY = ty + LIST_Y + i * ROW_H;

            // Teleport button
            this.m_142416_(new Button(
                    lx + LIST_X + 3, rowY + 1, LIST_W - 44, ROW_H - 2,
                    Component.m_237113_(wpName).m_130940_(ChatFormatting.WHITE),
                    btn -> teleportToWaypoint(idx)));

            // Delete button
            this.m_142416_(new Button(
                    lx + LIST_X + LIST_W - 18, rowY + 1, 17, ROW_H - 2,
                    Component.m_237113_("X").m_130940_(ChatFormatting.RED),
                    btn -> deleteWaypoint(idx)));
        }

        // Footer: scroll buttons and Close
        int footerY = ty + WIN_H - FOOTER_H - 2;

        // The previous-page button exists only when earlier rows are hidden.
        if (scrollOffset > 0) {
            this.m_142416_(new Button(lx + LIST_X, footerY, 30, 16,
                    Component.m_237113_("< Prv"), btn -> {
                // Moves back a whole page, e.g. offset 4 becomes max(0, -2) = 0.
                scrollOffset = Math.max(0, scrollOffset - ROWS_MAX);
                rebuildList();
            }));
        }

        this.m_142416_(new Button(lx + WIN_W / 2 - 25, footerY, 50, 16,
                Component.m_237113_("Close"), btn -> this.m_7379_()));

        // The next-page button exists only when rows remain past the current page.
        if (scrollOffset + ROWS_MAX < total) {
            this.m_142416_(new Button(lx + WIN_W - LIST_X - 30, footerY, 30, 16,
                    Component.m_237113_("Nxt >"), btn -> {
                // With total 10 and offset 0, min(4, 6) = 4, so the last page shows indices 4 to 9
                // rather than a partial page.
                scrollOffset = Math.min(total - ROWS_MAX, scrollOffset + ROWS_MAX);
                rebuildList();
            }));
        }
    }

    // -------------------------------------------------------------------------
    // Rendering
    // -------------------------------------------------------------------------

    @Override
    protected void m_7286_(PoseStack ps, float partialTick, int mouseX, int mouseY) {
        int lx = leftPos();
        int ty = topPos();

        // Main background
        this.m_93172_(ps, lx, ty, lx + WIN_W, ty + WIN_H, COL_BG);

        // Outer accent border
        drawBorder(ps, lx, ty, WIN_W, WIN_H, 1, COL_ACCENT);

        // Header
        this.m_93172_(ps, lx, ty, lx + WIN_W, ty + HEADER_H, COL_HEADER);
        this.m_93172_(ps, lx, ty + HEADER_H - 1, lx + WIN_W, ty + HEADER_H, COL_ACCENT);

        // Input field background
        this.m_93172_(ps, lx + REG_X, ty + REG_Y - 2,
                lx + REG_X + REG_W, ty + REG_Y + 16,
                COL_FIELD_BG);
        drawBorder(ps, lx + REG_X, ty + REG_Y - 2, REG_W, 18, 1, COL_FIELD_BORDER);

        // Input label
        this.f_96547_.m_92883_(ps, "New waypoint:", lx + REG_X + 2, ty + REG_Y - 10, COL_TEXT_DIM);

        // Placeholder text in field when empty
        if (nameField != null && nameField.m_94155_().isEmpty() && !nameField.m_93696_()) {
            this.f_96547_.m_92883_(ps, "Enter name...", lx + REG_X + 4, ty + REG_Y + 3, COL_TEXT_DIM);
        }

        // Divider
        this.m_93172_(ps, lx + 10, ty + DIV_Y, lx + WIN_W - 10, ty + DIV_Y + 1, 0xFF2A2A45);

        // Section header
        ListTag waypoints = this.f_97732_.getWaypoints();
        int count = waypoints.size();
        int maxWp = this.f_97732_.getMaxWaypoints();
        String countStr = count + "/" + maxWp;
        // The count turns red once the list has reached the menu's limit.
        int countCol = count >= maxWp ? 0xFFCC4444 : COL_TITLE;

        this.f_96547_.m_92883_(ps, "Waypoints", lx + 10, ty + DIV_Y - 8, COL_TEXT_DIM);
        // Subtracting the string's width right-aligns the count 10 pixels inside the panel's right
        // edge.
        this.f_96547_.m_92883_(ps, countStr, lx + WIN_W - 10 - this.f_96547_.m_92895_(countStr), ty + DIV_Y - 8, countCol);

        // Waypoint rows
        int displayCount = Math.min(ROWS_MAX, count - scrollOffset);
        for (int i = 0; i < displayCount; i++) {
            int idx = i + scrollOffset;
            CompoundTag wp = waypoints.m_128728_(idx);
            int rowY = ty + LIST_Y + i * ROW_H;

            // Zebra stripe
            int rowBg = (i % 2 == 0) ? COL_ROW_EVEN : COL_ROW_ODD;
            // Stripes alternate on the visible row i, not idx, so the pattern stays fixed on
            // screen while scrolling.
            this.m_93172_(ps, lx + LIST_X, rowY, lx + LIST_X + LIST_W, rowY + ROW_H - 1, rowBg);

            // Left accent bar
            this.m_93172_(ps, lx + LIST_X, rowY, lx + LIST_X + 2, rowY + ROW_H - 1, COL_ACCENT_BAR);

            // Coordinates (dimmed, right-aligned just before the delete button)
            if (wp.m_128441_("x")) {
                // Coordinates are drawn only for entries that have an "x" key; y and z are read
                // alongside it.
                String coords = String.format("(%d, %d, %d)",
                        wp.m_128451_("x"), wp.m_128451_("y"), wp.m_128451_("z"));
                // The text ends at LIST_W - 19, one pixel left of the X button that starts at
                // LIST_W - 18.
                int coordX = lx + LIST_X + LIST_W - 19 - this.f_96547_.m_92895_(coords);
                this.f_96547_.m_92883_(ps, coords, coordX, rowY + 7, COL_TEXT_COORD);
            }
        }

        // With no entries the loops above draw nothing, so this message fills the list area.
        if (count == 0) {
            String emptyMsg = "No waypoints registered yet.";
            this.m_93208_(ps, this.f_96547_, emptyMsg, lx + WIN_W / 2, ty + LIST_Y + 20, COL_TEXT_DIM);
        }

        // Footer background + top accent
        this.m_93172_(ps, lx, ty + WIN_H - FOOTER_H - 4, lx + WIN_W, ty + WIN_H, COL_FOOTER);
        // A one-pixel gold line marks the top edge of the footer band.
        this.m_93172_(ps, lx, ty + WIN_H - FOOTER_H - 4, lx + WIN_W, ty + WIN_H - FOOTER_H - 3, COL_ACCENT);
    }

    @Override
    public void m_6305_(PoseStack ps, int mouseX, int mouseY, float partialTick) {
        this.m_7333_(ps);
        super.m_6305_(ps, mouseX, mouseY, partialTick);

        // Title on top of header
        int lx = leftPos();
        int ty = topPos();
        this.m_93208_(ps, this.f_96547_, "* Waypoints *", lx + WIN_W / 2, ty + 8, COL_TITLE);

        // Tooltips for waypoints
        ListTag waypoints = this.f_97732_.getWaypoints();
        int displayCount = Math.min(ROWS_MAX, waypoints.size() - scrollOffset);
        for (int i = 0; i < displayCount; i++) {
            int idx = i + scrollOffset;
            CompoundTag wp = waypoints.m_128728_(idx);
            int rowY = ty + LIST_Y + i * ROW_H;

            // The right 20 pixels of each row are excluded so the tooltip does not appear over the
            // X button.
            if (mouseX >= leftPos() + LIST_X && mouseX <= leftPos() + LIST_X + LIST_W - 20
                    && mouseY >= rowY && mouseY < rowY + ROW_H) {
                List<Component> tip = new ArrayList<>();
                tip.add(Component.m_237113_(wp.m_128461_("name"))
                        .m_130940_(ChatFormatting.GOLD));
                if (wp.m_128441_("x")) {
                    tip.add(Component.m_237113_(String.format("X: %d  Y: %d  Z: %d",
                            wp.m_128451_("x"), wp.m_128451_("y"), wp.m_128451_("z")))
                            .m_130940_(ChatFormatting.GRAY));
                }
                tip.add(Component.m_237113_("Click to teleport").m_130940_(ChatFormatting.DARK_GRAY));
                // The tooltip reuses the name and coordinates from the same entry the row's
                // buttons act on.
                this.m_96597_(ps, tip, mouseX, mouseY);
            }
        }

        this.m_7025_(ps, mouseX, mouseY);
    }

    @Override
    protected void m_7027_(PoseStack ps, int mouseX, int mouseY) {
        // Title drawn in m_6305_ instead
    }

    // -------------------------------------------------------------------------
    // Input
    // -------------------------------------------------------------------------

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter key while the name field is focused → register
        if (nameField != null && nameField.m_93696_()) {
            //noinspection SwitchStatementWithoutDefault
            switch (keyCode) {
                // Escape is handled here because, while the field is focused, keys never reach the
                // parent handler below.
                case 256 -> { // ESC
                    this.m_7379_();
                    return true;
                }
                case 257, 335 -> { // Enter / Numpad Enter
                    registerWaypoint();
                    return true;
                }
            }
            // Let EditBox handle all other keys
            nameField.m_7933_(keyCode, scanCode, modifiers);
            // Returns true for every key while the field is focused, so typed letters are not also
            // treated as screen shortcuts.
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char c, int mods) {
        if (nameField != null && nameField.m_93696_()) {
            // Characters go to the field only while it is focused; otherwise the parent class
            // handles them.
            return nameField.m_5534_(c, mods);
        }
        return super.m_5534_(c, mods);
    }

    // Scroll wheel
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int total = this.f_97732_.getWaypoints().size();
        int maxScroll = Math.max(0, total - ROWS_MAX);
        // Subtracting delta means a positive wheel value moves toward the start, e.g. offset 2
        // with delta 1 gives 1; the result is clamped and cast to an int row index.
        scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - delta));
        // Buttons carry fixed positions and indices, so they must be rebuilt whenever the offset
        // changes.
        rebuildList();
        return true;
    }

    // -------------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------------

    private void registerWaypoint() {
        // A missing field or a blank or whitespace-only entry falls back to a numbered default
        // name.
        String name = nameField != null ? nameField.m_94155_().trim() : "";
        if (name.isEmpty()) {
            // Numbering uses the current count plus one, e.g. three existing entries give
            // "Waypoint 4".
            name = "Waypoint " + (this.f_97732_.getWaypoints().size() + 1);
        }
        PetalsNetworkHandler.sendToServer(
                new WaypointActionPacket(WaypointActionPacket.Action.REGISTER, -1, name));
        this.m_7379_();
    }

    private void teleportToWaypoint(int index) {
        // index is the absolute list position captured when rebuildList created the row's button.
        PetalsNetworkHandler.sendToServer(
                new WaypointActionPacket(WaypointActionPacket.Action.TELEPORT, index, ""));
        this.m_7379_();
    }

    private void deleteWaypoint(int index) {
        // Like teleport, this sends only the index; the server decides what the index refers to
        // when it handles the packet.
        PetalsNetworkHandler.sendToServer(
                new WaypointActionPacket(WaypointActionPacket.Action.DELETE, index, ""));
        this.m_7379_();
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private int leftPos() { return (this.f_96543_ - WIN_W) / 2; }
    /**
     * Centres the panel, e.g. a screen width of 400 gives (400 - 260) / 2 = 70; integer division
     * drops odd remainders.
     */
    private int topPos()  { return (this.f_96544_ - WIN_H) / 2; }

    private void drawBorder(PoseStack ps, int x, int y, int w, int h, int t, int col) {
        this.m_93172_(ps, x, y, x + w, y + t, col);
        this.m_93172_(ps, x, y + h - t, x + w, y + h, col);
        this.m_93172_(ps, x, y, x + t, y + h, col);
        this.m_93172_(ps, x + w - t, y, x + w, y + h, col);
    }
}
