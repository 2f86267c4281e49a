/*
 * A global loot modifier that, once its conditions pass, may add one stack of a configured item to
 * the generated loot. CODEC reads the base conditions, an item id and a chance, then hands them to
 * the constructor. The constructor resolves the id into an Item once, and doApply rolls against
 * the chance each time loot is generated.
 */
package com.github.lanvezo.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import javax.annotation.Nonnull;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class AddItemModifier extends LootModifier {
    /**
     * On encoding, the item is written back as its registry key. On decoding, the id goes to the
     * constructor, so an id that resolves to no item fails while the modifier is loaded rather
     * than when loot is generated.
     */
    public static final Codec<AddItemModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst).and(
            ResourceLocation.f_135803_.fieldOf("item").forGetter(m -> ForgeRegistries.ITEMS.getKey(m.item))
    ).and(
            Codec.FLOAT.fieldOf("chance").forGetter(m -> m.chance)
    ).apply(inst, AddItemModifier::new));

    private final Item item;
    private final float chance;

    protected AddItemModifier(LootItemCondition[] conditionsIn, ResourceLocation itemRL, float chance) {
        super(conditionsIn);
        this.item = ForgeRegistries.ITEMS.getValue(itemRL);
        // A null lookup throws IllegalStateException, and the message names the id.
        if (this.item == null) throw new IllegalStateException("Invalid item in AddItemModifier: " + itemRL);
        this.chance = chance;
    }

    @Nonnull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // There is one draw per call from the context's random source. With chance 0.25, a draw of
        // 0.1 adds the item and a draw of 0.4 does not. The list is changed in place and the same
        // list is returned.
        if (context.m_230907_().m_188501_() < this.chance) {
            generatedLoot.add(new ItemStack(this.item));
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
