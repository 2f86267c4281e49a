package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.lanvezo.entity.skill.DiceEntity;
import com.github.lanvezo.registry.PetalsWeapons;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The Hero's Testament
 * Press: cast N dice (base 2, 5 when mastered) outward from the caster's
 * position, spread evenly in a ring starting from the facing direction.
 *
 * Mastery progression — encoded as a sequential tier on the skill instance NBT:
 * Tier 0 (base):          2 dice
 * Tier 1 (500 points):    3 dice
 * Tier 2 (750 points):    4 dice
 * Tier 3 (1000 points):   adds a point toward skill mastery
 * Unmastered: 30-second cooldown, 150 MP. Mastered: 5 dice, 20-second cooldown, 80 MP.
 */
public class HeroTestamentSkill extends Skill {

    // ── Constants ─────────────────────────────────────────────────────────────

    private static final double LEARN_COST = 3000;
    private static final double MP_COST_BASE = 150;
    private static final double MP_COST_MASTERED = 80;
    public static final int COOLDOWN_BASE = 600;        // 30 s (base)
    public static final int COOLDOWN_MASTERED = 400;         // 20 s (mastered)

    /** Lifetime in ticks given to each spawned die. 2400 ticks = 2 minutes. */
    public static final int WEAPON_LIFETIME = 2400;

    /** Mastery-point thresholds for each tier-up (cumulative). */
    private static final int POINTS_FOR_TIER_1 = 500;
    private static final int POINTS_FOR_TIER_2 = 750;
    private static final int POINTS_FOR_TIER_3 = 1000;

    private static final String KEY_MASTERY_TIER = "htMasteryTier";
    private static final String KEY_MASTERY_POINTS = "htMasteryPoints";

    // ── Constructor ───────────────────────────────────────────────────────────

    public HeroTestamentSkill() {
        super(SkillType.UNIQUE);
    }

    // ── Identity ──────────────────────────────────────────────────────────────

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation",
                "textures/skill/unique/hero_testament.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.hero_testament");
    }

    // ── Cost ──────────────────────────────────────────────────────────────────

    @Override
    public double learningCost() { return LEARN_COST; }

    // ── Magicule ──────────────────────────────────────────────────────────────

    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) { return 0;}

    // ── Press ─────────────────────────────────────────────────────────────────

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        if (!(instance instanceof TensuraSkillInstance ti)) return;
        if (!(entity instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;
        if (!(player.f_19853_ instanceof ServerLevel level)) return;

        // Cooldown check
        if (ti.getCoolDown() > 0) {
            // The cooldown is in ticks and integer division rounds down, so 399 ticks shows as
            // 19s.
            long secondsLeft = ti.getCoolDown() / 20;
            player.m_5661_(Component.m_237113_(
                            "Hero's Testament on cooldown! " + secondsLeft + "s remaining.")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        boolean mastered = ti.isMastered(player);
        double mpCost = mastered ? MP_COST_MASTERED : MP_COST_BASE;

        // MP is checked before anything changes, so a refused cast leaves the cooldown and mastery
        // counters untouched.
        if (SkillHelper.getMP(player, false) < mpCost) {
            player.m_5661_(Component.m_237113_("Not enough magicules for Hero's Testament!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // MP is drained here by hand, which is why magiculeCost reports 0.
        SkillHelper.drainMP(player, player, mpCost, false);

        int diceCount = getDiceCount(ti, player);
        int cooldown = mastered ? COOLDOWN_MASTERED : COOLDOWN_BASE;

        ti.setCoolDown(cooldown);
        ti.markDirty();

        // Allocate weapons once for all dice in this cast
        int[] groups = PetalsWeapons.allocateGroups(level.f_46441_, diceCount);

        // allocateGroups receives the same diceCount, so groups has an entry for every index
        // spawnDice reads.
        spawnDice(level, player, diceCount, WEAPON_LIFETIME, groups);

        // Audio + feedback
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6F, 1.4F);
        player.m_5661_(Component.m_237113_(
                        "The dice are cast! (" + diceCount + " dice)")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), true);

        // Every successful cast counts toward the tier, including the first.
        awardMasteryPoint(ti, player);
    }

    // ── Dice count helpers ────────────────────────────────────────────────────

    /**
     * Returns the number of dice Hero's Testament casts at the player's current tier.
     */
    public static int getDiceCount(TensuraSkillInstance ti, Player player) {
        if (ti.isMastered(player)) return 5;
        CompoundTag tag = ti.getOrCreateTag();
        return switch (tag.m_128451_(KEY_MASTERY_TIER)) {
            case 1 -> 3;
            case 2 -> 4;
            default -> 2;
        };
    }

    /**
     * Increments the mastery point counter and advances the mastery tier when thresholds are met.
     */
    public static void awardMasteryPoint(TensuraSkillInstance ti, Player player) {
        // Once the skill is mastered, the tier and point counters stop changing.
        if (ti.isMastered(player)) return;
        CompoundTag tag = ti.getOrCreateTag();
        int points = tag.m_128451_(KEY_MASTERY_POINTS) + 1;
        int tier = tag.m_128451_(KEY_MASTERY_TIER);

        // Only one tier is gained per call. Points rise by one per cast, so each threshold is
        // passed in order: cast 500 reaches tier 1 and cast 750 reaches tier 2.
        if (tier < 1 && points >= POINTS_FOR_TIER_1) {
            tier = 1;
        } else if (tier < 2 && points >= POINTS_FOR_TIER_2) {
            tier = 2;
        } else if (tier < 3 && points >= POINTS_FOR_TIER_3) {
            tier = 3;
            // Runs only on the call that moves to tier 3, so this path gives the skill exactly one
            // mastery point in total.
            ti.addMasteryPoint(player); // adds a point toward skill mastery
        }

        tag.m_128405_(KEY_MASTERY_POINTS, points);
        tag.m_128405_(KEY_MASTERY_TIER, tier);
        ti.markDirty();
    }

    // ── Private spawn ─────────────────────────────────────────────────────────

    private void spawnDice(ServerLevel level, Player player,
                           int count, int lifetime, int[] groups) {
        // Dice are spread evenly: 2 dice fly 180 degrees apart and 5 dice 72 degrees apart, with
        // the first one along the facing direction.
        double angleStep = 2.0 * Math.PI / count;
        double baseAngle = Math.toRadians(player.m_146908_());
        for (int i = 0; i < count; i++) {
            double angle = baseAngle + angleStep * i;
            DiceEntity dice = new DiceEntity(PetalsEntityTypes.DICE.get(), level, player.m_20148_(), lifetime, groups[i]);
            // All dice start at the same point, 1.5 blocks above the caster's feet, and differ
            // only in velocity.
            dice.m_7678_(
                    player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(),
                    0, 0);
            double speed = 0.25;
            // At yaw 0 this gives (0, 0.15, 0.25), a throw along +Z. Horizontal speed is always
            // 0.25, with a fixed upward 0.15.
            dice.m_20334_(-Math.sin(angle) * speed, 0.15, Math.cos(angle) * speed);
            level.m_7967_(dice);
        }
    }
}
