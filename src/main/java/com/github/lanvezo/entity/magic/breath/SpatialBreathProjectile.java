/*
 * Defines the Ender Dragon evolution's breath entity; it changes only the damage source of the
 * base breath.
 */
package com.github.lanvezo.entity.magic.breath;

import com.github.manasmods.tensura.entity.magic.breath.BreathEntity;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Spatial breath of the Ender Dragon evolution. Deals spatial damage to what it hits.
 */
public class SpatialBreathProjectile extends BreathEntity {

    public SpatialBreathProjectile(EntityType<? extends SpatialBreathProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected DamageSource getDamageSource() {
        // The breath itself is the direct source, the breather is the attacker, and the MP cost
        // and skill are passed along.
        DamageSource damageSource = TensuraDamageSources.indirectElementalAttack("spatial", this, this.getBreather(), this.getMpCost(), this.getSkill(), false);
        // Converts the source into the library's own type, then flags it as spatial damage.
        return DamageSourceHelper.turnTensura(damageSource).setSpatial();
    }
}
