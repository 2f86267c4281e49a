/*
 * Drives the evolution skills through console commands on a fresh host world per test. Each test
 * learns skills, advances ticks, presses or holds skill keys and hurts entities, then checks
 * effects, attribute values, MP and chat. The four helpers wrap commands the tests repeat, and P
 * is the namespace that every learn, forget, scroll, press and hold command prefixes. Checks on
 * passives first run at least one "/tick 40" or "/tick 100", since the tests expect effects and
 * modifiers to appear only after ticks.
 */
package com.github.lanvezo;

import com.github.lanvezo.registry.effect.PetalsEffects;
import com.github.lanvezo.registry.skill.AllSkills;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.SkillHost;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.alchemy.PotionUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// The evolution skills run from the start (learn, then ticks, keys, hits and items).
class EvolutionSkillsTest extends HostTestBase {
    private static final String P = "petalsdereincarnation:";
    /**
     * Id looked up among the modifiers of the f_22279_ attribute instance, to see whether the
     * horse skill's sprint modifier is present.
     */
    private static final java.util.UUID HORSE = java.util.UUID.fromString("a1b2c3d4-5e6f-7a8b-9c0d-1e2f3a4b5c6d");

    /**
     * Learns each named skill with one console command apiece; names are given bare and P supplies
     * the namespace.
     */
    private void learn(String... skills) {
        for (String s : skills) run("/skill learn " + P + s);
    }

    /**
     * Summons a vanilla mob at the given coordinates and returns the entity host.entity finds for
     * that type id, cast to LivingEntity.
     */
    private LivingEntity summon(String type, String pos) {
        run("/summon minecraft:" + type + " " + pos);
        return (LivingEntity) host.entity("minecraft:" + type);
    }

    /**
     * True when the chat holds the resolved text of the translation key, so the check follows
     * whatever the language file says.
     */
    private boolean said(String key) {
        return chat().contains(net.minecraft.network.chat.Component.m_237115_(key).getString());
    }

    /**
     * Measures how far player.m_21223_() falls across one hurt command; 10 before and 5 after
     * gives 5.
     */
    private float lost(String hurt) {
        float before = player.m_21223_();
        run(hurt);
        return before - player.m_21223_();
    }

    @Test
    void passiveEffectsAreRefreshedOnTheSkillTick() {
        // Eight passives are learned at once, and a single "/tick 100" must refresh all of them,
        // so the loop checks six effects together.
        learn("bear_evolution", "magma_cube_evolution", "fish_evolution", "supermassive_slime_evolution", "panda_evolution",
                "spider_evolution", "chicken_evolution", "skeleton_evolution");
        run("/tick 100");
        for (var e : java.util.List.of(MobEffects.f_19600_, MobEffects.f_19607_, MobEffects.f_19596_, MobEffects.f_19591_,
                PetalsEffects.PANDA_SIZE.get(), com.github.manasmods.tensura.registry.effects.TensuraMobEffects.PRESENCE_SENSE.get()))
            assertTrue(player.m_21023_(e), e.toString());
        // Fish only adds f_19608_ while the player stands in water, so it stays off until the
        // water block is placed.
        assertFalse(player.m_21023_(MobEffects.f_19608_), "fish: not in water"); // water breathing
        // The slime size effect starts at amplifier 4; scrolling the skill by 1 and ticking raises
        // it to 5.
        assertEquals(4, player.m_21124_(PetalsEffects.SUPERMASSIVE_SLIME_SIZE.get()).m_19564_());
        // Water at 0 0 0 puts the player in water, and the scroll goes in the same run before the
        // ticks.
        run("/setblock 0 0 0 minecraft:water", "/scroll " + P + "supermassive_slime_evolution 1", "/tick 100");
        assertTrue(player.m_21023_(MobEffects.f_19608_));
        assertEquals(5, player.m_21124_(PetalsEffects.SUPERMASSIVE_SLIME_SIZE.get()).m_19564_());
    }

    @Test
    void forgottenPassiveStopsRefreshing() {
        // Axolotl stays learned as a control: its f_19605_ must survive while the forgotten bear's
        // f_19600_ lapses.
        learn("bear_evolution", "axolotl_evolution");
        run("/tick 100", "/skill forget " + P + "bear_evolution", "/tick 100");
        assertFalse(player.m_21023_(MobEffects.f_19600_));
        assertTrue(player.m_21023_(MobEffects.f_19605_));
    }

