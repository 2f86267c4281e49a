/*
 * Forwards two server-side player events to the Lunatic Behavior skills. When a player finishes
 * using an item, getMeatType turns the item into a meat name. If it finds one, the
 * PERFECT_LUNATIC_BEHAVIOR_SKILL instance and then the LUNATIC_BEHAVIOR instance, each only where
 * present, receive onPlayerAteRawMeat with that name. When a player dies, both receive
 * removeHpBonusOnDeath in the same order, so a player holding both skills gets both calls.
 */
package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.unique.LunaticBehaviorSkill;
import com.github.lanvezo.registry.skill.AllSkills;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * {@link LivingEntityUseItemEvent.Finish} 처리: 날것 고기 감지<br>
 *
 * <p>스킬 조회는 {@link SkillAPI}를 사용합니다.</p>
 */
@Mod.EventBusSubscriber
public class LunaticBehaviorSkillListener {

    @SubscribeEvent
    public static void onFoodEaten(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;

        ItemStack used = event.getItem();
        if (used.m_41619_()) return;

        String meatType = getMeatType(used.m_41720_());
        if (meatType == null) return; // 날것 고기가 아님
        // The perfect skill is handled independently of the plain one below, so the early return
        // for a missing plain skill cannot skip it.
        SkillAPI.getSkillsFrom(player).getSkill(AllSkills.PERFECT_LUNATIC_BEHAVIOR_SKILL.get()).ifPresent(inst -> AllSkills.PERFECT_LUNATIC_BEHAVIOR_SKILL.get().onPlayerAteRawMeat(inst, player, meatType));

        // SkillAPI로 스킬 조회
        Optional<ManasSkillInstance> optional = SkillAPI.getSkillsFrom(player)
                .getSkill(AllSkills.LUNATIC_BEHAVIOR.get());
        if (optional.isEmpty()) return;

        ManasSkillInstance instance = optional.get();
        // The instance found under LUNATIC_BEHAVIOR must be a LunaticBehaviorSkill to reach its
        // callback; any other skill type ends the handler silently.
        if (!(instance.getSkill() instanceof LunaticBehaviorSkill skill)) return;

        skill.onPlayerAteRawMeat(instance, player, meatType);
    }

    /** 아이템으로부터 날것 고기 종류 식별 */
    private static String getMeatType(net.minecraft.world.item.Item item) {
        // 바닐라 날것 고기
        if (item == net.minecraft.world.item.Items.f_42579_)     return "beef";
        if (item == net.minecraft.world.item.Items.f_42485_)     return "porkchop";
        if (item == net.minecraft.world.item.Items.f_42581_)     return "chicken";
        if (item == net.minecraft.world.item.Items.f_42658_)     return "mutton";
        if (item == net.minecraft.world.item.Items.f_42697_)     return "rabbit";
        if (item == net.minecraft.world.item.Items.f_42527_)     return "salmon";
        if (item == net.minecraft.world.item.Items.f_42526_)     return "cod";

        // Petals 인간형 고기
        try {
            // The groups are tried in order and the first match wins, so the vanilla comparisons
            // run before any reflective lookup. Exceptions from a group are swallowed and the
            // search moves on. An item matching nothing returns null, which onFoodEaten treats as
            // not raw meat.
            Class<?> petalsItems = com.github.lanvezo.registry.item.ReincarnationToolItems.class;
            if (isItemMatch(item, petalsItems, "HUMANOID_FLESH")) return "humanoid_flesh";
        } catch (Exception ignored) {}

        // Tensura에서 인식된 마물 고기들 (바닐라와 별개, 추가 감지 대상)
        try {
            // Each name below is read reflectively and compared by identity. An absent name fails
            // only that one comparison, because isItemMatch returns false, and the later names are
            // still checked.
            Class<?> tensuraItems = com.github.manasmods.tensura.registry.items.TensuraConsumableItems.class;
            if (isItemMatch(item, tensuraItems, "BULLDEER_BEEF"))           return "bulldeer_beef";
            if (isItemMatch(item, tensuraItems, "SPEAR_TORO_FIN"))          return "spear_toro_fin";
            if (isItemMatch(item, tensuraItems, "RAW_GIANT_BAT_MEAT"))      return "raw_giant_bat_meat";
            if (isItemMatch(item, tensuraItems, "RAW_GIANT_ANT_LEG"))       return "raw_giant_ant_leg";
            if (isItemMatch(item, tensuraItems, "RAW_SPEAR_TORO_MEAT"))     return "raw_spear_toro_meat";
            if (isItemMatch(item, tensuraItems, "RAW_SERPENT_MEAT"))        return "raw_serpent_meat";
            if (isItemMatch(item, tensuraItems, "RAW_KNIGHT_SPIDER_LEG"))   return "raw_knight_spider_leg";
            if (isItemMatch(item, tensuraItems, "RAW_ARMOURSAURUS_MEAT"))   return "raw_armoursaurus_meat";
            if (isItemMatch(item, tensuraItems, "RAW_BLADE_TIGER_MEAT"))    return "raw_blade_tiger_meat";
            if (isItemMatch(item, tensuraItems, "SISSIE_FIN"))             return "sissie_fin";
            if (isItemMatch(item, tensuraItems, "RAW_SISSIE_MEAT"))        return "raw_sissie_meat";
            if (isItemMatch(item, tensuraItems, "RAW_MEGALODON_MEAT"))      return "raw_megalodon_meat";
            if (isItemMatch(item, tensuraItems, "RAW_CHARYBDIS_MEAT"))      return "raw_charybdis_meat";
        } catch (Exception ignored) {}

        return null;
    }

    /**
     * Reads the static field fieldName from registryClass, casts it to a RegistryObject and
     * compares its get() result with item by reference. Any exception, such as a missing field or
     * a value of another type, yields false instead of propagating.
     */
    private static boolean isItemMatch(net.minecraft.world.item.Item item, Class<?> registryClass, String fieldName) {
        try {
            java.lang.reflect.Field field = registryClass.getDeclaredField(fieldName);
            net.minecraftforge.registries.RegistryObject<?> registryObject = (net.minecraftforge.registries.RegistryObject<?>) field.get(null);
            return item == registryObject.get();
        } catch (Exception ignored) {
            return false;
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;
        // The perfect skill's bonus is removed first and independently of the plain skill, in the
        // same order as onFoodEaten.
        SkillAPI.getSkillsFrom(player).getSkill(AllSkills.PERFECT_LUNATIC_BEHAVIOR_SKILL.get()).ifPresent(inst -> AllSkills.PERFECT_LUNATIC_BEHAVIOR_SKILL.get().removeHpBonusOnDeath(inst, player));

        Optional<ManasSkillInstance> optional = SkillAPI.getSkillsFrom(player)
                .getSkill(AllSkills.LUNATIC_BEHAVIOR.get());
        if (optional.isEmpty()) return;

        ManasSkillInstance instance = optional.get();
        if (!(instance.getSkill() instanceof LunaticBehaviorSkill skill)) return;

        // 사망 시 보너스 제거
        skill.removeHpBonusOnDeath(instance, player);
    }
}
