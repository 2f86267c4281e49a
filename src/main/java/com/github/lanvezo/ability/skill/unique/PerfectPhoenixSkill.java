/*
 * Grants twenty-two nullification resistance skills, each tagged to cost no magicules, when this
 * unique skill is learned, and while it is toggled keeps nullification skills switched on only as
 * long as MP stays at 5000 or more. Toggling on turns on every learned skill whose registry name
 * contains "nullification". A check every five ticks, and an MP drain on each hit taken, both
 * switch those skills off once MP falls below the threshold. Pressing the skill acts on the
 * current mode: mode 1 places an MG34 in an empty hand; mode 2 launches the player upward when on
 * the ground, or sets off five explosions below when airborne. Mastery halves every MP cost, and
 * the tick counter and last drain tick are kept in the instance's NBT tag.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.lanvezo.registry.item.ReincarnationToolItems;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

/**
 * Perfect Phoenix (完全不死鳥) Unique Skill
 *
 * Mode List:
 * 1. 召唤MG34 (500/1000 MP)
 * 2. "毁灭之翼" - 地面时跳跃 (100/200 MP) / 空中时投下炸弹 (2500/5000 MP)
 *
 * Obtaining Cost: 10000 EP
 *
 * 掌握技能后各项MP消耗减半
 */
public class PerfectPhoenixSkill extends Skill {

    // ==================== 配置常量 ====================
    private final double learnCost = 3000.0;    // 学习消耗3000 MP
    /**
     * Returned by modes(). nextMode, getModeName and onPressed each handle modes 1 and 2 directly,
     * so changing this value alone adds or removes no mode.
     */
    private final int numModes = 2;              // 有2个战技

    // ==================== 玩法操控器常量 ====================
    private static final double MG34_CREATION_MP_COST = 1000.0;  // MG34生成消耗
    /**
     * The unmastered cost per hit; onBeingDamaged halves it to 50 once mastered and charges it at
     * most once per MP_DRAIN_COOLDOWN_TICKS.
     */
    private static final double MP_DRAIN_ON_HIT = 100.0;         // 受击消耗MP
    /**
     * onToggleOn refuses to turn on below this value, and the tick and hit checks turn
     * nullifications off below it. Because the checks use >= and < respectively, MP of exactly
     * 5000 still counts as enough.
     */
    private static final double MIN_MP_THRESHOLD = 5000.0;       // MP不足阈值
    /**
     * Compared against the difference in world game time between the current hit and the last
     * recorded drain.
     */
    private static final int MP_DRAIN_COOLDOWN_TICKS = 10;       // MP消耗冷却(0.5秒)
    /**
     * Charged per launch: 200 unmastered, 100 mastered.
     */
    private static final double JUMP_MP_COST = 200.0;             // 跳跃MP消耗
    /**
     * Multiplied by BOMB_COUNT before checking MP, giving 1000 × 5 = 5000 unmastered or 500 × 5 =
     * 2500 mastered. The full total must be available before any explosion happens.
     */
    private static final double BOMB_MP_COST_PER_EXPLOSIVE = 1000.0;  // 炸弹单个MP消耗
    private static final int BOMB_COUNT = 5;                      // 炸弹投掷数量

    // NBT标签
    private static final String TAG_LAST_DRAIN_TICK = "phoenix_last_drain_tick";

