/*
 * Builds and draws a container screen listing each observed entity type from the synced
 * EvolutionMenu state, with its observation progress and per-row buttons that send evolve, forget,
 * lock and overload packets to the server. rebuildList turns the menu's observations into the
 * sorted, search-filtered filteredObs list and recreates every widget for the visible page. The
 * drawing, tooltip and scroll code reads filteredObs and scrollOffset and repeats the same per-row
 * checks, so the two must stay in step. Search edits, Prev and Next, and mouse scrolling change
 * scrollOffset and then call rebuildList again.
 */
package com.github.lanvezo.client.screen;

import com.github.lanvezo.menu.EvolutionMenu;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.CreateEvolutionSkillPacket;
import com.github.lanvezo.network.packet.ForgetEvolutionSkillPacket;
import com.github.lanvezo.network.packet.ToggleLockEvolutionPacket;
import com.github.lanvezo.network.packet.TriggerOverloadPacket;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Every position below is an offset from leftPos()/topPos(), so the whole 280x240 window stays
 * centred whatever the screen size.
 */
public class EvolutionScreen extends AbstractContainerScreen<EvolutionMenu> {

    private static final int WIN_W       = 280;
    private static final int WIN_H       = 240;
    private static final int HEADER_H    = 28;
    private static final int SEARCH_X    = 10;
    private static final int SEARCH_Y    = 34;
    private static final int SEARCH_W    = WIN_W - 20;
    private static final int SEARCH_H    = 14;
    private static final int LIST_X      = 10;
    private static final int LIST_Y      = SEARCH_Y + SEARCH_H + 6;   // 54
    private static final int LIST_W      = WIN_W - 20;
    private static final int ROW_H       = 22;
    /**
     * Seven rows of 22 px run from y 54 to 208, which clears the footer buttons at y 216 (WIN_H -
     * FOOTER_H - 2).
     */
    private static final int ENTRIES_PER_PAGE = 7;
    private static final int FOOTER_H    = 22;

    /**
     * Colours are ARGB; the alpha byte comes first, so 0xEE makes the window background slightly
     * see-through and the 0x11/0x22 row stripes very faint.
     */
    private static final int COL_BG            = 0xEE0D0D14;
    private static final int COL_HEADER        = 0xFF1A1A2E;
    private static final int COL_HEADER_ACCENT = 0xFFC8A951;
    private static final int COL_ROW_EVEN      = 0x22FFFFFF;
    private static final int COL_ROW_ODD       = 0x11FFFFFF;
    private static final int COL_COMPLETE      = 0xFF5FD16A;
    private static final int COL_PARTIAL       = 0xFFD4A84B;
    private static final int COL_BAR_BG        = 0x55FFFFFF;
    private static final int COL_BAR_DONE      = 0xFF5FD16A;
    private static final int COL_BAR_PART      = 0xFFD4A84B;
    private static final int COL_FOOTER        = 0xFF111120;
    private static final int COL_SEARCH_BG     = 0xFF1C1C2E;
    private static final int COL_SEARCH_BORDER = 0xFF555577;
    private static final int COL_TEXT_MAIN     = 0xFFE8E0D0;
    private static final int COL_TEXT_DIM      = 0xFF888888;
    private static final int COL_TITLE         = 0xFFC8A951;
    private static final int COL_LOCKED_ROW    = 0x33FF4400;
    private static final int COL_LOCK_ICON     = 0xFFFF8800;
    private static final int COL_OVERLOAD_BTN  = 0xFF8B0000;
    private static final int COL_OVERLOAD_CD   = 0xFF555555;
    private static final int COL_OVERLOAD_ACT  = 0xFFFF4400;

    /**
     * Index of the first visible entry in filteredObs; rebuildList and the scroll handlers keep it
     * within 0..max(0, size - 7).
     */
    private int scrollOffset = 0;
    private EditBox searchBox;
    private String lastSearchText = "";
    /**
     * Rebuilt only by rebuildList; drawing, tooltips and scrolling all index into this list, so it
     * must be refreshed before they run after any data or search change.
     */
    private List<Map.Entry<String, Integer>> filteredObs = new ArrayList<>();

