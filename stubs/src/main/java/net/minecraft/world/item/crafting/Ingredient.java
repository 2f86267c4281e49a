// Stand-in for Minecraft 1.19.2's Ingredient: a set of accepted items (repair materials); no tags, no JSON.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of()); // EMPTY
    private final List<Item> items;

    protected Ingredient(List<Item> items) { this.items = items; }
    public static Ingredient m_43929_(ItemLike... likes) { // of
        List<Item> list = new ArrayList<>();
        for (ItemLike l : likes) list.add(l.m_5456_());
        return new Ingredient(list);
    }
    public static Ingredient m_43927_(ItemStack... stacks) { // of(stacks)
        List<Item> list = new ArrayList<>();
        for (ItemStack s : stacks) list.add(s.m_41720_());
        return new Ingredient(list);
    }
    @Override public boolean test(ItemStack stack) { return stack != null && items.contains(stack.m_41720_()); }
    public boolean m_43947_() { return items.isEmpty(); } // isEmpty
}
