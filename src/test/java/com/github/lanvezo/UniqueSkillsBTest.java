/*
 * Exercises the mod's unique skills and the items they hand out, running console commands on the
 * shared host and then reading the player's skills, magicule, clones and held item back through
 * the helpers below. Each test is one ordered script: every command sees the state left by the
 * ones before it, and most scripts start with "/tick 1" before anything is learned or pressed.
 * Magicule, EP and aura are set by command first, so each cost shows up as a drop between two
 * exact values. Chat text is checked when a press is refused.
 */
package com.github.lanvezo;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

// Phoenix, Replicator, Spatial Transference, The Watcher, Theory of Evolution (and Perfect), MG34, Insecticide.
class UniqueSkillsBTest extends HostTestBase {
    /**
     * Prefix joined to each skill or item path to build its registry id, as in
     * "petalsdereincarnation:phoenix".
     */
    static final String P = "petalsdereincarnation:";

    /**
     * orElseThrow fails the test at once if the player does not hold the skill, instead of letting
     * a later call act on an empty result.
     */
    ManasSkillInstance instance(String skill) {
        return SkillAPI.getSkillsFrom(player).getSkill(host.skill(P + skill)).orElseThrow();
    }

    double mp() {
        return SkillHelper.getMP(player, false);
    }

    /**
     * Matching is a substring test on the full registry id, so "resistance" also catches
     * "pain_resistance"; instances that are not TensuraSkillInstance are dropped before the cast.
     */
    List<TensuraSkillInstance> learned(String idPart) {
        return SkillAPI.getSkillsFrom(player).getLearnedSkills().stream().filter(i -> i instanceof TensuraSkillInstance)
                .map(i -> (TensuraSkillInstance) i).filter(i -> i.getSkill().getRegistryName().toString().contains(idPart)).toList();
    }

    /**
     * Clones for which m_213877_ is true are left out, so a clone used up as a backup stops being
     * counted (five become four in the replicator test).
     */
    List<CloneEntity> clones() {
        return host.level.hostEntities().stream().filter(e -> e instanceof CloneEntity && !e.m_213877_()).map(e -> (CloneEntity) e).toList();
    }

    /**
     * The position string goes into the summon command unchanged, as "x y z".
     */
    LivingEntity summon(String type, String pos) {
        run("/summon minecraft:" + type + " " + pos);
        return (LivingEntity) host.entity("minecraft:" + type);
    }

    /**
     * String.valueOf turns a missing key into the text "null" rather than throwing, so the
     * comparison fails instead of crashing.
     */
    String handId() {
        return String.valueOf(net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(player.m_21205_().m_41720_()));
    }

    @Test
    void phoenixResistancesToggleMg34AndDrainWhenHit() {
        // Learning phoenix adds 22 resistance skills; with only 500 magicule the first toggle
        // below must be refused.
        run("/tick 1", "/mp 500", "/skill learn " + P + "phoenix");
        assertEquals(22, learned("resistance").size());
        run("/toggle " + P + "phoenix");
        assertTrue(chat().contains("Not enough magicule to turn on the resistances."));
        assertTrue(learned("resistance").stream().noneMatch(TensuraSkillInstance::isToggled));
        // The extra toggle before raising magicule flips the skill back, so the toggle after it is
        // a fresh activation with 5000 available.
        run("/toggle " + P + "phoenix", "/mp 5000", "/toggle " + P + "phoenix");
        assertTrue(learned("resistance").stream().allMatch(TensuraSkillInstance::isToggled));
        // The press puts the MG34 in hand and costs 1000: 5000 becomes 4000.
        run("/press " + P + "phoenix");
        assertEquals(P + "mg34", handId());
        assertEquals(4000, mp(), 0.01);
        run("/hurt 2");
        assertEquals(3800, mp(), 0.01); // outOfMagicule takes 100, then the capability another 100
        run("/toggle " + P + "phoenix");
        assertTrue(learned("resistance").stream().noneMatch(TensuraSkillInstance::isToggled));
        run("/tick 20", "/hurt 2");
        assertEquals(3800, mp(), 0.01); // turned off, a hit costs nothing
        run("/mp 500", "/toggle tensura:pain_resistance", "/tick 100");
        assertTrue(learned("pain_resistance").get(0).isToggled()); // turned off, it no longer turns resistances off
    }

