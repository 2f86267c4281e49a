/*
 * Abstract base race that passes its difficulty to Race and reports itself as neither spirit nor
 * revenant.
 */
package com.github.lanvezo.race;

import com.github.manasmods.tensura.race.Race;

public abstract class PetalsRace extends Race {
    public PetalsRace(Difficulty difficulty) {
        super(difficulty);
    }

    public boolean isSpirit() {
        return false;
    }

    public boolean isRevenant() {
        return false;
    }
}
