// Stand-in for Minecraft's EditBox: a one-line text field with cursor, max length, focus and backspace, the keys the console sends (no selection, no clipboard).
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget implements Widget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true, canLoseFocus = true, isEditable = true;
    private int cursorPos;
    private int textColor = 14737632, textColorUneditable = 7368816;
    private Consumer<String> responder;
    private Predicate<String> filter = s -> true;

    public EditBox(Font font, int x, int y, int w, int h, Component message) { this(font, x, y, w, h, null, message); }
    public EditBox(Font font, int x, int y, int w, int h, EditBox previous, Component message) {
        super(x, y, w, h, message);
        this.font = font;
        if (previous != null) m_94144_(previous.m_94155_());
    }
    public void m_94144_(String v) { // setValue
        if (!filter.test(v)) return;
        value = v.length() > maxLength ? v.substring(0, maxLength) : v;
        cursorPos = value.length();
        changed();
    }
    public String m_94155_() { return value; } // getValue
    public void m_94199_(int len) { // setMaxLength
        maxLength = len;
        if (value.length() > len) { value = value.substring(0, len); cursorPos = Math.min(cursorPos, len); changed(); }
    }
    public void m_94182_(boolean b) { bordered = b; } // setBordered
    public void m_94202_(int c) { textColor = c; } // setTextColor
    public void m_94205_(int c) { textColorUneditable = c; } // setTextColorUneditable
    public void m_94178_(boolean f) { m_93692_(f); } // setFocus
    public void m_94164_(String text) { // insertText
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) if (allowed(c)) sb.append(c);
        String ins = sb.toString();
        int room = maxLength - value.length();
        if (ins.length() > room) ins = ins.substring(0, Math.max(0, room));
        String nv = value.substring(0, cursorPos) + ins + value.substring(cursorPos);
        if (!filter.test(nv)) return;
        value = nv;
        cursorPos += ins.length();
        changed();
    }
    private void deleteChars(int n) {
        if (value.isEmpty()) return;
        int a = Math.max(0, Math.min(cursorPos, cursorPos + n)), b = Math.min(value.length(), Math.max(cursorPos, cursorPos + n));
        if (a == b) return;
        String nv = value.substring(0, a) + value.substring(b);
        if (!filter.test(nv)) return;
        value = nv;
        cursorPos = a;
        changed();
    }
    private void changed() { if (responder != null) responder.accept(value); }
    private boolean canConsumeInput() { return f_93624_ && m_93696_() && isEditable; }
    private static boolean allowed(char c) { return c != '\u00a7' && c >= ' ' && c != 127; }
    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (!canConsumeInput()) return false;
        switch (key) {
            // Backspace is the only key handled here. Delete, the arrow keys, Home, End and the
            // Ctrl shortcuts all return false, while the game's EditBox handles them.
            case 259 -> { if (isEditable) deleteChars(-1); return true; } // backspace
            default -> { return false; }
        }
    }
    @Override
    public boolean m_5534_(char c, int mods) {
        if (!canConsumeInput()) return false;
        if (allowed(c)) { if (isEditable) m_94164_(Character.toString(c)); return true; }
        return false;
    }
    @Override
    public boolean m_6375_(double x, double y, int button) {
        if (!f_93624_) return false;
        boolean inside = x >= f_93620_ && x < f_93620_ + f_93618_ && y >= f_93621_ && y < f_93621_ + f_93619_;
        if (canLoseFocus) m_94178_(inside);
        // A click inside the box always moves the cursor to the end of the text. The game's
        // EditBox puts the cursor at the character under the mouse.
        if (m_93696_() && inside && button == 0) { cursorPos = value.length(); return true; }
        return false;
    }
    @Override public boolean m_5953_(double x, double y) { return f_93624_ && x >= f_93620_ && x < f_93620_ + f_93618_ && y >= f_93621_ && y < f_93621_ + f_93619_; }
    @Override
    public void m_6303_(PoseStack ps, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        String shown = m_93696_() ? value.substring(0, cursorPos) + "|" + value.substring(cursorPos) : value;
        hostRecord(String.format("editbox \"%s\" at (%d,%d) %dx%d #%08X%s%s", shown, hostX(ps, f_93620_), hostY(ps, f_93621_), f_93618_, f_93619_,
                isEditable ? textColor : textColorUneditable, bordered ? " bordered" : "", m_93696_() ? " focused" : ""));
    }
}