    public PerfectPhoenixSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/perfect_phoenix.png");
    }

    @Override
    public double getObtainingEpCost() {
        return 10000.0;
    }

    @Override
    public double learningCost() {
        return this.learnCost;
    }

    // ==================== 模式系统 (2个战技) ====================

    @Override
    public int modes() {
        return this.numModes;  // 明确表示有2个战技
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // Cycles within 1..2, so with two modes both directions simply give the other mode, e.g.
        // mode 1 reversed gives 2 and mode 2 forward gives 1.
        if (reverse) {
            // 反向切换逻辑
            return instance.getMode() == 1 ? 2 : instance.getMode() - 1;
        } else {
            // 正向切换逻辑
            return instance.getMode() == 2 ? 1 : instance.getMode() + 1;
        }
    }

    @Override
    public Component getModeName(int curMode) {
        // Any mode other than 1 or 2 gets an empty component as its name.
        return switch (curMode) {
            case 1 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_phoenix.mg34");
            case 2 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_phoenix.wings");
            default -> Component.m_237119_();
        };
    }

    // ==================== 学习与被动 ====================

    @Override
    public void onLearnSkill(ManasSkillInstance instance, LivingEntity living, UnlockSkillEvent event) {
        // Temporary instances return here, so nullifications and the gold message are granted only
        // when the skill is learned permanently.
        if (instance.isTemporarySkill()) return;

        // 添加所有22个耐性技能（无魔素消耗）
        grantAllNullifications(living);

        if (living instanceof Player player) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_phoenix.nullifications_granted")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
        }
    }

    /**
     * Builds a fresh instance for each of the 22 resistance skills and learns them one by one. An
     * acquisition message is sent only for those where learnSkill returns true.
     */
    private void grantAllNullifications(LivingEntity entity) {
        // 添加所有22个耐性技能
        TensuraSkillInstance[] nullifications = {
                createNullificationSkill(ResistanceSkills.ABNORMAL_CONDITION_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.COLD_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.CORROSION_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.DARKNESS_ATTACK_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.EARTH_ATTACK_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.ELECTRICITY_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.FLAME_ATTACK_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.GRAVITY_ATTACK_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.HEAT_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.HOLY_ATTACK_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.LIGHT_ATTACK_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.MAGIC_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.PAIN_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.PARALYSIS_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.PHYSICAL_ATTACK_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.PIERCE_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.POISON_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.SPATIAL_ATTACK_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.THERMAL_FLUCTUATION_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.WATER_ATTACK_NULLIFICATION.get()),
                createNullificationSkill(ResistanceSkills.WIND_ATTACK_NULLIFICATION.get())
        };

        // 授予所有技能
        for (TensuraSkillInstance nullification : nullifications) {
            if (SkillUtils.learnSkill(entity, nullification)) {
                if (entity instanceof Player player) {
                    player.m_5661_(Component.m_237110_("tensura.skill.acquire", nullification.getSkill().getName())
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                }
            }
        }
    }

    /**
     * Sets the NoMagiculeCost flag in the new instance's tag before it is learned, so the flag is
     * carried by the instance the entity ends up holding.
     */
    private TensuraSkillInstance createNullificationSkill(ManasSkill skill) {
        TensuraSkillInstance instance = new TensuraSkillInstance(skill);
        CompoundTag nbt = instance.getOrCreateTag();
        nbt.m_128379_("NoMagiculeCost", true);
        return instance;
    }

    // ==================== 被动切换 (核心玩法) ====================

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        // Always toggleable. Whether toggling actually sticks is decided afterwards in onToggleOn.
        return true;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            double currentMP = SkillHelper.getMP(entity, false);

            // MP达到阈值时才开启耐性技能
            if (currentMP >= MIN_MP_THRESHOLD) {
                enableAllNullifications(entity);
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_phoenix.nullifications_enabled").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
            } else {
                instance.setToggled(false);
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_phoenix.insufficient_mp_toggle").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }
        }
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            // 关闭时
            disableAllNullifications(entity);

            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_phoenix.nullifications_disabled").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), true);
        }
    }

    /**
     * 开启所有耐性技能
     */
    private void enableAllNullifications(LivingEntity entity) {
        // Same name match as disableAllNullifications: any learned Tensura skill whose registry
        // name contains "nullification" is switched on. Skills already on are skipped, and one
        // syncChanges after the loop sends all changes together.
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);

        // 遍历所有学习的技能
        for (ManasSkillInstance skillInstance : storage.getLearnedSkills()) {
            if (skillInstance instanceof TensuraSkillInstance tensuraSkill) {
                String registryName = tensuraSkill.getSkill().getRegistryName().toString();

                // 根据注册名包含"nullification"字符串判断是否为耐性技能
                if (registryName.contains("nullification") && !tensuraSkill.isToggled()) {
                    tensuraSkill.setToggled(true);
                }
            }
        }

        storage.syncChanges();
    }

    // ==================== 被动效果 ====================

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Ticking and the hit drain both depend on this flag, so turning the skill off stops all
        // MP monitoring.
        return instance.isToggled();
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            // 每5 tick检查一次MP状态
            CompoundTag nbt = instance.getOrCreateTag();
            // The counter lives in the instance tag and rises by one each tick. The MP check runs
            // only when it is a multiple of 5, e.g. counts 0, 5, 10.
            int tickCount = nbt.m_128451_("phoenix_tick_count");

            if (tickCount % 5 == 0) {
                // MP不足且有耐性技能开启时全部关闭
                double currentMP = SkillHelper.getMP(entity, false);
                // Requiring at least one nullification to still be on means the disable pass and
                // warning fire once per drop below the threshold, not on every fifth tick. The
                // phoenix skill itself stays toggled.
                if (currentMP < MIN_MP_THRESHOLD && hasAnyNullificationToggled(entity)) {
                    disableAllNullifications(entity);
                    player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_phoenix.low_mp_warning")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                }
            }

            nbt.m_128405_("phoenix_tick_count", tickCount + 1);
        }
    }

    @Override
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        // 被动技能：受到攻击时消耗MP
        if (event.isCanceled() || !instance.isToggled()) return;

        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Player player)) return;

        // INTERVAL 检查：避免频繁触发
        CompoundTag nbt = instance.getOrCreateTag();
        long currentTick = player.f_19853_.m_46467_();
        long lastDrainTick = nbt.m_128454_(TAG_LAST_DRAIN_TICK);
        // Example: last drain at tick 100; a hit at tick 105 gives 5 < 10 and returns free, while
        // a hit at tick 110 drains. The stored tick changes only when a drain actually happens.
        if (currentTick - lastDrainTick < MP_DRAIN_COOLDOWN_TICKS) {
            return;
        }

        // 计算实际的MP消耗（掌握后减少50%）
        boolean isMastered = instance.isMastered(entity);
        double actualMPCost = isMastered ? MP_DRAIN_ON_HIT * 0.5 : MP_DRAIN_ON_HIT;

        // 检查MP是否充足
        if (SkillHelper.outOfMagicule(entity, actualMPCost)) {
            disableAllNullifications(entity);
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_phoenix.no_mp")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // 扣除MP
        TensuraPlayerCapability.getFrom(player).ifPresent(cap -> {
            double currentMagicule = cap.getMagicule();
            double newMagicule = currentMagicule - actualMPCost;
            cap.setMagicule(newMagicule);

            // 更新NBT
            nbt.m_128356_(TAG_LAST_DRAIN_TICK, currentTick);
            instance.markDirty();

            // 强制同步
            TensuraPlayerCapability.sync(player);

            // 检查MP是否低于阈值
            if (newMagicule < MIN_MP_THRESHOLD) {
                disableAllNullifications(entity);
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_phoenix.low_mp_warning")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }
        });
    }

    /**
     * 检查是否有任何耐性技能开启
     */
    private boolean hasAnyNullificationToggled(LivingEntity entity) {
        // Stricter than the enable and disable passes: a skill counts only if its class name
        // contains ".skill.resist.", its registry name contains "nullification", and it is toggled
        // on. Returns true at the first such skill.
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);

        // 遍历所有学习的技能
        for (ManasSkillInstance skillInstance : storage.getLearnedSkills()) {
            if (skillInstance instanceof TensuraSkillInstance tensuraSkill) {
                // 检查技能类是否属于耐性技能包
                String className = tensuraSkill.getSkill().getClass().getName();
                if (className.contains(".skill.resist.")) {
                    String registryName = skillInstance.getSkill().getRegistryName().toString();
                    if (registryName.contains("nullification") && tensuraSkill.isToggled()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 关闭所有耐性技能
     */
    private void disableAllNullifications(LivingEntity entity) {
        // Turns off every toggled learned skill whose registry name contains "nullification", then
        // syncs once after the loop.
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);

        // 遍历所有学习的技能
        for (ManasSkillInstance skillInstance : storage.getLearnedSkills()) {
            if (skillInstance instanceof TensuraSkillInstance tensuraSkill) {
                String registryName = tensuraSkill.getSkill().getRegistryName().toString();

                if (registryName.contains("nullification") && tensuraSkill.isToggled()) {
                    tensuraSkill.setToggled(false);
                }
            }
        }

        storage.syncChanges();
    }

    // ==================== 玩法操控器 ====================

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Mode 1 spawns the weapon and mode 2 runs the wings action; any other mode value does
        // nothing.
        switch (instance.getMode()) {
            case 1 -> handleSpawnMG34(instance, entity);
            case 2 -> handleWingsOfDestruction(instance, entity);
        }
    }

    /**
     * 模式1: 召唤MG34
     */
    private void handleSpawnMG34(ManasSkillInstance instance, LivingEntity entity) {
        // 检查双手是否都有物品
        if (!entity.m_21205_().m_41619_() && !entity.m_21206_().m_41619_()) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_phoenix.hands_full").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }
            return;
        }

        // 检查对应手是否为空
        boolean mainHandEmpty = entity.m_21205_().m_41619_();
        boolean offHandEmpty = entity.m_21206_().m_41619_();

        // 计算实际的MP消耗（掌握后减少50%）
        boolean isMastered = instance.isMastered(entity);
        // 1000 MP unmastered, 500 mastered.
        double actualMPCost = isMastered ? MG34_CREATION_MP_COST * 0.5 : MG34_CREATION_MP_COST;

        // 检查MP是否足够
        if (SkillHelper.getMP(entity, false) < actualMPCost) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_phoenix.no_mp_weapon").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }
            return;
        }

        // 扣除MP
        SkillHelper.drainMP(entity, entity, actualMPCost, false);

        // 生成MG34并放入对应的手
        if (mainHandEmpty) {
            // 主手为空，放入主手
            spawnMG34(instance, entity, InteractionHand.MAIN_HAND);
        } else if (offHandEmpty) {
            // 主手有东西，副手空
            spawnMG34(instance, entity, InteractionHand.OFF_HAND);
        }

        // 增加掌握度
        addMasteryPoint(instance, entity);
    }

    /**
     * 生成MG34并放入指定手
     */
    private void spawnMG34(ManasSkillInstance instance, LivingEntity entity, InteractionHand hand) {
        // A new single stack goes into the chosen hand, which the caller has already confirmed is
        // empty. Both branches make the same call, and the sound plays at the entity's position on
        // any level.
        ItemStack mg34 = new ItemStack(ReincarnationToolItems.MG34.get());

        // 使用 (Player) 转换调用 setItemInHand
        if (entity instanceof Player player) {
            player.m_21008_(hand, mg34);
        } else {
            // 对于非 Player 实体，直接调用 LivingEntity 的 setItemInHand
            entity.m_21008_(hand, mg34);
        }

        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_11679_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /**
     * 模式2: 毁灭之翼 - 地面时跳跃/空中时投下炸弹
     */
    private void handleWingsOfDestruction(ManasSkillInstance instance, LivingEntity entity) {
        // Non-player entities get no effect from this mode.
        if (!(entity instanceof Player player)) return;

        // 检查是否已掌握
        boolean isMastered = instance.isMastered(entity);

        // The on-ground state chooses the action: on the ground the press launches the player, in
        // the air it drops bombs.
        if (player.m_20096_()) {
            // ========== 地面快捷键：向上跳跃 ==========
            // 计算实际的MP消耗（掌握后减少50%）
            double actualJumpCost = isMastered ? JUMP_MP_COST * 0.5 : JUMP_MP_COST;

            // 检查MP是否充足
            if (SkillHelper.outOfMagicule(player, actualJumpCost)) {
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_phoenix.no_mp_jump")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                return;
            }

            // 消耗MP
            SkillHelper.drainMP(player, player, actualJumpCost, false);

            // 向上跳跃 (Vertical Jump)
            Vec3 motion = player.m_20184_();
            // Replaces only the vertical velocity with 2.5 and keeps the current horizontal
            // motion, so a running player keeps their heading.
            player.m_20334_(motion.f_82479_, 2.5D, motion.f_82481_);

            // 标记需要同步
            player.f_19864_ = true;

            // 播放跳跃音效和粒子
            player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11893_, SoundSource.PLAYERS, 1.0f, 1.0f);

            // Particles are sent only on a server level; the sound call above runs on either side.
            if (player.f_19853_ instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        20, 0.5, 0.1, 0.5, 0.1
                );
            }

            // 增加掌握度
            addMasteryPoint(instance, player);

        } else {
            // ========== 空中快捷键：投下炸弹 ==========
            // 计算实际的MP消耗（掌握后减少50%）
            double actualBombCost = isMastered ? BOMB_MP_COST_PER_EXPLOSIVE * 0.5 : BOMB_MP_COST_PER_EXPLOSIVE;
            // Example: unmastered 1000 × 5 = 5000 MP, mastered 500 × 5 = 2500 MP, charged as one
            // drain.
            double totalBombCost = actualBombCost * BOMB_COUNT;

            // 检查MP是否充足
            if (SkillHelper.outOfMagicule(player, totalBombCost)) {
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_phoenix.no_mp_bomb")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                return;
            }

            // 消耗MP
            SkillHelper.drainMP(player, player, totalBombCost, false);

            // 在玩家周围投下5个炸弹
            if (player.f_19853_ instanceof ServerLevel serverLevel) {
                // 找到玩家下方的地面
                double groundY = findGroundBelow(player);

                for (int i = 0; i < BOMB_COUNT; i++) {
                    // 生成随机偏移
                    double offsetX = (player.m_217043_().m_188500_() - 0.5) * 6.0; // 随机偏移
                    double offsetZ = (player.m_217043_().m_188500_() - 0.5) * 6.0;
                    // One block above the found ground. With ground at y 64, every bomb detonates
                    // at y 65.
                    double targetY = groundY + 1.0;
                    Vec3 targetPos = new Vec3(
                            player.m_20185_() + offsetX,
                            targetY,
                            player.m_20189_() + offsetZ
                    );

                    // 创建爆炸 (威力5，破坏方块)
                    serverLevel.m_46511_(player, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 5.0F, Explosion.BlockInteraction.DESTROY);
                    serverLevel.m_8767_(ParticleTypes.f_123813_, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                    // Marks each bomb's column at the player's height, above the explosion point.
                    serverLevel.m_8767_(ParticleTypes.f_123744_, player.m_20185_() + offsetX, player.m_20186_(), player.m_20189_() + offsetZ, 10, 0.1, 0.0, 0.1, 0.02);
                }

                // A single sound plays for all five explosions.
                player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0f, 0.8f);
            }

            // 增加掌握度
            addMasteryPoint(instance, player);
        }
    }

    /**
     * 找到玩家下方的地面
     */
    private double findGroundBelow(Player player) {
        // Scans straight down from the player's feet, truncated to an int, and stops above the
        // level's minimum height. Returns the first position whose block is both non-air and
        // passes the material check. Example: a player at y 70.6 checks 70, 69, … and returns 64
        // if that is the first qualifying block.
        double startY = player.m_20186_();
        for (int y = (int) startY; y > player.f_19853_.m_141937_(); y--) {
            BlockPos pos = new BlockPos(player.m_20185_(), y, player.m_20189_());
            if (!player.f_19853_.m_8055_(pos).m_60795_() && player.f_19853_.m_8055_(pos).m_60767_().m_76333_()) {
                return y;
            }
        }
        // With no qualifying block in the column, the level's minimum height is used, so the bombs
        // go off one block above it.
        return player.f_19853_.m_141937_();
    }
}
