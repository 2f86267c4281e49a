/*
 * Exercises the unique skills and their perfect forms through console commands. Each test learns a
 * skill, sets MP, EP, mode or mastery, presses, holds or toggles it, and then checks chat, MP,
 * cooldowns, inventories, effects and the world. The static helpers take a HostTestBase so they
 * work on any test's host. nextRoll fixes the player's random seed before a press so steal chances
 * come out as chosen. MP and EP are set separately, and several tests show that EP alone pays for
 * nothing.
 */
package com.github.lanvezo;

import com.github.lanvezo.registry.block.PetalsBlocks;
import com.github.lanvezo.registry.effect.PetalsEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.extra.ThoughtAccelerationSkill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

// Arms of Thievery, Fruit of Corruption, Hero's Testament, Immortal Soldier, Lunatic Behavior (and Perfect) from the console.
class UniqueSkillsATest extends HostTestBase {
    static final String P = "petalsdereincarnation:";

    /**
     * Registry id of the stack's item as text; String.valueOf prints "null" instead of throwing
     * when there is no key.
     */
    static String id(ItemStack stack) {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }

    /**
     * Summons a vanilla mob and returns the last entry of hostEntities, taking the newest entity
     * as the one summoned.
     */
    static LivingEntity summon(HostTestBase t, String type, String pos) {
        t.run("/summon minecraft:" + type + " " + pos);
        var all = t.host.level.hostEntities();
        return (LivingEntity) all.get(all.size() - 1);
    }

    /**
     * Takes a bare name in the mod's namespace or a full id, and throws if the player has not
     * learned the skill.
     */
    ManasSkillInstance instance(String skill) {
        return SkillAPI.getSkillsFrom(player).getSkill(host.skill(skill.contains(":") ? skill : P + skill)).orElseThrow();
    }

    // makes the player's next nextInt(100) return the given value (the steal chance rolls read it)
    void nextRoll(int value) {
        // Tries seeds from 0 upward until a fresh Random's first nextInt(100) equals the value,
        // then seeds the player's random with it; a value outside 0 to 99 never matches, so the
        // loop would not end.
        long seed = 0;
        while (new Random(seed).nextInt(100) != value) seed++;
        player.m_217043_().m_188584_(seed);
    }

    @Test
    void armsOfThieveryStealsASkillAndABlock() {
        run("/skill learn " + P + "arms_of_thievery", "/press " + P + "arms_of_thievery");
        // No MP is set yet, so the first press fails.
        assertTrue(chat().contains("tensura.skill.lack_magicule"));
        LivingEntity zombie = summon(this, "zombie", "0.5 0 3.5");
        // Teaches tensura:strength to the zombie by its entity id so there is a skill to steal.
        run("/skill learn tensura:strength 10 " + zombie.m_19879_());
        run("/mp 5000", "/lookat minecraft:zombie");
        // Roll 99 makes the steal fail and the skill stays with the zombie; roll 0 then succeeds.
        nextRoll(99);
        run("/press " + P + "arms_of_thievery");
        assertTrue(chat().contains("Activation failed."));
        assertTrue(SkillAPI.getSkillsFrom(player).getSkill(host.skill("tensura:strength")).isEmpty());
        nextRoll(0);
        run("/press " + P + "arms_of_thievery");
        // The stolen skill arrives at mastery 50, and the zombie has no skills left.
        assertEquals(50, instance("tensura:strength").getMastery());
        assertTrue(SkillAPI.getSkillsFrom(zombie).getLearnedSkills().isEmpty());
        assertEquals(60, instance("arms_of_thievery").getCoolDown());
        // The two presses together leave 3000 of 5000 MP.
        assertEquals(3000, SkillHelper.getMP(player, false), 0.01);

        // The cooldown is cleared by hand so mode 3 can be pressed at once.
        SkillAPI.getSkillsFrom(player).getSkill(host.skill(P + "arms_of_thievery")).get().setCoolDown(0);
        // Mode 3 steals a block; looking straight down aims at the block under the player at y −1.
        run("/skill mode " + P + "arms_of_thievery 3", "/look 0 90");
        nextRoll(0);
        run("/press " + P + "arms_of_thievery");
        // That block is now air, and its grass block sits in the first inventory slot.
        assertTrue(host.level.m_8055_(new BlockPos(0, -1, 0)).m_60795_());
        assertEquals("minecraft:grass_block", id(player.m_150109_().f_35974_.get(0)));
    }

