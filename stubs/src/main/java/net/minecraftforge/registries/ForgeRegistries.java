// Stand-in for Forge's ForgeRegistries: the registries by their vanilla/forge names, self-contained (no vanilla constants touched).
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

import java.util.function.Supplier;

/**
 * Here each registry comes from RegistryManager.getOrCreate with nothing copied in from the game's
 * own registries, while Forge's wrap the vanilla registries with their entries.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = make("minecraft", "block", "air");
    public static final IForgeRegistry<Item> ITEMS = make("minecraft", "item", "air");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("minecraft", "mob_effect", null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("minecraft", "sound_event", null);
    public static final IForgeRegistry<Potion> POTIONS = make("minecraft", "potion", "empty");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("minecraft", "entity_type", "pig");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("minecraft", "menu", null);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = make("minecraft", "attribute", null);
    /**
     * Forge makes this registry through a deferred register; here each get calls getOrCreate, and
     * the static block creates it as the class loads.
     */
    public static final Supplier<IForgeRegistry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            () -> RegistryManager.getOrCreate(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    static { GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(); }

    private static <V> IForgeRegistry<V> make(String ns, String path, String defaultPath) {
        ForgeRegistry<V> r = RegistryManager.getOrCreate(new ResourceLocation(ns, path));
        if (defaultPath != null) r.setDefaultKey(new ResourceLocation("minecraft", defaultPath));
        return r;
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = key("minecraft", "block");
        public static final ResourceKey<Registry<Item>> ITEMS = key("minecraft", "item");
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = key("minecraft", "mob_effect");
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = key("minecraft", "sound_event");
        public static final ResourceKey<Registry<Potion>> POTIONS = key("minecraft", "potion");
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = key("minecraft", "entity_type");
        public static final ResourceKey<Registry<MenuType<?>>> MENU_TYPES = key("minecraft", "menu");
        public static final ResourceKey<Registry<Attribute>> ATTRIBUTES = key("minecraft", "attribute");
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = key("forge", "global_loot_modifier_serializers");

        private static <T> ResourceKey<Registry<T>> key(String ns, String path) {
            ForgeRegistries.init();
            return ResourceKey.m_135788_(new ResourceLocation(ns, path));
        }
    }

    static void init() {}
}
