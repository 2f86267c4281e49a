/*
 * Exercises the event handlers by running host commands and reading entity and player state
 * afterwards. Skills are learned through commands. Mobs are summoned at fixed positions in front
 * of the player, and damage is measured by setting a target to full health and attacking it. Each
 * test builds its own setup, then checks health, effects, food values, chat text or capability
 * flags. Many expected values are exact numbers tied to the handlers' bonuses, so changing any
 * bonus means changing the matching assertion.
 */
package com.github.lanvezo;

import com.github.lanvezo.capability.BranchUsageCapability;
import com.github.lanvezo.entity.skill.TestamentWeaponEntity;
import com.github.lanvezo.registry.effect.PetalsEffects;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// The handlers under event/ on the Forge events the host fires: evolution reactions to hits, effects and food, Hero's Testament,
// the parries, Lunatic Behavior's raw meat, Perfect Fruit's unarmed corruption and the Branch flag.
class EventHandlersTest extends HostTestBase {
    private static final String P = "petalsdereincarnation:";

    /**
     * Learns each named skill in order, adding the mod prefix to each.
     */
    private void learn(String... skills) {
        for (String s : skills) run("/skill learn " + P + s);
    }

    /**
     * Returns whatever host.entity finds for the zombie type, so each test that uses this summons
     * only one zombie before looking it up.
     */
    private Mob zombie(String pos) {
        run("/summon minecraft:zombie " + pos);
        return (Mob) host.entity("minecraft:zombie");
    }

    /**
     * Heals the target to full, waits 20 ticks, attacks once, and returns the health lost. A
     * 20-max target left at 9.2 gives 10.8.
     */
    private float lostOnAttack(LivingEntity target) {
        target.m_21153_(target.m_21233_());
        run("/tick 20", "/attack " + target.m_19879_());
        return target.m_21233_() - target.m_21223_();
    }

    @Test
    void clawAddsTenToAnEmptyHandHitOnly() {
        learn("claw_evolution");
        zombie("0.5 0 3.5");
        String out = run("/lookat minecraft:zombie", "/attack minecraft:zombie", "/entities");
        // A health of 9.2 out of 20 means 10.8 damage from the empty-hand hit. The stick hit that
        // follows must cost less than 1, so the bonus applies only to an empty hand.
        assertTrue(out.contains("minecraft:zombie at 0.50 0.00 3.50 health 9.2/20.0"), out);
        run("/give minecraft:stick");
        assertTrue(lostOnAttack((LivingEntity) host.entity("minecraft:zombie")) < 1);
    }

    @Test
    void hitEvolutionsMarkTheVictim() {
        learn("blaze_evolution", "leech_lizard_evolution", "orc_disaster_evolution", "ravager_evolution");
        Mob zombie = zombie("0.5 0 2.5");
        // Sprinting is turned on before the attack, because the velocity check below relies on the
        // throw that happens only while sprinting.
        run("/lookat minecraft:zombie", "/sprint on", "/attack minecraft:zombie");
        assertTrue(zombie.m_6060_() && zombie.m_21023_(MobEffects.f_19604_) && zombie.m_21023_(TensuraMobEffects.CORROSION.get()));
        assertTrue(zombie.m_20184_().f_82481_ > 2, "ravager throws when sprinting: " + zombie.m_20184_());
    }

