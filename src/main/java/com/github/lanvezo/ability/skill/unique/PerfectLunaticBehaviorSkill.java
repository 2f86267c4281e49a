/*
 * Defines a unique skill with three modes that the owner cycles through. Two modes spend magicules
 * to put a generated item into an empty hand; the third kills a weak target within reach to grant
 * or extend a custom effect. A raw-meat hook grants the same effect, scaled by meat tier, and both
 * feeding paths share one eat counter kept in the skill instance's tag. Once the skill is
 * mastered, each feeding rewrites a single max-health modifier from that counter, and the death
 * hook removes the modifier and clears the counter. Each tick strips two status effects and
 * removes the size modifier unless the player has a certain effect.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import com.github.lanvezo.registry.effect.PetalsEffects;
import com.github.lanvezo.registry.item.ReincarnationToolItems;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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

public class PerfectLunaticBehaviorSkill extends Skill {
    private static final double LEARN_COST = 3000;
    /**
     * Read by modes() and nextMode(), so the mode cycle and the getModeName switch both cover 1 to
     * 3.
     */
    private static final int numModes = 3;

    /**
     * Each of the three costs is halved for a mastered skill, so a mastered cleaver costs 75, a
     * belt 60 and predation 1000.
     */
    private static final double CLEAVER_CREATE_MP_COST = 150;
    private static final double BELT_CREATE_MP_COST = 120;
    private static final double PREDATION_MP_COST = 2000;

    /**
     * Durations are in game ticks; raw meat multiplies this base by its tier, and predation uses
     * the fixed value below.
     */
    private static final int BASE_BUFF_DURATION = 600; // 30s
    private static final int PREDATION_BUFF_DURATION = 1200; // 60s

    /**
     * Caps the health bonus of 0.5 per eat, which is reached at 400 eats.
     */
    private static final double MAX_MASTER_HP_BONUS = 200.0; // max +200 HP in mastered mode

    /**
     * Fixed identifiers let a later call find its own modifier and remove or replace it instead of
     * stacking a second copy.
     */
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("a1b2c3d4-5678-90ab-cdef-1234567890ab");
    private static final UUID SIZE_MODIFIER_UUID = UUID.fromString("b2c3d4e5-6789-01bc-def0-2345678901bc");

    /**
     * Both keys live in the skill instance's tag, so the counter and flag persist with the
     * instance; predation and raw meat increment the same counter.
     */
    private static final String TAG_EAT_COUNT = "lunatic_eaten_count";
    private static final String TAG_HP_BONUS_APPLIED = "lunatic_hp_bonus_applied";

    public PerfectLunaticBehaviorSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/perfect_lunatic_behavior.png");
    }

    @Override
    public double learningCost() {
        return LEARN_COST;
    }

    @Override
    public double getObtainingEpCost() {
        return 15000;
    }

    @Override
    public int modes() {
        return numModes;
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // Cycle through modes 1..3, wrapping around at both ends
        if (reverse) {
            // Example: in reverse, mode 1 wraps to 3; forward from 3 wraps to 1; any other mode
            // just steps by one.
            return instance.getMode() == 1 ? numModes : instance.getMode() - 1;
        }
        return instance.getMode() == numModes ? 1 : instance.getMode() + 1;
    }

    @Override
    public @org.jetbrains.annotations.Nullable Component getModeName(int curMode) {
        return switch (curMode) {
            case 1 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_lunatic_behavior.cleaver");
            case 2 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_lunatic_behavior.instrument");
            case 3 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_lunatic_behavior.predation");
            // Any mode outside 1 to 3 gets an empty component rather than null.
            default -> Component.m_237119_();
        };
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Always ticking lets the effect removal and the size cleanup below run on every owner,
        // not only when the skill is active.
        return true;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // Enforce hunger and poison nullification
        for (int i = 0; i < 3; i++) {
            // Each effect is removed only if present, so a tick with neither effect does nothing
            // here.
            if (entity.m_21023_(MobEffects.f_19612_)) {
                entity.m_21195_(MobEffects.f_19612_);
            }
            if (entity.m_21023_(MobEffects.f_19614_)) {
                entity.m_21195_(MobEffects.f_19614_);
            }
        }

        // Size cleanup - only remove if lacking the strength buff
        if (entity instanceof Player player && !player.m_21023_(MobEffects.f_19600_)) {
            // The size attribute can be absent on an entity, so the null check guards before
            // looking up the modifier.
            AttributeInstance sizeAttribute = player.m_21051_(TensuraAttributeRegistry.SIZE.get());
            if (sizeAttribute != null && sizeAttribute.m_22111_(SIZE_MODIFIER_UUID) != null) {
                sizeAttribute.m_22120_(SIZE_MODIFIER_UUID);
            }
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Only players can use the modes, since each hands out items, sends action-bar messages or
        // reads the player's health and abilities.
        if (!(entity instanceof Player player)) {
            return;
        }

        Level level = player.f_19853_;

        // A mode outside 1 to 3 falls through the switch and the press does nothing.
        switch (instance.getMode()) {
            case 1 -> spawnCleaver(instance, player, level);
            case 2 -> spawnStuddedBelt(instance, player, level);
            case 3 -> predateEntity(instance, player);
        }
    }

    private void spawnCleaver(ManasSkillInstance instance, Player player, Level level) {
        boolean isMastered = instance.isMastered(player);
        double cost = isMastered ? CLEAVER_CREATE_MP_COST * 0.5 : CLEAVER_CREATE_MP_COST;

        // The magicule check comes before the hand check, but the cost is only drained after both
        // pass, so a refused press costs nothing.
        if (SkillHelper.outOfMagicule(player, cost)) {
            player.m_5661_(Component.m_237113_("Perfect Lunatic Behavior: Not enough magicules!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Check if both hands are full
        if (!player.m_21205_().m_41619_() && !player.m_21206_().m_41619_()) {
            player.m_5661_(Component.m_237113_("Perfect Lunatic Behavior: Both hands are full!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        SkillHelper.drainMP(player, player, cost, false);
        addMasteryPoint(instance, player);

        // Give cleaver to player
        ItemStack cleaver = new ItemStack(ReincarnationToolItems.LUNATIC_CLEAVER.get());
        // The earlier check ensures at least one hand is empty, so when the main hand is occupied
        // the off hand is free and nothing is overwritten.
        if (player.m_21205_().m_41619_()) {
            player.m_21008_(InteractionHand.MAIN_HAND, cleaver);
        } else {
            player.m_21008_(InteractionHand.OFF_HAND, cleaver);
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private void spawnStuddedBelt(ManasSkillInstance instance, Player player, Level level) {
        boolean isMastered = instance.isMastered(player);
        // Mirrors spawnCleaver with a lower base cost: 120, or 60 when mastered.
        double cost = isMastered ? BELT_CREATE_MP_COST * 0.5 : BELT_CREATE_MP_COST;

        if (SkillHelper.outOfMagicule(player, cost)) {
            player.m_5661_(Component.m_237113_("Perfect Lunatic Behavior: Not enough magicules!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Check if both hands are full
        if (!player.m_21205_().m_41619_() && !player.m_21206_().m_41619_()) {
            player.m_5661_(Component.m_237113_("Perfect Lunatic Behavior: Both hands are full!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        SkillHelper.drainMP(player, player, cost, false);
        addMasteryPoint(instance, player);

        // Give studded belt to player
        ItemStack belt = new ItemStack(ReincarnationToolItems.INSTRUMENT_OF_HELL.get());
        // Same hand choice as the cleaver: main hand if empty, otherwise the off hand, which the
        // check above guarantees is free.
        if (player.m_21205_().m_41619_()) {
            player.m_21008_(InteractionHand.MAIN_HAND, belt);
        } else {
            player.m_21008_(InteractionHand.OFF_HAND, belt);
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11671_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private void predateEntity(ManasSkillInstance instance, Player player) {
        boolean isMastered = instance.isMastered(player);
        double cost = isMastered ? PREDATION_MP_COST * 0.5 : PREDATION_MP_COST;

        if (SkillHelper.outOfMagicule(player, cost)) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_lunatic_behavior.no_mp")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Get the targeted entity within 5 blocks
        LivingEntity target = SkillHelper.getTargetingEntity(player, 5.0, false);
        if (target == null) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_lunatic_behavior.no_target")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Can't predate creative mode players
        if (target instanceof Player targetPlayer && targetPlayer.m_150110_().f_35934_) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_lunatic_behavior.invalid_target")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Check level condition: target HP must be < 50% of caster HP
        float playerHP = player.m_21223_();
        float targetHP = target.m_21223_();
        // Compares current, not maximum, health. Example: a caster at 20 HP can only predate a
        // target below 10 HP; a target at exactly 10 is refused.
        if (targetHP >= playerHP * 0.5f) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_lunatic_behavior.target_too_strong")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), true);
            return;
        }

        // Cost and mastery point are committed here, before the damage is known to kill, so a
        // target that survives the hit still costs the full amount.
        SkillHelper.drainMP(player, player, cost, false);
        addMasteryPoint(instance, player);

        // Deal heart-eating damage exceeding the target's current HP
        target.m_6469_(sourceWithMP(TensuraDamageSources.heartEat(player), player, instance), target.m_21223_() + 1);
        if (target.m_6084_()) return;

        // Calculate effect amplifier based on the target's max HP
        float targetMaxHP = target.m_21233_();
        // Uses the victim's maximum health, so a weakened but large target still gives a high
        // tier; for example 150 max HP gives amplifier 3.
        int amplifier = calculatePredationAmplifier(targetMaxHP);
        int duration = PREDATION_BUFF_DURATION; // 60s

        // Apply duration and level accumulation
        MobEffectInstance existingEffect = player.m_21124_(PetalsEffects.LUNATIC_BEHAVIOR.get());
        if (existingEffect != null) {
            // Stacking rule shared with raw meat: durations add and the higher level is kept.
            // Example: existing 400 ticks at level 4 plus a new 1200 at level 2 gives 1600 ticks
            // at level 4.
            duration += existingEffect.m_19557_();
            amplifier = Math.max(amplifier, existingEffect.m_19564_());
        }

        // The new instance replaces the old one with the summed duration rather than relying on
        // the effect's own merge rules.
        player.m_7292_(new MobEffectInstance(PetalsEffects.LUNATIC_BEHAVIOR.get(),
                duration, amplifier, false, true, true));

        // Heart-eating animation
        Level level = player.f_19853_;
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12321_, SoundSource.PLAYERS, 1.0F, 0.8F);

        // Spawn particles at player's position
        for (int i = 0; i < 20; i++) {
            ((ServerLevel) level).m_8767_(net.minecraft.core.particles.ParticleTypes.f_123750_,
                    player.m_20185_() + (level.f_46441_.m_188500_() - 0.5D),
                    player.m_20186_() + 1.0D + level.f_46441_.m_188500_(),
                    player.m_20189_() + (level.f_46441_.m_188500_() - 0.5D),
                    0, 0.0D, 0.1D, 0.0D, 1.0D);
        }

        // Also spawn on target
        TensuraParticleHelper.addServerParticlesAroundSelf(target, net.minecraft.core.particles.ParticleTypes.f_123796_, 1.0D);


        // Track predation count for mastered HP bonus
        CompoundTag tag = instance.getOrCreateTag();
        // A missing key reads as 0, so the first eat stores 1.
        int eaten = tag.m_128451_(TAG_EAT_COUNT);
        eaten++;
        tag.m_128405_(TAG_EAT_COUNT, eaten);
        instance.markDirty();

        // Apply HP bonus if mastered
        if (isMastered) {
            updateHealthBonus(player, eaten);
            tag.m_128379_(TAG_HP_BONUS_APPLIED, true);
            instance.markDirty();
            player.m_5661_(Component.m_237110_("petalsdereincarnation.skill.perfect_lunatic_behavior.predation_success",
                    target.m_5446_(), Math.min(MAX_MASTER_HP_BONUS, eaten * 0.5)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), true);
        } else {
            player.m_5661_(Component.m_237110_("petalsdereincarnation.skill.perfect_lunatic_behavior.predation_success_simple",
                    target.m_5446_()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), true);
        }
    }

    private int calculatePredationAmplifier(float targetMaxHP) {
        // Thresholds are checked from highest down, so each max-health value gets the first tier
        // it reaches: 20 gives 1, 19.9 gives 0, 600 gives 5.
        if (targetMaxHP >= 500) return 5;
        if (targetMaxHP >= 200) return 4;
        if (targetMaxHP >= 100) return 3;
        if (targetMaxHP >= 50) return 2;
        if (targetMaxHP >= 20) return 1;
        return 0;
    }

    public void onPlayerAteRawMeat(ManasSkillInstance instance, Player player, String meatType) {
        if (instance == null || player == null) {
            return;
        }

        int durationMultiplier;
        int amplifier;

        // Matching ignores case; any unlisted name gets the lowest tier, the same as porkchop.
        switch (meatType.toLowerCase()) {
            case "porkchop", "mutton", "rabbit" -> {
                durationMultiplier = 1;
                amplifier = 0;
            }
            case "chicken", "cod" -> {
                durationMultiplier = 2;
                amplifier = 0;
            }
            case "beef", "salmon" -> {
                durationMultiplier = 3;
                amplifier = 0;
            }
            case "bulldeer_beef", "spear_toro_fin","raw_giant_bat_meat","raw_spear_toro_meat","raw_giant_ant_leg" -> {
                durationMultiplier = 3;
                amplifier = 1;
            }
            case "raw_knight_spider_leg","raw_armoursaurus_meat","raw_blade_tiger_meat","sissie_fin","raw_sissie_meat","raw_serpent_meat" -> {
                durationMultiplier = 4;
                amplifier = 2;
            }
            case "raw_megalodon_meat" -> {
                durationMultiplier = 5;
                amplifier = 3;
            }
            case "raw_charybdis_meat" -> {
                durationMultiplier = 6;
                amplifier = 4;
            }
            default -> {
                durationMultiplier = 1;
                amplifier = 0;
            }
        }

        // Calculate duration from base buff duration
        int duration = BASE_BUFF_DURATION * durationMultiplier;
        MobEffectInstance existingEffect = player.m_21124_(PetalsEffects.LUNATIC_BEHAVIOR.get());
        if (existingEffect != null) {
            duration += existingEffect.m_19557_();
            // Same stacking as predation: remaining time is added and the stronger level wins.
            amplifier = Math.max(amplifier, existingEffect.m_19564_());
        }

        player.m_7292_(new MobEffectInstance(PetalsEffects.LUNATIC_BEHAVIOR.get(),
                duration, amplifier, false, true, true));

        Level level = player.f_19853_;
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12321_, SoundSource.PLAYERS, 0.6F, 1.0F);

        for (int i = 0; i < 10; i++) {
            // These particles go through the level's plain particle call and spread half as far as
            // the predation burst, rising at 0.05 per tick.
            level.m_7106_(net.minecraft.core.particles.ParticleTypes.f_123748_,
                    player.m_20185_() + (level.f_46441_.m_188500_() - 0.5D) * 0.5,
                    player.m_20186_() + 1.0D + level.f_46441_.m_188500_() * 0.5,
                    player.m_20189_() + (level.f_46441_.m_188500_() - 0.5D) * 0.5,
                    0.0D, 0.05D, 0.0D);
        }

        // Add mastery points
        addMasteryPoint(instance, player);

        // Track eating count for mastered HP bonus
        CompoundTag tag = instance.getOrCreateTag();
        int eaten = tag.m_128451_(TAG_EAT_COUNT);
        eaten++;
        tag.m_128405_(TAG_EAT_COUNT, eaten);
        instance.markDirty();

        // Apply HP bonus if mastered
        if (instance.isMastered(player)) {
            updateHealthBonus(player, eaten);
            tag.m_128379_(TAG_HP_BONUS_APPLIED, true);
            instance.markDirty();
            player.m_5661_(Component.m_237110_("petalsdereincarnation.skill.perfect_lunatic_behavior.hp_bonus",
                    Math.min(MAX_MASTER_HP_BONUS, eaten * 0.5)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), true);
        }
    }

    /**
     * The duration parameter plays no part in the modifier; the +20% stays until the tick cleanup
     * removes it.
     */
    private void applySizeIncrease(Player player, int duration) {
        AttributeInstance sizeAttribute = player.m_21051_(TensuraAttributeRegistry.SIZE.get());
        if (sizeAttribute == null) {
            return;
        }

        // Remove existing modifier if present
        if (sizeAttribute.m_22111_(SIZE_MODIFIER_UUID) != null) {
            // Removing first keeps the attribute from receiving a second modifier under the same
            // identifier, which it would reject.
            sizeAttribute.m_22120_(SIZE_MODIFIER_UUID);
        }

        // Apply +20% size based on original size (MULTIPLY_TOTAL)
        AttributeModifier modifier = new AttributeModifier(
                SIZE_MODIFIER_UUID,
                "Lunatic Behavior Size",
                0.2,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );

        sizeAttribute.m_22118_(modifier);
    }

    private void updateHealthBonus(Player player, int eatenCount) {
        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
        if (maxHealth == null) {
            return;
        }

        // Remove existing modifier
        if (maxHealth.m_22111_(HEALTH_MODIFIER_UUID) != null) {
            // The bonus is rebuilt from the whole count each time rather than added to, so
            // repeated calls never stack modifiers.
            maxHealth.m_22120_(HEALTH_MODIFIER_UUID);
        }

        // Add health bonus (0.5 * eaten count, max 200)
        double bonus = Math.min(MAX_MASTER_HP_BONUS, eatenCount * 0.5);

        AttributeModifier modifier = new AttributeModifier(
                HEALTH_MODIFIER_UUID,
                "Lunatic Behavior HP",
                bonus,
                AttributeModifier.Operation.ADDITION
        );

        maxHealth.m_22125_(modifier);
    }

    /**
     * Remove HP bonus on death and reset eating count
     */
    public void removeHpBonusOnDeath(ManasSkillInstance instance, Player player) {
        if (instance == null || player == null) {
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();

        // Only remove if bonus was applied
        if (!tag.m_128471_(TAG_HP_BONUS_APPLIED)) {
            return;
        }

        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
        if (maxHealth != null && maxHealth.m_22111_(HEALTH_MODIFIER_UUID) != null) {
            maxHealth.m_22120_(HEALTH_MODIFIER_UUID);
        }

        // Reset tracking
        tag.m_128473_(TAG_HP_BONUS_APPLIED);
        tag.m_128473_(TAG_EAT_COUNT);
        instance.markDirty();
    }
}
