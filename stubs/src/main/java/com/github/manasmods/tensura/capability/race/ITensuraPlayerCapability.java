// Stand-in for Tensura's player capability interface: race, magicule and aura (current and base), blessing, spiritual health.
package com.github.manasmods.tensura.capability.race;

import com.github.manasmods.tensura.race.Race;

public interface ITensuraPlayerCapability {
    Race getRace();
    void setRace(Race race);
    double getMagicule();
    void setMagicule(double magicule);
    double getAura();
    void setAura(double aura);
    double getBaseMagicule();
    void setBaseMagicule(double baseMagicule);
    double getBaseAura();
    void setBaseAura(double baseAura);
    boolean isBlessed();
    void setBlessed(boolean blessed);
    double getSpiritualHealth();
    void setSpiritualHealth(double spiritualHealth);
}
