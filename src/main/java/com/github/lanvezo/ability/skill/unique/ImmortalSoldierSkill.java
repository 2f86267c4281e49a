/*
 * Gives a unique skill two weapon-making modes and a toggled self-heal. Pressing the skill reads
 * the current mode (1 grenade, 2 rifle) and runs a handler. The handler checks for a free hand and
 * enough magicules, drains a cost that is halved once the skill is mastered, and places a new item
 * in the free hand. While toggled on, each tick on a player refreshes a regeneration effect and
 * counts ticks in the instance tag, granting mastery every sixth tick.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.lanvezo.registry.item.ReincarnationToolItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Mode numbers start at 1, and only modes 1 and 2 do anything in onPressed.
 */
public class ImmortalSoldierSkill extends Skill {
    /**
     * Returned unchanged by learningCost and modes; nextMode separately hardcodes the range 1 to
     * 2.
     */
    private final double learnCost = 2000.0;
    private final int numModes = 2;

    /**
     * Base magicule costs, halved for a mastered skill: 200 becomes 100 for the rifle, 150 becomes
     * 75 for the grenade.
     */
    private static final double WEAPON_CREATION_MP_COST = 200.0;
    private static final double GRENADE_CREATION_MP_COST = 150.0;

    public ImmortalSoldierSkill() {
        super(SkillType.UNIQUE);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/immortal_soldier.png");
    }

    @Override
    public double getObtainingEpCost() {
        // EP needed to obtain the skill, separate from the learning cost.
        return 15000.0;
    }

    @Override
    public double learningCost() {
        return this.learnCost;
    }

    @Override
    public int modes() {
        return this.numModes;
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // Wraps within 1..2: backward from 1 gives 2 and from 2 gives 1; forward from 2 gives 1
        // and from 1 gives 2.
        if (reverse) {
            return instance.getMode() == 1 ? 2 : instance.getMode() - 1;
        }
        return instance.getMode() == 2 ? 1 : instance.getMode() + 1;
    }

