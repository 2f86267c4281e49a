/*
 * Gives a unique skill two item-making modes plus passive and food-driven effects. The tick hook
 * runs every tick, removes two effects and drops a size modifier once a third effect is absent.
 * Pressing the skill in mode 1 or 2 checks magicules and a free hand, drains a cost (halved when
 * mastered) and places a cleaver or belt item. onPlayerAteRawMeat and removeHpBonusOnDeath are
 * public hooks for callers. They share the instance tag keys TAG_EAT_COUNT and
 * TAG_HP_BONUS_APPLIED, which keep the meal count and whether the max-health modifier was added.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.lanvezo.registry.effect.PetalsEffects;
import com.github.lanvezo.registry.item.ReincarnationToolItems;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Mode 1 makes the cleaver and mode 2 the belt; nextMode cycles between them.
 */
public class LunaticBehaviorSkill extends Skill {
    private static final double LEARN_COST = 2000.0;
    private static final int numModes = 2;

    /**
     * Creation costs in magicules, halved for a mastered skill: the cleaver goes from 150 to 75
     * and the belt from 120 to 60.
     */
    private static final double CLEAVER_CREATE_MP_COST = 150.0;
    private static final double BELT_CREATE_MP_COST = 120.0;

    // Base duration for buffs (in ticks): 30 seconds = 600 ticks
    private static final int BASE_BUFF_DURATION = 600;

    // Maximum health bonus from eating raw meat
    private static final double MAX_MASTER_HP_BONUS = 100.0;

    @Override
    public double getObtainingEpCost() {
        return 100000.0; // EP cost to obtain the skill
    }

    // Modifier UUIDs for attributes
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("a1b2c3d4-5678-90ab-cdef-1234567890ab");
    private static final UUID SIZE_MODIFIER_UUID = UUID.fromString("b2c3d4e5-6789-01bc-def0-2345678901bc");

    // NBT tags for tracking bonuses
    private static final String TAG_EAT_COUNT = "lunatic_eaten_count";
    private static final String TAG_HP_BONUS_APPLIED = "lunatic_hp_bonus_applied";

    public LunaticBehaviorSkill() {
        super(SkillType.UNIQUE);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/lunatic_behavior.png");
    }

    @Override
    public double learningCost() {
        return LEARN_COST;
    }

    @Override
    public int modes() {
        return numModes;
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // Wraps within 1..2 in either direction, so pressing from mode 2 goes to 1 and reversing
        // from 1 goes to 2.
        if (reverse) {
            return instance.getMode() == 1 ? 2 : instance.getMode() - 1;
        }
        return instance.getMode() == 2 ? 1 : instance.getMode() + 1;
    }

