// Stand-in for Tensura's SkillHelper: magicule/aura checks and drains (players: capability; others: half of current EP each), look target, effects.
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SkillHelper {
    private SkillHelper() {}

    public static double getMP(LivingEntity entity, boolean max) {
        if (entity instanceof Player) {
            TensuraPlayerCapability cap = TensuraPlayerCapability.of(entity);
            return max ? cap.getBaseMagicule() : cap.getMagicule();
        }
        return (max ? TensuraEPCapability.getEP(entity) : TensuraEPCapability.getCurrentEP(entity)) / 2.0;
    }

    public static double getAP(LivingEntity entity, boolean max) {
        if (entity instanceof Player) {
            TensuraPlayerCapability cap = TensuraPlayerCapability.of(entity);
            return max ? cap.getBaseAura() : cap.getAura();
        }
        return (max ? TensuraEPCapability.getEP(entity) : TensuraEPCapability.getCurrentEP(entity)) / 2.0;
    }

    private static boolean noCost(LivingEntity entity) { return entity instanceof Player player && player.m_150110_().f_35934_; } // creative

    // true (and the player is told) when the magicule is short; otherwise the cost is taken
    public static boolean outOfMagicule(LivingEntity entity, double cost) {
        if (cost <= 0 || noCost(entity)) return false;
        if (getMP(entity, false) < cost) {
            if (entity instanceof Player player)
                player.m_5661_(Component.m_237115_("tensura.skill.lack_magicule").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return true;
        }
        takeMP(entity, cost);
        return false;
    }

    public static boolean outOfMagicule(LivingEntity entity, ManasSkillInstance instance) {
        if (instance.getTag() != null && instance.getTag().m_128471_("NoMagiculeCost")) return false;
        double cost = instance.getSkill() instanceof TensuraSkill skill ? skill.magiculeCost(entity, instance) : 0;
        return outOfMagicule(entity, cost);
    }

    private static void takeMP(LivingEntity entity, double amount) { take(entity, amount, false); }

    // magicule (or aura) from a player, current EP from any other entity
    private static void take(LivingEntity entity, double amount, boolean aura) {
        if (entity instanceof Player) {
            TensuraPlayerCapability cap = TensuraPlayerCapability.of(entity);
            if (aura) cap.setAura(Math.max(0, cap.getAura() - amount));
            else cap.setMagicule(Math.max(0, cap.getMagicule() - amount));
            TensuraPlayerCapability.sync((Player) entity);
        } else {
            TensuraEPCapability.Data ep = TensuraEPCapability.of(entity);
            ep.setCurrentEP(entity, Math.max(0, ep.getCurrentEP() - amount));
        }
    }

    // percentage: amount is a percentage of the maximum magicule
    public static void drainMP(LivingEntity target, LivingEntity source, double amount, boolean percentage) {
        takeMP(target, percentage ? getMP(target, true) * amount / 100.0 : amount);
    }

    public static void drainAP(LivingEntity target, LivingEntity source, double amount) { take(target, amount, true); }

    public static boolean checkThenAddEffectSource(LivingEntity target, LivingEntity source, MobEffectInstance effect) {
        if (!target.m_6084_()) return false;
        return target.m_7292_(effect);
    }

    // the nearest living entity along the look ray within distance, not behind a block
    public static LivingEntity getTargetingEntity(LivingEntity entity, double distance, boolean fluid) {
        Vec3 eye = new Vec3(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
        Vec3 look = entity.m_20154_();
        double blockDistance = distance;
        for (double d = 0; d <= distance; d += 0.1) {
            Vec3 p = eye.m_82549_(look.m_82490_(d));
            BlockPos pos = new BlockPos((int) Math.floor(p.f_82479_), (int) Math.floor(p.f_82480_), (int) Math.floor(p.f_82481_));
            if (!entity.f_19853_.m_8055_(pos).m_60795_()) { blockDistance = d; break; }
        }
        Vec3 end = eye.m_82549_(look.m_82490_(blockDistance));
        AABB area = new AABB(Math.min(eye.f_82479_, end.f_82479_), Math.min(eye.f_82480_, end.f_82480_), Math.min(eye.f_82481_, end.f_82481_),
                Math.max(eye.f_82479_, end.f_82479_), Math.max(eye.f_82480_, end.f_82480_), Math.max(eye.f_82481_, end.f_82481_)).m_82400_(1.0);
        List<LivingEntity> candidates = entity.f_19853_.m_6443_(LivingEntity.class, area, e -> e != entity && e.m_6084_());
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LivingEntity candidate : candidates) {
            double hit = rayHit(candidate.m_20191_().m_82400_(0.3), eye, look, blockDistance);
            if (hit >= 0 && hit < bestDistance) { bestDistance = hit; best = candidate; }
        }
        return best;
    }

    // slab test: distance along the ray where it enters the box, or -1
    private static double rayHit(AABB box, Vec3 from, Vec3 dir, double max) {
        double tMin = 0, tMax = max;
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {dir.f_82479_, dir.f_82480_, dir.f_82481_};
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_}, hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-9) {
                if (o[i] < lo[i] || o[i] > hi[i]) return -1;
            } else {
                double t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) return -1;
            }
        }
        return tMin;
    }
}
