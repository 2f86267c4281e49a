// Stand-in for Minecraft 1.19.2's Item (with Forge's IForgeItem hooks the mod uses): properties, food use, default behaviour; no enchanting or rendering.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>(); // BY_BLOCK
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF"); // BASE_ATTACK_DAMAGE_UUID

    protected final CreativeModeTab category;
    private final Rarity rarity;
    private final int maxStackSize;
    private final int maxDamage;
    private final Item craftingRemainingItem;
    private final FoodProperties foodProperties;
    private String descriptionId;

    public Item(Properties p) {
        this.category = p.category;
        this.rarity = p.rarity;
        this.craftingRemainingItem = p.craftingRemainingItem;
        this.maxDamage = p.maxDamage;
        this.maxStackSize = p.maxStackSize;
        this.foodProperties = p.foodProperties;
    }

    @Override public Item m_5456_() { return this; } // asItem

    // --- use ---
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        ItemStack stack = player.m_21120_(hand);
        if (m_41472_()) {
            FoodProperties food = getFoodProperties(stack, player);
            if (player.m_36391_(food.m_38747_())) {
                player.m_6672_(hand);
                return InteractionResultHolder.m_19096_(stack);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { // finishUsingItem
        return m_41472_() ? entity.m_5584_(level, stack) : stack;
    }
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {} // releaseUsing
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {} // onUseTick
    public int m_8105_(ItemStack stack) { // getUseDuration
        FoodProperties food = getFoodProperties(stack, null);
        return food != null ? (food.m_38748_() ? 16 : 32) : 0;
    }
    public UseAnim m_6164_(ItemStack stack) { return m_41472_() ? UseAnim.EAT : UseAnim.NONE; } // getUseAnimation
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; } // hurtEnemy
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {} // appendHoverText

    // --- properties ---
    public boolean m_41472_() { return foodProperties != null; } // isEdible
    public FoodProperties m_41473_() { return foodProperties; } // getFoodProperties
    public int m_41459_() { return maxStackSize; } // getMaxStackSize
    public int m_41462_() { return maxDamage; } // getMaxDamage
    public boolean m_41465_() { return maxDamage > 0; } // canBeDepleted
    public Item m_41469_() { return craftingRemainingItem; } // getCraftingRemainingItem
    public Rarity m_41460_(ItemStack stack) { return rarity; } // getRarity (no enchantments here)
    public ItemStack m_7968_() { return new ItemStack(this); } // getDefaultInstance
    public boolean m_142522_(ItemStack stack) { return stack.m_41768_(); } // isBarVisible
    public int m_142159_(ItemStack stack) { // getBarColor
        float f = Math.max(0.0F, (m_41462_() - (float) stack.m_41773_()) / m_41462_());
        return java.awt.Color.HSBtoRGB(f / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    // --- names ---
    protected String m_41467_() { // getOrCreateDescriptionId
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            // An unregistered item gets item.unregistered here, whereas the game's defaulted item
            // registry yields the air key and so item.minecraft.air.
            descriptionId = id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
        }
        return descriptionId;
    }
    public String m_5524_() { return m_41467_(); } // getDescriptionId
    public String getDescriptionId() { return m_5524_(); }
    public String m_5671_(ItemStack stack) { return m_5524_(); } // getDescriptionId(stack)
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); } // getName
    /**
     * Gives the full namespaced id, where the game's Item.toString gives only the id's path.
     */
    @Override public String toString() { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return id == null ? getClass().getSimpleName() : id.toString(); }

    // --- Forge IForgeItem hooks ---
    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) { return m_41473_(); }
    public boolean onDroppedByPlayer(ItemStack stack, Player player) { return true; }
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) { return amount; }
    public boolean isDamageable(ItemStack stack) { return m_41465_(); }
    public int getMaxDamage(ItemStack stack) { return m_41462_(); }
    public int getMaxStackSize(ItemStack stack) { return m_41459_(); }
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) { return false; }
    // host: attribute modifiers this stack gives while in the slot (Forge getAttributeModifiers without guava)
    public Map<Attribute, AttributeModifier> hostAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return Map.of(); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Item craftingRemainingItem;
        CreativeModeTab category;
        Rarity rarity = Rarity.COMMON;
        FoodProperties foodProperties;

        public Properties m_41489_(FoodProperties food) { this.foodProperties = food; return this; } // food
        public Properties m_41487_(int max) { // stacksTo
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = max; return this;
        }
        public Properties m_41499_(int damage) { return maxDamage == 0 ? m_41503_(damage) : this; } // defaultDurability
        public Properties m_41503_(int damage) { this.maxDamage = damage; this.maxStackSize = 1; return this; } // durability
        public Properties m_41495_(Item remainder) { this.craftingRemainingItem = remainder; return this; } // craftRemainder
        public Properties m_41491_(CreativeModeTab tab) { this.category = tab; return this; } // tab
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; } // rarity
        public Properties m_41486_() { return this; } // fireResistant: nothing here burns items
        public Properties setNoRepair() { return this; } // nothing here repairs items
    }
}
