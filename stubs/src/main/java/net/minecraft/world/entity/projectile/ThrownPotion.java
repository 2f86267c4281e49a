// Stand-in for Minecraft 1.19.2's ThrownPotion: on impact applies the potion's effects to living entities within 4 blocks, scaled by distance.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import java.util.List;

public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) { super(type, level); }
    public ThrownPotion(Level level, LivingEntity shooter) { super(EntityType.f_20486_, shooter, level); }
    public ThrownPotion(Level level, double x, double y, double z) { super(EntityType.f_20486_, x, y, z, level); }

    @Override protected Item m_7881_() { return Items.f_42736_; }
    @Override protected float m_7139_() { return 0.05F; }

    @Override
    protected void m_6532_(HitResult hit) { // onHit: splash
        super.m_6532_(hit);
        if (f_19853_ == null || f_19853_.f_46443_) return;
        // Water bottles and lingering potions get no special handling here; Minecraft douses fire
        // or spawns an area cloud for them.
        List<MobEffectInstance> effects = PotionUtils.m_43547_(m_7846_());
        if (!effects.isEmpty()) {
            Entity direct = hit instanceof EntityHitResult e ? e.m_82443_() : null;
            AABB box = m_20191_().m_82377_(4.0, 2.0, 4.0);
            // Unlike Minecraft, entities not affected by potions, such as armor stands, are not
            // skipped.
            for (LivingEntity living : f_19853_.m_45976_(LivingEntity.class, box)) {
                double d = m_20280_(living);
                if (d >= 16.0) continue;
                double scale = living == direct ? 1.0 : 1.0 - Math.sqrt(d) / 4.0;
                for (MobEffectInstance inst : effects) {
                    MobEffect effect = inst.m_19544_();
                    if (effect.m_8093_()) {
                        effect.m_19461_(this, m_37282_(), living, inst.m_19564_(), scale);
                    } else {
                        int duration = (int) (scale * inst.m_19557_() + 0.5);
                        if (duration > 20) living.m_147207_(new MobEffectInstance(effect, duration, inst.m_19564_(), inst.m_19571_(), inst.m_19572_()), m_37282_());
                    }
                }
            }
        }
        m_146870_();
    }
}
