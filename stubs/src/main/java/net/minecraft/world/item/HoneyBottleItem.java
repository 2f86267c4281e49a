// Stand-in for Minecraft 1.19.2's HoneyBottleItem: food that removes Poison and leaves a glass bottle.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class HoneyBottleItem extends Item {
    public HoneyBottleItem(Item.Properties properties) { super(properties); }

    @Override public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Unlike vanilla, no consume-item advancement trigger or item-used stat is recorded for a
        // server player.
        super.m_5922_(stack, level, entity);
        MobEffect poison = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("minecraft", "poison"));
        if (!level.f_46443_ && poison != null) entity.m_21195_(poison);
        if (stack.m_41619_()) return new ItemStack(Items.f_42590_);
        if (entity instanceof Player p && !p.m_150110_().f_35937_ && !p.m_150109_().m_36054_(new ItemStack(Items.f_42590_)))
            p.m_36176_(new ItemStack(Items.f_42590_), false);
        return stack;
    }
    @Override public int m_8105_(ItemStack stack) { return 40; }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.DRINK; }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
