// Stand-in for Minecraft 1.19.2's TranslatableContents: a language key plus arguments, resolved through HostLang (%s, %n$s, %%).
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.HostLang;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key) { this(key, new Object[0]); }
    public TranslatableContents(String key, Object... args) { this.key = key; this.args = args; }
    public String m_237508_() { return key; } // getKey

    /**
     * Resolves the key on every call, whereas Minecraft's class caches the split parts until the
     * language changes.
     */
    @Override public String hostResolve() {
        String fmt = HostLang.get(key);
        try {
            StringBuilder sb = new StringBuilder(); Matcher m = FORMAT.matcher(fmt); int pos = 0, next = 0;
            while (m.find(pos)) {
                sb.append(fmt, pos, m.start());
                String conv = m.group(2);
                if ("%".equals(conv) && m.group(1) == null) sb.append('%');
                else if ("s".equals(conv)) {
                    int idx = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    if (idx < 0 || idx >= args.length) throw new IllegalArgumentException("missing argument " + idx);
                    Object a = args[idx];
                    sb.append(a instanceof Component c ? c.getString() : String.valueOf(a));
                } else throw new IllegalArgumentException("Unsupported format: '" + m.group() + "'");
                pos = m.end();
                if (m.end() == m.start()) break;
            }
            sb.append(fmt.substring(Math.min(pos, fmt.length())));
            return sb.toString();
        } catch (IllegalArgumentException e) {
            return fmt;
        }
    }
    @Override public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(key) && java.util.Arrays.equals(t.args, args); }
    @Override public int hashCode() { return key.hashCode() * 31 + java.util.Arrays.hashCode(args); }
    @Override public String toString() { return "translation{key='" + key + "', args=" + java.util.Arrays.toString(args) + "}"; }
}
