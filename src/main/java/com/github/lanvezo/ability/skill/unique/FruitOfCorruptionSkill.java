/*
 * Runs a held unique skill that costs a flat amount of magicules and, while held, spreads a
 * terrain corruption wave and a debuffing aura around the player. All state sits in the skill
 * instance's NBT tag: the radius, a held-tick counter, the aura-only toggle and the wave origin.
 * Sneak-pressing flips the toggle, scrolling changes the radius, and onHeld drives timed work off
 * the counter. onRelease clears the counter and wave state. Wave rings are handed to
 * CorruptionSpreader, which reads and writes the same tag, and mastery raises the radius cap, adds
 * a third effect and grants Mortal Fear.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.lanvezo.block.CorruptionSpreader;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/**
 * Fruit of Corruption. Toggle corruption spread with shift.
 * Hold to corrupt entity auras and optionally spawn corruption terrain wave.
 */
public class FruitOfCorruptionSkill extends Skill {

    // ── Constants ─────────────────────────────────────────────────────────────

    private static final double LEARN_COST = 2000;
    /**
     * magiculeCost returns this fixed value whatever the radius or mastery.
     */
    private static final double MP_PER_HELD_TICK = 4.0;
    /**
     * onScroll clamps the radius between this floor and the cap for the current mastery state.
     */
    private static final int    MIN_RADIUS = 5;
    private static final int    MAX_RADIUS_BASE = 25;
    private static final int    MAX_RADIUS_MASTERED = 50;
    /**
     * Used whenever the tag has no radius key yet, for example before the first scroll.
     */
    private static final int    DEFAULT_RADIUS = 10;

    /**
     * A fixed UUID gives the held modifier the same identity each time it is applied.
     */
    private static final java.util.UUID SLOWNESS_UUID = java.util.UUID.fromString("8f3a2c1d-bb4e-4f9a-a2d7-6e8c1f2b3d4e");

    // Shared keys
    private static final String KEY_RADIUS      = "fruitRadius";
    /**
     * Counts onHeld calls since the last release, and the modulo checks in onHeld are keyed to it.
     */
    private static final String KEY_TICK        = "fruitTick";
    private static final String KEY_NO_BLOCKS   = "fruitNoBlocks"; // Shift-toggle: true = no terrain modification

    // ── Constructor ───────────────────────────────────────────────────────────

    public FruitOfCorruptionSkill() {
        super(SkillType.UNIQUE);
        // MULTIPLY_TOTAL with -0.20 scales the attribute's final value by 0.8 while the skill is
        // held.
        this.addHeldAttributeModifier(Attributes.f_22279_,
                SLOWNESS_UUID.toString(), -0.20, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    // ── Identity ──────────────────────────────────────────────────────────────

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation",
                "textures/skill/unique/fruit_of_corruption.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.fruit_of_corruption");
    }

    // ── Cost ──────────────────────────────────────────────────────────────────

    @Override
    public double getObtainingEpCost() { return 150000; }

    @Override
    public double learningCost() { return LEARN_COST; }

    // ── Modes ─────────────────────────────────────────────────────────────────

    @Override
    public int modes() { return 1; }