    @Override
    public Component getModeName(int curMode) {
        MutableComponent name;
        // Mode 1 is the grenade and mode 2 the gun, matching onPressed. Any other number yields an
        // empty component rather than a key.
        switch (curMode) {
            case 1:
                name = Component.m_237115_("petalsdereincarnation.skill.mode.immortal_soldier.grenada");
                break;
            case 2:
                name = Component.m_237115_("petalsdereincarnation.skill.mode.immortal_soldier.gun");
                break;
            default:
                name = Component.m_237119_();
                break;
        }
        return name;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Ties ticking to the toggle, so the regeneration and tick counting in onTick run only
        // while the skill is switched on.
        return instance.isToggled();
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // Non-player holders get neither mastery progress nor regeneration.
        if (!(entity instanceof Player)) return;

        // activatedTimes is kept in the skill instance's tag, so the count survives toggling off
        // and on.
        CompoundTag tag = instance.getOrCreateTag();
        int time = tag.m_128451_("activatedTimes");
        // Mastery comes on counts 0, 6, 12 and so on, which is one point per six ticks spent
        // toggled on.
        if (time % 6 == 0) {
            this.addMasteryPoint(instance, entity);
        }
        tag.m_128405_("activatedTimes", time + 1);



        // Reapplied on every tick with a 240-tick (12 × 20) duration at amplifier 0, so it never
        // runs out while toggled. The three false flags mean not ambient, no particles and no
        // icon.
        entity.m_7292_(new MobEffectInstance(TensuraMobEffects.INSTANT_REGENERATION.get(), 12 * 20, 0, false, false, false));
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            player.m_213846_(Component.m_237113_("§aImmortal Soldier: Regeneration activated!"));
        }
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            player.m_213846_(Component.m_237113_("§cImmortal Soldier: Regeneration deactivated!"));
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Any mode other than 1 or 2 does nothing, which means no cost and no mastery.
        switch (instance.getMode()) {
            case 1: // Create Grenade
                this.handleSpawnGrenade(instance, entity);
                break;
            case 2: // Create Gun
                this.handleSpawnRifle(instance, entity);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the free-hand check and the magicule check both come before the drain, so a
     * failed press costs nothing and grants no mastery.
     */
    private void handleSpawnGrenade(ManasSkillInstance instance, LivingEntity entity) {
        // Check if both hands are full
        if (!entity.m_21205_().m_41619_() && !entity.m_21206_().m_41619_()) {
            if (entity instanceof Player player) {
                player.m_213846_(Component.m_237113_("§cThe Immortal Soldier: Both hands are full!"));
            }
            return;
        }

        // Check mastery and MP cost
        boolean mastered = instance.isMastered(entity);
        // Example: unmastered costs 150; mastered costs 75.
        double mpCost = mastered ? GRENADE_CREATION_MP_COST / 2.0 : GRENADE_CREATION_MP_COST;

        double MP = SkillHelper.getMP(entity, false);
        if (MP < mpCost) {
            if (entity instanceof Player player) {
                player.m_213846_(Component.m_237113_("§cThe Immortal Soldier: Not enough magicules!"));
            }
            return;
        }

        // The drain happens only once both checks pass. The first check guarantees at least one
        // empty hand, so one of the branches below always places the item.
        SkillHelper.drainMP(entity, entity, mpCost, false);

        // The main hand is preferred, and the off hand is used only when the main hand is
        // occupied.
        if (entity.m_21205_().m_41619_()) {
            spawnJapaneseGrenade(instance, entity, InteractionHand.MAIN_HAND);
        } else if (entity.m_21206_().m_41619_()) {
            spawnJapaneseGrenade(instance, entity, InteractionHand.OFF_HAND);
        }

        // Mastery is granted only on a successful creation, unlike the tick-based points in
        // onTick.
        this.addMasteryPoint(instance, entity);
    }

    /**
     * Same flow as handleSpawnGrenade but uses the rifle cost: 200, or 100 when mastered.
     */
    private void handleSpawnRifle(ManasSkillInstance instance, LivingEntity entity) {
        if (!entity.m_21205_().m_41619_() && !entity.m_21206_().m_41619_()) {
            if (entity instanceof Player player) {
                player.m_213846_(Component.m_237113_("§cThe Immortal Soldier: Both hands are full!"));
            }
            return;
        }

        boolean mastered = instance.isMastered(entity);
        double mpCost = mastered ? WEAPON_CREATION_MP_COST / 2.0 : WEAPON_CREATION_MP_COST;

        double MP = SkillHelper.getMP(entity, false);
        if (MP < mpCost) {
            if (entity instanceof Player player) {
                player.m_213846_(Component.m_237113_("§cThe Immortal Soldier: Not enough magicules!"));
            }
            return;
        }

        SkillHelper.drainMP(entity, entity, mpCost, false);

        if (entity.m_21205_().m_41619_()) {
            spawnJapaneseRifle(instance, entity, InteractionHand.MAIN_HAND);
        } else if (entity.m_21206_().m_41619_()) {
            spawnJapaneseRifle(instance, entity, InteractionHand.OFF_HAND);
        }

        this.addMasteryPoint(instance, entity);
    }

    /**
     * Puts a fresh rifle stack into the given hand. Callers pass only a hand they found empty, so
     * nothing held is overwritten.
     */
    private void spawnJapaneseRifle(ManasSkillInstance instance, LivingEntity entity, InteractionHand hand) {
        ItemStack japanese_rifle = new ItemStack(ReincarnationToolItems.JAPANESE_RIFLE.get());

        if (entity instanceof Player player) {
            player.m_21008_(hand, japanese_rifle);
        } else {
            entity.m_21008_(hand, japanese_rifle);
        }

        // Plays the creation sound at the entity's position in the players sound category, at
        // volume and pitch 1.0.
        entity.f_19853_.m_6263_(
                null,
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                SoundEvents.f_11679_,
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );
    }

    /**
     * Grenade counterpart of spawnJapaneseRifle; it differs only in the item placed, and the sound
     * is the same.
     */
    private void spawnJapaneseGrenade(ManasSkillInstance instance, LivingEntity entity, InteractionHand hand) {
        ItemStack japanese_grenade = new ItemStack(ReincarnationToolItems.JAPANESE_GRENADE.get());

        if (entity instanceof Player player) {
            player.m_21008_(hand, japanese_grenade);
        } else {
            entity.m_21008_(hand, japanese_grenade);
        }

        entity.f_19853_.m_6263_(
                null,
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                SoundEvents.f_11679_,
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );
    }
}
