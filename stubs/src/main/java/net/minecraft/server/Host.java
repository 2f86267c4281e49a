// Stand-in for the integrated server and its console: the loaded mod, one flat world, one player, and the host's actions as commands.
package net.minecraft.server;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.SkillHost;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.ability.SkillHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class Host {
    public final PrintStream out;
    public ServerLevel level;
    public ServerPlayer player;
    public final MinecraftServer server = new MinecraftServer();

    private Host(PrintStream out) {
        this.out = out;
    }

    private static boolean loaded;

    public static Host start(PrintStream out) {
        Host host = new Host(out);
        if (!loaded) {
            load();
            loaded = true;
            host.printRegistered();
        }
        host.newWorld();
        return host;
    }

    private static void load() {
        for (String c : new String[]{"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.ai.attributes.Attributes",
                "net.minecraft.world.entity.EntityType", "net.minecraft.sounds.SoundEvents",
                "net.minecraft.world.item.alchemy.Potions"}) {
            try {
                Class.forName(c);
            } catch (ClassNotFoundException ignored) {
            }
        }
        SkillHost.init();
        com.github.manasmods.tensura.util.TensuraRegister.initAll();
        ModLoader.load();
        Minecraft.hostInit("Dev").hostRegisterRenderers();
        ModLoader.postModBus(new FMLClientSetupEvent());
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    private static ServerPlayer loggedIn; // the previous world's player logs out when a new world starts

    public void newWorld() {
        if (loggedIn != null) MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(loggedIn));
        Minecraft.hostInit("Dev");
        level = new ServerLevel();
        level.hostSetServer(server);
        player = new ServerPlayer(level, "Dev");
        player.m_6034_(0.5, 0, 0.5);
        level.m_7967_(player);
        server.m_6846_().hostLogIn(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(loggedIn = player));
    }

    private void printRegistered() {
        out.println(ModLoader.displayName() + " loaded:");
        out.println("  skills: " + count(SkillAPI.getSkillRegistry()));
        out.println("  races: " + count(com.github.manasmods.tensura.registry.race.TensuraRaces.RACE_REGISTRY.get()));
        out.println("  items: " + count(ForgeRegistries.ITEMS));
        out.println("  blocks: " + count(ForgeRegistries.BLOCKS));
        out.println("  entity types: " + count(ForgeRegistries.ENTITY_TYPES));
        out.println("  effects: " + count(ForgeRegistries.MOB_EFFECTS));
        out.println("  menus: " + count(ForgeRegistries.MENU_TYPES));
        out.println("  loot modifier serializers: " + count(ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get()));
        out.println("  capabilities: " + CapabilityManager.hostAll());
        NetworkRegistry.hostChannels().forEach(c -> out.println("  packets: " + c.hostMessageCount()));
        Minecraft.m_91087_().hostRegistrationSummary().forEach(l -> out.println("  client " + l));
    }

    public static int count(IForgeRegistry<?> registry) {
        return (int) registry.getKeys().stream().filter(k -> k.m_135827_().equals(ModLoader.modId())).count();
    }

    public void run(String line) {
        // Arguments are split on whitespace with no quoting, unlike the vanilla command parser;
        // only /click and /type read the rest of the line as one argument.
        String[] a = line.split("\\s+");
        try {
            switch (a[0]) {
                case "/skill" -> skill(a);
                case "/press" -> out.println(SkillHost.press(player, skill(a[1])));
                case "/hold" -> {
                    out.println(SkillHost.press(player, skill(a[1])));
                    out.println(SkillHost.startHolding(player, skill(a[1])));
                    tick(Integer.parseInt(a[2]));
                    out.println(SkillHost.release(player));
                }
                case "/scroll" -> out.println(a.length == 2 ? clientScroll(Double.parseDouble(a[1])) : SkillHost.scroll(player, skill(a[1]), Double.parseDouble(a[2])));
                case "/toggle" -> out.println(SkillHost.toggle(player, skill(a[1])));
                case "/ep" -> TensuraEPCapability.setCurrentEP(player, Double.parseDouble(a[1]));
                case "/mp" -> {
                    TensuraPlayerCapability.of(player).setMagicule(Double.parseDouble(a[1]));
                    if (a.length > 2) TensuraPlayerCapability.of(player).setAura(Double.parseDouble(a[2]));
                }
                case "/give" -> give(a);
                case "/use" -> use(a.length > 1 ? Integer.parseInt(a[1]) : -1);
                case "/drop" -> drop();
                case "/attack" -> player.m_5706_(entity(a[1]));
                case "/target" -> { Mob mob = (Mob) entity(a[1]); mob.m_6710_(player); out.println("target of #" + mob.m_19879_() + ": " + target(mob)); }
                case "/equip" -> ((LivingEntity) entity(a[1])).m_8061_(EquipmentSlot.valueOf(a[3].toUpperCase(Locale.ROOT)), new ItemStack(lookup(ForgeRegistries.ITEMS, a[2])));
                case "/damage" -> out.println("damage: " + entity(a[1]).m_6469_(new EntityDamageSource(a.length > 3 ? a[3] : "player", player), Float.parseFloat(a[2])));
                case "/summon" -> summon(a);
                case "/kill" -> (a[1].equals("me") ? player : entity(a[1])).m_6074_();
                case "/respawn" -> player.hostRespawn();
                case "/tp" -> player.m_6021_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                case "/look" -> {
                    player.m_146922_(Float.parseFloat(a[1]));
                    player.m_146926_(Float.parseFloat(a[2]));
                }
                case "/lookat" -> lookAt(entity(a[1]));
                case "/setblock" -> level.m_46597_(pos(a, 1), lookup(ForgeRegistries.BLOCKS, a[4]).m_49966_());
                // The duration is in seconds and becomes ticks at 20 per second, so 5 gives 100
                // ticks; unlike vanilla /effect, the duration is required, the effect always goes
                // to the player, and the amplifier is 0 when omitted.
                case "/effect" -> player.m_7292_(new MobEffectInstance(lookup(ForgeRegistries.MOB_EFFECTS, a[1]),
                        Integer.parseInt(a[2]) * 20, a.length > 3 ? Integer.parseInt(a[3]) : 0));
                case "/hurt" -> out.println("hurt: " + player.m_6469_(damageSource(a.length > 2 ? a[2] : "generic"), Float.parseFloat(a[1])));
                case "/sneak" -> player.m_20260_(a[1].equals("on"));
                case "/sprint" -> player.m_6858_(a[1].equals("on"));
                case "/tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                case "/loot" -> loot(new ResourceLocation(a[1]));
                case "/status" -> status();
                case "/race" -> race(a[1]);
                case "/evolve" -> out.println(SkillHost.evolve(player, SkillHost.findRace(a[1])));
                case "/requirements" -> out.println(SkillHost.requirementsText(player, SkillHost.findRace(a[1])));
                case "/entities" -> entities();
                case "/screen" -> screen();
                case "/click" -> out.println(openScreen().hostClick(line.substring(line.indexOf(a[1], a[0].length()))));
                case "/type" -> { openScreen().hostType(line.substring(line.indexOf(a[1], a[0].length())).replace("\\n", "\n").replace("\\b", "\b")); screen(); }
                case "/render" -> render();
                case "/key" -> key(a[1], a.length > 2 ? a[2] : "tap");
                default -> out.println("Unknown command: " + a[0]);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            out.println("Missing argument for " + a[0]);
        } catch (IllegalArgumentException e) {
            out.println("Bad argument: " + e.getMessage());
        } catch (RuntimeException e) {
            out.println("Error: " + e);
        }
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.hostRunTasks();
            level.hostTick();
            Minecraft.m_91087_().hostSyncPlayer(player);
            Minecraft.m_91087_().hostClientTick();
        }
    }

    private static <T> T lookup(IForgeRegistry<T> registry, String id) {
        ResourceLocation key = new ResourceLocation(id);
        if (!registry.containsKey(key)) throw new IllegalArgumentException("unknown id " + id);
        return registry.getValue(key);
    }

    public ManasSkill skill(String id) {
        return lookup(SkillAPI.getSkillRegistry(), id);
    }

    // /skill learn <id> [mastery] [entity], forget <id> [entity], mastery <id> <value> [entity]: the player's skills or that entity's
    private void skill(String[] a) {
        ManasSkill skill = skill(a[2]);
        LivingEntity who = a.length > (a[1].equals("forget") ? 3 : 4) ? (LivingEntity) entity(a[a.length - 1]) : player;
        out.println(switch (a[1]) {
            case "learn" -> SkillHost.learn(who, skill, a.length > 3 ? mastery(skill, a[3]) : 0);
            case "forget" -> SkillHost.forget(who, skill);
            case "mastery" -> SkillHost.setMastery(who, skill, mastery(skill, a[3]));
            case "mode" -> SkillHost.setMode(player, skill, Integer.parseInt(a[3]));
            default -> throw new IllegalArgumentException(a[1]);
        });
    }

    private static int mastery(ManasSkill skill, String value) {
        return value.equals("max") ? skill.getMaxMastery() : Integer.parseInt(value);
    }

    private void give(String[] a) {
        ItemStack stack = new ItemStack(lookup(ForgeRegistries.ITEMS, a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
        InteractionHand hand = a.length > 3 && a[3].equals("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        // An empty chosen hand takes the whole stack directly, otherwise it goes to the inventory;
        // vanilla /give only adds to the inventory and cannot aim at the off hand.
        if (player.m_21120_(hand).m_41619_()) player.m_21008_(hand, stack);
        else player.m_150109_().m_36054_(stack);
    }

    private void use(int ticks) {
        InteractionHand hand = player.m_21205_().m_41619_() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand))) return;
        ItemStack stack = player.m_21120_(hand);
        if (player.m_36335_().m_41519_(stack.m_41720_())) { out.println("item on cooldown"); return; }
        InteractionResultHolder<ItemStack> result = stack.m_41682_(level, player, hand);
        if (result.m_19095_() != stack || stack.m_41619_()) player.m_21008_(hand, result.m_19095_());
        if (!player.m_6117_()) return;
        // With a tick count, use is held for exactly that many ticks; without one, for
        // player.m_21212_() capped at 100, so 250 gives 100. Use stops early once the player no
        // longer uses the item, and /use 0 stops it at once. A real client keeps using for as long
        // as the button stays down.
        int limit = ticks >= 0 ? ticks : Math.min(player.m_21212_(), 100);
        for (int i = 0; i < limit && player.m_6117_(); i++) tick(1);
        if (player.m_6117_()) player.m_5810_();
    }

    private void drop() {
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) return;
        // Drops a copy of the whole main-hand stack and empties the hand, where a plain drop key
        // press in Minecraft throws a single item.
        if (stack.m_41720_().onDroppedByPlayer(stack, player)) player.m_36176_(stack.m_41777_(), false);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    private void summon(String[] a) {
        EntityType<?> type = lookup(ForgeRegistries.ENTITY_TYPES, a[1]);
        // Vanilla /summon refuses the player type, so here another ServerPlayer is built instead,
        // named Player plus the current entity count.
        Entity entity = type == EntityType.f_20532_ ? new ServerPlayer(level, "Player" + level.hostEntities().size()) : type.m_20615_(level); // a second player
        // Without coordinates, the entity appears at the player's position plus the look vector
        // with x and z scaled by three and y dropped. Looking due south from 0.5 0 0.5 gives 0.5 0
        // 3.5, and looking straight down gives the player's own spot. Vanilla /summon uses the
        // executor's own position instead.
        Vec3 at = a.length > 4 ? new Vec3(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]))
                : player.m_20182_().m_82549_(player.m_20154_().m_82542_(3, 0, 3));
        entity.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        level.m_7967_(entity);
        out.println("Summoned " + a[1] + " #" + entity.m_19879_());
    }

    /**
     * Takes either a numeric entity id, or a type id meaning the nearest entity of that type other
     * than the player, where vanilla commands take selectors, names or UUIDs.
     */
    public Entity entity(String ref) {
        List<Entity> all = level.hostEntities();
        if (ref.matches("\\d+")) {
            for (Entity e : all) if (e.m_19879_() == Integer.parseInt(ref)) return e;
        } else {
            ResourceLocation id = new ResourceLocation(ref);
            return all.stream().filter(e -> e != player && id.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_())))
                    .min(Comparator.comparingDouble(e -> e.m_20280_(player)))
                    .orElseThrow(() -> new IllegalArgumentException("no entity " + ref));
        }
        throw new IllegalArgumentException("no entity " + ref);
    }

    private void lookAt(Entity target) {
        Vec3 d = target.m_20299_(1).m_82546_(player.m_20299_(1));
        double horizontal = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
        player.m_146922_((float) (Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90));
        player.m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, horizontal)));
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static DamageSource damageSource(String id) {
        for (Field f : DamageSource.class.getFields()) {
            try {
                if (Modifier.isStatic(f.getModifiers()) && f.get(null) instanceof DamageSource s && s.m_19385_().equals(id)) return s;
            } catch (IllegalAccessException ignored) {
            }
        }
        return new DamageSource(id);
    }

    private void loot(ResourceLocation table) {
        List<ItemStack> loot = net.minecraftforge.common.loot.LootModifierManager.apply(table, new ArrayList<>(), level);
        out.println("Loot of " + table + ": " + (loot.isEmpty() ? "nothing" : String.join(", ", loot.stream().map(Host::describe).toList())));
    }

    public static String describe(ItemStack stack) {
        return stack.m_41619_() ? "empty" : stack.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_())
                + (stack.m_41783_() != null ? " " + stack.m_41783_() : "");
    }

    // Tensura's race selection menu: the chosen race with grantUnique
    private void race(String id) {
        com.github.manasmods.tensura.race.Race race = SkillHost.findRace(id);
        if (race == null) throw new IllegalArgumentException("unknown race " + id);
        com.github.manasmods.tensura.menu.RaceSelectionMenu.setRace(player, race, true, true);
        out.println("race: " + TensuraPlayerCapability.getRace(player));
    }

    private static String capabilities(Entity entity) {
        return entity == null || entity.hostCapabilities() == null ? "{}" : entity.hostCapabilities().serializeNBT().toString();
    }

    private void status() {
        out.println("Player " + player.m_19879_() + " at " + fmt(player.m_20182_()));
        out.println("  race: " + TensuraPlayerCapability.getRace(player));
        out.printf(Locale.ROOT, "  health %.1f/%.1f  magicule %.1f  aura %.1f  EP %.1f  food %d saturation %.1f%n", player.m_21223_(), player.m_21233_(),
                SkillHelper.getMP(player, false), SkillHelper.getAP(player, false), TensuraEPCapability.getEP(player),
                player.m_36324_().m_38702_(), player.m_36324_().m_38722_());
        for (ManasSkillInstance i : SkillAPI.getSkillsFrom(player).getLearnedSkills()) {
            out.println("  skill " + SkillAPI.getSkillRegistry().getKey(i.getSkill()) + " mastery " + i.getMastery() + "/" + i.getMaxMastery()
                    + " mode " + i.getMode() + " cooldown " + i.getCoolDown() + (i.isToggled() ? " toggled" : ""));
        }
        for (MobEffectInstance e : player.m_21220_()) out.println("  effect " + ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_())
                + " amplifier " + e.m_19564_() + " ticks " + e.m_19557_());
        for (Attribute attribute : ForgeRegistries.ATTRIBUTES.getValues()) {
            AttributeInstance inst = player.m_21051_(attribute);
            if (inst != null && !inst.m_22122_().isEmpty()) out.printf(Locale.ROOT, "  attribute %s %.2f%n", ForgeRegistries.ATTRIBUTES.getKey(attribute), inst.m_22135_());
        }
        out.println("  main hand: " + describe(player.m_21205_()) + "  off hand: " + describe(player.m_21206_()));
        if (!player.m_21205_().m_41619_()) // the main hand item's tooltip, as hovering it in the inventory shows
            out.println("  main hand tooltip: " + String.join(" | ", player.m_21205_().m_41651_(player, net.minecraft.world.item.TooltipFlag.Default.NORMAL).stream().map(c -> c.getString()).toList()));
        List<String> inv = new ArrayList<>();
        for (ItemStack s : player.m_150109_().f_35974_) if (!s.m_41619_()) inv.add(describe(s));
        out.println("  inventory: " + inv);
        out.println("  persistent data: " + player.getPersistentData());
        out.println("  capabilities: " + capabilities(player) + "  client: " + capabilities(SkillHost.clientPlayerFor(player)));
        out.println("  abilities: mayfly " + player.m_150110_().f_35936_ + " flying " + player.m_150110_().f_35935_
                + "  tensura: " + TensuraPlayerCapability.getFrom(player).map(Object::toString).orElse("none")
                + (com.github.manasmods.tensura.ability.skill.extra.ThoughtAccelerationSkill.isAccelerated(player) ? "  thought acceleration on" : ""));
    }

    // ---- client: the open screen, a frame, input ----
    private net.minecraft.client.gui.screens.Screen openScreen() {
        net.minecraft.client.gui.screens.Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen == null) throw new IllegalArgumentException("no screen open");
        return screen;
    }

    private void screen() {
        net.minecraft.client.gui.screens.Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen == null) { out.println("No screen open"); return; }
        out.println("Screen " + screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"");
        screen.hostDraw(-1, -1).forEach(l -> out.println("  " + l));
        out.println("  buttons: " + screen.hostButtonLabels());
    }

    private String clientScroll(double delta) {
        boolean screen = Minecraft.m_91087_().f_91080_ != null;
        boolean taken = Minecraft.m_91087_().hostScroll(delta);
        if (screen) screen();
        return "scroll " + delta + (taken ? " taken" : " not taken");
    }

    private void render() {
        Minecraft.m_91087_().hostSyncPlayer(player);
        Minecraft.m_91087_().hostRenderFrame(level.hostEntities(), 1.0F).forEach(out::println);
    }

    // a movement key: down, up, or tap (down for one tick, then up); jump, sneak and sprint also move the player
    private void key(String name, String how) {
        if (!List.of("down", "up", "tap").contains(how)) throw new IllegalArgumentException(how);
        Minecraft mc = Minecraft.m_91087_();
        boolean down = !how.equals("up");
        String key = mc.hostKey(name, down).m_90860_();
        playerKey(key, down);
        if (how.equals("tap")) {
            tick(1);
            mc.hostKey(name, false);
            playerKey(key, false);
        }
        out.println(key + (how.equals("tap") ? " tapped" : down ? " down" : " up"));
    }

    private void playerKey(String key, boolean down) {
        switch (key) {
            case "key.jump" -> player.m_6862_(down);
            case "key.sneak" -> player.m_20260_(down);
            case "key.sprint" -> player.m_6858_(down);
            default -> { }
        }
    }

    private void entities() {
        for (Entity e : level.hostEntities()) {
            if (e.m_213877_()) continue; // removed: leaves the world's list at the next tick
            out.printf(Locale.ROOT, "#%d %s at %s%s%n", e.m_19879_(), ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()), fmt(e.m_20182_()),
                    e instanceof LivingEntity l ? String.format(Locale.ROOT, " health %.1f/%.1f", l.m_21223_(), l.m_21233_())
                            + l.m_21220_().stream().map(i -> " " + ForgeRegistries.MOB_EFFECTS.getKey(i.m_19544_()) + " " + i.m_19564_()).reduce("", String::concat) : "");
            if (e instanceof Mob mob && mob.m_5448_() != null) out.println("  target: " + target(mob));
            if (e instanceof LivingEntity l) for (EquipmentSlot slot : EquipmentSlot.values())
                if (!l.m_6844_(slot).m_41619_()) out.println("  " + slot.name().toLowerCase(Locale.ROOT) + ": " + describe(l.m_6844_(slot)) + " damage " + l.m_6844_(slot).m_41773_());
            if (e instanceof LivingEntity l && e != player) for (ManasSkillInstance i : SkillAPI.getSkillsFrom(l).getLearnedSkills())
                out.println("  skill " + SkillAPI.getSkillRegistry().getKey(i.getSkill()) + " mastery " + i.getMastery());
        }
    }

    private static String target(Mob mob) {
        return mob.m_5448_() == null ? "none" : "#" + mob.m_5448_().m_19879_();
    }

    private static String fmt(Vec3 v) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", v.f_82479_, v.f_82480_, v.f_82481_);
    }
}
