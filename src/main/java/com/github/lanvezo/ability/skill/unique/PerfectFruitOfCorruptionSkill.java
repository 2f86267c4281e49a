/*
 * Implements a unique skill with two modes. Holding it runs a corruption aura: unless block
 * corruption is switched off it spreads corruption through CorruptionSpreader around the player,
 * and it periodically afflicts nearby entities for which player.m_7307_ is false. In mode 2,
 * pressing it fires a straight corruption wave that costs MP and starts a cooldown. Per-use state
 * lives in the instance's CompoundTag (radius, held-tick counter, block-protection flag, spread
 * origin), which onScroll, onHeld, onPressed and onRelease read and write before marking the
 * instance dirty. onHeld schedules all periodic work off that counter, so onRelease clears it and
 * the spread state before the next hold.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.lanvezo.block.CorruptionSpreader;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class PerfectFruitOfCorruptionSkill extends Skill {

    // =========================================================
    // CONSTANTS
    // =========================================================

    private static final double LEARN_COST = 3_000.0;

    /**
     * magiculeCost returns the first value for any entity or instance, while onPressed picks one
     * of the two wave costs by mastery.
     */
    private static final double MP_AURA_PER_TICK = 5.0;
    private static final double MP_WAVE_BASE = 200.0;
    private static final double MP_WAVE_MASTERED = 100.0;

    /**
     * onScroll clamps the aura radius to MIN_RADIUS through MAX_RADIUS_BASE, or through
     * MAX_RADIUS_MASTERED once mastered. DEFAULT_RADIUS applies wherever no radius is stored yet.
     */
    private static final int MIN_RADIUS = 5;
    private static final int MAX_RADIUS_BASE = 45;
    private static final int MAX_RADIUS_MASTERED = 60;
    private static final int DEFAULT_RADIUS = 15;

    /**
     * The wave takes WAVE_RANGE steps along the aim and reaches WAVE_WIDTH blocks either side
     * horizontally at each step. The cooldown value goes straight to setCoolDown.
     */
    private static final int WAVE_RANGE = 20;
    private static final int WAVE_WIDTH = 3;
    private static final int WAVE_COOLDOWN_TICKS = 3;

    private static final UUID SLOWNESS_UUID = UUID.fromString("8f3a2c1d-bb4e-4f9a-a2d7-6e8c1f2b3d4e");

    /**
     * Keys for per-instance tag state. onHeld also writes "fruitWaveTick" and removes
     * "corruptedBlocks" by literal name.
     */
    private static final String KEY_RADIUS = "fruitRadius";
    private static final String KEY_TICK = "fruitTick";
    private static final String KEY_NO_BLOCKS = "fruitNoBlocks";
    private static final String KEY_SPREAD_X = "fruitSpreadX";
    private static final String KEY_SPREAD_Z = "fruitSpreadZ";

    public PerfectFruitOfCorruptionSkill() {
        super(SkillType.UNIQUE);
        // MULTIPLY_TOTAL with -0.15 scales the attribute by 0.85 while the skill is held, so a
        // value of 0.1 becomes 0.085.
        this.addHeldAttributeModifier(
                Attributes.f_22279_,
                SLOWNESS_UUID.toString(),
                -0.15,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation(
                "petalsdereincarnation",
                "textures/skill/unique/perfect_fruit_of_corruption.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.perfect_fruit_of_corruption");
    }

    // =========================================================
    // LEARNING & COST
    // =========================================================

    public double learningCost() {
        return LEARN_COST;
    }

    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        return MP_AURA_PER_TICK;
    }

    // =========================================================
    // MODES
    // =========================================================

    public int modes() {
        return 2;
    }

    /**
     * Cycles 1 to 2 to 1 forward. In reverse, 1 wraps to 2 and 2 steps back to 1.
     */
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        int max = this.modes();
        if (reverse) {
            return instance.getMode() == 1 ? max : instance.getMode() - 1;
        }
        return instance.getMode() == max ? 1 : instance.getMode() + 1;
    }

    public Component getModeName(int curMode) {
        return switch (curMode) {
            case 1 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_fruit_of_corruption.corruption");
            case 2 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_fruit_of_corruption.wave");
            // Any mode other than 1 or 2 gets an empty component.
            default -> Component.m_237119_();
        };
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity living) {
        return true;
    }

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player p) {
            p.m_5661_(Component.m_237113_("Unarmed Corruption: ON")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GREEN)), true);
        }
    }

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player p) {
            p.m_5661_(Component.m_237113_("Unarmed Corruption: OFF")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)), true);
        }
    }

    // =========================================================
    // KEYBINDS
    // =========================================================

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        if (!(instance instanceof TensuraSkillInstance ti))
            return;
        if (!(entity instanceof Player player))
            return;

        // In mode 1, when player.m_6047_() is true, a press only flips the block-protection flag
        // and returns without any MP check or wave.
        if (ti.getMode() == 1 && player.m_6047_()) {
            CompoundTag tag = instance.getOrCreateTag();
            // Inverts the stored flag, so each such press alternates between aura-only and full
            // block corruption. onHeld reads the same key.
            boolean noBlocks = !tag.m_128471_(KEY_NO_BLOCKS);
            tag.m_128379_(KEY_NO_BLOCKS, noBlocks);
            instance.markDirty();

            if (noBlocks) {
                player.m_5661_(Component.m_237113_("Corruption: Aura only (blocks protected)")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), true);
            } else {
                player.m_5661_(Component.m_237113_("Corruption: Full power (blocks corrupted)")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE)), true);
            }
            return;
        }

        if (ti.getMode() != 2)
            return;

        boolean isMastered = instance.isMastered(player);
        double mpCost = isMastered ? MP_WAVE_MASTERED : MP_WAVE_BASE;

        // MP is checked before the cooldown, so a player short on MP gets the MP message even
        // while the wave is cooling down.
        double currentMP = SkillHelper.getMP(player, false);
        if (currentMP < mpCost) {
            player.m_5661_(Component.m_237113_("Not enough MP for wave!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        if (instance.getCoolDown() > 0) {
            // The remaining cooldown is printed exactly as getCoolDown returns it.
            long secondsLeft = instance.getCoolDown();
            player.m_5661_(Component.m_237113_("Wave on cooldown! " + secondsLeft + "s remaining.")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // MP is drained before the server-level check below.
        SkillHelper.drainMP(player, player, mpCost, false);

        if (!(player.f_19853_ instanceof ServerLevel level))
            return;

        // The cooldown is set only after the server-level check passes.
        instance.setCoolDown(WAVE_COOLDOWN_TICKS);
        instance.markDirty();

        Vec3 look = player.m_20154_();
        // The wave starts one block above the player's position and travels along the player's
        // look vector.
        Vec3 start = player.m_20182_().m_82520_(0, 1.0, 0);

        spawnCorruptionWave(level, player, start, look, isMastered);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12558_, SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    /**
     * Walks the wave step by step, emitting particles, staging corruptible blocks and hitting
     * non-allied living entities around each point.
     */
    private void spawnCorruptionWave(ServerLevel level, Player player,
            Vec3 start, Vec3 dir,
            boolean mastered) {
        for (int i = 0; i < WAVE_RANGE; i++) {
            // Step i sits at start plus dir scaled by i, so consecutive points are one dir-length
            // apart.
            Vec3 pos = start.m_82549_(dir.m_82490_(i));

            level.m_8767_(ParticleTypes.f_123755_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    3, 0.3, 0.3, 0.3, 0.02);
            level.m_8767_(ParticleTypes.f_123783_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    2, 0.2, 0.2, 0.2, 0.03);

            // Scans a 7 by 4 by 7 block region around each point (dx and dz from -3 to 3, dy from
            // -1 to 2). Neighbouring regions overlap, so one block can be staged at several steps.
            for (int dx = -WAVE_WIDTH; dx <= WAVE_WIDTH; dx++) {
                for (int dy = -1; dy <= 2; dy++) {
                    for (int dz = -WAVE_WIDTH; dz <= WAVE_WIDTH; dz++) {
                        BlockPos bPos = new BlockPos(pos).m_142082_(dx, dy, dz);
                        // Only blocks that CorruptionSpreader.isCorruptible accepts are passed to
                        // applyStage, each with stage 1.
                        if (CorruptionSpreader.isCorruptible(level.m_8055_(bPos))) {
                            CorruptionSpreader.applyStage(level, bPos, level.m_8055_(bPos), 1);
                        }
                    }
                }
            }

            // The entity box spans the same offsets as the block scan above.
            AABB box = new AABB(
                    pos.f_82479_ - WAVE_WIDTH, pos.f_82480_ - 1, pos.f_82481_ - WAVE_WIDTH,
                    pos.f_82479_ + WAVE_WIDTH, pos.f_82480_ + 2, pos.f_82481_ + WAVE_WIDTH);

            // The caster is excluded, and only entities passing e.m_6084_() are kept.
            List<LivingEntity> entities = level.m_6443_(LivingEntity.class, box,
                    e -> e != player && e.m_6084_());

            // An entity inside the boxes of several steps is collected at each of them, so it can
            // be processed more than once in one wave.
            for (LivingEntity target : entities) {
                boolean isFoe = !player.m_7307_(target);
                if (isFoe) {
                    // Each hit deals 8 damage when mastered, 6 otherwise, and applies corrosion
                    // for 100 ticks at amplifier 2.
                    float damage = mastered ? 8.0f : 6.0f;
                    target.m_6469_(DamageSource.m_19344_(player), damage);
                    target.m_7292_(new MobEffectInstance(TensuraMobEffects.CORROSION.get(), 100, 2, false, true));
                }
            }
        }
    }

    // =========================================================
    // TICK — CORRUPTION SPREAD + AURA
    // =========================================================

    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTick) {
        if (!(entity instanceof Player player))
            return false;
        if (player.f_19853_.f_46443_)
            return false;
        if (!(player.f_19853_ instanceof ServerLevel serverLevel))
            return false;

        // When out of magicule, returns false after the message, and no tag value is updated on
        // that tick.
        if (SkillHelper.outOfMagicule(player, instance)) {
            player.m_5661_(Component.m_237113_("Corruption Aura: out of magicules!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return false;
        }

        CompoundTag tag = instance.getOrCreateTag();
        // An explicit stored radius wins; otherwise the default of 15 is used.
        int radius = tag.m_128441_(KEY_RADIUS) ? tag.m_128451_(KEY_RADIUS) : DEFAULT_RADIUS;
        boolean mastered = instance.isMastered(player);
        // The counter advances once per onHeld call and is the only clock for the periodic work
        // below. At tick 40, for example, the pulse, particles, aura, sound and mastery point all
        // fire together.
        int tick = tag.m_128451_(KEY_TICK) + 1;
        tag.m_128405_(KEY_TICK, tick);

        boolean noBlocks = tag.m_128471_(KEY_NO_BLOCKS);

        // Block spreading and origin tracking run only when blocks are not protected. The entity
        // aura and particles run in both cases.
        if (!noBlocks) {
            int spreadX = tag.m_128451_(KEY_SPREAD_X);
            int spreadZ = tag.m_128451_(KEY_SPREAD_Z);
            int px = player.m_146903_();
            int pz = player.m_146907_();
            // Counts as moved when the block x or z is more than 2 away from the stored origin.
            // With the origin at (10, 10), standing at (13, 10) resets the spread, while (12, 10)
            // does not.
            boolean moved = Math.abs(px - spreadX) > 2 || Math.abs(pz - spreadZ) > 2;
            if (moved) {
                // Moving restarts the spread progress at the new position.
                tag.m_128405_("fruitWaveTick", 0);
                tag.m_128473_("corruptedBlocks");
                tag.m_128405_(KEY_SPREAD_X, px);
                tag.m_128405_(KEY_SPREAD_Z, pz);
            }

            // Pulses every 4th held tick with the current radius.
            if (tick % 4 == 0) {
                CorruptionSpreader.pulseWave(tag, player, serverLevel, radius);
            }

            // Advances the spread on every held tick, passing mastery along.
            CorruptionSpreader.advanceTick(tag, player, serverLevel, mastered);
        }

        // The entity aura runs every 10th tick, so its effect durations of 40 to 60 ticks overlap
        // between applications.
        if (tick % 10 == 0) {
            applyEntityAura(player, serverLevel, radius, mastered);
        }

        if (tick % 4 == 0) {
            spawnAuraParticles(player, serverLevel, radius);

            if (tick % 40 == 0) {
                serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_215740_, SoundSource.PLAYERS, 0.4f, 0.5f);
            }
        }

        // Awards a mastery point every 20 held ticks, only for TensuraSkillInstance.
        if (tick % 20 == 0 && instance instanceof TensuraSkillInstance ti) {
            addMasteryPoint(ti, player);
        }

        // Marked dirty every call because the tick counter changes on each one.
        instance.markDirty();
        return true;
    }

    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128405_(KEY_TICK, 0);
        CorruptionSpreader.reset(tag);
        // With the origin zeroed, the next hold's first movement check compares against (0, 0).
        // Unless the player stands within 2 blocks of it, the spread state is set again from the
        // player's position.
        tag.m_128405_(KEY_SPREAD_X, 0);
        tag.m_128405_(KEY_SPREAD_Z, 0);
        instance.markDirty();

        if (entity instanceof Player p && !p.f_19853_.f_46443_) {
            p.m_5661_(Component.m_237113_("Fruit of Corruption released.")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GREEN)), true);
        }
    }

    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) {
        if (!(entity instanceof Player p))
            return;

        CompoundTag tag = instance.getOrCreateTag();
        boolean mastered = instance.isMastered(p);
        int maxRadius = mastered ? MAX_RADIUS_MASTERED : MAX_RADIUS_BASE;
        int current = tag.m_128441_(KEY_RADIUS) ? tag.m_128451_(KEY_RADIUS) : DEFAULT_RADIUS;
        // Any delta that is not positive, zero included, lowers the radius. At 45 without mastery,
        // scrolling up stays at 45, and at 5, scrolling down stays at 5.
        int next = delta > 0 ? Math.min(maxRadius, current + 1) : Math.max(MIN_RADIUS, current - 1);

        // The radius is stored on either side, but the pulse and message run only on the server.
        tag.m_128405_(KEY_RADIUS, next);
        if (!p.f_19853_.f_46443_ && p.f_19853_ instanceof ServerLevel sl) {
            // Runs pulseWave with the new radius at once instead of waiting for onHeld's next
            // multiple of 4.
            CorruptionSpreader.pulseWave(tag, p, sl, next);
        }
        instance.markDirty();

        if (!p.f_19853_.f_46443_) {
            p.m_5661_(Component.m_237113_("Corruption radius: " + next)
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE)), true);
        }
    }

    /**
     * Applies distance-scaled effects and armour wear to entities within the radius. Effects grow
     * stronger as proximity, 1 minus distance over radius, rises.
     */
    private void applyEntityAura(Player player, ServerLevel level, int radius, boolean mastered) {
        AABB box = new AABB(
                player.m_20185_() - radius, player.m_20186_() - radius, player.m_20189_() - radius,
                player.m_20185_() + radius, player.m_20186_() + radius, player.m_20189_() + radius);

        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, box,
                e -> e != player && e.m_6084_());

        for (LivingEntity target : entities) {
            // The box is a cube, and this distance check trims it to a sphere.
            double dist = target.m_20270_(player);
            if (dist > radius)
                continue;

            // onScroll never stores a radius below 5, and the default is 15, so the divisor here
            // is nonzero for those values. With radius 15 and distance 3, proximity is 0.8.
            float proximity = (float) (1.0 - dist / radius);
            boolean isFoe = !player.m_7307_(target);
            boolean tooClose = dist < 1.0;

            // Entities for which m_7307_ is true are spared unless they are closer than 1 block.
            if (!isFoe && !tooClose)
                continue;

            // Amplifier 3 above 0.6, 2 above 0.3, else 1. Distance 3 at radius 15 (0.8) gives 3,
            // while distance 9 (0.4) gives 2.
            int corrosionAmp = proximity > 0.6f ? 3 : proximity > 0.3f ? 2 : 1;
            target.m_7292_(new MobEffectInstance(TensuraMobEffects.CORROSION.get(), 60, corrosionAmp, false, true));

            // Above 0.4 a second effect is added for 40 ticks, and above 0.5 a third one when
            // mastered.
            if (proximity > 0.4f) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, true));
            }

            if (mastered && proximity > 0.5f) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 1, false, true));
            }

            if (proximity > 0.2f) {
                // Wear runs from 4 to 8 per piece and truncates. Proximity 0.25 gives 5, and 0.8
                // gives 7.2, stored as 7.
                int armorDamage = (int) (4.0f + proximity * 4.0f);
                for (EquipmentSlot slot : new EquipmentSlot[] {
                        EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                        EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
                    ItemStack armor = target.m_6844_(slot);
                    // Skips empty slots and items that cannot take damage. The callback receives
                    // the slot being worn.
                    if (!armor.m_41619_() && armor.m_41763_()) {
                        armor.m_41622_(armorDamage, target, e -> e.m_21166_(slot));
                    }
                }
            }
        }
    }

    private void spawnAuraParticles(Player player, ServerLevel level, int radius) {
        double px = player.m_20185_();
        double py = player.m_20186_();
        double pz = player.m_20189_();
        // A fresh Random is created on every call.
        Random rng = new Random();

        // Capped at 80, so radius 15 gives 60 smoke particles and any radius from 20 up gives 80.
        int smokeCount = Math.min(radius * 4, 80);
        for (int i = 0; i < smokeCount; i++) {
            // Taking the square root of a uniform value pushes samples toward the rim. The radius
            // then falls between a quarter of the radius and the full radius, leaving an inner
            // ring mostly clear.
            double t = Math.sqrt(rng.nextDouble());
            double angle = rng.nextDouble() * 2 * Math.PI;
            double r = (radius * 0.25) + (radius * 0.75 * t);
            double sx = px + r * Math.cos(angle);
            double sz = pz + r * Math.sin(angle);
            double sy = py + rng.nextDouble() * 0.3;

            level.m_8767_(ParticleTypes.f_123762_,
                    sx, sy, sz, 1, 0, 0.01, 0, 0);
        }

        // Integer division, so radius 15 gives 7 ash particles and radius 5 gives 2.
        int ashCount = radius / 2;
        for (int i = 0; i < ashCount; i++) {
            double t = rng.nextDouble();
            double angle = rng.nextDouble() * 2 * Math.PI;
            // Ash uses a plain uniform distance from 0 to the radius and a height of up to 2.5
            // blocks above the feet, unlike the ground-hugging smoke.
            double r = radius * t;
            double ax = px + r * Math.cos(angle);
            double az = pz + r * Math.sin(angle);
            double ay = py + rng.nextDouble() * 2.5;

            level.m_8767_(ParticleTypes.f_123783_,
                    ax, ay, az, 1, 0.1, 0.1, 0.1, 0.01);
        }
    }
}