    @Override
    public Component getModeName(int curMode) {
        MutableComponent name;
        // Mode 1 is the cleaver and mode 2 the instrument (the belt), matching onPressed. Other
        // values give an empty component.
        switch (curMode) {
            case 1:
                name = Component.m_237115_("petalsdereincarnation.skill.mode.lunatic_behavior.cleaver");
                break;
            case 2:
                name = Component.m_237115_("petalsdereincarnation.skill.mode.lunatic_behavior.instrument");
                break;
            default:
                name = Component.m_237119_();
                break;
        }
        return name;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Always tick to clear negative effects
        return true;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // Clear harmful effects every tick
        for (int i = 0; i < 3; i++) {
            if (entity.m_21023_(MobEffects.f_19612_)) {
                entity.m_21195_(MobEffects.f_19612_);
            }

            if (entity.m_21023_(MobEffects.f_19614_)) {
                entity.m_21195_(MobEffects.f_19614_);
            }
        }

        // Drop the size modifier once the effect is gone
        if (entity instanceof Player player && !player.m_21023_(MobEffects.f_19600_)) {
            AttributeInstance sizeAttribute = player.m_21051_(TensuraAttributeRegistry.SIZE.get());
            if (sizeAttribute != null) {
                AttributeModifier existing = sizeAttribute.m_22111_(SIZE_MODIFIER_UUID);
                if (existing != null) {
                    sizeAttribute.m_22120_(SIZE_MODIFIER_UUID);
                }
            }
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Non-players and modes other than 1 or 2 fall through with no cost.
        if (entity instanceof Player player) {
            Level level = player.f_19853_;

            switch (instance.getMode()) {
                case 1:
                    spawnCleaver(instance, player, level);
                    break;
                case 2:
                    spawnStuddedBelt(instance, player, level);
                    break;
            }
        }
    }

    /**
     * Unlike the ImmortalSoldier handlers, the magicule check comes before the free-hand check.
     * Both must pass before anything is drained.
     */
    private void spawnCleaver(ManasSkillInstance instance, Player player, Level level) {
        boolean isMastered = instance.isMastered(player);
        // Example: unmastered pays 150; mastered pays 75.
        double cost = isMastered ? CLEAVER_CREATE_MP_COST / 2.0 : CLEAVER_CREATE_MP_COST;

        if (SkillHelper.outOfMagicule(player, cost)) {
            player.m_5661_(Component.m_237113_("Lunatic Behavior: Not enough magicules!")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                    true);
            return;
        }

        // Check for empty slot
        if (!player.m_21205_().m_41619_() && !player.m_21206_().m_41619_()) {
            player.m_5661_(Component.m_237113_("Lunatic Behavior: Both hands are full!")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                    true);
            return;
        }

        // Mastery is granted before the item is placed, but only after both checks have passed.
        SkillHelper.drainMP(player, player, cost, false);
        this.addMasteryPoint(instance, player);

        ItemStack cleaver = new ItemStack(ReincarnationToolItems.LUNATIC_CLEAVER.get());
        // Main hand first. Otherwise the off hand, which the earlier check guarantees is empty.
        if (player.m_21205_().m_41619_()) {
            player.m_21008_(InteractionHand.MAIN_HAND, cleaver);
        } else {
            player.m_21008_(InteractionHand.OFF_HAND, cleaver);
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Same flow as spawnCleaver, with the belt cost (120, or 60 mastered), the instrument item and
     * a different sound.
     */
    private void spawnStuddedBelt(ManasSkillInstance instance, Player player, Level level) {
        boolean isMastered = instance.isMastered(player);
        double cost = isMastered ? BELT_CREATE_MP_COST / 2.0 : BELT_CREATE_MP_COST;

        if (SkillHelper.outOfMagicule(player, cost)) {
            player.m_5661_(Component.m_237113_("Lunatic Behavior: Not enough magicules!")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                    true);
            return;
        }

        // Check for empty slot
        if (!player.m_21205_().m_41619_() && !player.m_21206_().m_41619_()) {
            player.m_5661_(Component.m_237113_("Lunatic Behavior: Both hands are full!")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                    true);
            return;
        }

        SkillHelper.drainMP(player, player, cost, false);
        this.addMasteryPoint(instance, player);

        ItemStack belt = new ItemStack(ReincarnationToolItems.INSTRUMENT_OF_HELL.get());
        if (player.m_21205_().m_41619_()) {
            player.m_21008_(InteractionHand.MAIN_HAND, belt);
        } else {
            player.m_21008_(InteractionHand.OFF_HAND, belt);
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11671_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Call this method when a player eats raw meat
     * @param instance The skill instance
     * @param player The player who ate the meat
     * @param meatType The type of meat eaten
     */
    public void onPlayerAteRawMeat(ManasSkillInstance instance, Player player, String meatType) {
        // The guard covers only instance and player. meatType must not be null, because
        // toLowerCase is called on it.
        if (instance == null || player == null) return;

        // Determine buff duration and amplifier based on raw meat tier
        int durationMultiplier;
        int amplifier;

        // Matching is case-insensitive through toLowerCase. Any unlisted name falls to the lowest
        // tier, as if it were porkchop.
        switch (meatType.toLowerCase()) {
            case "porkchop", "mutton", "rabbit" -> {
                durationMultiplier = 1; // 30 seconds
                amplifier = 0;          // Amplifier I
            }
            case "chicken", "cod" -> {
                durationMultiplier = 2; // 60 seconds
                amplifier = 0;          // Amplifier I
            }
            case "beef", "salmon" -> {
                durationMultiplier = 3; // 90 seconds
                amplifier = 0;          // Amplifier I
            }
            case "bulldeer_beef", "spear_toro_fin", "raw_giant_bat_meat",
                 "raw_giant_ant_leg", "raw_spear_toro_meat" -> {
                durationMultiplier = 3; // 90 seconds
                amplifier = 1;          // Amplifier II
            }
            case "raw_serpent_meat", "raw_knight_spider_leg", "raw_armoursaurus_meat",
                 "raw_blade_tiger_meat", "sissie_fin", "raw_sissie_meat" -> {
                durationMultiplier = 4; // 120 seconds
                amplifier = 2;          // Amplifier III
            }
            case "raw_megalodon_meat" -> {
                durationMultiplier = 5; // 150 seconds
                amplifier = 3;          // Amplifier IV
            }
            case "raw_charybdis_meat" -> {
                durationMultiplier = 6; // 180 seconds
                amplifier = 4;          // Amplifier V
            }
            default -> {
                durationMultiplier = 1; // Default: 30 seconds
                amplifier = 0;          // Amplifier I
            }
        }

        // Calculate total duration
        int duration = BASE_BUFF_DURATION * durationMultiplier;

        // Check if player already has the buff and extend/upgrade it
        MobEffectInstance existingBuff = player.m_21124_(PetalsEffects.LUNATIC_BEHAVIOR.get());
        // Meals stack: with 1000 ticks left at amplifier 2, a "chicken" meal (1200 ticks,
        // amplifier 0) reapplies for 2200 ticks at amplifier 2.
        if (existingBuff != null) {
            // Extend duration
            duration += existingBuff.m_19557_();
            // Keep the higher amplifier
            amplifier = Math.max(amplifier, existingBuff.m_19564_());
        }

        // Apply the Lunatic Behavior effect
        player.m_7292_(new MobEffectInstance(
                PetalsEffects.LUNATIC_BEHAVIOR.get(),
                duration,
                amplifier,
                false,  // ambient
                true,   // visible
                true    // showIcon
        ));

        // Play sound for feedback
        player.f_19853_.m_6263_(
                null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12321_,
                SoundSource.PLAYERS,
                0.6F,
                1.0F
        );

        // Visual feedback - particles
        for (int i = 0; i < 10; i++) {
            player.f_19853_.m_7106_(
                    ParticleTypes.f_123748_,
                    player.m_20185_() + (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.5,
                    player.m_20186_() + 1.0 + (player.f_19853_.f_46441_.m_188500_() * 0.5),
                    player.m_20189_() + (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.5,
                    0, 0.05, 0
            );
        }

        // Grant mastery point
        this.addMasteryPoint(instance, player);

        // Track eaten raw meat count
        CompoundTag tag = instance.getOrCreateTag();
        // The count rises on every meal, even before mastery, so earlier meals count toward the
        // bonus once the skill is mastered.
        int eatenCount = tag.m_128451_(TAG_EAT_COUNT);
        eatenCount++;
        tag.m_128405_(TAG_EAT_COUNT, eatenCount);
        instance.markDirty();

        // Grant HP bonus once mastered
        if (instance.isMastered(player)) {
            updateHealthBonus(player, eatenCount);
            // Setting the flag lets removeHpBonusOnDeath know there is a modifier to remove.
            tag.m_128379_(TAG_HP_BONUS_APPLIED, true);
            instance.markDirty();

            // Show message to player
            player.m_5661_(
                    Component.m_237110_("petalsdereincarnation.skill.lunatic_behavior.hp_bonus", new Object[]{Math.min(MAX_MASTER_HP_BONUS, eatenCount * 0.5)})
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)),
                    true
            );
        }
    }

    /**
     * Replaces any existing size modifier with a single one, so repeated calls do not stack.
     * MULTIPLY_TOTAL with 0.20 scales the final value by 1.2.
     */
    private void applySizeIncrease(Player player, int duration) {
        AttributeInstance sizeAttribute = player.m_21051_(TensuraAttributeRegistry.SIZE.get());
        if (sizeAttribute == null) return;

        // Remove old modifier if exists
        AttributeModifier existing = sizeAttribute.m_22111_(SIZE_MODIFIER_UUID);
        if (existing != null) {
            sizeAttribute.m_22120_(SIZE_MODIFIER_UUID);
        }

        // Apply new modifier (20% larger)
        AttributeModifier modifier = new AttributeModifier(
                SIZE_MODIFIER_UUID,
                "Lunatic Behavior Size",
                0.20,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );

        sizeAttribute.m_22118_(modifier);
    }

    // Helper method to update health bonus based on eaten meat count
    private void updateHealthBonus(Player player, int eatenCount) {
        // Returns without any change if the player has no max-health attribute instance.
        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
        if (maxHealth == null) return;

        // Remove old modifier if exists
        AttributeModifier existing = maxHealth.m_22111_(HEALTH_MODIFIER_UUID);
        if (existing != null) {
            maxHealth.m_22120_(HEALTH_MODIFIER_UUID);
        }

        // Calculate health bonus (0.5 HP per meat eaten, max MAX_MASTER_HP_BONUS)
        double healthBonus = Math.min(MAX_MASTER_HP_BONUS, eatenCount * 0.5);

        // Apply health modifier
        AttributeModifier modifier = new AttributeModifier(
                HEALTH_MODIFIER_UUID,
                "Lunatic Behavior HP",
                healthBonus,
                AttributeModifier.Operation.ADDITION
        );

        maxHealth.m_22125_(modifier);
    }

    // Removes the HP bonus and resets the eaten meat count
    public void removeHpBonusOnDeath(ManasSkillInstance instance, Player player) {
        if (instance == null || player == null) return;

        CompoundTag tag = instance.getOrCreateTag();

        // If the flag was never set, which means no mastered meal, the method returns early and
        // the meal count is kept.
        if (!tag.m_128471_(TAG_HP_BONUS_APPLIED)) return;

        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) {
            AttributeModifier modifier = maxHealth.m_22111_(HEALTH_MODIFIER_UUID);
            if (modifier != null) {
                maxHealth.m_22120_(HEALTH_MODIFIER_UUID);
            }
        }

        // Clear the bonus applied flag and the eaten count
        tag.m_128473_(TAG_HP_BONUS_APPLIED);
        tag.m_128473_(TAG_EAT_COUNT);
        instance.markDirty();
    }
}
