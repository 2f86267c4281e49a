// Stand-in for Minecraft 1.19.2's ItemStack: item, count, NBT tag (damage lives in "Damage"), use delegating to the Item; no enchantments or capabilities.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null); // EMPTY
    private final Item item;
    private int count;
    private CompoundTag tag;
    private int popTime;

    public ItemStack(ItemLike like) { this(like, 1); }
    public ItemStack(ItemLike like, int count) {
        this.item = like == null ? null : like.m_5456_();
        this.count = count;
        if (this.item != null && this.item.isDamageable(this)) m_41721_(m_41773_());
    }
    /**
     * capNBT is ignored here; Forge uses it to set up the stack's capabilities.
     */
    public ItemStack(ItemLike like, int count, CompoundTag capNBT) { this(like, count); }

    public static ItemStack m_41712_(CompoundTag nbt) { // of (load)
        // An exception while reading the id or building the stack propagates out of this stub,
        // whereas the game's loader catches it and returns the empty stack.
        Item it = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id")));
        if (it == null || it == Items.f_41852_) return f_41583_;
        ItemStack s = new ItemStack(it, nbt.m_128451_("Count"));
        if (nbt.m_128441_("tag")) s.tag = nbt.m_128469_("tag").m_6426_();
        return s;
    }
    public CompoundTag m_41739_(CompoundTag nbt) { // save
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        nbt.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        nbt.m_128405_("Count", count);
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        return nbt;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
    public boolean m_150930_(Item it) { return m_41720_() == it; } // is
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void m_41764_(int c) { this.count = c; } // setCount
    public void m_41769_(int n) { m_41764_(count + n); } // grow
    public void m_41774_(int n) { m_41769_(-n); } // shrink
    public int m_41741_() { return m_41720_().getMaxStackSize(this); } // getMaxStackSize
    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); } // isStackable
    public ItemStack m_41620_(int n) { // split
        int i = Math.min(n, count);
        ItemStack s = m_41777_();
        s.m_41764_(i);
        m_41774_(i);
        return s;
    }
    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        s.popTime = popTime;
        if (tag != null) s.tag = tag.m_6426_();
        return s;
    }
    public void m_41754_(int t) { this.popTime = t; } // setPopTime

    // --- tag ---
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128431_().isEmpty(); } // hasTag
    public CompoundTag m_41783_() { return tag; } // getTag
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; } // getOrCreateTag
    public void m_41749_(String key) { // removeTagKey
        if (tag != null && tag.m_128441_(key)) { tag.m_128473_(key); if (tag.m_128431_().isEmpty()) tag = null; }
    }

    // --- damage ---
    public boolean m_41763_() { // isDamageableItem
        if (m_41619_() || !item.isDamageable(this)) return false;
        return tag == null || !tag.m_128471_("Unbreakable");
    }
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; } // isDamaged
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); } // getDamageValue
    public void m_41721_(int d) { m_41784_().m_128405_("Damage", Math.max(0, d)); } // setDamageValue
    public int m_41776_() { return m_41720_().getMaxDamage(this); } // getMaxDamage
    /**
     * Unlike the game, Unbreaking never cancels damage and no durability advancement trigger fires
     * for the player; the random source and player are unused here.
     */
    public boolean m_220157_(int amount, RandomSource random, ServerPlayer player) { // hurt: true when it breaks
        if (!m_41763_()) return false;
        int d = m_41773_() + amount;
        m_41721_(d);
        return d >= m_41776_();
    }
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) { // hurtAndBreak
        if (entity.f_19853_.f_46443_) return;
        if (entity instanceof Player p && p.m_150110_().f_35937_) return;
        if (!m_41763_()) return;
        amount = m_41720_().damageItem(this, amount, entity, onBroken);
        if (m_220157_(amount, entity.m_217043_(), entity instanceof ServerPlayer sp ? sp : null)) {
            onBroken.accept(entity);
            // The game also awards the broken-item statistic to a player at this point.
            m_41774_(1);
            m_41721_(0);
        }
    }

    // --- use, delegating to the item ---
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) { return m_41720_().m_7203_(level, player, hand); } // use
    public ItemStack m_41671_(Level level, LivingEntity entity) { return m_41720_().m_5922_(this, level, entity); } // finishUsingItem
    public void m_41674_(Level level, LivingEntity entity, int timeLeft) { m_41720_().m_5551_(this, level, entity, timeLeft); } // releaseUsing
    public void m_41731_(Level level, LivingEntity entity, int remaining) { m_41720_().m_5929_(level, entity, this, remaining); } // onUseTick
    public int m_41779_() { return m_41720_().m_8105_(this); } // getUseDuration
    /**
     * The item's return value is dropped; the game awards the item-used statistic when it is true.
     */
    public void m_41640_(LivingEntity target, Player attacker) { m_41720_().m_7579_(this, target, attacker); } // hurtEnemy
    public boolean m_41614_() { return m_41720_().m_41472_(); } // isEdible
    public FoodProperties getFoodProperties(LivingEntity entity) { return m_41720_().getFoodProperties(this, entity); }

    // --- names ---
    public Component m_41786_() { return m_41720_().m_7626_(this); } // getHoverName
    public Rarity m_41791_() { return m_41720_().m_41460_(this); } // getRarity
    /**
     * Unlike the game, a custom display name in the stack's tag is not read or italicised, and no
     * show-item hover event is attached.
     */
    public Component m_41611_() { // getDisplayName: "[name]" in the rarity colour
        MutableComponent c = Component.m_237113_("[").m_7220_(m_41786_()).m_7220_(Component.m_237113_("]"));
        return m_41619_() ? c : c.m_130940_(m_41791_().f_43022_);
    }
    /**
     * The enchantment, attribute-modifier and advanced NBT-tag lines that the game adds are absent
     * here.
     */
    public List<Component> m_41651_(Player player, TooltipFlag flag) { // getTooltipLines
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237113_("").m_7220_(m_41786_()).m_130940_(m_41791_().f_43022_));
        m_41720_().m_7373_(this, player == null ? null : player.f_19853_, lines, flag);
        if (flag.m_7050_() && m_41768_())
            lines.add(Component.m_237110_("item.durability", m_41776_() - m_41773_(), m_41776_()));
        if (flag.m_7050_()) lines.add(Component.m_237113_(String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_()))).m_130940_(ChatFormatting.DARK_GRAY));
        return lines;
    }

    // --- comparisons ---
    public static boolean m_41658_(ItemStack a, ItemStack b) { // tagMatches
        if (a.m_41619_() && b.m_41619_()) return true;
        if (a.m_41619_() || b.m_41619_()) return false;
        return a.tag == null ? b.tag == null : a.tag.equals(b.tag);
    }
    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()) && m_41658_(a, b); } // isSameItemSameTags
    public static boolean m_41728_(ItemStack a, ItemStack b) { return m_150942_(a, b) && a.m_41613_() == b.m_41613_(); } // matches

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
