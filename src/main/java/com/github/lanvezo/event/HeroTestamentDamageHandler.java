package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.unique.HeroTestamentSkill;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hero's Testament weapon damage bonus:
 * - Base: +6 extra damage when wielding a sword, axe, bow, trident or testament weapon
 * - Mastered: +10 extra damage
 * - Testament weapons: +2 on top
 *
 * This listener intercepts LivingHurtEvent when the attacker is a player holding a weapon,
 * and if the Hero's Testament skill is learned, adds the appropriate bonus damage.
 */
@Mod.EventBusSubscriber
public class HeroTestamentDamageHandler {

    private static final float BASE_DAMAGE_BONUS = 6.0f;
    private static final float MASTERED_DAMAGE_BONUS = 10.0f;
    private static final float TESTAMENT_EXTRA_BONUS = 2.0f;

    /**
     * The bonus is flat and stacks with other listeners. Example: a mastered player with a
     * testament weapon adds 10 + 2 = 12 to the hit.
     */
    @SubscribeEvent
    public static void onEntityHurt(LivingHurtEvent event) {
        // Check if a player is attacking
        if (!(event.getSource().m_7639_() instanceof Player player)) return;

        Optional<ManasSkillInstance> skillOpt = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .filter(inst -> inst.getSkill() instanceof HeroTestamentSkill)
                .findFirst();

        // Without the skill, nothing changes, even with a weapon in hand.
        if (skillOpt.isEmpty()) return;

        ManasSkillInstance skillInstance = skillOpt.get();
        ItemStack mainHand = player.m_21205_();

        // Only if holding a weapon
        if (!isWeapon(mainHand)) return;

        boolean mastered = skillInstance.isMastered(player);
        float bonus = mastered ? MASTERED_DAMAGE_BONUS : BASE_DAMAGE_BONUS;

        // Check if the held weapon is a Hero's Testament weapon to grant extra bonus
        if (isTestamentWeapon(mainHand)) {
            bonus += TESTAMENT_EXTRA_BONUS;
        }

        event.setAmount(event.getAmount() + bonus);

        // Grant Mastery Points periodically when fighting
        if (player.m_217043_().m_188501_() < 0.05f) { // 5% chance per hit
            if (skillInstance instanceof com.github.manasmods.tensura.ability.TensuraSkillInstance tensuraInstance) {
                skillInstance.getSkill().addMasteryPoint(tensuraInstance, player);
            }
        }
    }

    private static boolean isWeapon(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (stack.m_41720_() instanceof net.minecraft.world.item.SwordItem) return true;
        if (stack.m_41720_() instanceof net.minecraft.world.item.AxeItem) return true;
        if (stack.m_41720_() instanceof net.minecraft.world.item.BowItem) return true;
        if (stack.m_41720_() instanceof net.minecraft.world.item.TridentItem) return true;
        // Other item types qualify only through the testament key.
        return isTestamentWeapon(stack);
    }

    private static boolean isTestamentWeapon(ItemStack stack) {
        // Both guards must pass before the tag is read below.
        if (stack.m_41619_() || !stack.m_41782_()) return false;
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        // Only the key's presence matters. Its value is never inspected.
        return tag.m_128441_("TestamentWeaponKey");
    }
}
