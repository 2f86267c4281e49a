package com.github.lanvezo.mixin;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.BatEvolutionSkill;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerBatGlideMixin {

    private int debugTick = 0;

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void onAiStep(CallbackInfo ci) {
        Player player = (Player) (Object) this;

        if (player.f_19853_.f_46443_) return;

        debugTick++;
        boolean shouldDebug = debugTick % 20 == 0; // Debug every second

        // Check if player has bat evolution skill
        boolean hasBatSkill = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof BatEvolutionSkill);

        if (!hasBatSkill) return;

        // Check if gliding is enabled
        CompoundTag persistentData = player.getPersistentData();
        boolean wantsToGlide = persistentData.m_128471_("petals:bat_gliding");

        if (!wantsToGlide) return;

        Vec3 motion = player.m_20184_();
        Vec3 look = player.m_20154_();
        float pitch = player.m_146909_(); // -90 is up, 90 is down

        double newX = motion.f_82479_;
        double newY = motion.f_82480_;
        double newZ = motion.f_82481_;

        // Calculate horizontal speed for physics
        double horizontalSpeed = Math.sqrt(newX * newX + newZ * newZ);

        if (pitch < -20.0f) {
            // GOING UP
            double liftPower = Math.min(-pitch / 90.0, 1.0);

            // The faster we go horizontally, the better the lift.
            if (horizontalSpeed > 0.4) {
                newY += (0.30 * liftPower);
                // Slight horizontal drag for the climb trade-off
                newX *= (1.0 - (0.05 * liftPower));
                newZ *= (1.0 - (0.05 * liftPower));
            } else {
                // Too slow for lift: just stabilize the descent
                newY = Math.max(newY, -0.15);
            }

            // Slight horizontal friction
            newX *= 0.98;
            newZ *= 0.98;

        } else {
            // GOING DOWN or LEVEL
            // Minimalist diving push
            newX += (look.f_82479_ * 0.10);
            newZ += (look.f_82481_ * 0.10);

            // Dampen the fall for the "slide"
            if (newY < -0.05) {
                newY *= 0.4;
            }

            // Gentle friction
            newX *= 0.99;
            newZ *= 0.99;
        }

        // Continuous slight sink
        newY -= 0.01;

        // CAP HORIZONTAL SPEED (prevent crazy acceleration)
        double newHorizontalSpeed = Math.sqrt(newX * newX + newZ * newZ);
        double maxSpeed = 3.0;
        if (newHorizontalSpeed > maxSpeed) {
            double scale = maxSpeed / newHorizontalSpeed;
            newX *= scale;
            newZ *= scale;
        }

        // Cap fall speed
        if (newY < -0.6) newY = -0.6;

        player.m_20334_(newX, newY, newZ);
        player.f_19864_ = true;
        player.f_19789_ = 0.0f;
    }
}