    @Test
    void perfectPhoenixNullificationsLaunchAndFiveExplosions() {
        // 20000 magicule is enough to switch on all 22 nullifications together.
        run("/tick 1", "/mp 20000", "/skill learn " + P + "perfect_phoenix", "/toggle " + P + "perfect_phoenix");
        assertEquals(22, learned("nullification").size());
        assertTrue(learned("nullification").stream().allMatch(TensuraSkillInstance::isToggled));
        // Mode 2 is the leap; five ticks later the player is above height 5 and has paid 400,
        // leaving 19600.
        run("/skill mode " + P + "perfect_phoenix 2", "/press " + P + "perfect_phoenix", "/tick 5");
        assertTrue(player.m_20186_() > 5, "launched to " + player.m_20186_());
        assertEquals(19600, mp(), 0.01);
        LivingEntity zombie = summon("zombie", "2.5 0 2.5");
        run("/press " + P + "perfect_phoenix");
        assertEquals(9600, mp(), 0.01); // 5 bombs of 1000, counted twice
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        // The blast should have cleared the ground under the player's start or under the zombie;
        // either one is accepted.
        assertTrue(host.level.m_8055_(new BlockPos(0, -1, 0)).m_60795_() || host.level.m_8055_(new BlockPos(2, -1, 2)).m_60795_());
        // With 100 magicule left, the leap must be refused with a chat message.
        run("/tick 100", "/mp 100", "/press " + P + "perfect_phoenix");
        assertTrue(chat().contains("Not enough magicule to leap."));
        // Magicule is set to 20000 again after the respawn, so the drain from the last hit is
        // measured from a known value.
        run("/mp 20000", "/hurt 2", "/kill me", "/respawn", "/tick 20", "/mp 20000", "/hurt 2");
        assertTrue(mp() < 20000, "a hit after respawning drains"); // the respawned player's age starts again
    }

    @Test
    void replicatorClonesUpToTheLimitTargetAndBackup() {
        // Six presses against a cap of five: the last one only prints the limit message.
        run("/tick 1", "/mp 5000", "/ep 8000", "/skill learn " + P + "replicator");
        for (int i = 0; i < 6; i++) run("/press " + P + "replicator");
        assertEquals(5, clones().size());
        assertTrue(chat().contains("Clone limit reached (5)."));
        assertEquals(2000, TensuraEPCapability.getEP(clones().get(0)), 0.01);
        LivingEntity zombie = summon("zombie", "0.5 0 8.5");
        // Facing away (yaw 180) from the zombie at z 8.5 finds no target; after "/lookat" every
        // clone must be aiming at that zombie.
        run("/skill mode " + P + "replicator 2", "/look 180 0", "/press " + P + "replicator");
        assertTrue(chat().contains("No target in sight."));
        run("/lookat minecraft:zombie", "/press " + P + "replicator");
        assertTrue(clones().stream().allMatch(c -> c.m_5448_() == zombie));
        CloneEntity backup = clones().get(0);
        // The clone is moved to x 3.5 so that, after the player dies, an x of 3.5 proves the
        // player came back at that clone, which is consumed.
        backup.m_6021_(3.5, 0, -4.5);
        run("/kill me", "/tick 1");
        assertTrue(player.m_6084_());
        assertEquals(3.5, player.m_20185_(), 0.01);
        assertTrue(backup.m_213877_());
        assertEquals(4, clones().size());
    }

