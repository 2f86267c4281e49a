// Stand-in for Tensura's EP capability interface: existence points (maximum and current) of a living entity.
package com.github.manasmods.tensura.capability.ep;

import net.minecraft.world.entity.LivingEntity;

public interface ITensuraEPCapability {
    double getEP();
    void setEP(LivingEntity entity, double ep);
    double getCurrentEP();
    void setCurrentEP(LivingEntity entity, double currentEP);
}