    public EvolutionScreen(EvolutionMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = WIN_W;
        this.f_97727_ = WIN_H;
    }

    @Override
    protected void m_7856_() {
        // The search box is created here before rebuildList, because rebuildList adds whatever
        // searchBox holds and reads its text for the filter.
        super.m_7856_();
        int lx = leftPos();
        int ty = topPos();

        // The box sits 2 px inside the drawn search frame on each side, hence the +2 offsets and
        // the -4 sizes.
        searchBox = new EditBox(this.f_96547_, lx + SEARCH_X + 2, ty + SEARCH_Y + 2, SEARCH_W - 4, SEARCH_H - 4, Component.m_237113_("Search..."));
        searchBox.m_94199_(40);
        searchBox.m_94182_(false);
        searchBox.m_94202_(COL_TEXT_MAIN);
        searchBox.m_94205_(COL_TEXT_DIM);

        rebuildList();
    }

    private void rebuildList() {
        // Focus is read before m_169413_ so it can be set again on the re-added search box further
        // down, which lets typing go on across rebuilds.
        boolean wasSearchFocused = searchBox != null && searchBox.m_93696_();
        this.m_169413_();

        // Debug: show the synced menu state on the action bar
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91074_ != null) {
            boolean dbgPerfect = f_97732_.isPerfect();
            int dbgObs = f_97732_.getObservations().m_128431_().size();
            int dbgActive = f_97732_.getActiveEvolutions().size();
            mc.f_91074_.m_5661_(
                Component.m_237113_("[DBG] perfect=" + dbgPerfect + " obs=" + dbgObs + " active=" + dbgActive),
                true // action bar
            );
        }

        if (searchBox != null) {
            this.m_142416_(searchBox);
            if (wasSearchFocused) searchBox.m_94178_(true);
        }

        int lx = leftPos();
        int ty = topPos();

        CompoundTag  observations     = f_97732_.getObservations();
        ListTag      activeEvolutions = f_97732_.getActiveEvolutions();
        int          maxEvolutions    = f_97732_.getMaxEvolutions();
        boolean      isPerfect        = f_97732_.isPerfect();

        // The query is lower-cased and trimmed, so it matches display names without regard to case
        // or surrounding spaces; an empty query keeps every entry.
        String search = searchBox != null ? searchBox.m_94155_().toLowerCase(Locale.ROOT).trim() : "";

        List<Map.Entry<String, Integer>> allObs = new ArrayList<>();
        for (String key : observations.m_128431_()) {
            allObs.add(new AbstractMap.SimpleEntry<>(key, observations.m_128451_(key)));
        }

        // Active evolutions sort first (key 0 before 1); ties are broken by lower-cased display
        // name, not by registry id.
        allObs.sort(Comparator
            .<Map.Entry<String, Integer>, Integer>comparing(e -> isEvolutionActive(activeEvolutions, e.getKey()) ? 0 : 1)
            .thenComparing(e -> getDisplayName(e.getKey()).toLowerCase(Locale.ROOT)));

        // Matching is a substring test on the display name, so typing "zom" keeps both "Zombie"
        // and "Zombie Villager".
        filteredObs = allObs.stream().filter(e ->
            search.isEmpty() || getDisplayName(e.getKey()).toLowerCase(Locale.ROOT).contains(search)
        ).collect(Collectors.toList());

        // Clamps a scroll position that has gone past the end after the list shrinks: with 10
        // entries and scrollOffset 7, maxScroll is 3, so rows 3..9 are shown.
        int maxScroll = Math.max(0, filteredObs.size() - ENTRIES_PER_PAGE);
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;

        // Because of the clamp above this is never negative; an empty list gives 0 and no row
        // buttons are added.
        int displayCount = Math.min(ENTRIES_PER_PAGE, filteredObs.size() - scrollOffset);

