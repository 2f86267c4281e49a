/*
 * Gives players who have learned OrcDisasterEvolutionSkill two effects. Any hurt event whose
 * m_7639_ source is such a player puts CORROSION on the victim. On the server, a right click with
 * an item that has FoodProperties, or with one of five specific items, applies the item's result
 * at once. It then shrinks the stack, hands back any container item, plays a sound and cancels the
 * event, so the normal use does not follow; other items are left alone.
 */
package com.github.lanvezo.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for Orc Disaster Evolution skill
 */
@Mod.EventBusSubscriber
public class OrcDisasterEvolutionEventHandler {
    /**
     * 오크 재앙 진화: 모든 공격에 부식(Corrosion) 부여
     */
    @SubscribeEvent
    public static void onEntityHurt(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        boolean hasOrcDisasterEvolution = com.github.manasmods.manascore.api.skills.SkillAPI.getSkillsFrom(player)
                .getLearnedSkills()
                .stream()
                .anyMatch(inst -> inst.getSkill() instanceof com.github.lanvezo.ability.skill.intrinsic.OrcDisasterEvolutionSkill);
        if (!hasOrcDisasterEvolution) return;
        // The effect lasts 50 ticks at amplifier 0, and a new instance is added on every hit.
        LivingEntity victim = event.getEntity();
        // 부식(Corrosion): TensuraMobEffects.CORROSION
        victim.m_7292_(new net.minecraft.world.effect.MobEffectInstance(com.github.manasmods.tensura.registry.effects.TensuraMobEffects.CORROSION.get(), 50, 0, false, true));
    }

    /**
     * 오크 재앙 진화: 음식/음료를 우클릭 즉시 섭취
     */
    @SubscribeEvent
    public static void onRightClickItem(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack itemStack = event.getItemStack();
        boolean hasOrcDisasterEvolution = com.github.manasmods.manascore.api.skills.SkillAPI.getSkillsFrom(player)
                .getLearnedSkills()
                .stream()
                .anyMatch(inst -> inst.getSkill() instanceof com.github.lanvezo.ability.skill.intrinsic.OrcDisasterEvolutionSkill);
        if (!hasOrcDisasterEvolution) return;
        
        // The skill lookup runs on both sides, but only the server goes on past this point.
        if (player.f_19853_.f_46443_) return;
        
        net.minecraft.world.item.Item item = itemStack.m_41720_();
        boolean consumed = false;
        
        // 음식 아이템 처리
        net.minecraft.world.food.FoodProperties foodProperties = item.m_41473_();
        // Food applies only when m_36391_ accepts the food's m_38747_ value. Otherwise the item
        // falls through to the checks below and, if none of them match, the event stays
        // uncancelled.
        if (foodProperties != null && player.m_36391_(foodProperties.m_38747_())) {
            player.m_36324_().m_38707_(foodProperties.m_38744_(), foodProperties.m_38745_());
            
            // 음식의 상태효과를 확률에 따라 부여
            foodProperties.m_38749_().forEach(effect -> {
                if (!player.f_19853_.f_46443_ && effect.getFirst() != null) {
                    // Each pair holds an effect and its chance: with a chance of 0.3 the effect is
                    // added when the random value is below 0.3, about three times in ten. A copy
                    // is added, not the food's own instance.
                    if (player.f_19853_.f_46441_.m_188501_() < effect.getSecond()) {
                        player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(effect.getFirst()));
                    }
                }
            });
            consumed = true;
        }
        // 직접 음료 아이템 처리
        else if (item == net.minecraft.world.item.Items.f_42589_ || 
                 item == net.minecraft.world.item.Items.f_42736_ || 
                 item == net.minecraft.world.item.Items.f_42739_) {
            
            // 포션 효과 즉시 부여
            net.minecraft.world.item.alchemy.PotionUtils.m_43547_(itemStack).forEach(effect -> {
                player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(effect));
            });
            consumed = true;
        }
        // 밀크 통 처리
        else if (item == net.minecraft.world.item.Items.f_42455_) {
            if (!player.f_19853_.f_46443_) {
                player.curePotionEffects(itemStack);
            }
            consumed = true;
        }
        // 상태효과를 해제하는 음료 처리
        else if (item == net.minecraft.world.item.Items.f_42787_) {
            player.curePotionEffects(itemStack);
            consumed = true;
        }
        
        // 아이템 소비 처리
        if (consumed) {
            // The stack loses one item unless f_35937_ on m_150110_() is set; in that case the
            // count stays and any container is still given.
            if (!player.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
            }
            
            // 빈 병 등 잔여 아이템 처리 (잔여 아이템이 없는 경우 null)
            net.minecraft.world.item.Item remainder = item == net.minecraft.world.item.Items.f_42589_ ? net.minecraft.world.item.Items.f_42590_
                    : item instanceof net.minecraft.world.item.BowlFoodItem || item instanceof net.minecraft.world.item.SuspiciousStewItem
                    ? net.minecraft.world.item.Items.f_42399_ : item.m_41469_();
            // remainder is f_42590_ for f_42589_, f_42399_ for bowl foods and suspicious stew, and
            // otherwise whatever m_41469_ returns, which is null when there is none.
            if (remainder != null) {
                ItemStack containerItem = remainder.m_7968_();
                if (!containerItem.m_41619_()) {
                    // If the shrink emptied the stack, the container takes that hand's slot;
                    // otherwise it goes to m_150109_().m_36054_, and when that returns false it is
                    // passed to m_36176_.
                    if (itemStack.m_41619_()) {
                        player.m_21008_(event.getHand(), containerItem);
                    } else if (!player.m_150109_().m_36054_(containerItem)) {
                        player.m_36176_(containerItem, false);
                    }
                }
            }
            
            // 사운드 재생
            player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                    player.m_7866_(itemStack), player.m_5720_(), 
                    1.0F, 1.0F + (player.f_19853_.f_46441_.m_188501_() - player.f_19853_.f_46441_.m_188501_()) * 0.4F);
            
            // The sound above uses pitch 1 + (a − b) × 0.4 from two random floats, so it lies
            // between 0.6 and 1.4; a = 0.9 and b = 0.4 give 1.2.
            event.setCanceled(true);
        }
    }
}
