// Stand-in for Minecraft 1.19.2's Items: the vanilla items the mod and host need (real food values), registered under vanilla ids; every registered vanilla block also gets its BlockItem.
package net.minecraft.world.item;

import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    private static final Set<String> NO_ITEM = Set.of("air", "cave_air", "void_air", "water", "lava", "fire", "soul_fire", "bubble_column", "nether_portal", "end_portal", "moving_piston");
    /**
     * In vanilla, AIR is an AirItem bound to the air block. Here it is a plain Item, and because
     * air is in NO_ITEM, the air block gets no entry in the block-to-item map.
     */
    public static final Item f_41852_ = reg("air", new Item(new Item.Properties())); // AIR
    public static final Item f_42398_ = reg("stick", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40759_))); // STICK
    public static final Item f_42415_ = reg("diamond", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40759_))); // DIAMOND
    public static final Item f_42416_ = reg("iron_ingot", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40759_))); // IRON_INGOT
    public static final Item f_42383_ = reg("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties().m_41491_(CreativeModeTab.f_40757_))); // IRON_SWORD
    public static final Item f_42388_ = reg("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties().m_41491_(CreativeModeTab.f_40757_))); // DIAMOND_SWORD
    public static final Item f_42411_ = reg("bow", new BowItem(new Item.Properties().m_41503_(384).m_41491_(CreativeModeTab.f_40757_))); // BOW
    public static final Item f_42412_ = reg("arrow", new ArrowItem(new Item.Properties().m_41491_(CreativeModeTab.f_40757_))); // ARROW
    public static final Item f_42574_ = reg("shears", new ShearsItem(new Item.Properties().m_41503_(238).m_41491_(CreativeModeTab.f_40756_))); // SHEARS
    public static final Item f_42740_ = reg("shield", new ShieldItem(new Item.Properties().m_41503_(336).m_41491_(CreativeModeTab.f_40757_))); // SHIELD
    /**
     * This bucket and the water bucket below are plain Items here, not vanilla's BucketItem, so
     * using them neither picks up nor places any fluid.
     */
    public static final Item f_42446_ = reg("bucket", new Item(new Item.Properties().m_41487_(16).m_41491_(CreativeModeTab.f_40753_))); // BUCKET
    public static final Item f_42455_ = reg("milk_bucket", new MilkBucketItem(new Item.Properties().m_41495_(f_42446_).m_41487_(1).m_41491_(CreativeModeTab.f_40753_))); // MILK_BUCKET
    /**
     * A plain Item here, not vanilla's BottleItem, so using it never fills it with water.
     */
    public static final Item f_42590_ = reg("glass_bottle", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40758_))); // GLASS_BOTTLE
    public static final Item f_42589_ = reg("potion", new PotionItem(new Item.Properties().m_41487_(1).m_41491_(CreativeModeTab.f_40758_))); // POTION
    public static final Item f_42736_ = reg("splash_potion", new SplashPotionItem(new Item.Properties().m_41487_(1).m_41491_(CreativeModeTab.f_40758_))); // SPLASH_POTION
    public static final Item f_42739_ = reg("lingering_potion", new LingeringPotionItem(new Item.Properties().m_41487_(1).m_41491_(CreativeModeTab.f_40758_))); // LINGERING_POTION
    /**
     * Snowball and ender pearl are plain Items here, not vanilla's SnowballItem and
     * EnderpearlItem, so using one throws nothing.
     */
    public static final Item f_42452_ = reg("snowball", new Item(new Item.Properties().m_41487_(16).m_41491_(CreativeModeTab.f_40753_))); // SNOWBALL
    public static final Item f_42584_ = reg("ender_pearl", new Item(new Item.Properties().m_41487_(16).m_41491_(CreativeModeTab.f_40753_))); // ENDER_PEARL
    // food (real nutrition / saturation / effects)
    public static final Item f_42410_ = food("apple", b(4, 0.3F)); // APPLE
    public static final Item f_42406_ = food("bread", b(5, 0.6F)); // BREAD
    public static final Item f_42572_ = food("cookie", b(2, 0.1F)); // COOKIE
    public static final Item f_42579_ = food("beef", b(3, 0.3F).m_38757_()); // BEEF
    public static final Item f_42580_ = food("cooked_beef", b(8, 0.8F).m_38757_()); // COOKED_BEEF
    public static final Item f_42485_ = food("porkchop", b(3, 0.3F).m_38757_()); // PORKCHOP
    public static final Item f_42486_ = food("cooked_porkchop", b(8, 0.8F).m_38757_()); // COOKED_PORKCHOP
    public static final Item f_42581_ = food("chicken", b(2, 0.3F).effect(eff("hunger", 600, 0), 0.3F).m_38757_()); // CHICKEN
    public static final Item f_42582_ = food("cooked_chicken", b(6, 0.6F).m_38757_()); // COOKED_CHICKEN
    public static final Item f_42658_ = food("mutton", b(2, 0.3F).m_38757_()); // MUTTON
    public static final Item f_42659_ = food("cooked_mutton", b(6, 0.8F).m_38757_()); // COOKED_MUTTON
    public static final Item f_42697_ = food("rabbit", b(3, 0.3F).m_38757_()); // RABBIT
    public static final Item f_42698_ = food("cooked_rabbit", b(5, 0.6F).m_38757_()); // COOKED_RABBIT
    public static final Item f_42526_ = food("cod", b(2, 0.1F)); // COD
    public static final Item f_42527_ = food("salmon", b(2, 0.1F)); // SALMON
    public static final Item f_42530_ = food("cooked_cod", b(5, 0.6F)); // COOKED_COD
    public static final Item f_42531_ = food("cooked_salmon", b(6, 0.8F)); // COOKED_SALMON
    public static final Item f_42583_ = food("rotten_flesh", b(4, 0.1F).effect(eff("hunger", 600, 0), 0.8F).m_38757_()); // ROTTEN_FLESH
    public static final Item f_42591_ = food("spider_eye", b(2, 0.8F).effect(eff("poison", 100, 0), 1.0F)); // SPIDER_EYE
    public static final Item f_42436_ = reg("golden_apple", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40755_).m_41497_(Rarity.RARE)
            .m_41489_(b(4, 1.2F).effect(eff("regeneration", 100, 1), 1.0F).effect(eff("absorption", 2400, 0), 1.0F).m_38765_().m_38767_()))); // GOLDEN_APPLE
    public static final Item f_42399_ = reg("bowl", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40753_))); // BOWL
    public static final Item f_42400_ = reg("mushroom_stew", new BowlFoodItem(new Item.Properties().m_41487_(1)
            .m_41489_(b(6, 0.6F).m_38767_()).m_41491_(CreativeModeTab.f_40755_))); // MUSHROOM_STEW
    public static final Item f_42787_ = reg("honey_bottle", new HoneyBottleItem(new Item.Properties().m_41495_(f_42590_)
            .m_41489_(b(6, 0.1F).m_38767_()).m_41487_(16).m_41491_(CreativeModeTab.f_40755_))); // HONEY_BOTTLE

    static {
        reg("gold_ingot", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40759_)));
        reg("string", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40759_)));
        reg("feather", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40759_)));
        reg("bone", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40759_)));
        reg("gunpowder", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40759_)));
        reg("leather", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40759_)));
        reg("emerald", new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40759_)));
        reg("wooden_sword", new SwordItem(Tiers.WOOD, 3, -2.4F, new Item.Properties().m_41491_(CreativeModeTab.f_40757_)));
        reg("stone_sword", new SwordItem(Tiers.STONE, 3, -2.4F, new Item.Properties().m_41491_(CreativeModeTab.f_40757_)));
        reg("golden_sword", new SwordItem(Tiers.GOLD, 3, -2.4F, new Item.Properties().m_41491_(CreativeModeTab.f_40757_)));
        reg("netherite_sword", new SwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41491_(CreativeModeTab.f_40757_).m_41486_()));
        reg("wooden_axe", new AxeItem(Tiers.WOOD, 6.0F, -3.2F, new Item.Properties().m_41491_(CreativeModeTab.f_40756_)));
        reg("stone_axe", new AxeItem(Tiers.STONE, 7.0F, -3.2F, new Item.Properties().m_41491_(CreativeModeTab.f_40756_)));
        reg("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties().m_41491_(CreativeModeTab.f_40756_)));
        reg("golden_axe", new AxeItem(Tiers.GOLD, 6.0F, -3.0F, new Item.Properties().m_41491_(CreativeModeTab.f_40756_)));
        reg("diamond_axe", new AxeItem(Tiers.DIAMOND, 5.0F, -3.0F, new Item.Properties().m_41491_(CreativeModeTab.f_40756_)));
        reg("netherite_axe", new AxeItem(Tiers.NETHERITE, 5.0F, -3.0F, new Item.Properties().m_41491_(CreativeModeTab.f_40756_).m_41486_()));
        reg("trident", new TridentItem(new Item.Properties().m_41503_(250).m_41491_(CreativeModeTab.f_40757_)));
        reg("water_bucket", new Item(new Item.Properties().m_41495_(f_42446_).m_41487_(1).m_41491_(CreativeModeTab.f_40753_)));
        // Carrot, potato and sweet berries are plain food Items here, while in vanilla they are
        // block items that plant their crop or bush.
        food("carrot", b(3, 0.6F));
        food("potato", b(1, 0.3F));
        food("baked_potato", b(5, 0.6F));
        food("golden_carrot", b(6, 1.2F));
        food("melon_slice", b(2, 0.3F));
        food("sweet_berries", b(2, 0.1F));
        food("tropical_fish", b(1, 0.1F));
        food("pufferfish", b(1, 0.1F).effect(eff("poison", 1200, 1), 1.0F).effect(eff("hunger", 300, 2), 1.0F).effect(eff("nausea", 300, 0), 1.0F));
        blockItems();
    }

    // host: forces the vanilla items (and potions) to be registered
    public static void hostBootstrap() { Potions.hostBootstrap(); }

    private static void blockItems() {
        try { Class.forName("net.minecraft.world.level.block.Blocks"); } catch (ClassNotFoundException e) { return; }
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
            // Every other minecraft block that has no item yet gets a plain BlockItem. So blocks
            // that vanilla gives no item, outside the NO_ITEM list, get one here, and blocks
            // vanilla gives special item kinds such as sign or double-high items get the plain
            // kind.
            if (id == null || !"minecraft".equals(id.m_135827_()) || NO_ITEM.contains(id.m_135815_())) continue;
            if (Item.f_41373_.containsKey(block) || ForgeRegistries.ITEMS.containsKey(id)) continue;
            reg(id.m_135815_(), new BlockItem(block, new Item.Properties().m_41491_(CreativeModeTab.f_40749_)));
        }
    }
    private static FoodProperties.Builder b(int nutrition, float saturation) { return new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation); }
    private static Supplier<MobEffectInstance> eff(String id, int duration, int amplifier) {
        MobEffectInstance[] made = new MobEffectInstance[1]; // one instance for every eating, as a vanilla food holds
        return () -> {
            if (made[0] == null) {
                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("minecraft", id));
                made[0] = effect == null ? null : new MobEffectInstance(effect, duration, amplifier);
            }
            return made[0];
        };
    }
    private static Item food(String id, FoodProperties.Builder food) {
        return reg(id, new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40755_).m_41489_(food.m_38767_())));
    }
    private static <T extends Item> T reg(String id, T item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