    /**
     * There is only one mode, so cycling always returns mode 1.
     */
    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) { return 1; }

    @Override
    public Component getModeName(int curMode) {
        return Component.m_237115_("petalsdereincarnation.skill.mode.fruit_of_corruption.corruption");
    }

    // ── Magicule ──────────────────────────────────────────────────────────────

    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        return MP_PER_HELD_TICK;
    }

    // ── Tick ──────────────────────────────────────────────────────────────────

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) { return false; }

    /**
     * canTick returns false, so this is never needed, and all periodic work runs from onHeld
     * instead.
     */
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {}

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Non-player users get no toggle.
        if (!(entity instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return; // server only

        if (player.m_6047_()) { // shift-tap toggles terrain modification
            CompoundTag tag = instance.getOrCreateTag();
            boolean noBlocks = !tag.m_128471_(KEY_NO_BLOCKS); // default: false = full corruption
            tag.m_128379_(KEY_NO_BLOCKS, noBlocks);
            // Marks the instance dirty so the flipped flag is saved with the skill.
            instance.markDirty();

            if (noBlocks) {
                player.m_5661_(Component.m_237113_("Fruit of Corruption: aura only (blocks preserved).")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
            } else {
                player.m_5661_(Component.m_237113_("Fruit of Corruption: full corruption active.")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE)), true);
            }
        }
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTick) {
        // onHeld only does work for a player on the server side, where the level is a ServerLevel.
        if (!(entity instanceof Player player)) return false;
        if (player.f_19853_.f_46443_) return false;
        if (!(player.f_19853_ instanceof ServerLevel serverLevel)) return false;

        // When magicules run out, the method reports it and returns false before touching any
        // state.
        if (SkillHelper.outOfMagicule(player, instance)) {
            player.m_5661_(Component.m_237113_("Fruit of Corruption: out of magicules!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return false;
        }

        CompoundTag tag = instance.getOrCreateTag();
        int radius = tag.m_128441_(KEY_RADIUS) ? tag.m_128451_(KEY_RADIUS) : DEFAULT_RADIUS;
        boolean mastered = instance.isMastered(player);
        // The counter is stored already incremented, so the first held call is tick 1. Four-tick
        // work first fires on tick 4 and ten-tick work on tick 10.
        int tick = tag.m_128451_(KEY_TICK) + 1;
        tag.m_128405_(KEY_TICK, tick);
        boolean noBlocks = tag.m_128471_(KEY_NO_BLOCKS);

        // Terrain corruption phase
        if (!noBlocks) {
            // Reset wave if player moved far from last origin
            int spreadX = tag.m_128451_("fruitSpreadX");
            // Missing keys read as 0. Because onRelease also zeroes them, the first hold after a
            // release counts as moved unless the player stands within two blocks of 0,0, and that
            // records the start origin.
            int spreadZ = tag.m_128451_("fruitSpreadZ");
            int px = player.m_146903_(), pz = player.m_146907_();
            // Moving more than two blocks on either axis counts as moved. From an origin of
            // (10,5), a player at (13,5) is 3 blocks off on x, so the wave resets there.
            boolean moved = Math.abs(px - spreadX) > 2 || Math.abs(pz - spreadZ) > 2;
            if (moved) {
                // Clears the wave keys in the shared tag so new rings start fresh from the new
                // origin.
                tag.m_128405_("fruitWaveTick", 0);
                tag.m_128473_("corruptedBlocks");
                tag.m_128405_("fruitSpreadX", px);
                tag.m_128405_("fruitSpreadZ", pz);
            }

            // Spawn a new ring every 4 ticks
            if (tick % 4 == 0) {
                // A new ring is seeded with the current radius every fourth held tick, while
                // advanceTick below runs on every held tick.
                CorruptionSpreader.pulseWave(tag, player, serverLevel, radius);
            }
            // Advance and expand all active rings each tick
            CorruptionSpreader.advanceTick(tag, player, serverLevel, mastered);
        }

        // Entity aura every 10 ticks
        if (tick % 10 == 0) {
            // Every tenth tick also reuses the scrolled radius for the aura size.
            applyEntityAura(player, serverLevel, radius, mastered);
        }

        // Intermittent particles (every 4 ticks) + occasional ambient sound
        if (tick % 4 == 0) {
            spawnAuraParticles(player, serverLevel, radius);
            // This check is nested inside the 4-tick gate, which still passes every 40th tick
            // because 40 is a multiple of 4.
            if (tick % 40 == 0) {
                serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_215740_, SoundSource.PLAYERS, 0.4F, 0.5F);
            }
        }

        // Mastery candidate
        if (tick % 20 == 0 && instance instanceof TensuraSkillInstance ti) {
            // Adds one mastery point per 20 held ticks, but only when the instance is a
            // TensuraSkillInstance.
            addMasteryPoint(ti, player);
        }

        // Marks the instance dirty on every successful call, because the tick counter changes each
        // time.
        instance.markDirty();
        return true;
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128405_(KEY_TICK, 0);
        // Zeroing the origin after the spreader reset makes the next hold re-anchor the wave where
        // the player stands.
        CorruptionSpreader.reset(tag);
        tag.m_128405_("fruitSpreadX", 0);
        tag.m_128405_("fruitSpreadZ", 0);
        instance.markDirty();
        // The tag is reset for any entity, but only a server-side player gets the message.
        if (entity instanceof Player player && !player.f_19853_.f_46443_)
            player.m_5661_(Component.m_237113_("Fruit of Corruption released.")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GREEN)), true);
    }

    @Override
    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) {
        if (!(entity instanceof Player player)) return;
        CompoundTag tag = instance.getOrCreateTag();
        boolean mastered = instance.isMastered(player);
        // Example: at radius 25, scrolling up stays at 25 unmastered but goes to 26 when mastered.
        // A delta of 0 counts as scrolling down.
        int maxRadius = mastered ? MAX_RADIUS_MASTERED : MAX_RADIUS_BASE;
        int current = tag.m_128441_(KEY_RADIUS) ? tag.m_128451_(KEY_RADIUS) : DEFAULT_RADIUS;
        int next = delta > 0 ? Math.min(maxRadius, current + 1) : Math.max(MIN_RADIUS, current - 1);
        tag.m_128405_(KEY_RADIUS, next);

        // Fires one ring right away at the new radius, so the change shows without waiting for the
        // 4-tick cadence.
        if (!player.f_19853_.f_46443_ && player.f_19853_ instanceof ServerLevel sl)
            CorruptionSpreader.pulseWave(tag, player, sl, next);
        instance.markDirty();
        if (!player.f_19853_.f_46443_)
            player.m_5661_(Component.m_237113_("Corruption radius: " + next)
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE)), true);
    }

    // ── Mastery ───────────────────────────────────────────────────────────────

    @Override
    public void onSkillMastered(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            // Mortal Fear is granted at mastery 50, and the message shows only if learnSkill
            // reports that it was learned.
            TensuraSkillInstance fearInstance = new TensuraSkillInstance(ExtraSkills.MORTAL_FEAR.get());
            fearInstance.setMastery(50);
            boolean learned = com.github.manasmods.tensura.ability.SkillUtils.learnSkill(player, fearInstance);
            if (learned)
                player.m_5661_(Component.m_237113_("Mastered Fruit of Corruption — Mortal Fear awakened.")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GREEN)), false);
        }
    }

    // ── Private ───────────────────────────────────────────────────────────────

    private void applyEntityAura(Player player, ServerLevel world, int radius, boolean mastered) {
        // The cube query is narrowed to a sphere by the distance check in the loop.
        AABB aabb = new AABB(
                player.m_20185_() - radius, player.m_20186_() - radius, player.m_20189_() - radius,
                player.m_20185_() + radius, player.m_20186_() + radius, player.m_20189_() + radius);
        // Skips the caster and any entity that is not alive.
        List<LivingEntity> targets = world.m_6443_(LivingEntity.class, aabb,
                e -> e != player && e.m_6084_());

        for (LivingEntity target : targets) {
            double dist = target.m_20270_(player);
            if (dist > radius) continue;
            // Proximity runs from 1 at the caster to 0 at the edge. With radius 10 and distance 3
            // it is 0.7, which gives corrosion amplifier 2, the second effect, the third effect if
            // mastered, and armor damage of (int)(3 + 2.1) = 5.
            float proximity = (float)(1.0 - dist / radius);
            // Non-allies are always affected; allies only when within one block
            boolean isFoe = !player.m_7307_(target);
            boolean tooClose = dist < 1.0;
            if (!isFoe && !tooClose) continue;

            // Above 0.6 the amplifier is 2, above 0.3 it is 1, and otherwise it is 0.
            int corrosionAmp = proximity > 0.6f ? 2 : proximity > 0.3f ? 1 : 0;
            target.m_7292_(new MobEffectInstance(TensuraMobEffects.CORROSION.get(), 60, corrosionAmp, false, true));

            if (proximity > 0.4f)
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, true));

            if (mastered && proximity > 0.5f)
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 0, false, true));

            // Armor degradation
            if (proximity > 0.2f) {
                // Since proximity is above 0.2 and at most 1, damage ranges from 3 to 6 per slot
                // each time the aura runs.
                int armorDamage = (int)(3 + proximity * 3);
                for (EquipmentSlot slot : new EquipmentSlot[]{
                        EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                        EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                    ItemStack armor = target.m_6844_(slot);
                    // Empty slots and items that cannot take damage are skipped. The break
                    // callback sends the broken-item event for that slot.
                    if (!armor.m_41619_() && armor.m_41763_())
                        armor.m_41622_(armorDamage, target, e -> e.m_21166_(slot));
                }
            }
        }
    }

    private void spawnAuraParticles(Player player, ServerLevel world, int radius) {
        double pcx = player.m_20185_();
        double pcy = player.m_20186_();
        double pcz = player.m_20189_();
        long ticks = player.f_19853_.m_46467_();
        // The generator is seeded with game time, so two calls in the same game tick place
        // particles at identical points.
        java.util.Random rng = new java.util.Random(ticks);

        // Dark smoke rising within the aura area
        int smokeCount = Math.min(radius * 4, 60);
        for (int i = 0; i < smokeCount; i++) {
            // Radius 10 puts smoke between 2.5 and 10 blocks out, and the square root biases
            // samples toward the outer edge.
            double r = radius * 0.25 + radius * 0.75 * Math.sqrt(rng.nextDouble());
            double a = rng.nextDouble() * 2 * Math.PI;
            double sx = pcx + r * Math.cos(a);
            double sy = pcy + rng.nextDouble() * 0.3;
            double sz = pcz + r * Math.sin(a);
            world.m_8767_(ParticleTypes.f_123762_, sx, sy, sz, 1, 0, 0.02, 0, 0.0);
        }

        // Occasional ash puffs
        int ashCount = Math.min(radius * 2, 25);
        for (int i = 0; i < ashCount; i++) {
            // Ash can appear anywhere in the disc, from the center out to the radius, and up to
            // 2.5 blocks above the player's feet.
            double r = radius * rng.nextDouble();
            double a = rng.nextDouble() * 2 * Math.PI;
            double ax = pcx + r * Math.cos(a);
            double ay = pcy + rng.nextDouble() * 2.5;
            double az = pcz + r * Math.sin(a);
            world.m_8767_(ParticleTypes.f_123783_, ax, ay, az, 1, 0.02, 0.01, 0.02, 0.005);
        }
    }
}
