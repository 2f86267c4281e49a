/*
 * Drives the mod's weapons through console commands on the shared host, checking magicule costs,
 * cooldowns, projectile counts, drops, tooltips and on-hit effects. Entity and drop counts are
 * read by registry id from the host level's entities. The hold and hit helpers reset the main
 * hand, and hit also resets the target, so each weapon in a chain of checks starts from the same
 * point. id and summon are taken from UniqueSkillsATest.
 */
package com.github.lanvezo;

import com.github.lanvezo.entity.skill.TestamentWeaponEntity;
import com.github.lanvezo.registry.effect.PetalsEffects;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;
import com.github.manasmods.tensura.ability.SkillHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.github.lanvezo.UniqueSkillsATest.id;
import static com.github.lanvezo.UniqueSkillsATest.summon;
import static org.junit.jupiter.api.Assertions.*;

// Japanese rifle and grenade, Lunatic items, testament weapons, used from the console.
class WeaponsTest extends HostTestBase {
    /**
     * Prefix joined to each item or entity path to form its registry id.
     */
    static final String P = "petalsdereincarnation:";

    /**
     * String.valueOf turns an entity with no registry key into "null", which never equals a real
     * id.
     */
    long count(String type) {
        return host.level.hostEntities().stream().filter(e -> type.equals(String.valueOf(
                net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_())))).count();
    }

    /**
     * Sums stack sizes rather than entities, so one ItemEntity holding three items counts as 3.
     */
    long dropped(String item) {
        return host.level.hostEntities().stream().filter(e -> e instanceof ItemEntity i && id(i.m_32055_()).equals(item))
                .mapToInt(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum();
    }

    /**
     * Renders the tooltip of a newly built stack with the NORMAL flag and returns its plain text;
     * a line still starting with "tooltip." is a translation key that was not resolved.
     */
    List<String> tooltip(String item) {
        List<Component> lines = new ArrayList<>();
        ItemStack stack = new ItemStack(net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(new net.minecraft.resources.ResourceLocation(item)));
        stack.m_41720_().m_7373_(stack, host.level, lines, TooltipFlag.Default.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    /**
     * Ticks 20 before attacking by entity id, after restoring the target through m_21153_ with its
     * m_21233_ value.
     */
    void hit(LivingEntity target, String item) {
        hold(item);
        target.m_21153_(target.m_21233_());
        run("/tick 20", "/attack " + target.m_19879_());
    }

    /**
     * Clears the main hand before the give, so each step holds only the item just given.
     */
    void hold(String item) {
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        run("/give " + P + item);
    }

    @Test
    void rifleCostsMagiculeAndWaitsItsCooldownGrenadeExplodesWithoutBreakingBlocks() {
        LivingEntity zombie = summon(this, "zombie", "0.5 0 6.5");
        // Without magicule the rifle only prints lack_magicule, and the zombie is left untouched.
        run("/give " + P + "japanese_rifle", "/lookat minecraft:zombie", "/use 5");
        assertTrue(chat().contains("tensura.skill.lack_magicule"));
        assertEquals(zombie.m_21233_(), zombie.m_21223_());
        // With 250, the first shot costs 100 (150 left); an immediate second use hits the cooldown
        // and costs nothing; after 20 ticks a third shot leaves 50.
        run("/mp 250", "/use 5", "/tick 5");
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        assertTrue(run("/use 5").contains("item on cooldown"));
        assertEquals(150, SkillHelper.getMP(player, false), 0.01);
        run("/tick 20", "/use 5");
        assertEquals(50, SkillHelper.getMP(player, false), 0.01);

        // hold gives one grenade and the extra give adds a second, so after one throw a single
        // grenade stays in hand.
        hold("japanese_grenade");
        run("/give " + P + "japanese_grenade");
        LivingEntity pig = summon(this, "pig", "2.5 0 2.5");
        run("/look 0 0", "/use");
        assertEquals(1, player.m_21205_().m_41613_());
        assertEquals(1, count(P + "japanese_grenade_projectile"));
        // Within 70 ticks the grenade has exploded and is gone; it hurts both the pig and the
        // player, yet the block at 0 -1 2 is still Blocks.f_50440_.
        run("/tick 70");
        assertEquals(0, count(P + "japanese_grenade_projectile"));
        assertTrue(pig.m_21223_() < pig.m_21233_() && player.m_21223_() < player.m_21233_());
        assertTrue(host.level.m_8055_(new BlockPos(0, -1, 2)).m_60713_(Blocks.f_50440_));
    }

    @Test
    void lunaticItemsDropFleshSweepVanishAndFeed() {
        run("/give " + P + "lunatic_cleaver", "/summon minecraft:villager 0.5 0 3.5", "/summon minecraft:zombie 2.5 0 0.5");
        // Three rounds against a villager and a zombie: a single flesh drops, from the villager
        // only.
        for (int i = 0; i < 3; i++) run("/attack minecraft:villager", "/attack minecraft:zombie", "/tick 10");
        assertEquals(1, dropped(P + "humanoid_flesh"), "one flesh, from the villager only");
        // Lunatic behavior mastered, three hits on a new villager bring the total to 3.
        run("/skill learn " + P + "lunatic_behavior max");
        LivingEntity villager = summon(this, "villager", "-2.5 0 0.5");
        for (int i = 0; i < 3; i++) run("/attack " + villager.m_19879_(), "/tick 10");
        assertEquals(3, dropped(P + "humanoid_flesh"), "mastered: two more");

        hold("instrument_of_hell");
        // The pig two blocks to the side is caught by the sweep, while the cow 8.5 blocks ahead is
        // not.
        LivingEntity zombie = summon(this, "zombie", "0.5 0 -1.5"), pig = summon(this, "pig", "-1.5 0 0.5"),
                cow = summon(this, "cow", "0.5 0 8.5");
        run("/attack " + zombie.m_19879_());
        assertTrue(pig.m_21223_() < pig.m_21233_());
        assertEquals(cow.m_21233_(), cow.m_21223_());
        // Dropping the instrument empties the hand but adds no dropped item, so it vanishes
        // instead of landing.
        long items = dropped(P + "instrument_of_hell");
        run("/drop");
        assertTrue(player.m_21205_().m_41619_());
        assertEquals(items, dropped(P + "instrument_of_hell"));

        // The value is set to 10 and eating the flesh raises it to 14, so one flesh restores 4.
        player.m_36324_().m_38705_(10);
        run("/give " + P + "humanoid_flesh", "/use");
        assertEquals(14, player.m_36324_().m_38702_());
        assertTrue(player.m_21205_().m_41619_());
        List<String> lines = tooltip(P + "humanoid_flesh");
        // The flesh tooltip must have exactly two lines, every one of them translated.
        assertTrue(lines.size() == 2 && lines.stream().noneMatch(line -> line.startsWith("tooltip.")));
    }

    @Test
    void meleeTestamentWeaponsApplyTheirOnHitEffects() {
        LivingEntity zombie = summon(this, "zombie", "0.5 0 2.5");
        ItemStack worn = new ItemStack(Items.f_42740_); // a damageable item worn on the head
        zombie.m_8061_(EquipmentSlot.HEAD, worn);
        hit(zombie, "testament_dagger");
        assertTrue(zombie.m_21023_(PetalsEffects.BLEED.get()));
        hit(zombie, "testament_scythe");
        assertTrue(zombie.m_21023_(MobEffects.f_19613_));
        hit(zombie, "testament_morningstar");
        // Each morningstar hit adds 3 wear to the item the zombie wears.
        assertEquals(3, worn.m_41773_());
        hit(zombie, "testament_halberd");
        assertTrue(zombie.m_21023_(MobEffects.f_19597_));
        LivingEntity golem = summon(this, "iron_golem", "3.5 0 0.5");
        hold("testament_executioner");
        run("/damage " + golem.m_19879_() + " 50", "/tick 20", "/attack " + golem.m_19879_());
        assertEquals(34, golem.m_21223_(), 0.01, "10, then the missing share after the hit: (1 - 40/100) x 10");

        // A second player is added and starts using a damageable item in the main hand; the axe
        // hit must put that item on cooldown.
        ServerPlayer other = new ServerPlayer(host.level, "Other");
        other.m_6034_(-1.5, 0, 0.5);
        host.level.m_7967_(other);
        other.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42740_));
        other.m_6672_(InteractionHand.MAIN_HAND);
        hold("testament_axe");
        run("/attack " + other.m_19879_());
        assertTrue(other.m_36335_().m_41519_(Items.f_42740_));
        assertTrue(tooltip(P + "testament_axe").stream().noneMatch(line -> line.startsWith("tooltip.")));
    }

    @Test
    void rangedTestamentWeaponsShootAndLeaveTheTomahawk() {
        LivingEntity zombie = summon(this, "zombie", "0.5 0 5.5");
        // The lance fires five fire bolts and is used up; the ribaudequin fires four and then goes
        // on cooldown.
        run("/lookat minecraft:zombie", "/give " + P + "testament_five_fire_lance", "/use");
        assertEquals(5, count(P + "fire_bolt"));
        assertTrue(player.m_21205_().m_41619_());
        hold("testament_ribaudequin");
        run("/use");
        assertEquals(4, count(P + "ribaudequin_bolt"));
        assertTrue(run("/use").contains("item on cooldown"));
        hold("testament_tomahawk");
        // The thrown tomahawk stays in the world as one testament_weapon entity instead of coming
        // back to hand.
        run("/look 0 0", "/use", "/tick 40");
        assertEquals(1, count(P + "testament_weapon"));
        assertTrue(player.m_21205_().m_41619_());

        hold("testament_longbow");
        // A one-tick draw shoots nothing; a 30-tick draw aimed straight down (pitch 90) leaves one
        // arrow at the player's feet.
        run("/use 1");
        assertEquals(0, count("minecraft:arrow"), "too short a draw");
        run("/look 0 90", "/use 30");
        assertEquals(1, count("minecraft:arrow"));
        run("/tick 20");
        assertEquals(1, count("minecraft:arrow"), "no arrow was used up, so the one at the feet is not picked up");
        hold("testament_flamethrower");
        // The cow 3.5 ahead must burn and be hurt; the pig 3.5 behind must not burn.
        LivingEntity ahead = summon(this, "cow", "0.5 0 3.5"), behind = summon(this, "pig", "0.5 0 -3.5");
        run("/look 0 0", "/use 20");
        assertTrue(ahead.m_6060_() && ahead.m_21223_() < ahead.m_21233_());
        assertFalse(behind.m_6060_());
        hold("testament_javelin");
        LivingEntity target = summon(this, "zombie", "-4.5 0 0.5");
        run("/lookat " + target.m_19879_(), "/use", "/tick 10");
        assertTrue(target.m_21223_() < target.m_21233_());
    }

    @Test
    void defensiveTestamentWeaponsBlockParryAndBreak() {
        // Spawns a lance_shield weapon entity tied to the player's UUID; one tick later the player
        // holds the lance shield and the off-hand stack carries the TestamentCompanion flag.
        Entity lance = new TestamentWeaponEntity(PetalsEntityTypes.TESTAMENT_WEAPON.get(), host.level, 0.5, 0, 0.5, player.m_20148_(), "lance_shield", 200);
        host.level.m_7967_(lance);
        run("/tick");
        assertEquals(P + "testament_lance_shield", id(player.m_21205_()));
        assertTrue(player.m_21206_().m_41783_().m_128471_("TestamentCompanion"));
        run("/use 10");
        assertTrue(player.m_21023_(MobEffects.f_19597_));

        hold("testament_rapier_maingauche");
        // The rapier's use grants an effect, yet a five-point fall still lands in full, leaving
        // 16.
        run("/use");
        assertTrue(player.m_21023_(MobEffects.f_19606_));
        run("/hurt 5 fall");
        assertEquals(16, player.m_21223_(), "a fall is no hit to parry");
        LivingEntity zombie = summon(this, "zombie", "0.5 0 2.5");
        hold("testament_tonfa");
        // One tonfa use sets its wear to 20 and starts its cooldown.
        run("/tick 20", "/use");
        assertEquals(20, player.m_21205_().m_41773_());
        assertTrue(player.m_36335_().m_41519_(player.m_21205_().m_41720_()));

        // The swordbreaker hit wears the zombie's sword to 20.
        ItemStack sword = new ItemStack(Items.f_42383_);
        zombie.m_21008_(InteractionHand.MAIN_HAND, sword);
        hold("testament_swordbreaker");
        run("/attack minecraft:zombie");
        assertEquals(20, sword.m_41773_());
    }
}