    @Test
    void perfectReplicatorArmyDespawnsAfterTwentySeconds() {
        // 4000 magicule is too little for mode 3; 20000 raises fifty clones.
        run("/tick 1", "/mp 4000", "/skill learn " + P + "perfect_replicator", "/skill mode " + P + "perfect_replicator 3",
                "/press " + P + "perfect_replicator");
        assertTrue(chat().contains("Not enough magicule for an army."));
        run("/mp 20000", "/press " + P + "perfect_replicator");
        assertEquals(50, clones().size());
        // Still fifty after 399 ticks and none three ticks later, which brackets a 400-tick
        // (twenty-second) lifetime.
        run("/tick 399");
        assertEquals(50, clones().size());
        run("/tick 3");
        assertEquals(0, clones().size());
    }

    @Test
    void spatialTransferenceExchangesDamagesAndSwapsBlocksWhenMastered() {
        String s = P + "spatial_transference";
        LivingEntity zombie = summon("zombie", "0.5 0 10.5");
        // Holding the skill for two ticks with only 100 magicule must print the shortage message
        // and move nothing.
        run("/tick 1", "/mp 100", "/skill learn " + s, "/lookat minecraft:zombie", "/hold " + s + " 2");
        assertTrue(chat().contains("Not enough magicule."));
        run("/mp 5000", "/hold " + s + " 2");
        // The exchange swaps places along z: the player ends at 10.5, where the zombie stood, and
        // the zombie at 0.5, still at height 0.
        assertEquals(10.5, player.m_20189_(), 0.05);
        assertEquals(0.5, zombie.m_20189_(), 0.05);
        assertEquals(0, zombie.m_20186_(), 0.05);
        // Mode 2 is the damaging exchange; the zombie must end at exactly 15.
        run("/skill mode " + s + " 2", "/tick 5", "/tp 0.5 0 -1.5", "/tick 2", "/lookat minecraft:zombie", "/hold " + s + " 2");
        assertEquals(15, zombie.m_21223_(), 0.1);
        // Scrolling down once must report a range of 15.0 blocks.
        run("/scroll " + s + " -1");
        assertTrue(chat().contains("Range: 15.0 blocks"));
        // mastered, sneak-press turns block swapping on: the blocks around the cube come to the player's place
        run("/skill mastery " + s + " max", "/skill mode " + s + " 1", "/sneak on", "/press " + s, "/sneak off", "/kill minecraft:zombie", "/tp 0.5 0 0.5",
                "/setblock 0 1 15 minecraft:stone", "/look 0 0", "/hold " + s + " 2");
        assertTrue(chat().contains("Block swapping on."));
        // The stone set at 0 1 15, fifteen blocks ahead along yaw 0, is now found at 0 0 0, where
        // the player stands.
        assertEquals(Blocks.f_50069_, host.level.m_8055_(new BlockPos(0, 0, 0)).m_60734_());
        // a target close by: the two areas overlap, and the blocks are moved, none copied or lost
        run("/tp 20.5 0 0.5", "/tick 2", "/setblock 20 1 3 minecraft:stone", "/look 0 0");
        // Counting non-air blocks before and after the swap: an equal count means blocks were
        // moved, not duplicated or destroyed; the box spans the player at x 20 and the stone at z
        // 3.
        int before = solid(18, -2, -2, 22, 3, 5);
        run("/hold " + s + " 2");
        assertEquals(before, solid(18, -2, -2, 22, 3, 5));
    }

    /**
     * Bounds are inclusive on every axis, so the box 18..22, -2..3, -2..5 checks 5 × 6 × 8 = 240
     * positions.
     */
    int solid(int x0, int y0, int z0, int x1, int y1, int z1) {
        int n = 0;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            if (!host.level.m_8055_(new BlockPos(x, y, z)).m_60795_()) n++;
        return n;
    }

    @Test
    void spatialExchangeTakesTheWallNotTheCreatureBehindIt() {
        String s = P + "spatial_transference";
        LivingEntity zombie = summon("zombie", "0.5 0 10.5");
        // A stone at z 5 stands between the player and the zombie at z 10.5; the zombie must not
        // move, so the exchange stops at the wall.
        run("/tick 1", "/mp 5000", "/skill learn " + s, "/setblock 0 1 5 minecraft:stone", "/look 0 0", "/hold " + s + " 2");
        assertEquals(10.5, zombie.m_20189_(), 0.05);
    }

