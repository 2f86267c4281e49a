/*
 * Defines a race that grants the Theory of Evolution skill and whose next evolution is the
 * complete Charles Darwin returner race.
 */
package com.github.lanvezo.race.revenant.charles_darwin;

import com.github.lanvezo.race.revenant.ReturnerRace;
import com.github.lanvezo.registry.race.AllRaces;
import com.github.lanvezo.registry.skill.AllSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

public class CharlesDarwinRace extends ReturnerRace {
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Each call builds a new list, so a caller can change it without affecting later calls.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(AllSkills.THEORY_OF_EVOLUTION_SKILL.get());
        return list;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // The next race is looked up by its key in Tensura's race registry each time this method
        // is called.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.COMPLETE_RETURNER_CHARLES_DARWIN));
        return list;
    }
}
