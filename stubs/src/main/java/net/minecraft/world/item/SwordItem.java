// Stand-in for Minecraft 1.19.2's SwordItem: attack damage from tier + bonus, 1 durability per hit; no block breaking.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SwordItem extends TieredItem implements Vanishable {
    private final float attackDamage;
    private final float attackSpeed;

    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties);
        this.attackDamage = (float) attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
    }
    public float hostAttackSpeed() { return attackSpeed; }
    @Override public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { // hurtEnemy
        stack.m_41622_(1, attacker, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }
    /**
     * Only an attack-damage modifier is given; the game's sword also adds a main-hand attack-speed
     * modifier, while here the speed is only exposed through hostAttackSpeed.
     */
    @Override public Map<Attribute, AttributeModifier> hostAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        if (slot != EquipmentSlot.MAINHAND) return Map.of();
        return Map.of(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION));
    }
}