    @Test
    void perfectSpatialTransferenceModeFourTakesNearbyEntitiesToTheWaypoint() {
        String s = P + "perfect_spatial_transference";
        // Mode 3 opens the waypoint screen; "/type" and "/click" register a waypoint named Home at
        // the player's current spot.
        run("/tick 1", "/mp 50000", "/skill learn " + s, "/skill mode " + s + " 3", "/press " + s, "/type Home", "/click Register");
        LivingEntity pig = summon("pig", "1.5 0 1.5");
        run("/tp 20.5 0 20.5", "/tick 2", "/skill mode " + s + " 4", "/hold " + s + " 3");
        assertEquals(20.5, player.m_20185_(), 0.01); // released before 5 ticks: nothing
        // The pig is placed one block from the player in x so it falls inside the nearby radius;
        // after the jump it keeps that offset, 0.5 + 1 = 1.5.
        pig.m_6021_(21.5, 0, 21.5);
        run("/hold " + s + " 6");
        assertEquals(0.5, player.m_20185_(), 0.01);
        assertEquals(1.5, pig.m_20185_(), 0.01);
        // mastered, block swapping on, a target close by: the overlapping areas' blocks are moved, none copied or lost
        run("/skill mastery " + s + " max", "/skill mode " + s + " 1", "/sneak on", "/press " + s, "/sneak off",
                "/tp 40.5 0 0.5", "/tick 2", "/setblock 40 1 3 minecraft:stone", "/look 0 0");
        // A wider box than the spatial test's, 7 × 8 × 10, spanning the player at x 40 and the
        // stone at z 3.
        int before = solid(37, -3, -3, 43, 4, 6);
        run("/hold " + s + " 2");
        assertEquals(before, solid(37, -3, -3, 43, 4, 6));
    }

    @Test
    void watcherConcealmentDrainsAndInsecticideNeedsAura() {
        String w = P + "the_watcher";
        // 50 magicule is too little, so pressing must not conceal.
        run("/tick 1", "/mp 50", "/ep 1000", "/skill learn " + w, "/press " + w);
        assertFalse(player.m_21023_(TensuraMobEffects.PRESENCE_CONCEALMENT.get()));
        // The second "/mp" number is the one the aura message below checks; 500 magicule and 50
        // aura are enough for concealment.
        run("/mp 500 50", "/press " + w);
        assertTrue(player.m_21023_(TensuraMobEffects.PRESENCE_CONCEALMENT.get()));
        // Turning concealment on costs 100 (500 to 400); 200 ticks later only 3 more are gone.
        assertEquals(400, mp(), 0.01);
        run("/tick 200");
        assertEquals(397, mp(), 0.01);
        run("/press " + w);
        assertFalse(player.m_21023_(TensuraMobEffects.PRESENCE_CONCEALMENT.get()));
        // With magicule at 0 concealment must drop within 100 ticks, even though EP is still 1000.
        run("/press " + w, "/mp 0", "/tick 100");
        assertFalse(player.m_21023_(TensuraMobEffects.PRESENCE_CONCEALMENT.get()), "EP is not magicule");
        // Mode 2 needs both pools: magicule first, then aura, each with its own message.
        run("/skill mode " + w + " 2", "/press " + w);
        assertTrue(chat().contains("The Watcher: Not enough magicules!"), "EP is not magicule");
        run("/mp 500 50", "/press " + w);
        assertTrue(chat().contains("The Watcher: Not enough aura!"));
        run("/mp 500 500", "/press " + w);
        assertEquals(P + "insecticide", handId());
    }

