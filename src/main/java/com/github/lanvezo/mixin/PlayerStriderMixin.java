package com.github.lanvezo.mixin;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.StriderEvolutionSkill;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to enable lava walking for Strider evolution.
 * Players with strider-based races can walk on lava like striders.
 */
@Mixin(Player.class)
public abstract class PlayerStriderMixin {

    @Inject(method = "travel", at = @At("HEAD"))
    private void onTravel(Vec3 travelVector, CallbackInfo ci) {
        Player player = (Player) (Object) this;
        
        // Check if player has strider evolution skill
        boolean hasStriderEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof StriderEvolutionSkill);
                
        if (!hasStriderEvolution) return;
        
        // Sneaking disables lava walking
        if (player.m_6144_()) {
            return;
        }
        
        // Check if player is in lava
        if (player.m_20077_()) {
            Vec3 motion = player.m_20184_();
            
            double newYMotion = motion.f_82480_;
            
            boolean isMovingHorizontally = Math.abs(motion.f_82479_) > 0.01 || Math.abs(motion.f_82481_) > 0.01;
            if (isMovingHorizontally) {
                // Stop falling completely while moving
                if (newYMotion < 0.0) {
                   newYMotion = 0.0;
                }
                
                player.m_6853_(true);
                player.f_19789_ = 0.0F;
            } else {
                // Just Sinking: Apply Drag (0.5) to slow it down
                if (newYMotion < 0.0) {
                    newYMotion *= 0.5; // Slow down descent
                }
                
                // Cap at -0.05
                if (newYMotion < -0.05) {
                    newYMotion = -0.05;
                }
            }
            
            player.m_20334_(motion.f_82479_, newYMotion, motion.f_82481_);
        }
    }
    
    @Inject(method = "travel", at = @At("TAIL"))
    private void afterTravel(Vec3 travelVector, CallbackInfo ci) {
        Player player = (Player) (Object) this;
        
        // Check if player has strider evolution skill
        boolean hasStriderEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof StriderEvolutionSkill);
                
        if (!hasStriderEvolution) return;
        
        // Sneaking disables lava walking
        if (player.m_6144_()) {
            return;
        }
        
        // Check if player is in lava
        if (player.m_20077_()) {
             Vec3 motion = player.m_20184_();
             boolean isMovingHorizontally = Math.abs(motion.f_82479_) > 0.01 || Math.abs(motion.f_82481_) > 0.01;
             
             if (isMovingHorizontally || motion.f_82480_ >= 0.0) {
                 player.m_6853_(true);
                 player.f_19789_ = 0.0F;
                 
                 // Horizontal boost, applied after vanilla's lava friction
                 player.m_20334_(motion.f_82479_ * 1.3D, motion.f_82480_, motion.f_82481_ * 1.3D);
             }
        }
    }
    
    @Inject(method = "getBlockSpeedFactor", at = @At("RETURN"), cancellable = true)
    private void onGetBlockSpeedFactor(CallbackInfoReturnable<Float> cir) {
        Player player = (Player) (Object) this;
        
        // Check if player has strider evolution skill
        boolean hasStriderEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof StriderEvolutionSkill);
                
        if (!hasStriderEvolution) return;
        
        // Sneaking keeps the normal speed factor
        if (player.m_6144_()) {
            return;
        }
        
        // Check if player is in lava
        if (player.m_20077_()) { // isInLava()
            // Raise the speed factor to at least 1.0 (normal speed)
            if (cir.getReturnValue() < 1.0f) {
                cir.setReturnValue(1.0f);
            }
        }
    }
}