        for (int i = 0; i < displayCount; i++) {
            int idx = i + scrollOffset;
            if (idx >= filteredObs.size()) break;

            Map.Entry<String, Integer> entry = filteredObs.get(idx);
            String entityTypeId      = entry.getKey();
            int    observationValue  = entry.getValue();
            int    maxObs            = getMaxObservationForEntity(entityTypeId);
            boolean isComplete       = observationValue >= maxObs;
            boolean isActive         = isEvolutionActive(activeEvolutions, entityTypeId);
            boolean isLocked         = isPerfect && f_97732_.isLocked(entityTypeId);
            int    rowY              = ty + LIST_Y + i * ROW_H;

            // --- Right-side button layout, placed right to left ---
            int RIGHT   = lx + LIST_X + LIST_W;
            // Buttons are packed leftward from the row's right edge: for an active row on a
            // perfect menu, X sits at RIGHT-14, the lock at RIGHT-38 and the action button at
            // RIGHT-84; with neither, the action button starts at RIGHT-44.
            int FORGET_W = 14;
            int LOCK_W   = 22;
            int ACTION_W = 44;
            int GAP      = 2;
            int cursor   = RIGHT;

            if (isActive) {
                cursor -= FORGET_W;
                m_142416_(new Button(cursor, rowY + 1, FORGET_W - 1, ROW_H - 2,
                    Component.m_237113_("X").m_130940_(ChatFormatting.RED),
                    btn -> forgetEvolution(entityTypeId)));
                cursor -= GAP;
            }

            // The lock toggle is offered only on a perfect menu and only for rows that are
            // complete or already active.
            if (isPerfect && (isComplete || isActive)) {
                cursor -= LOCK_W;
                Component lockLabel = isLocked
                    ? Component.m_237113_("LCK").m_130940_(ChatFormatting.GOLD)
                    : Component.m_237113_("lck").m_130940_(ChatFormatting.DARK_GRAY);
                m_142416_(new Button(cursor, rowY + 1, LOCK_W - 1, ROW_H - 2,
                    lockLabel, btn -> toggleLock(entityTypeId)));
                cursor -= GAP;
            }

            int actionBtnX = cursor - ACTION_W;
            int actionBtnW = ACTION_W;

            // Exactly one action button per row: a no-op "Active", "Evolve" while active slots
            // remain, or a no-op "Full" once they are used up; incomplete inactive rows get no
            // action button.
            if (isActive) {
                m_142416_(new Button(actionBtnX, rowY + 1, actionBtnW, ROW_H - 2,
                    Component.m_237113_("Active").m_130940_(ChatFormatting.AQUA),
                    btn -> {}));
            } else if (isComplete && activeEvolutions.size() < maxEvolutions) {
                m_142416_(new Button(actionBtnX, rowY + 1, actionBtnW, ROW_H - 2,
                    Component.m_237113_("Evolve").m_130944_(ChatFormatting.BOLD, ChatFormatting.GREEN),
                    btn -> evolveSkill(entityTypeId)));
            } else if (isComplete) {
                m_142416_(new Button(actionBtnX, rowY + 1, actionBtnW, ROW_H - 2,
                    Component.m_237113_("Full").m_130940_(ChatFormatting.GRAY),
                    btn -> {}));
            }
            // --- end button layout ---
        }

        // Footer buttons share one baseline 20 px above the window bottom.
        int footerY = ty + WIN_H - FOOTER_H - 2;
        // Prev steps back a full page but not below 0, e.g. from 7 to 0, and from 3 also to 0.
        if (scrollOffset > 0) {
            m_142416_(new Button(lx + LIST_X, footerY, 40, 18,
                Component.m_237113_("\u25c0 Prev"), btn -> {
                    scrollOffset = Math.max(0, scrollOffset - ENTRIES_PER_PAGE);
                    rebuildList();
                }));
        }
        m_142416_(new Button(lx + WIN_W / 2 - 30, footerY, 60, 18,
            Component.m_237113_("Close"), btn -> m_7379_()));
        // Next appears only when entries remain past this page, and its jump is capped at size - 7
        // so the last page stays full: 10 entries from offset 0 go to 3, not 7.
        if (scrollOffset + ENTRIES_PER_PAGE < filteredObs.size()) {
            m_142416_(new Button(lx + WIN_W - LIST_X - 40, footerY, 40, 18,
                Component.m_237113_("Next \u25b6"), btn -> {
                    scrollOffset = Math.min(filteredObs.size() - ENTRIES_PER_PAGE, scrollOffset + ENTRIES_PER_PAGE);
                    rebuildList();
                }));
        }