    @Test
    void watcherConcealmentIsEachHoldersOwn() {
        String w = P + "the_watcher";
        LivingEntity zombie = summon("zombie", "3 0 3");
        // The zombie is given the skill too, but only the player presses it, so concealment must
        // stay on the player alone.
        run("/skill learn " + w + " 0 minecraft:zombie", "/skill learn " + w, "/mp 500", "/press " + w, "/tick 400");
        assertTrue(player.m_21023_(TensuraMobEffects.PRESENCE_CONCEALMENT.get()));
        assertFalse(zombie.m_21023_(TensuraMobEffects.PRESENCE_CONCEALMENT.get()), "another holder did not turn it on");
    }

    @Test
    void perfectWatcherAlwaysConcealedCyclesAnalysisAndGivesInsecticide() {
        String w = P + "perfect_the_watcher";
        // The perfect skill conceals without a press, once 100 ticks have passed.
        run("/tick 1", "/skill learn " + w, "/tick 100");
        assertTrue(player.m_21023_(TensuraMobEffects.PRESENCE_CONCEALMENT.get()));
        // Two presses move analysis to mode 2, whose chat line names entities.
        run("/press " + w, "/press " + w);
        assertEquals(2, TensuraSkillCapability.getFrom(player).orElseThrow().getAnalysisMode());
        assertTrue(chat().contains("Analysing: entities"));
        // EP alone does not pay for the item; 100 magicule and 100 aura do.
        run("/skill mode " + w + " 2", "/ep 100", "/press " + w);
        assertTrue(chat().contains("Not enough magicule."), "EP is not magicule");
        run("/ep 100", "/mp 100 100", "/press " + w);
        assertEquals(P + "insecticide", handId());
    }

    @Test
    void theoryOfEvolutionObservesToTheMaximum() {
        String t = P + "theory_of_evolution";
        summon("zombie", "0.5 0 10.5");
        // Facing away from the zombie finds no target; 100000 magicule is there so cost never
        // stops the presses.
        run("/tick 1", "/mp 100000", "/skill learn " + t, "/look 180 0", "/press " + t);
        assertTrue(chat().contains("No valid target found!"));
        run("/lookat minecraft:zombie", "/tick 40");
        // Fifteen observations, 40 ticks apart; the stored count for the zombie type must end at
        // 75.
        for (int i = 0; i < 15; i++) run("/press " + t, "/tick 40");
        assertEquals(75, instance("theory_of_evolution").getOrCreateTag().m_128469_("observations").m_128451_("minecraft:zombie"));
    }

    @Test
    void mg34FiresForMagiculeWearsAndBreaks() {
        LivingEntity zombie = summon("zombie", "0.5 0 5.5");
        // Ten ticks of use wear the gun to 4 and drop magicule from 1000 to 600, i.e. 100 per wear
        // step.
        run("/tick 1", "/mp 1000", "/give " + P + "mg34", "/lookat minecraft:zombie", "/use 10", "/tick 5");
        assertEquals(4, player.m_21205_().m_41773_());
        assertEquals(600, mp(), 0.01);
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        // With 120, one more shot (wear 5, 20 left) is paid and the next is refused with the
        // lack_magicule message.
        run("/mp 120", "/use 20");
        assertEquals(5, player.m_21205_().m_41773_());
        assertTrue(chat().contains("tensura.skill.lack_magicule"));
        // Wear is set to 149 so the next shot breaks the gun; magicule must still read 1000
        // afterwards.
        player.m_21205_().m_41721_(149);
        run("/mp 1000", "/use 5");
        assertTrue(player.m_21205_().m_41619_());
        assertEquals(1000, mp(), 0.01);
    }

    @Test
    void insecticideInfectsAndBreaks() {
        LivingEntity zombie = summon("zombie", "0.5 0 2.5");
        // A single attack must infect, apply drowsiness at amplifier 1 and use up the held item.
        run("/tick 1", "/give " + P + "insecticide", "/attack minecraft:zombie");
        assertTrue(zombie.m_21023_(TensuraMobEffects.INFECTION.get()));
        assertEquals(1, zombie.m_21124_(TensuraMobEffects.DROWSINESS.get()).m_19564_());
        assertTrue(player.m_21205_().m_41619_());
    }
}
