// Stand-in for Minecraft 1.19.2's Language (host helper): English texts from every assets/<ns>/lang/en_us.json on the class path.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Pattern;

/**
 * Builds its table from the en_us.json of every namespace on the class path, with later files
 * overriding earlier keys, whereas Minecraft's Language loads only
 * assets/minecraft/lang/en_us.json by default.
 */
public final class HostLang {
    private static final Pattern LANG = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static volatile Map<String, String> table;

    private HostLang() {}
    public static String get(String key) { String v = table().get(key); return v != null ? v : key; }

    private static Map<String, String> table() {
        Map<String, String> t = table;
        if (t == null) synchronized (HostLang.class) { if (table == null) table = load(); t = table; }
        return t;
    }

    private static Map<String, String> load() {
        Map<String, String> out = new HashMap<>();
        Set<File> roots = new LinkedHashSet<>();
        for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!e.isEmpty()) addRoot(roots, new File(e));
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : HostLang.class.getClassLoader();
            for (String probe : new String[]{"assets", "assets/", "META-INF/mods.toml", "pack.mcmeta"}) {
                Enumeration<URL> urls = cl.getResources(probe);
                while (urls.hasMoreElements()) {
                    String u = urls.nextElement().toString();
                    if (u.startsWith("jar:file:")) addRoot(roots, new File(java.net.URI.create(u.substring(4, u.indexOf("!/")))));
                    else if (u.startsWith("file:")) {
                        File f = new File(java.net.URI.create(u)); File root = f;
                        for (String ignored : probe.replaceAll("/$", "").split("/")) root = root.getParentFile();
                        addRoot(roots, root);
                    }
                }
            }
        } catch (Exception ignored) {}
        for (File root : roots) {
            try {
                if (root.isDirectory()) {
                    Path assets = root.toPath().resolve("assets");
                    if (!Files.isDirectory(assets)) continue;
                    try (var ns = Files.list(assets)) {
                        for (Path n : (Iterable<Path>) ns::iterator) {
                            Path f = n.resolve("lang/en_us.json");
                            if (Files.isRegularFile(f)) try (InputStream in = Files.newInputStream(f)) { read(in, out); }
                        }
                    }
                } else if (root.isFile()) {
                    try (JarFile jar = new JarFile(root)) {
                        for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                            JarEntry je = en.nextElement();
                            if (LANG.matcher(je.getName()).matches()) try (InputStream in = jar.getInputStream(je)) { read(in, out); }
                        }
                    }
                }
            } catch (Exception e) {
                System.err.println("[lang] could not read " + root + ": " + e);
            }
        }
        return out;
    }

    private static void addRoot(Set<File> roots, File f) {
        if (f == null || !roots.add(f.getAbsoluteFile())) return;
        if (f.isFile() && f.getName().endsWith(".jar")) {
            try (JarFile jar = new JarFile(f)) {
                Manifest m = jar.getManifest();
                String cp = m == null ? null : m.getMainAttributes().getValue("Class-Path");
                if (cp != null) for (String p : cp.trim().split("\\s+")) {
                    try { addRoot(roots, p.startsWith("file:") ? new File(java.net.URI.create(p)) : new File(f.getParentFile(), p)); } catch (Exception ignored) {}
                }
            } catch (Exception ignored) {}
        }
    }

    private static void read(InputStream in, Map<String, String> out) {
        JsonElement e = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        // Values are kept as written and non-primitive values are skipped; Minecraft's Language
        // rewrites placeholders such as %1$d or %.2f to %1$s and %s, and throws on a non-string
        // value.
        for (Map.Entry<String, JsonElement> en : o.entrySet()) if (en.getValue().isJsonPrimitive()) out.put(en.getKey(), en.getValue().getAsString());
    }
}