        // A no-op button in the header that shows used versus maximum evolution slots, for example
        // "⚡ 2/3".
        m_142416_(new Button(lx + WIN_W - 80, ty + 6, 70, 16,
            Component.m_237113_("\u26a1 " + activeEvolutions.size() + "/" + f_97732_.getMaxEvolutions())
                .m_130940_(ChatFormatting.AQUA),
            btn -> {}));

        // The overload control exists only on a perfect menu; its label shows active, cooldown
        // seconds, or ready.
        if (isPerfect) {
            long cdSecs = f_97732_.getOverloadCooldownSeconds();
            boolean onCd = cdSecs > 0;
            boolean active = f_97732_.isOverloadActive();

            Component overloadLabel;
            if (active) {
                overloadLabel = Component.m_237113_("\u26a1 OVERLOAD ACTIVE")
                    .m_130944_(ChatFormatting.BOLD, ChatFormatting.GOLD);
            } else if (onCd) {
                overloadLabel = Component.m_237113_("\u26a1 Overload (" + cdSecs + "s)")
                    .m_130940_(ChatFormatting.DARK_GRAY);
            } else {
                overloadLabel = Component.m_237113_("\u26a1 Overload")
                    .m_130944_(ChatFormatting.BOLD, ChatFormatting.DARK_RED);
            }

            // When Prev takes the left footer slot (x 10..50), this button moves 42 px right and
            // narrows from 60 to 56 px so the two do not overlap.
            m_142416_(new Button(lx + LIST_X + (scrollOffset > 0 ? 42 : 0), footerY, scrollOffset > 0 ? 56 : 60, 18,
                overloadLabel,
                btn -> { if (!active && !onCd) triggerOverload(); }
            ));
        }
    }

    /**
     * Paints only backgrounds, rows and bars; widgets and text are drawn from m_6305_ on top of
     * this.
     */
    @Override
    protected void m_7286_(PoseStack ps, float partialTick, int mouseX, int mouseY) {
        int lx = leftPos();
        int ty = topPos();

        m_93172_(ps, lx, ty, lx + WIN_W, ty + WIN_H, COL_BG);
        drawBorder(ps, lx, ty, WIN_W, WIN_H, 1, COL_HEADER_ACCENT);

        m_93172_(ps, lx, ty, lx + WIN_W, ty + HEADER_H, COL_HEADER);
        m_93172_(ps, lx, ty + HEADER_H - 1, lx + WIN_W, ty + HEADER_H, COL_HEADER_ACCENT);

        m_93172_(ps, lx + SEARCH_X, ty + SEARCH_Y, lx + SEARCH_X + SEARCH_W, ty + SEARCH_Y + SEARCH_H, COL_SEARCH_BG);
        drawBorder(ps, lx + SEARCH_X, ty + SEARCH_Y, SEARCH_W, SEARCH_H, 1, COL_SEARCH_BORDER);

        // A 3 px orange strip under the header marks an active overload, and only on a perfect
        // menu.
        if (f_97732_.isPerfect() && f_97732_.isOverloadActive()) {
            m_93172_(ps, lx, ty + HEADER_H, lx + WIN_W, ty + HEADER_H + 3, COL_OVERLOAD_ACT);
        }

        ListTag activeEvolutions = f_97732_.getActiveEvolutions();
        // Row values are recomputed here the same way as in rebuildList, so colours agree with the
        // buttons created for the same row.
        int displayCount = Math.min(ENTRIES_PER_PAGE, filteredObs.size() - scrollOffset);

        for (int i = 0; i < displayCount; i++) {
            int idx = i + scrollOffset;
            if (idx >= filteredObs.size()) break;

            Map.Entry<String, Integer> entry = filteredObs.get(idx);
            String entityTypeId     = entry.getKey();
            int    observationValue = entry.getValue();
            int    maxObs           = getMaxObservationForEntity(entityTypeId);
            boolean isComplete      = observationValue >= maxObs;
            boolean isActive        = isEvolutionActive(activeEvolutions, entityTypeId);
            boolean isLocked        = f_97732_.isPerfect() && f_97732_.isLocked(entityTypeId);
            int    rowY             = ty + LIST_Y + i * ROW_H;

            // A locked row replaces the even/odd stripe with an orange tint, and the accent and
            // name colour checks below also give lock the last word.
            int rowBg = isLocked ? COL_LOCKED_ROW : (i % 2 == 0 ? COL_ROW_EVEN : COL_ROW_ODD);
            m_93172_(ps, lx + LIST_X, rowY, lx + LIST_X + LIST_W, rowY + ROW_H - 1, rowBg);

            int accentCol = (isComplete || isActive) ? COL_HEADER_ACCENT : COL_PARTIAL;
            if (isLocked) accentCol = COL_LOCK_ICON;
            m_93172_(ps, lx + LIST_X, rowY, lx + LIST_X + 2, rowY + ROW_H - 1, accentCol);

            String name = getDisplayName(entityTypeId);
            int nameCol = isActive ? 0xFF7EC8E3 : (isComplete ? 0xFF9AE09A : COL_TEXT_MAIN);
            if (isLocked) nameCol = COL_LOCK_ICON;
            f_96547_.m_92883_(ps, name, lx + LIST_X + 5, rowY + 4, nameCol);

            // The bar is 168 px wide (LIST_W - 92), leaving room on the right for the buttons.
            int barW   = LIST_W - 92;
            int barX   = lx + LIST_X + 5;
            int barY   = rowY + ROW_H - 6;
            // maxObs is never below 75 (or the 100 fallback), so the division is defined; capping
            // at 1 keeps over-observed entries from overflowing the bar. For 60/150, pct is 0.4
            // and the filled part is 67 px.
            float pct  = Math.min(1.0f, (float) observationValue / maxObs);
            m_93172_(ps, barX, barY, barX + barW, barY + 3, COL_BAR_BG);
            m_93172_(ps, barX, barY, barX + (int)(barW * pct), barY + 3, isComplete ? COL_BAR_DONE : COL_BAR_PART);

            String prog    = observationValue + "/" + maxObs;
            int    progCol = isComplete ? COL_COMPLETE : COL_PARTIAL;
            // The "value/max" text starts at lx + 136, to the right of the name and above the bar.
            f_96547_.m_92883_(ps, prog, lx + LIST_X + LIST_W - 134, rowY + 4, progCol);
        }

        m_93172_(ps, lx, ty + WIN_H - FOOTER_H - 4, lx + WIN_W, ty + WIN_H, COL_FOOTER);
        m_93172_(ps, lx, ty + WIN_H - FOOTER_H - 4, lx + WIN_W, ty + WIN_H - FOOTER_H - 3, COL_HEADER_ACCENT);
    }

    /**
     * Order matters: background, then the parent's drawing (which includes m_7286_ and the
     * widgets), then the title and hints, and tooltips last so they sit above everything.
     */
    @Override
    public void m_6305_(PoseStack ps, int mouseX, int mouseY, float partialTick) {
        this.m_7333_(ps);
        super.m_6305_(ps, mouseX, mouseY, partialTick);

        int lx = leftPos();
        int ty = topPos();

        String titleStr = f_97732_.isPerfect() ? "\u2726 Perfect Theory of Evolution \u2726" : "\u2726 Theory of Evolution \u2726";
        m_93208_(ps, f_96547_, titleStr, lx + WIN_W / 2, ty + 9, COL_TITLE);

        // A placeholder is drawn by hand and only while the box is empty and unfocused, so it
        // vanishes as soon as the user clicks in.
        if (searchBox != null && searchBox.m_94155_().isEmpty() && !searchBox.m_93696_()) {
            f_96547_.m_92883_(ps, "Search evolutions...", lx + SEARCH_X + 4, ty + SEARCH_Y + 3, COL_TEXT_DIM);
        }

        // This hint is drawn at y 25, inside the 28 px header just above the search box.
        if (f_97732_.isPerfect()) {
            f_96547_.m_92883_(ps, "LCK = locked, skip in Overload", lx + LIST_X, ty + SEARCH_Y - 9, 0xFF886644);
        }

        renderRowTooltips(ps, mouseX, mouseY);
        this.m_7025_(ps, mouseX, mouseY);
    }

    /**
     * Shows the first row tooltip whose hover zone contains the mouse, then stops looking.
     */
    private void renderRowTooltips(PoseStack ps, int mouseX, int mouseY) {
        int lx = leftPos();
        int ty = topPos();
        int displayCount = Math.min(ENTRIES_PER_PAGE, filteredObs.size() - scrollOffset);

        for (int i = 0; i < displayCount; i++) {
            int idx = i + scrollOffset;
            if (idx >= filteredObs.size()) break;
            int rowY = ty + LIST_Y + i * ROW_H;

            // The hover zone runs from lx + 10 to lx + 175, stopping short of the right-hand
            // buttons so it does not cover them.
            if (mouseX >= lx + LIST_X && mouseX <= lx + LIST_X + LIST_W - 95
             && mouseY >= rowY && mouseY < rowY + ROW_H) {

                Map.Entry<String, Integer> entry = filteredObs.get(idx);
                int maxObs = getMaxObservationForEntity(entry.getKey());
                // Integer truncation: 149/150 reports 99%, and values above the target can report
                // more than 100%.
                int pct    = (int)((float) entry.getValue() / maxObs * 100);
                boolean locked = f_97732_.isPerfect() && f_97732_.isLocked(entry.getKey());

                List<Component> tooltip = new ArrayList<>();
                tooltip.add(Component.m_237113_(getDisplayName(entry.getKey())).m_130940_(ChatFormatting.GOLD));
                tooltip.add(Component.m_237113_("Progress: " + entry.getValue() + "/" + maxObs + " (" + pct + "%)")
                    .m_130940_(ChatFormatting.GRAY));
                if (locked) {
                    tooltip.add(Component.m_237113_("LCK Locked - Overload will skip this.")
                        .m_130940_(ChatFormatting.GOLD));
                }
                m_96597_(ps, tooltip, mouseX, mouseY);
                break;
            }
        }
    }

    /**
     * While the search box has focus every key is handled here and returns true, so the keys never
     * reach the parent handler; only keyCode 256 closes the screen instead.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (searchBox != null && searchBox.m_93696_()) {
            if (keyCode == 256) { m_7379_(); return true; }
            searchBox.m_7933_(keyCode, scanCode, modifiers);
            checkSearchChanged();
            return true;
        }
        // Unfocused, the box still gets the key first, and the parent sees it only if the box
        // declines.
        if (searchBox != null && searchBox.m_7933_(keyCode, scanCode, modifiers)) {
            checkSearchChanged();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Typed characters go to the search box first; a change in its text then triggers a rebuild.
     */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (searchBox != null && searchBox.m_5534_(codePoint, modifiers)) {
            checkSearchChanged();
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }

    /**
     * Rebuilds only when the text really changed, and resets to the first page so a narrower
     * result is not left scrolled past its end.
     */
    private void checkSearchChanged() {
        if (searchBox == null) return;
        String current = searchBox.m_94155_();
        if (!current.equals(lastSearchText)) {
            lastSearchText = current;
            scrollOffset = 0;
            rebuildList();
        }
    }

    /**
     * Always consumes the wheel event and rebuilds, even when the offset did not move.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int maxScroll = Math.max(0, filteredObs.size() - ENTRIES_PER_PAGE);
        // Positive delta scrolls up. Fractions truncate: offset 3 with delta 0.5 gives 2.5, stored
        // as 2; at offset 0 a negative result clamps to 0.
        scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - delta));
        rebuildList();
        return true;
    }

    /**
     * Left empty, so nothing is drawn in this step; the title is drawn in m_6305_ instead.
     */
    @Override protected void m_7027_(PoseStack ps, int mouseX, int mouseY) {}

    /**
     * Each action sends one packet and then closes the screen, so no local state is changed or
     * rebuilt after the click.
     */
    private void evolveSkill(String entityTypeId) {
        PetalsNetworkHandler.INSTANCE.sendToServer(new CreateEvolutionSkillPacket(entityTypeId));
        this.m_7379_();
    }

    private void forgetEvolution(String entityTypeId) {
        PetalsNetworkHandler.INSTANCE.sendToServer(new ForgetEvolutionSkillPacket(entityTypeId));
        this.m_7379_();
    }

    private void toggleLock(String entityTypeId) {
        PetalsNetworkHandler.INSTANCE.sendToServer(new ToggleLockEvolutionPacket(entityTypeId));
        this.m_7379_();
    }

    private void triggerOverload() {
        PetalsNetworkHandler.INSTANCE.sendToServer(new TriggerOverloadPacket());
        this.m_7379_();
    }

    /**
     * Centres the window with integer division: a screen width of 480 gives (480 - 280) / 2 = 100.
     */
    private int leftPos() { return (this.f_96543_ - WIN_W) / 2; }
    private int topPos()  { return (this.f_96544_ - WIN_H) / 2; }

    /**
     * Uses the registered entity's description text, and falls back to the raw id string when the
     * registry has no such type.
     */
    private String getDisplayName(String entityTypeId) {
        EntityType<?> et = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityTypeId));
        if (et != null) return et.m_20676_().getString();
        return entityTypeId;
    }

    /**
     * Linear scan that compares each compound's "entityType" string with the id; an empty list
     * returns false.
     */
    private boolean isEvolutionActive(ListTag activeEvolutions, String entityTypeId) {
        for (int i = 0; i < activeEvolutions.size(); i++) {
            if (activeEvolutions.m_128728_(i).m_128461_("entityType").equals(entityTypeId)) return true;
        }
        return false;
    }

    /**
     * Observation target for an entity: raw = round(maxHealth * 3), clamped to [75, 500],
     * then rounded to the nearest 25 via (c+12)/25*25.
     * Falls back to a rough tier guess if attributes cannot be resolved.
     */
    private int getMaxObservationForEntity(String entityTypeId) {
        // Any exception while resolving attributes is swallowed and falls through to the
        // name-based guess below.
        try {
            EntityType<?> et = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityTypeId));
            if (et != null) {
                AttributeSupplier supplier = DefaultAttributes.m_22297_((EntityType) et);
                if (supplier != null && supplier.m_22258_(Attributes.f_22276_)) {
                    double health = supplier.m_22253_(Attributes.f_22276_);
                    int raw = (int) Math.round(health * 3.0);
                    // Worked values: health 20 gives 60, raised to 75, which stays 75; health 40
                    // gives 120, then (132)/25*25 = 125; health 30 gives 90, which rounds to 100.
                    int capped = Math.max(75, Math.min(500, raw));
                    // round to the nearest multiple of 25
                    return (capped + 12) / 25 * 25;
                }
            }
        } catch (Exception ignored) {}

        // Substring tests on the lower-cased id decide the tier: any id containing "wither", such
        // as "wither_skeleton", gets 300, and "elder_guardian" is caught by the first test before
        // the plain "guardian" test can give it 150.
        String id = entityTypeId.toLowerCase();
        if (id.contains("ender_dragon") || id.contains("wither") || id.contains("elder_guardian"))
            return 300;
        if (id.contains("iron_golem") || id.contains("ravager") || id.contains("guardian"))
            return 150;
        return 100;
    }

    /**
     * Draws four strips of thickness t inside the w x h rectangle, so the border never extends
     * past the given bounds.
     */
    private void drawBorder(PoseStack ps, int x, int y, int w, int h, int t, int col) {
        m_93172_(ps, x,         y,         x + w, y + t,     col);
        m_93172_(ps, x,         y + h - t, x + w, y + h,     col);
        m_93172_(ps, x,         y,         x + t, y + h,     col);
        m_93172_(ps, x + w - t, y,         x + w, y + h,     col);
    }
}
