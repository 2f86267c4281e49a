// Stand-in for FML's mod loading (host): finds the mod by its META-INF/mods.toml (its id and name), reads @Mod/@Mod.EventBusSubscriber with ASM
// (no class initialized while scanning), registers subscribers, constructs the mod, then fires the registry, capability and setup events.
package net.minecraftforge.fml;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.*;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class ModLoader {
    public record Subscriber(String className, boolean modBus) {}

    private static final EventBus MOD_BUS = new EventBus("mod");
    private static String modId, displayName;
    private static String modClassName;
    private static Object modInstance;
    private static boolean loaded;
    private static final List<Subscriber> SUBSCRIBERS = new ArrayList<>();

    public static IEventBus modBus() { return MOD_BUS; }
    public static String activeNamespace() { return modId != null ? modId : "minecraft"; }
    public static String modId() { return modId; }
    public static String displayName() { return displayName; }
    public static Object modInstance() { return modInstance; }

    // host: post an event on the mod bus; queued setup work runs right after
    public static boolean postModBus(Event event) {
        boolean canceled = MOD_BUS.post(event);
        if (event instanceof ParallelDispatchEvent p) p.hostRunWork();
        return canceled;
    }

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : ModLoader.class.getClassLoader();
        List<Path> roots = findModRoots(cl);
        if (roots.isEmpty()) throw new IllegalStateException("No mod found: no META-INF/mods.toml on the class path");
        for (Path root : roots) {
            try { scan(root); } catch (IOException e) { throw new IllegalStateException("Could not scan " + root, e); }
            // Loading stops at the first class-path root that holds an @Mod class, and a second
            // @Mod class is ignored, so only one mod is ever loaded; FML loads every mod it finds.
            if (modClassName != null) {
                try { readModsToml(root); } catch (IOException e) { throw new IllegalStateException("Could not read the mods.toml of " + root, e); }
                break;
            }
        }
        if (modClassName == null) throw new IllegalStateException("No @Mod class found in " + roots);

        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, true, PlayerEvent.PlayerLoggedInEvent.class, e -> {
            if (e.getEntity() instanceof ServerPlayer sp) NetworkHooks.hostSetPlayer(sp);
        });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, PlayerEvent.PlayerLoggedOutEvent.class, e -> {
            if (e.getEntity() == NetworkHooks.hostPlayer()) NetworkHooks.hostSetPlayer(null);
        });

        for (Subscriber s : SUBSCRIBERS) {
            try {
                Class<?> c = Class.forName(s.className(), true, cl);
                (s.modBus() ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
            } catch (Throwable t) {
                System.err.println("[loader] could not register subscriber " + s.className() + ": " + t);
                t.printStackTrace();
            }
        }
        try {
            modInstance = Class.forName(modClassName, true, cl).getDeclaredConstructor().newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException("Mod " + modId + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod " + modId + " failed to construct", e);
        }
        postModBus(new NewRegistryEvent());
        for (ForgeRegistry<?> r : orderedRegistries()) postModBus(new RegisterEvent(r.getRegistryKey(), r));
        postModBus(new RegisterCapabilitiesEvent());
        // Only the common setup event is fired; FML also fires the client or dedicated-server
        // setup, the inter-mod enqueue and process events and the load-complete event, so
        // listeners for those never run here.
        postModBus(new FMLCommonSetupEvent());
    }

    private static List<ForgeRegistry<?>> orderedRegistries() {
        ForgeRegistries.ITEMS.getRegistryName(); // make sure the Forge registries exist
        List<String> first = List.of("minecraft:block", "minecraft:item", "minecraft:attribute", "minecraft:mob_effect", "minecraft:sound_event", "minecraft:potion", "minecraft:entity_type");
        List<ForgeRegistry<?>> all = RegistryManager.hostRegistries();
        List<ForgeRegistry<?>> out = new ArrayList<>();
        for (String n : first) all.stream().filter(r -> r.getRegistryName().toString().equals(n)).findFirst().ifPresent(out::add);
        for (ForgeRegistry<?> r : all) if (!out.contains(r)) out.add(r);
        return out;
    }

    private static List<Path> findModRoots(ClassLoader cl) {
        Path self = codeSource(ModLoader.class);
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(cl.getResources("META-INF/mods.toml"))) {
                Path p = rootOf(url);
                if (p != null && !p.equals(self) && !roots.contains(p)) roots.add(p);
            }
        } catch (IOException ignored) {
        }
        return roots;
    }

    // the mod id and display name of the first [[mods]] entry of the mod's META-INF/mods.toml
    private static void readModsToml(Path root) throws IOException {
        String toml;
        if (Files.isDirectory(root)) toml = Files.readString(root.resolve("META-INF/mods.toml"));
        else try (FileSystem jar = FileSystems.newFileSystem(root)) { toml = Files.readString(jar.getPath("META-INF/mods.toml")); }
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("(?m)^\\s*displayName\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        modId = id.find() ? id.group(1) : null;
        displayName = name.find() ? name.group(1) : modId;
    }

    private static Path rootOf(URL url) {
        try {
            if (url.getProtocol().equals("file")) return Paths.get(url.toURI()).getParent().getParent().toAbsolutePath().normalize();
            if (url.getProtocol().equals("jar")) return Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()).toAbsolutePath().normalize();
        } catch (Exception ignored) {
        }
        return null;
    }

    private static Path codeSource(Class<?> c) {
        try { return Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toAbsolutePath().normalize(); }
        catch (Exception e) { return null; }
    }

    private static void scan(Path root) throws IOException {
        if (Files.isDirectory(root)) {
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".class")).sorted()::iterator)
                    try (InputStream in = Files.newInputStream(p)) { scanClass(in.readAllBytes()); }
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                List<JarEntry> es = Collections.list(jar.entries());
                es.sort(Comparator.comparing(JarEntry::getName));
                for (JarEntry e : es) if (e.getName().endsWith(".class")) try (InputStream in = jar.getInputStream(e)) { scanClass(in.readAllBytes()); }
            }
        }
    }

    private static void scanClass(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        String name = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (desc.equals("Lnet/minecraftforge/fml/common/Mod;")) return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override public void visit(String key, Object value) {
                        if (key.equals("value")) {
                            if (modClassName != null && !modClassName.equals(name)) System.err.println("[loader] second @Mod class ignored: " + name);
                            else modClassName = name;
                        }
                    }
                };
                if (desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) {
                    boolean[] modBus = {false};
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        // Only the bus attribute is read; the value (dist) and modid attributes
                        // are ignored, so a subscriber is registered on every side, whereas Forge
                        // skips classes whose dist does not match the running side or whose modid
                        // belongs to another mod.
                        @Override public void visitEnum(String key, String d, String value) { if (key.equals("bus")) modBus[0] = value.equals("MOD"); }
                        @Override public void visitEnd() { SUBSCRIBERS.add(new Subscriber(name, modBus[0])); }
                    };
                }
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