    @Test
    void defensiveEvolutionsAnswerTheAttacker() {
        learn("enderman_evolution", "blaze_evolution", "slime_evolution");
        // The arrow starts three blocks ahead of the player and flies back toward it at 1.5 per
        // tick, so five ticks are enough for it to arrive.
        Arrow arrow = new Arrow(host.level, 0.5, 1, 3);
        arrow.m_20256_(new Vec3(0, 0, -1.5));
        host.level.m_7967_(arrow);
        run("/tick 5");
        assertEquals(20, player.m_21223_(), "enderman: projectiles miss");
        Mob zombie = zombie("0.5 0 1.5");
        // The zombie is made to target the player and given one tick to land its hit. The hit must
        // hurt the player, and the zombie must end up with the answering effects.
        run("/target minecraft:zombie", "/tick 1"); // the zombie hits the player
        assertTrue(player.m_21223_() < 20 && zombie.m_6060_(), "blaze");
        // The two effects on the attacker are checked by amplifier, expecting 2 for the first and
        // 1 for the second.
        assertEquals(2, zombie.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(1, zombie.m_21124_(MobEffects.f_19599_).m_19564_());
    }

    @Test
    void humanGutsSurvivesOneKillingBlowPer300Ticks() {
        learn("human_evolution");
        // The first 300 ticks let the once-per-300-ticks limit pass. The lethal 100 damage then
        // leaves the player at exactly 2 health.
        run("/tick 300", "/hurt 100");
        assertEquals(2, player.m_21223_());
        assertTrue(chat().contains("GUTS!"));
        // Only 40 ticks have passed since GUTS fired, so the second 100-damage blow is expected to
        // kill.
        run("/tick 40", "/hurt 100");
        assertTrue(player.m_21224_(), "still on cooldown");
    }

    @Test
    void humanGutsWaitsForABlowThatKillsThroughArmor() {
        learn("human_evolution", "metal_slime_evolution");
        run("/tick 300", "/hurt 22 cactus");
        // The expected health is 20 − 22 × 0.84 = 1.52. Because that blow is not lethal after
        // armor, GUTS must not trigger.
        assertEquals(20 - 22 * 0.84F, player.m_21223_(), 1e-4, "armor 15 takes 16 % of it");
        assertFalse(chat().contains("GUTS!"));
    }

    @Test
    void effectEvolutions() {
        learn("fox_evolution", "zombie_evolution", "strider_evolution");
        // The poison is applied at amplifier 1 and should come back as regeneration at amplifier
        // 1, while both listed effects must be absent.
        run("/effect minecraft:slowness 10", "/effect minecraft:poison 10 1");
        assertFalse(player.m_21023_(MobEffects.f_19597_) || player.m_21023_(MobEffects.f_19614_));
        assertEquals(1, player.m_21124_(MobEffects.f_19605_).m_19564_(), "zombie: poison turns to regeneration");
        Mob zombie = zombie("0.5 0 3.5");
        // The zombie's target must read none after the target command, whereas the cow keeps the
        // player as its target.
        assertTrue(run("/target minecraft:zombie", "/summon minecraft:cow 3 0 3", "/target minecraft:cow").contains("target of #" + zombie.m_19879_() + ": none"));
        assertEquals(player, ((Mob) host.entity("minecraft:cow")).m_5448_(), "a cow is not undead");
        run("/setblock 0 0 0 minecraft:lava", "/tick 20");
        assertTrue(player.m_21023_(MobEffects.f_19607_), "strider: fire resistance in lava");
    }

    @Test
    void eatingEvolutions() {
        learn("pig_evolution", "herbivore_evolution");
        // Food is set to 10 before each meal, so the food and saturation checks start from the
        // same value.
        player.m_36324_().m_38705_(10);
        run("/give minecraft:bread", "/use");
        // The expected saturation is written as 5 + 6 + 1.2, which is 12.2.
        assertEquals(5 + 6 + 1.2F, player.m_36324_().m_38722_(), 1e-4, "pig: twice the saturation modifier more");
        run("/sneak on", "/tick 2");
        // Sneaking for two ticks must raise food above 15 and leave the block under the player as
        // the f_50493_ block.
        assertTrue(player.m_36324_().m_38702_() > 15 && host.level.m_8055_(new BlockPos(0, -1, 0)).m_60713_(Blocks.f_50493_), "herbivore ate the grass");
        learn("orc_disaster_evolution");
        player.m_36324_().m_38705_(10);
        run("/sneak off", "/give minecraft:bread", "/use 0");
        // Food must be exactly 15 and the hand empty straight after one use, with no eating ticks
        // in between.
        assertTrue(player.m_36324_().m_38702_() == 15 && player.m_21205_().m_41619_(), "orc disaster eats at once");
        learn("parrot_evolution");
        // Orc disaster is forgotten before the cookie is eaten, so only the parrot evolution among
        // the learned ones reacts to the cookie.
        run("/skill forget " + P + "orc_disaster_evolution", "/give minecraft:cookie", "/use");
        assertTrue(player.m_21224_(), "a cookie kills a parrot");
    }

    @Test
    void orcDisasterGivesEachMealItsOwnEffect() {
        learn("orc_disaster_evolution");
        run("/give minecraft:golden_apple 2", "/use 0", "/tick 40", "/use 0");
        // The apples are eaten 40 ticks apart, and regeneration must read a full 100 ticks after
        // the second one.
        assertEquals(100, player.m_21124_(MobEffects.f_19605_).m_19557_(), "the second apple's regeneration is whole");
    }

    @Test
    void lunaticRawMeatBaseAndPerfect() {
        learn("lunatic_behavior");
        player.m_36324_().m_38705_(10);
        run("/give minecraft:beef 2", "/use");
        // One raw beef gives an effect of 1800 ticks.
        assertEquals(1800, player.m_21124_(PetalsEffects.LUNATIC_BEHAVIOR.get()).m_19557_());
        run("/skill learn " + P + "perfect_lunatic_behavior max", "/use");
        // A single extra meat after learning the mastered perfect skill raises max health from 20
        // to 20.5.
        assertEquals(20.5, player.m_21233_(), "mastered perfect: max health per meat");
        run("/kill me");
        assertEquals(20, player.m_21233_(), "death removes the bonus");
    }

    private TestamentWeaponEntity weapon(String key, double x) {
        // Places a testament weapon owned by the player at x, with y 0 and z 0.5, and adds it to
        // the level.
        TestamentWeaponEntity w = new TestamentWeaponEntity(PetalsEntityTypes.TESTAMENT_WEAPON.get(), host.level, x, 0, 0.5, player.m_20148_(), key, 2000);
        host.level.m_7967_(w);
        return w;
    }

    @Test
    void heroTestamentBonusParryAndDespawn() {
        learn("hero_testament");
        TestamentWeaponEntity away = weapon("longsword", 6.5);
        weapon("rapier_maingauche", 0.5);
        Mob zombie = zombie("0.5 0 2.5");
        run("/tick 1", "/lookat minecraft:zombie");
        float withSkill = lostOnAttack(zombie);
        run("/skill forget " + P + "hero_testament");
        // The difference between the damage with the skill and without it must be 8, within 1
        // either way.
        assertEquals(8, withSkill - lostOnAttack(zombie), 1, "+6 and +2 with a testament weapon");
        run("/tick 20", "/use");
        float before = zombie.m_21223_();
        // Once /use has been run, the zombie's next hit must leave the player at full health, and
        // the zombie must lose health and gain the f_19597_ effect.
        run("/target minecraft:zombie", "/tick 1");
        assertEquals(20, player.m_21223_(), "parried");
        assertTrue(zombie.m_21223_() < before && zombie.m_21023_(MobEffects.f_19597_), "riposte");
        run("/kill me");
        // The longsword weapon six blocks away must still be removed when its owner dies.
        assertTrue(away.m_213877_(), "despawned on the owner's death");
    }

    @Test
    void swordBreakerBreaksTheAttackersWeapon() {
        run("/give " + P + "testament_swordbreaker");
        Mob zombie = zombie("0.5 0 1.5");
        run("/equip minecraft:zombie minecraft:iron_sword mainhand", "/lookat minecraft:zombie", "/attack minecraft:zombie");
        // A single hit must already leave Damage 20 on the zombie's sword.
        assertTrue(run("/entities").contains("mainhand: 1 minecraft:iron_sword {Damage:20} damage 20"), "its hit chips the held weapon");
        run("/target minecraft:zombie");
        // The player is healed before each of up to 40 twenty-tick rounds. With a 30 % chance per
        // hit, the odds of no break in 40 hits are 0.7^40, about 6 in ten million.
        for (int i = 0; i < 40 && !zombie.m_21205_().m_41619_(); i++) {
            player.m_21153_(20);
            run("/tick 20");
        }
        assertTrue(zombie.m_21205_().m_41619_(), "a 30 % chance each hit");
    }

    @Test
    void perfectFruitUnarmedCorruptionWhenToggled() {
        learn("perfect_fruit_of_corruption");
        Mob zombie = zombie("0.5 0 2.5");
        run("/lookat minecraft:zombie");
        float off = lostOnAttack(zombie);
        run("/toggle " + P + "perfect_fruit_of_corruption");
        // With the skill toggled on, the unarmed hit must deal more than 7 extra damage and apply
        // corrosion at amplifier 1.
        assertTrue(lostOnAttack(zombie) > off + 7);
        assertEquals(1, zombie.m_21124_(TensuraMobEffects.CORROSION.get()).m_19564_());
    }

    @Test
    void branchFlagIsSentAgainOnLogInAndRespawn() {
        // Only the server copy is set, so the client copy has to stay false until the login event
        // is posted.
        BranchUsageCapability.getFrom(player).ifPresent(c -> c.setUsedBranch(true));
        BranchUsageCapability client = BranchUsageCapability.getFrom(Minecraft.m_91087_().f_91074_).orElseThrow();
        assertFalse(client.hasUsedBranch());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertTrue(client.hasUsedBranch());
        // The client flag is cleared before death and respawn, so a true value afterwards can only
        // come from a fresh send.
        client.setUsedBranch(false);
        run("/kill me", "/respawn");
        assertTrue(client.hasUsedBranch());
    }
}
