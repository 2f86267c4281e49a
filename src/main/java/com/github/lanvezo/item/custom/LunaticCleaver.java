/*
 * Defines a sword that adds a gray tooltip line and, when it hits a humanoid target, spawns
 * HUMANOID_FLESH items at the target. The drop count is 1, or 2 when the attacker is a player
 * whose LUNATIC_BEHAVIOR skill instance reports mastered. isHumanoid first runs vanilla instanceof
 * checks, then compares the entity type's registry ID string with a fixed list of tensura IDs. The
 * normal sword hit handling runs afterwards whatever the outcome.
 */
package com.github.lanvezo.item.custom;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.item.TensuraCreativeTab;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.lanvezo.registry.item.ReincarnationToolItems;
import com.github.lanvezo.registry.skill.AllSkills;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class LunaticCleaver extends SwordItem {

    public LunaticCleaver() {
        super(
                TensuraToolTiers.LOW_MAGISTEEL,
                3, // attack damage bonus (adds to base sword damage)
                -2.4f, // attack speed modifier (standard sword speed)
                new Properties()
                        .m_41491_(TensuraCreativeTab.GEAR)
                        .m_41497_(Rarity.RARE)
                        .m_41503_(500)
        );
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flagIn) {
        // Calling super first keeps the base tooltip lines above the added gray line.
        super.m_7373_(stack, level, tooltip, flagIn);
        tooltip.add(Component.m_237115_("tooltip.petalsdereincarnation.lunatic_cleaver.tooltip")
                .m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (isHumanoid(target)) {
            // check if attacker has Lunatic Behavior skill and if it's mastered
            boolean isMastered = false;
            if (attacker instanceof Player player) {
                Optional<ManasSkillInstance> optional = SkillAPI.getSkillsFrom(player)
                        .getSkill(AllSkills.LUNATIC_BEHAVIOR.get());
                if (optional.isPresent()) {
                    ManasSkillInstance instance = optional.get();
                    // Owning the skill is not enough; only a mastered instance raises the count to
                    // two.
                    isMastered = instance.isMastered(player);
                }
            }

            int dropAmount = isMastered ? 2 : 1;

            // Drops happen only on the server side of the target's level and only when the
            // target's m_21224_ check is true; otherwise the skill lookup above has no effect.
            // Example: a mastered player hitting a qualifying villager gets dropAmount 2 and two
            // loop passes.
            if (!target.f_19853_.f_46443_ && target.m_21224_()) {
                for (int i = 0; i < dropAmount; i++) {
                    ItemStack flesh = new ItemStack(
                        ReincarnationToolItems.HUMANOID_FLESH.get()
                    );
                    // Each loop pass spawns its own one-item stack, so a mastered drop makes two
                    // item entities rather than one stack of two.
                    target.m_19983_(flesh);
                }
            }
        }
        return super.m_7579_(stack, target, attacker);
    }

    /**
     * True for the seven vanilla classes listed, including Player, and for the listed tensura IDs;
     * subclasses of those vanilla classes also match through instanceof.
     */
    private boolean isHumanoid(LivingEntity entity) {
        // Check if entity is a humanoid using instanceof
        
        // Vanilla Minecraft humanoids
        if (entity instanceof Villager) return true;
        if (entity instanceof Pillager) return true;
        if (entity instanceof Witch) return true;
        if (entity instanceof Player) return true;
        if (entity instanceof Vindicator) return true;
        if (entity instanceof Evoker) return true;
        if (entity instanceof Illusioner) return true;
        
        // Tensura humanoids
        EntityType<?> type = entity.m_6095_();
        
        // Tensura entity checks using ResourceLocation
        String typeName = EntityType.m_20613_(type).toString();
        
        if (typeName.equals("tensura:goblin")) return true;
        if (typeName.equals("tensura:hobgoblin")) return true;
        if (typeName.equals("tensura:ogre")) return true;
        if (typeName.equals("tensura:orc")) return true;
        if (typeName.equals("tensura:orc_disaster")) return true;
        if (typeName.equals("tensura:lizardman")) return true;
        if (typeName.equals("tensura:dragonewt")) return true;
        
        // Otherworlders
        if (typeName.equals("tensura:falmuth_knight")) return true;
        if (typeName.equals("tensura:folgen")) return true;
        if (typeName.equals("tensura:hinata_sakaguchi")) return true;
        if (typeName.equals("tensura:kirara_mizutani")) return true;
        if (typeName.equals("tensura:kyoya_tachibana")) return true;
        if (typeName.equals("tensura:mai_furuki")) return true;
        if (typeName.equals("tensura:mark_lauren")) return true;
        if (typeName.equals("tensura:otherworlder")) return true;
        if (typeName.equals("tensura:shinji_tanimura")) return true;
        if (typeName.equals("tensura:shin_ryusei")) return true;
        if (typeName.equals("tensura:shizu")) return true;
        if (typeName.equals("tensura:shogo_taguchi")) return true;
        
        // Anything not matched, including entities from other mods, counts as not humanoid and
        // gets no flesh drops.
        return false;
    }
}
