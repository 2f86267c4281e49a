// Stand-in for Minecraft 1.19.2's AxeItem: a tiered weapon/tool with its attack damage (no DiggerItem/TagKey layer, no stripping or mining).
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class AxeItem extends TieredItem implements Vanishable {
    private final float attackDamageBaseline;
    private final float attackSpeed;

    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties);
        this.attackDamageBaseline = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
    }
    public float hostAttackSpeed() { return attackSpeed; }
    @Override public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { // hurtEnemy: 2 durability, like DiggerItem
        stack.m_41622_(2, attacker, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }
    /**
     * Only an attack-damage modifier is given; the game's axe also adds a main-hand attack-speed
     * modifier, while here the speed is only exposed through hostAttackSpeed.
     */
    @Override public Map<Attribute, AttributeModifier> hostAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        if (slot != EquipmentSlot.MAINHAND) return Map.of();
        return Map.of(Attributes.f_22281_, new AttributeModifier(f_41374_, "Tool modifier", attackDamageBaseline, AttributeModifier.Operation.ADDITION));
    }
}