    @Test
    void perfectArmsOfThieveryStealsFromAPlayerOnly() {
        // Mode 2 steals items.
        run("/skill learn " + P + "perfect_arms_of_thievery", "/skill mode " + P + "perfect_arms_of_thievery 2", "/mp 1000");
        LivingEntity zombie = summon(this, "zombie", "0.5 0 3.5");
        run("/lookat minecraft:zombie", "/press " + P + "perfect_arms_of_thievery");
        // A zombie has nothing to steal in this mode; it is removed because the second player
        // takes its spot.
        assertTrue(chat().contains("The target has nothing to steal."));
        zombie.m_146870_();
        // A second player at 0.5 0 3.5 with three of Items.f_42415_ in its inventory.
        ServerPlayer other = new ServerPlayer(host.level, "Other");
        other.m_6034_(0.5, 0, 3.5);
        host.level.m_7967_(other);
        other.m_150109_().m_36054_(new ItemStack(Items.f_42415_, 3));
        run("/lookat " + other.m_19879_());
        nextRoll(0);
        run("/press " + P + "perfect_arms_of_thievery");
        // Exactly one is taken: two stay with the victim, a diamond goes to the thief, and both
        // get a message.
        assertEquals(2, other.m_150109_().f_35974_.get(0).m_41613_());
        assertEquals("minecraft:diamond", id(player.m_150109_().f_35974_.get(0)));
        assertTrue(other.hostMessages.get(0).getString().contains("An item was stolen from you!"));
        assertTrue(chat().contains("You stole: [item.minecraft.diamond]"), chat());
        // The two presses leave 200 of 1000 MP.
        assertEquals(200, SkillHelper.getMP(player, false), 0.01);
    }

