// Stand-in for Forge 43's LivingChangeTargetEvent: posted when a mob picks a target; the new target may be changed, cancel keeps the old one.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingChangeTargetEvent extends LivingEvent {
    private final LivingEntity originalTarget;
    private LivingEntity newTarget;
    /**
     * Forge's version also carries a target type.
     */
    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity originalTarget) { super(entity); this.originalTarget = originalTarget; this.newTarget = originalTarget; }
    public LivingEntity getNewTarget() { return newTarget; }
    public void setNewTarget(LivingEntity target) { newTarget = target; }
    public LivingEntity getOriginalTarget() { return originalTarget; }
}
