// Stand-in for Minecraft's AbstractContainerScreen: a screen over a container menu, centred by image size; draws background, widgets, then labels (slots left out).
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int f_97726_ = 176; // imageWidth
    protected int f_97727_ = 166; // imageHeight
    protected int f_97728_, f_97729_, f_97730_, f_97731_; // titleLabelX/Y, inventoryLabelX/Y
    protected final T f_97732_; // menu
    protected final Component f_169604_; // playerInventoryTitle
    protected int f_97735_, f_97736_; // leftPos, topPos

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        f_97732_ = menu;
        f_169604_ = Component.m_237115_("container.inventory");
        f_97728_ = 8; f_97729_ = 6; f_97730_ = 8; f_97731_ = f_97727_ - 94;
    }
    @Override
    protected void m_7856_() { // init
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }
    @Override
    public void m_6305_(PoseStack ps, int mouseX, int mouseY, float partialTick) { // render
        // No Forge ContainerScreenEvent.Render events are posted, unlike Forge's
        // AbstractContainerScreen, which fires Background after the background and Foreground
        // after the labels.
        m_7286_(ps, partialTick, mouseX, mouseY);
        super.m_6305_(ps, mouseX, mouseY, partialTick);
        ps.m_85836_();
        ps.m_85837_(f_97735_, f_97736_, 0.0);
        m_7027_(ps, mouseX, mouseY);
        ps.m_85849_();
    }
    protected abstract void m_7286_(PoseStack ps, float partialTick, int mouseX, int mouseY); // renderBg
    protected void m_7027_(PoseStack ps, int mouseX, int mouseY) { // renderLabels
        f_96547_.m_92889_(ps, f_96539_, f_97728_, f_97729_, 4210752);
        f_96547_.m_92889_(ps, f_169604_, f_97730_, f_97731_, 4210752);
    }
    protected void m_7025_(PoseStack ps, int mouseX, int mouseY) {} // renderTooltip (hovered slot; no slots drawn)
    @Override public boolean m_7043_() { return false; } // isPauseScreen
    @Override
    public void m_7379_() { // onClose
        if (f_96541_ != null && f_96541_.f_91074_ != null) f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }
    @Override public T m_6262_() { return f_97732_; } // getMenu
}
