// Stand-in for Mixin's launch and config loading, as a java agent: finds the mixin configs (MixinConfigs manifest lines, else *.mixins.json at class-path roots), reads them and their refmaps, and weaves each target class as it loads.
package org.spongepowered.asm.mixin.transformer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.jar.Manifest;

public final class MixinAgent implements ClassFileTransformer {
    // one mixin as read from its config: the class bytes, its refmap entries, the config's default require
    record MixinInfo(String name, byte[] bytes, Map<String, String> refmap, int require) {}

    private final Map<ClassLoader, Map<String, List<MixinInfo>>> targetsByLoader = new WeakHashMap<>();
    private final ThreadLocal<Boolean> busy = new ThreadLocal<>();

    public static void premain(String args, Instrumentation instrumentation) {
        instrumentation.addTransformer(new MixinAgent(), false);
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || className == null || redefined != null || busy.get() != null) return null;
        if (className.startsWith("java/") || className.startsWith("jdk/") || className.startsWith("sun/")
                || className.startsWith("org/objectweb/asm/") || className.startsWith("com/google/gson/")
                || className.startsWith("org/spongepowered/")) return null;
        busy.set(Boolean.TRUE);
        try {
            List<MixinInfo> mixins = targets(loader).get(className);
            return mixins == null ? null : MixinApplicator.apply(loader, bytes, mixins);
        } catch (Throwable t) {
            System.err.println("[mixin] could not apply mixins to " + className + ": " + t);
            t.printStackTrace();
            return null;
        } finally {
            busy.remove();
        }
    }

    private synchronized Map<String, List<MixinInfo>> targets(ClassLoader loader) throws IOException {
        Map<String, List<MixinInfo>> targets = targetsByLoader.get(loader);
        if (targets == null) {
            targets = new HashMap<>();
            for (String config : configNames(loader)) readConfig(loader, config, targets);
            targetsByLoader.put(loader, targets);
        }
        return targets;
    }

    // Forge 1.19.2 reads the MixinConfigs line of each mod jar's manifest; a mod run from its class folder has none, so *.mixins.json there count too
    static Set<String> configNames(ClassLoader loader) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (URL url : Collections.list(loader.getResources("META-INF/MANIFEST.MF"))) {
            try (InputStream in = url.openStream()) {
                String line = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (line != null) for (String name : line.split(",")) if (!name.isBlank()) names.add(name.trim());
            }
        }
        for (URL url : Collections.list(loader.getResources(""))) {
            if (!url.getProtocol().equals("file")) continue;
            File[] files;
            try { files = new File(url.toURI()).listFiles((dir, name) -> name.endsWith(".mixins.json")); } catch (Exception e) { continue; }
            if (files != null) for (File f : files) names.add(f.getName());
        }
        return names;
    }

    private static void readConfig(ClassLoader loader, String config, Map<String, List<MixinInfo>> targets) throws IOException {
        JsonObject json = readJson(loader, config);
        if (json == null) { System.err.println("[mixin] config " + config + " not found"); return; }
        String pkg = json.get("package").getAsString();
        Map<String, Map<String, String>> refmap = new HashMap<>();
        if (json.has("refmap")) {
            JsonObject refs = readJson(loader, json.get("refmap").getAsString());
            if (refs != null && refs.has("mappings")) {
                for (Map.Entry<String, JsonElement> mixin : refs.getAsJsonObject("mappings").entrySet()) {
                    Map<String, String> entries = new HashMap<>();
                    mixin.getValue().getAsJsonObject().entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                    refmap.put(mixin.getKey(), entries);
                }
            }
        }
        // Keys besides package, refmap, injectors.defaultRequire and the three lists are not read,
        // so a config plugin, priority or required flag has no effect here, unlike Mixin.
        int require = json.has("injectors") && json.getAsJsonObject("injectors").has("defaultRequire")
                ? json.getAsJsonObject("injectors").get("defaultRequire").getAsInt() : 0;
        for (String side : new String[]{"mixins", "client", "server"}) { // one process holds client and server
            if (!json.has(side)) continue;
            for (JsonElement e : json.getAsJsonArray(side)) {
                String name = (pkg + "." + e.getAsString()).replace('.', '/');
                byte[] bytes;
                try (InputStream in = loader.getResourceAsStream(name + ".class")) {
                    if (in == null) { System.err.println("[mixin] " + config + ": mixin class " + name + " not found"); continue; }
                    bytes = in.readAllBytes();
                }
                MixinInfo info = new MixinInfo(name, bytes, refmap.getOrDefault(name, Map.of()), require);
                for (String target : mixinTargets(bytes)) targets.computeIfAbsent(target, k -> new ArrayList<>()).add(info);
            }
        }
    }

    private static List<String> mixinTargets(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        List<String> targets = new ArrayList<>();
        List<AnnotationNode> annotations = node.invisibleAnnotations == null ? List.of() : node.invisibleAnnotations;
        for (AnnotationNode a : annotations) {
            if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
            // Only class literals in value count; names given as strings in the targets attribute,
            // which Mixin also accepts, are ignored, so such a mixin is never applied.
            Object value = MixinApplicator.value(a, "value");
            if (value instanceof List<?> types) for (Object t : types) targets.add(((Type) t).getInternalName());
        }
        return targets;
    }

    private static JsonObject readJson(ClassLoader loader, String name) throws IOException {
        try (InputStream in = loader.getResourceAsStream(name)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