    @Test
    void supermassiveSlimeSizeEndsWithItsEffect() {
        learn("supermassive_slime_evolution");
        // /status lists the size attribute at 1.25 once the slime passive has ticked.
        assertTrue(run("/tick 100", "/status").contains("attribute tensura:size 1.25"));
        // After the forget, 200 ticks let the size effect run out; both its size and its reach
        // modifiers must then be gone.
        String status = run("/skill forget " + P + "supermassive_slime_evolution", "/tick 200", "/status");
        assertFalse(status.contains("attribute tensura:size") || status.contains("attribute forge:reach_distance"), status);
    }

    @Test
    void areaAndStatePassives() {
        learn("charybdis_evolution", "compound_eyes_evolution", "megalodon_evolution", "shizu_evolution", "cold_blooded_evolution");
        // The zombie at 3 0 3 is within reach of the area passives; the cow at 60 0 60 is the far
        // control that must stay unslowed.
        LivingEntity zombie = summon("zombie", "3 0 3"), cow = summon("cow", "60 0 60");
        // Lasts 400 ticks, and 800 ticks have passed by the last check.
        zombie.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 400, 0)); // invisible
        // Food is set to 20 and ticked, then dropped to 10, so cold blooded sees a 10-point fall:
        // 80% of 10 is 8, and 10 + 8 = 18.
        player.m_36324_().m_38705_(20);
        run("/tick 100");
        player.m_36324_().m_38705_(10);
        run("/tick 100");
        assertTrue(zombie.m_21023_(MobEffects.f_19597_) && zombie.m_21023_(MobEffects.f_19619_), "charybdis slows, eyes glow");
        assertFalse(cow.m_21023_(MobEffects.f_19597_));
        assertTrue(player.m_150110_().f_35936_, "megalodon may fly");
        assertTrue(TensuraPlayerCapability.getFrom(player).orElseThrow().isBlessed(), "shizu blessed");
        assertEquals(18, player.m_36324_().m_38702_(), "cold blooded gives back 80% of 10");
        // Read on the client player from SkillHost.clientPlayerFor.
        assertEquals(1.55f, ((net.minecraft.client.player.AbstractClientPlayer) SkillHost.clientPlayerFor(player)).m_108565_(), 0.001f); // eyes: wider FOV
        // 18 → 17 and 17 → 16 are two one-point drops at 0.8 each; the expected end value is 16 +
        // 1 = 17.
        player.m_36324_().m_38705_(17);
        run("/tick 100");
        player.m_36324_().m_38705_(16);
        run("/tick 100");
        assertEquals(17, player.m_36324_().m_38702_(), "two one-point drops give one point back");
        run("/tick 400");
        assertFalse(zombie.m_142038_(), "no longer invisible: the glow ends with its effect");
    }

    @Test
    void creeperMayExplodeWhenHurt() {
        learn("creeper_evolution");
        LivingEntity zombie = summon("zombie", "2 0 2");
        // Hurts the player by 0.1 up to 100 times, one tick apart, and stops as soon as the zombie
        // is below full, since the blast only comes on some hurts.
        for (int i = 0; i < 100 && zombie.m_21223_() == zombie.m_21233_(); i++) run("/hurt 0.1", "/tick 1");
        // The zombie at 2 0 2 must have lost more than 5 of its maximum.
        assertTrue(zombie.m_21223_() < zombie.m_21233_() - 5, "a blast on the ground falls off with distance only: " + zombie.m_21223_());
    }

    @Test
    void attributeModifiersFollowTheirSkills() {
        learn("metal_slime_evolution", "orc_evolution", "horse_evolution", "iron_golem_evolution");
        // Sprint is turned on before ticking because the horse modifier is checked for while
        // sprinting.
        run("/sprint on", "/tick 100");
        assertEquals(15, player.m_21133_(Attributes.f_22284_));
        assertEquals(30, player.m_21233_());
        assertNotNull(player.m_21051_(Attributes.f_22279_).m_22111_(HORSE));
        // The next refresh must add it back, because sprinting is still on.
        player.m_21051_(Attributes.f_22279_).m_22120_(HORSE); // a transient modifier is gone after a relog
        run("/tick 100");
        assertNotNull(player.m_21051_(Attributes.f_22279_).m_22111_(HORSE), "added again while sprinting");
        assertEquals(1.0, player.m_21133_(Attributes.f_22278_)); // +5 knockback resistance, capped at 1
        // Sprint off and iron golem forgotten in one run; after the ticks the horse modifier and
        // the knockback resistance must both be gone.
        run("/sprint off", "/skill forget " + P + "iron_golem_evolution", "/tick 100");
        assertNull(player.m_21051_(Attributes.f_22279_).m_22111_(HORSE));
        assertEquals(0, player.m_21133_(Attributes.f_22278_));
    }

    @Test
    void savedBoostsAndBlessingGoWhenTheoryOfEvolutionForgetsThem() {
        // Theory of evolution plus four evolution skills whose boosts and blessing it later
        // strips.
        learn("theory_of_evolution", "orc_evolution", "shizu_evolution", "elemental_colossus_evolution", "metal_slime_evolution");
        var theory = AllSkills.THEORY_OF_EVOLUTION_SKILL.get();
        var instance = SkillAPI.getSkillsFrom(player).getSkill(theory).orElseThrow();
        // Builds activeEvolutions by hand, one compound per evolution holding only its entityType
        // id, and writes it straight into the theory skill's tag.
        var active = new ListTag();
        for (String id : new String[]{"tensura:orc", "tensura:shizu", "tensura:elemental_colossus", "tensura:metal_slime"}) {
            CompoundTag evo = new CompoundTag();
            evo.m_128359_("entityType", id);
            active.add(evo);
        }
        instance.getOrCreateTag().m_128365_("activeEvolutions", active);
        // Forgetting orc through the console leaves its modifier in place: the maximum stays 30.
        run("/tick 100", "/skill forget " + P + "orc_evolution", "/tick 100");
        assertEquals(30, player.m_21233_(), "a plain forget leaves the modifier");
        assertEquals(30, player.m_21133_(Attributes.f_22284_)); // 25 + 15, capped at 30
        // Orc is learned again so that forgetEvolutionSkill has a learned orc skill to remove; the
        // last assertion checks it is gone.
        learn("orc_evolution");
        // Each call names one entityType from the list; after all four the values are back to 20
        // and 0 and the shizu blessing is cleared.
        theory.forgetEvolutionSkill(instance, player, "tensura:orc");
        theory.forgetEvolutionSkill(instance, player, "tensura:shizu");
        theory.forgetEvolutionSkill(instance, player, "tensura:elemental_colossus");
        theory.forgetEvolutionSkill(instance, player, "tensura:metal_slime");
        assertEquals(20, player.m_21233_());
        assertEquals(0, player.m_21133_(Attributes.f_22284_), "colossus and metal slime armor removed");
        assertFalse(TensuraPlayerCapability.getFrom(player).orElseThrow().isBlessed());
        assertTrue(SkillAPI.getSkillsFrom(player).getSkill(host.skill(P + "orc_evolution")).isEmpty());
    }

    @Test
    void packBuffsPlayerAndTamedAllies() {
        learn("pack_evolution");
        LivingEntity wolf = summon("wolf", "2 0 2");
        ((TamableAnimal) wolf).m_21828_(player);
        // The wolf is tamed to the player so pack counts it as an ally, and 40 ticks let the bonus
        // apply.
        run("/tick 40");
        assertEquals(4, player.m_21133_(Attributes.f_22284_));
        // The wolf's bonus is its value minus m_22115_ of its attribute instance; +4 is expected,
        // the same as the player's.
        assertEquals(4, wolf.m_21133_(Attributes.f_22284_) - wolf.m_21051_(Attributes.f_22284_).m_22115_());
        // With the wolf removed, the player has no ally left, and after 40 ticks the player's
        // bonus is 0.
        wolf.m_146870_();
        run("/tick 40");
        assertEquals(0, player.m_21133_(Attributes.f_22284_));
    }

    @Test
    void elementalMultipliersDealtAndTaken() {
        learn("akash_evolution", "ifrit_evolution", "direwolf_evolution");
        LivingEntity pig = summon("pig", "2 0 2");
        // Spatial damage taken is halved: 10 in, 5 lost.
        assertEquals(5, lost("/hurt 10 spatial"));
        run("/tick 20");
        assertEquals(3, lost("/hurt 8 fire")); // ×0.5 ×0.75
        run("/tick 20");
        assertEquals(8, lost("/hurt 8")); // generic
        // Fire dealt by the player: 4 × 1.5 × 1.25 = 7.5, which leaves the pig at 2.5, so it
        // started at 10.
        run("/damage minecraft:pig 4 fire", "/tick 20");
        assertEquals(2.5f, pig.m_21223_()); // ifrit ×1.5, direwolf ×1.25
        // Magic lies outside both multipliers: 2 is taken straight, 2.5 → 0.5.
        run("/damage minecraft:pig 2 magic");
        assertEquals(0.5f, pig.m_21223_(), "another element: unchanged");
    }

    @Test
    void enderDragonBreathWhileHeldWithAkashAndShortMagicule() {
        learn("ender_dragon_evolution", "akash_evolution");
        LivingEntity pig = summon("pig", "0.5 0 4.5");
        // The pig is raised to 20 maximum and current so the breath leaves a measurable rest: 20 −
        // 18 = 2.
        pig.m_21051_(Attributes.f_22276_).m_22100_(20);
        pig.m_21153_(20);
        // Holding for 5 with 1000 MP leaves 900, so one use costs 100.
        run("/mp 1000", "/lookat minecraft:pig", "/hold " + P + "ender_dragon_evolution 5");
        assertEquals(2, pig.m_21223_(), 0.01); // 12 ×1.5 spatial
        assertEquals(900, SkillHelper.getMP(player, false), 0.01);
        // With only 50 MP the same hold must fail with lack_magicule.
        run("/mp 50");
        run("/hold " + P + "ender_dragon_evolution 5");
        assertTrue(said("tensura.skill.lack_magicule"));
    }

    @Test
    void ghastLevitatesWhileHeld() {
        learn("ghast_evolution");
        // 30 held ticks on 100 MP leave 90; the player must be under f_19620_ and above y 0.5.
        run("/mp 100", "/hold " + P + "ghast_evolution 30");
        assertTrue(player.m_21023_(MobEffects.f_19620_) && player.m_20186_() > 0.5);
        assertEquals(90, SkillHelper.getMP(player, false), 0.01);
    }

    @Test
    void turtleShellWhileHeld() {
        learn("turtle_evolution");
        // Press first, then startHolding directly, then 3 ticks for the shell to apply.
        run("/press " + P + "turtle_evolution");
        SkillHost.startHolding(player, host.skill(P + "turtle_evolution"));
        run("/tick 3");
        assertEquals(20, player.m_21133_(Attributes.f_22284_));
        // While held, the shell's f_19597_ sits at amplifier 10.
        assertEquals(10, player.m_21124_(MobEffects.f_19597_).m_19564_());
        // Release alone, with no tick after it, must drop both the +20 and the effect.
        SkillHost.release(player);
        assertEquals(0, player.m_21133_(Attributes.f_22284_));
        assertFalse(player.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void frogTongueEatsOnlySmallTargets() {
        learn("frog_evolution");
        // The zombie at z 3.5 is too large for the tongue and yields no_target.
        summon("zombie", "0.5 0 3.5");
        run("/lookat minecraft:zombie", "/press " + P + "frog_evolution");
        assertTrue(said("petalsdereincarnation.skill.frog.no_target"));
        LivingEntity chicken = summon("chicken", "0.5 0 2.5");
        // Times the press plus one tick: the chicken must die within that tick, and all of it must
        // take less than 0.2 s.
        long start = System.nanoTime();
        run("/lookat minecraft:chicken", "/press " + P + "frog_evolution", "/tick 1");
        assertTrue(chicken.m_21224_());
        assertTrue(System.nanoTime() - start < 200_000_000L, "the server tick does not wait");
    }

    @Test
    void guardianBeamChargesThenFires() {
        learn("guardian_evolution");
        // With nothing in view the press prints "No target in range!" even with 1000 MP.
        run("/mp 1000", "/press " + P + "guardian_evolution");
        assertTrue(chat().contains("No target in range!"));
        LivingEntity zombie = summon("zombie", "0.5 0 6.5");
        run("/lookat minecraft:zombie", "/press " + P + "guardian_evolution");
        assertTrue(chat().contains("Charging guardian beam..."));
        // 100 ticks of charging and firing leave the zombie at 12 and carrying f_19599_.
        run("/tick 100");
        assertEquals(12, zombie.m_21223_(), 0.01);
        assertTrue(zombie.m_21023_(MobEffects.f_19599_));
    }

    @Test
    void witchThrowsASplashPotion() {
        learn("witch_evolution");
        LivingEntity pig = summon("pig", "0.5 0 10"); // where a throw straight ahead lands
        // Looks straight ahead; the first press, with no MP set, fails with lack_magicule.
        run("/look 0 0", "/press " + P + "witch_evolution");
        assertTrue(said("tensura.skill.lack_magicule"));
        run("/mp 500", "/press " + P + "witch_evolution");
        // Reads the effects from the thrown potion's item through PotionUtils; the list must not
        // be empty.
        var effects = PotionUtils.m_43547_(((ThrownPotion) host.entity("minecraft:potion")).m_7846_());
        assertFalse(effects.isEmpty());
        // 20 ticks later the potion entity has landed and is gone.
        run("/tick 20");
        assertFalse(run("/entities").contains("minecraft:potion"));
        for (var e : effects) assertTrue(e.m_19544_().m_8093_() || pig.m_21023_(e.m_19544_()), e.toString()); // instant ones act at once
    }

    @Test
    void squidInkBlindsInFrontOnly() {
        learn("squid_evolution");
        // Zombie in front at z 3.5, pig behind at z −4.5: only what the player faces is blinded.
        LivingEntity zombie = summon("zombie", "0.5 0 3.5"), pig = summon("pig", "0.5 0 -4.5");
        run("/lookat minecraft:zombie", "/mp 200", "/press " + P + "squid_evolution");
        assertTrue(zombie.m_21023_(MobEffects.f_19610_));
        assertFalse(pig.m_21023_(MobEffects.f_19610_));
        // 200 MP leave 50, so one ink costs 150.
        assertEquals(50, SkillHelper.getMP(player, false), 0.01);
    }

    @Test
    void hellMothSilkNeedsShears() {
        learn("hell_moth_evolution");
        // Without shears the press only prints need_shears.
        run("/press " + P + "hell_moth_evolution");
        assertTrue(said("petalsdereincarnation.skill.hell_moth.need_shears"));
        run("/give minecraft:shears", "/press " + P + "hell_moth_evolution");
        assertTrue(run("/status").contains("tensura:hell_moth_silk"));
        assertEquals(1, player.m_21205_().m_41773_()); // shears damaged
    }

    @Test
    void sissieDashesOnlyInWater() {
        learn("sissie_evolution");
        LivingEntity zombie = summon("zombie", "0.5 0 3.5");
        run("/lookat minecraft:zombie", "/press " + P + "sissie_evolution");
        assertTrue(said("petalsdereincarnation.skill.sissie.not_in_water"));
        // Water at the player's block, one tick so the player is in it, then the press and a tick:
        // the dash carries the player past z 5 through the zombie at z 3.5 and hurts it.
        run("/setblock 0 0 0 minecraft:water", "/tick 1", "/press " + P + "sissie_evolution", "/tick 1");
        assertTrue(player.m_20189_() > 5 && zombie.m_21223_() < zombie.m_21233_());
    }

    @Test
    void rabbitJumpsOnlyFromTheGround() {
        learn("rabbit_evolution");
        // Teleported to y 10 and ticked once, the player is airborne and the press fails.
        run("/tp 0.5 10 0.5", "/tick 1", "/press " + P + "rabbit_evolution");
        assertTrue(said("petalsdereincarnation.skill.rabbit.must_be_grounded"));
        // 60 ticks to land, then the press; one tick later the player is at y 1.5.
        run("/tick 60", "/press " + P + "rabbit_evolution", "/tick 1");
        assertEquals(1.5, player.m_20186_(), 0.01);
    }
}