    /**
     * Counts corrupted blocks in a square of side 2r + 1 around the origin from y −4 to 1; for r =
     * 12 that is 25 × 25 × 6 = 3750 positions.
     */
    int corrupted(int r) {
        int n = 0;
        for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) for (int y = -4; y <= 1; y++)
            if (host.level.m_8055_(new BlockPos(x, y, z)).m_60713_(PetalsBlocks.CORRUPTED_BLOCK.get())) n++;
        return n;
    }

    @Test
    void fruitOfCorruptionSpreadsOverMobsAndBlocks() {
        // Holding without MP only prints the out-of-magicules message.
        run("/skill learn " + P + "fruit_of_corruption", "/hold " + P + "fruit_of_corruption 5");
        assertTrue(chat().contains("Fruit of Corruption: out of magicules!"));
        // The zombie at z 3.5 is within reach; the pig at z 9.5 is the far case.
        LivingEntity zombie = summon(this, "zombie", "0.5 0 3.5"), pig = summon(this, "pig", "0.5 0 9.5");
        run("/equip minecraft:zombie minecraft:shield head");
        // A press while sneaking switches to aura-only mode, followed by 20 held ticks.
        run("/mp 5000", "/sneak on", "/press " + P + "fruit_of_corruption", "/sneak off", "/hold " + P + "fruit_of_corruption 20");
        assertTrue(chat().contains("aura only"));
        assertTrue(zombie.m_6844_(EquipmentSlot.HEAD).m_41773_() > 0); // worn gear wears down whatever the world time
        // In aura-only mode no block within 12 is corrupted.
        assertEquals(0, corrupted(12));
        assertEquals(2, zombie.m_21124_(TensuraMobEffects.CORROSION.get()).m_19564_());
        assertTrue(zombie.m_21023_(MobEffects.f_19597_));
        // The far pig is expected to carry corrosion only at amplifier 0 and no f_19597_, against
        // amplifier 2 and slowness for the zombie.
        assertEquals(0, pig.m_21124_(TensuraMobEffects.CORROSION.get()).m_19564_());
        assertFalse(pig.m_21023_(MobEffects.f_19597_));
        // 5000 − 4 × 20 = 4920 is the MP expected after the 20 held ticks.
        assertEquals(5000 - 4 * 20, SkillHelper.getMP(player, false), 0.01);

        // A second sneak press leaves aura-only mode, and 40 held ticks then corrupt blocks.
        run("/sneak on", "/press " + P + "fruit_of_corruption", "/sneak off", "/hold " + P + "fruit_of_corruption 40");
        assertTrue(corrupted(12) > 0);
        // Scrolling by 1 reports a radius of 11.
        run("/scroll " + P + "fruit_of_corruption 1");
        assertTrue(chat().contains("Corruption radius: 11"));
        run("/skill mastery " + P + "fruit_of_corruption max");
        // Maxing the fruit's mastery grants mortal_fear at mastery 50.
        assertEquals(50, instance("tensura:mortal_fear").getMastery());
    }

    @Test
    void perfectFruitWaveHitsAheadAndToggleSwitchesUnarmed() {
        // Mode 2 is the wave; with EP 1000 and no MP it fails.
        run("/skill learn " + P + "perfect_fruit_of_corruption", "/skill mode " + P + "perfect_fruit_of_corruption 2",
                "/ep 1000", "/press " + P + "perfect_fruit_of_corruption");
        assertTrue(chat().contains("Not enough MP for wave!")); // EP is no magicule
        // Zombie ahead at z 6.5, cow behind at z −6.5: only the zombie is hit and corroded.
        LivingEntity zombie = summon(this, "zombie", "0.5 0 6.5"), cow = summon(this, "cow", "0.5 0 -6.5");
        run("/ep 1000", "/mp 1000", "/lookat minecraft:zombie", "/press " + P + "perfect_fruit_of_corruption");
        assertTrue(zombie.m_21223_() < zombie.m_21233_() && zombie.m_21023_(TensuraMobEffects.CORROSION.get()));
        assertEquals(cow.m_21233_(), cow.m_21223_());
        // 1000 MP leave 800, so one wave costs 200.
        assertEquals(800, SkillHelper.getMP(player, false), 0.01);
        // An immediate second press reports 3 left on the cooldown.
        assertTrue(run("/press " + P + "perfect_fruit_of_corruption").contains("on cooldown: 3"));
        run("/toggle " + P + "perfect_fruit_of_corruption");
        assertTrue(chat().contains("Unarmed Corruption: ON"));
        // 65 ticks clear that cooldown; mode 1 held for 10 ticks must then wear down the shield
        // the zombie now wears.
        run("/equip minecraft:zombie minecraft:shield head", "/tick 65", "/skill mode " + P + "perfect_fruit_of_corruption 1",
                "/hold " + P + "perfect_fruit_of_corruption 10");
        assertTrue(zombie.m_6844_(EquipmentSlot.HEAD).m_41773_() > 0); // past the cooldown, held off the world clock's tens
    }

    @Test
    void heroTestamentDiceLeaveWeaponsThatArePickedUpAndTakenBack() {
        run("/skill learn " + P + "hero_testament", "/mp 100", "/press " + P + "hero_testament");
        // With 100 MP the cast fails and no cooldown starts.
        assertTrue(chat().contains("Not enough magicules for Hero's Testament!"));
        assertEquals(0, instance("hero_testament").getCoolDown());
        run("/mp 1000", "/press " + P + "hero_testament");
        // With 1000 MP the cast spawns two dice entities and leaves 850 MP.
        assertEquals(2, host.level.hostEntities().stream().filter(e -> e instanceof com.github.lanvezo.entity.skill.DiceEntity).count());
        assertEquals(850, SkillHelper.getMP(player, false), 0.01);
        run("/tick 100");
        // After 100 ticks the dice have left two weapon entities.
        var weapons = host.level.hostEntities().stream().filter(e -> e instanceof com.github.lanvezo.entity.skill.TestamentWeaponEntity).toList();
        assertEquals(2, weapons.size());
        assertTrue(run("/press " + P + "hero_testament").contains("on cooldown"));
        var weapon = weapons.get(0);
        // Teleporting onto a weapon and ticking puts it in the main hand, tagged with the player's
        // UUID as TestamentOwner.
        run("/tp " + weapon.m_20185_() + " " + weapon.m_20186_() + " " + weapon.m_20189_(), "/tick 2");
        assertTrue(id(player.m_21205_()).startsWith(P + "testament_"), id(player.m_21205_()));
        assertEquals(player.m_20148_(), player.m_21205_().m_41783_().m_128342_("TestamentOwner"));
        // Dropping the weapon must leave no plain item entity.
        run("/drop", "/tick 2");
        assertFalse(run("/entities").contains("minecraft:item "), "a dropped weapon leaves no copy: its entity comes back instead");
        // After 2400 ticks the weapon is gone from the hand and the level holds a single entity.
        run("/tick 2400");
        assertTrue(player.m_21205_().m_41619_());
        assertEquals(1, host.level.hostEntities().size());

        // With the cooldown reset and mastery maxed, the next cast rolls 5 dice.
        instance("hero_testament").setCoolDown(0);
        run("/skill mastery " + P + "hero_testament max", "/press " + P + "hero_testament");
        assertTrue(chat().contains("The dice are cast! (5 dice)"));
    }

    @Test
    void immortalSoldierArmsEmptyHandsAndRegenerates() {
        run("/skill learn " + P + "immortal_soldier", "/ep 1000", "/press " + P + "immortal_soldier");
        assertTrue(chat().contains("Not enough magicules!"), "EP is not magicule");
        // Mode 2 on EP alone gives no rifle either.
        run("/skill mode " + P + "immortal_soldier 2", "/press " + P + "immortal_soldier");
        assertTrue(player.m_21205_().m_41619_(), "no rifle on EP alone");
        // With MP, mode 1 puts a grenade in the main hand and mode 2 a rifle in the off hand; the
        // two presses leave 650 of 1000 MP.
        run("/ep 1000", "/mp 1000", "/skill mode " + P + "immortal_soldier 1", "/press " + P + "immortal_soldier",
                "/skill mode " + P + "immortal_soldier 2", "/press " + P + "immortal_soldier");
        assertEquals(P + "japanese_grenade", id(player.m_21205_()));
        assertEquals(P + "japanese_rifle", id(player.m_21206_()));
        assertEquals(650, SkillHelper.getMP(player, false), 0.01);
        // A third press with both hands full fails.
        run("/press " + P + "immortal_soldier");
        assertTrue(chat().contains("Both hands are full!"));
        // Regeneration is not applied until the skill is toggled on.
        run("/tick 100");
        assertFalse(player.m_21023_(TensuraMobEffects.INSTANT_REGENERATION.get()));
        run("/toggle " + P + "immortal_soldier", "/tick 100");
        assertTrue(player.m_21023_(TensuraMobEffects.INSTANT_REGENERATION.get()));
    }

    @Test
    void perfectImmortalSoldierTicksRegenerationAndTogglesAcceleration() {
        // The perfect form applies both regeneration effects on ticks with no toggle, and its
        // toggle switches thought acceleration on and off.
        run("/skill learn " + P + "perfect_immortal_soldier", "/tick 100");
        assertTrue(player.m_21023_(TensuraMobEffects.INSTANT_REGENERATION.get()) && player.m_21023_(TensuraMobEffects.SELF_REGENERATION.get()));
        run("/toggle " + P + "perfect_immortal_soldier");
        assertTrue(ThoughtAccelerationSkill.isAccelerated(player));
        run("/toggle " + P + "perfect_immortal_soldier");
        assertFalse(ThoughtAccelerationSkill.isAccelerated(player));
        // EP alone fails in both modes and leaves the hand empty.
        run("/ep 1000", "/press " + P + "perfect_immortal_soldier");
        assertTrue(chat().contains("Not enough magicule.") && player.m_21205_().m_41619_(), "EP is not magicule");
        run("/skill mode " + P + "perfect_immortal_soldier 2", "/press " + P + "perfect_immortal_soldier");
        assertTrue(player.m_21205_().m_41619_(), "no rifle on EP alone");
    }

    @Test
    void lunaticBehaviorArmsHandsAndClearsHungerAndPoison() {
        run("/skill learn " + P + "lunatic_behavior", "/press " + P + "lunatic_behavior");
        assertTrue(chat().contains("Lunatic Behavior: Not enough magicules!"));
        // With 1000 MP, mode 1 gives the cleaver in the main hand and mode 2 the instrument in the
        // off hand.
        run("/mp 1000", "/press " + P + "lunatic_behavior", "/skill mode " + P + "lunatic_behavior 2", "/press " + P + "lunatic_behavior");
        assertEquals(P + "lunatic_cleaver", id(player.m_21205_()));
        assertEquals(P + "instrument_of_hell", id(player.m_21206_()));
        // 100 ticks after hunger and poison are applied, neither remains.
        run("/effect minecraft:hunger 30", "/effect minecraft:poison 30", "/tick 100");
        assertFalse(player.m_21023_(MobEffects.f_19612_) || player.m_21023_(MobEffects.f_19614_));
    }

    @Test
    void perfectLunaticBehaviorDevoursOnlyAWeakTarget() {
        // Mode 3 is the devour, run with 9000 MP.
        run("/skill learn " + P + "perfect_lunatic_behavior", "/skill mode " + P + "perfect_lunatic_behavior 3", "/mp 9000");
        run("/press " + P + "perfect_lunatic_behavior");
        assertTrue(chat().contains("No target in sight."));
        LivingEntity zombie = summon(this, "zombie", "0.5 0 2.5");
        run("/lookat minecraft:zombie", "/press " + P + "perfect_lunatic_behavior");
        // The zombie is too strong to devour; it is removed before the chicken behind the player
        // is tried.
        assertTrue(chat().contains("The target is too strong to devour."));
        zombie.m_146870_();
        LivingEntity chicken = summon(this, "chicken", "0.5 0 -2.5");
        run("/lookat minecraft:chicken", "/press " + P + "perfect_lunatic_behavior");
        // The chicken dies, and the player gets the lunatic effect at amplifier 0 for 1200 ticks.
        assertTrue(chicken.m_21224_());
        MobEffectInstance effect = player.m_21124_(PetalsEffects.LUNATIC_BEHAVIOR.get());
        assertEquals(0, effect.m_19564_());
        assertEquals(1200, effect.m_19557_());
    }
}
