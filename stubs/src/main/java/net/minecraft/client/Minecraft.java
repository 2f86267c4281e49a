// Stand-in for the Minecraft client: one instance with its user, options, client level and local player copy, open screen and entity renderers; host methods for init, ticks, input and a frame.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Minecraft {
    private static Minecraft instance;
    public static final int HOST_GUI_WIDTH = 427, HOST_GUI_HEIGHT = 240;
    public final Options f_91066_ = new Options(); // options
    public final Font f_91062_ = new Font(); // font
    private User user;
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public Screen f_91080_; // screen
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(f_91062_);
    private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new LinkedHashMap<>();
    private boolean renderersReady;

    private Minecraft(User user) { this.user = user; }
    /**
     * If no instance exists yet, one is created here with the user "Dev". The game sets its single
     * instance once, when it builds the client at startup.
     */
    public static Minecraft m_91087_() { // getInstance
        if (instance == null) instance = new Minecraft(new User("Dev"));
        return instance;
    }
    public User m_91094_() { return user; } // getUser
    /**
     * The new screen is always initialised at the fixed 427x240 size, not the window's scaled GUI
     * size. A null screen simply closes here. The game's setScreen opens the title screen when
     * there is no level and a death screen when the player is dead.
     */
    public void m_91152_(Screen screen) { // setScreen
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, HOST_GUI_WIDTH, HOST_GUI_HEIGHT);
    }

    // ---- host: start ----
    public static Minecraft hostInit(String playerName) {
        Minecraft mc = m_91087_();
        mc.user = new User(playerName);
        mc.f_91080_ = null; // a new world starts with no screen open
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, playerName);
        mc.f_91073_.m_7967_(mc.f_91074_);
        return mc;
    }
    public void hostRegisterRenderers() {
        layerDefinitions.clear();
        rendererProviders.clear();
        layerDefinitions.put(ModelLayers.f_171162_, () -> LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, false), 64, 64));
        layerDefinitions.put(ModelLayers.f_171166_, () -> LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, true), 64, 64));
        ModLoader.postModBus(new EntityRenderersEvent.RegisterLayerDefinitions(layerDefinitions));
        layerDefinitions.forEach((loc, def) -> entityRenderDispatcher.f_114365_.hostPut(loc, def.get()));
        ModLoader.postModBus(new EntityRenderersEvent.RegisterRenderers(rendererProviders));
        entityRenderDispatcher.hostBuild(rendererProviders);
        ModLoader.postModBus(new EntityRenderersEvent.AddLayers(entityRenderDispatcher.hostRenderers(), entityRenderDispatcher.hostSkins(), entityRenderDispatcher.hostContext()));
        renderersReady = true;
    }
    public List<String> hostRegistrationSummary() {
        List<String> l = new ArrayList<>();
        long modLayers = layerDefinitions.keySet().stream().filter(k -> !k.m_171123_().m_135827_().equals("minecraft")).count();
        l.add("layer definitions: " + modLayers + " " + layerDefinitions.keySet().stream().filter(k -> !k.m_171123_().m_135827_().equals("minecraft")).map(Object::toString).toList());
        List<String> types = new ArrayList<>();
        for (EntityType<?> t : entityRenderDispatcher.hostRenderers().keySet()) types.add(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(t)));
        l.add("entity renderers: " + types.size() + " " + types);
        entityRenderDispatcher.hostSkins().forEach((skin, r) -> {
            List<String> names = new ArrayList<>();
            if (r instanceof LivingEntityRenderer<?, ?> lr) lr.hostLayers().forEach(x -> names.add(x.getClass().getSimpleName()));
            l.add("player skin " + skin + " layers: " + names.size() + " " + names);
        });
        List<String> screens = new ArrayList<>();
        net.minecraft.client.gui.screens.MenuScreens.hostScreens().keySet().forEach(t -> screens.add(String.valueOf(ForgeRegistries.MENU_TYPES.getKey(t))));
        l.add("screens: " + screens.size() + " " + screens);
        return l;
    }

    // ---- host: per tick and input ----
    public void hostSyncPlayer(Player serverPlayer) { if (f_91074_ != null) f_91074_.hostCopyFrom(serverPlayer); }
    public void hostClientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_96624_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
    /**
     * A screen is scrolled at its centre point here. The game passes the real cursor position to
     * mouseScrolled.
     */
    public boolean hostScroll(double delta) { // true when the screen or a listener took the scroll
        if (f_91080_ != null) return f_91080_.m_6050_(HOST_GUI_WIDTH / 2.0, HOST_GUI_HEIGHT / 2.0, delta);
        InputEvent.MouseScrollingEvent e = new InputEvent.MouseScrollingEvent(delta);
        return MinecraftForge.EVENT_BUS.post(e) || e.isCanceled();
    }
    public KeyMapping hostKey(String name, boolean down) {
        KeyMapping k = f_91066_.hostKey(name);
        if (k == null) throw new IllegalArgumentException("unknown key " + name);
        k.m_7249_(down);
        return k;
    }
    /**
     * The player's field-of-view modifier is applied at once here. The game eases its FOV toward
     * that value over several ticks.
     */
    public float hostFov() { return (float) f_91066_.hostFov * (f_91074_ == null ? 1.0F : f_91074_.m_108565_()); }

    // ---- host: one rendered frame, reported as lines ----
    public List<String> hostRenderFrame(Iterable<? extends Entity> world, float partialTicks) {
        List<String> out = new ArrayList<>();
        if (!renderersReady) { out.add("renderers not registered"); return out; }
        if (f_91074_ == null) { out.add("no client player"); return out; }
        LocalPlayer cam = f_91074_;
        Vec3 eye = cam.m_20299_(partialTicks);
        float yaw = cam.m_146908_(), pitch = cam.m_146909_(), fov = hostFov();
        out.add(String.format("frame: camera (%.2f, %.2f, %.2f) yaw %.1f pitch %.1f fov %.1f", eye.f_82479_, eye.f_82480_, eye.f_82481_, yaw, pitch, fov));
        RecordingBufferSource buf = new RecordingBufferSource();
        PoseStack ps = new PoseStack();
        int light = LightTexture.f_173040_;
        EntityRenderer<? super LocalPlayer> pr = entityRenderDispatcher.m_114382_(cam);
        out.add(String.format("player %s [%s %s] (third person)", user.m_92546_(), pr == null ? "no renderer" : pr.getClass().getSimpleName(), cam.m_108564_()));
        if (pr != null) {
            try {
                entityRenderDispatcher.m_114384_(cam, cam.m_20185_() - eye.f_82479_, cam.m_20186_() - eye.f_82480_, cam.m_20189_() - eye.f_82481_, yaw, partialTicks, ps, buf, light);
            } catch (RuntimeException e) { out.add("  render failed: " + e); }
            for (String n : buf.hostTakeNotes()) out.add("  " + n);
        }
        double yr = Math.toRadians(yaw), pr2 = Math.toRadians(pitch);
        double lx = -Math.sin(yr) * Math.cos(pr2), ly = -Math.sin(pr2), lz = Math.cos(yr) * Math.cos(pr2);
        double rx = -Math.cos(yr), rz = -Math.sin(yr);
        double ux = -rz * ly, uy = rz * lx - rx * lz, uz = rx * ly;
        // Culling here uses a fixed 16:9 aspect ratio and, below, a 64-block limit, not the
        // window's aspect ratio or the render distance.
        double tanV = Math.tan(Math.toRadians(fov / 2.0)), tanH = tanV * 16.0 / 9.0;
        int hidden = 0, drawn = 0;
        for (Entity e : world) {
            if (e instanceof Player || e.m_213877_()) continue;
            double dx = e.m_20185_() - eye.f_82479_, dy = e.m_20186_() - eye.f_82480_, dz = e.m_20189_() - eye.f_82481_;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            double f = dx * lx + dy * ly + dz * lz, h = dx * rx + dz * rz, v = dx * ux + dy * uy + dz * uz;
            double margin = 1.0;
            boolean inView = dist <= 64.0 && (dist <= margin || (f > -margin && Math.abs(h) <= Math.max(f, 0) * tanH + margin && Math.abs(v) <= Math.max(f, 0) * tanV + margin));
            if (!inView) { hidden++; continue; }
            String id = String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
            EntityRenderer<? super Entity> r = entityRenderDispatcher.m_114382_(e);
            String head = String.format("entity #%d %s at (%.2f, %.2f, %.2f) dist %.1f", e.m_19879_(), id, e.m_20185_(), e.m_20186_(), e.m_20189_(), dist);
            if (r == null) { out.add(head + ": no renderer (vanilla renderers are not stood in)"); continue; }
            Map<net.minecraft.client.renderer.RenderType, Integer> before = buf.hostSnapshot();
            try {
                entityRenderDispatcher.m_114384_(e, dx, dy, dz, e.m_146908_(), partialTicks, ps, buf, light);
                String diff = buf.hostDiff(before);
                out.add(head + " [" + r.getClass().getSimpleName() + "]: " + diff);
                if (!diff.equals("not drawn")) drawn++;
            } catch (RuntimeException ex) { out.add(head + " [" + r.getClass().getSimpleName() + "]: render failed: " + ex); }
            for (String n : buf.hostTakeNotes()) out.add("  " + n);
        }
        out.add(String.format("entities drawn: %d, out of view: %d, vertices in frame: %d", drawn, hidden, buf.hostTotal()));
        if (!ps.m_85851_()) out.add("warning: pose stack not balanced after the frame");
        return out;
    }
}
