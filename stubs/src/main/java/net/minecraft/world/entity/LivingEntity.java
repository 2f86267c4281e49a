// Stand-in for Minecraft 1.19.2's LivingEntity: health, attributes, effects, equipment with item attribute modifiers, item use and the Forge hurt pipeline (attack/hurt/damage/death events); no AI, combat tracker or loot.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public abstract class LivingEntity extends Entity {
    private static final UUID SPEED_MODIFIER_SPRINTING_UUID = UUID.nameUUIDFromBytes("host:sprinting".getBytes());
    private static final AttributeModifier SPEED_MODIFIER_SPRINTING = new AttributeModifier(SPEED_MODIFIER_SPRINTING_UUID, "Sprinting speed boost", 0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean f_20890_; // dead
    public int f_20919_; // deathTime
    public int f_20916_; // hurtTime
    public int f_20917_; // hurtDuration
    protected float f_20898_; // lastHurt
    protected boolean f_20899_; // jumping
    public float f_20900_, f_20901_, f_20902_; // xxa, yya, zza
    protected ItemStack f_20935_ = ItemStack.f_41583_; // useItem
    protected int f_20936_; // useItemRemaining
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    public boolean f_20911_; // swinging
    public InteractionHand f_20912_ = InteractionHand.MAIN_HAND; // swingingArm
    private boolean effectsDirty = true;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = type == null ? null : DefaultAttributes.m_22297_(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.health = m_21233_();
        for (EquipmentSlot s : EquipmentSlot.values()) { equipment.put(s, ItemStack.f_41583_); lastEquipment.put(s, ItemStack.f_41583_); }
    }

    public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // --- health and attributes ---
    public float m_21223_() { return health; } // getHealth
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); } // setHealth
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth
    public void m_5634_(float amount) { float h = m_21223_(); if (h > 0.0F) m_21153_(h + amount); } // heal
    public boolean m_21224_() { return m_21223_() <= 0.0F; } // isDeadOrDying
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; } // isAlive
    public AttributeMap m_21204_() { return attributes; } // getAttributes
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); } // getAttribute
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); } // getAttributeValue
    public MobType m_6336_() { return MobType.f_21640_; } // getMobType
    public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob
    public void m_6703_(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = f_19797_; } // setLastHurtByMob
    public int m_21213_() { return lastHurtByMobTimestamp; } // getLastHurtByMobTimestamp
    public LivingEntity m_21214_() { return lastHurtMob; } // getLastHurtMob
    public void m_21335_(Entity target) { if (target instanceof LivingEntity l) lastHurtMob = l; } // setLastHurtMob

    @Override public void m_6858_(boolean sprinting) { // setSprinting: adds the vanilla speed boost
        super.m_6858_(sprinting);
        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        if (speed == null) return;
        if (speed.m_22111_(SPEED_MODIFIER_SPRINTING_UUID) != null) speed.m_22130_(SPEED_MODIFIER_SPRINTING);
        if (sprinting) speed.m_22118_(SPEED_MODIFIER_SPRINTING);
    }

    // --- hurt pipeline ---
    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // Vanilla also wakes a sleeper, blocks with a raised shield, wears helmets against falling
        // blocks, and applies knockback and the hurt sound in this method; this stub does none of
        // these.
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_6673_(source)) return false;
        if (f_19853_ != null && f_19853_.f_46443_) return false;
        if (m_21224_()) return false;
        if (source.m_19384_() && m_21023_(MobEffects.f_19607_)) return false;
        if ((float) f_19802_ > 10.0F) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20917_ = 10;
            f_20916_ = f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity l && attacker != this) {
            m_6703_(l);
            l.m_21335_(this);
        }
        // This stub has no totem check, so die is reached directly once health hits zero; vanilla
        // first lets a held totem of undying save the entity.
        if (m_21224_()) m_6667_(source);
        return true;
    }

    protected void m_6475_(DamageSource source, float amount) { // actuallyHurt
        if (m_6673_(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0) return;
        amount = m_21161_(source, amount);
        amount = m_6515_(source, amount);
        // Vanilla subtracts absorption hearts before this event and records the hit in the combat
        // tracker; here absorption is left untouched.
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        amount = damage.getAmount();
        if (amount != 0.0F) m_21153_(m_21223_() - amount);
    }

    protected float m_21161_(DamageSource source, float amount) { // getDamageAfterArmorAbsorb
        // Vanilla also wears down armor durability before applying this formula; this stub only
        // reduces the amount.
        if (source.m_19376_()) return amount;
        float armor = (float) m_21133_(Attributes.f_22284_), toughness = (float) m_21133_(Attributes.f_22285_);
        float f = 2.0F + toughness / 4.0F;
        float f1 = Math.max(armor - amount / f, armor * 0.2F);
        f1 = Math.min(f1, 20.0F);
        return amount * (1.0F - f1 / 25.0F);
    }

    protected float m_6515_(DamageSource source, float amount) { // getDamageAfterMagicAbsorb
        if (source.m_19379_()) return amount;
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        if (res != null && source != net.minecraft.world.damagesource.DamageSource.f_19317_) {
            int i = (res.m_19564_() + 1) * 5;
            amount = Math.max(amount * (float) (25 - i) / 25.0F, 0.0F);
        }
        // Vanilla then lowers damage by enchantment protection unless the source bypasses
        // enchantments; this stub stops after Resistance.
        return amount;
    }

    public void m_6667_(DamageSource source) { // die: posts LivingDeathEvent first (canceled keeps it alive)
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        Entity killer = source.m_7639_();
        // Vanilla passes the entity's death score and, on a server, drops loot and may place a
        // wither rose; this stub passes 0 and drops nothing.
        if (killer instanceof LivingEntity l) l.m_5993_(this, 0, source);
        m_21219_();
    }

    public void m_5993_(Entity killed, int score, DamageSource source) {} // awardKillScore

    @Override public void m_6074_() { m_6469_(DamageSource.f_19317_, Float.MAX_VALUE); } // kill

    protected void m_6153_() { // tickDeath
        ++f_20919_;
        // Vanilla removes the entity only on the server, after broadcasting the death-particle
        // event; this stub skips the side check and the broadcast.
        if (f_20919_ >= 20 && !m_213877_() && !(this instanceof Player)) m_142687_(RemovalReason.KILLED);
    }

    public void m_147240_(double strength, double x, double z) { // knockback
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) return;
        f_19812_ = true;
        Vec3 v = m_20184_();
        double len = Math.sqrt(x * x + z * z);
        // Vanilla posts LivingKnockBackEvent first, and for a near-zero direction still halves
        // horizontal motion and sets vertical motion; this stub returns and leaves velocity
        // unchanged.
        if (len < 1.0E-4) return;
        double kx = x / len * strength, kz = z / len * strength;
        m_20334_(v.f_82479_ / 2.0 - kx, f_19861_ ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_, v.f_82481_ / 2.0 - kz);
    }

    /**
     * Vanilla LivingEntity only records the target and returns false; this stub deals
     * attack-damage as mob damage and records the target only on a hit.
     */
    public boolean m_7327_(Entity target) { // doHurtTarget
        float damage = (float) m_21133_(Attributes.f_22281_);
        boolean hit = target.m_6469_(DamageSource.m_19370_(this), damage);
        if (hit) m_21335_(target);
        return hit;
    }

    // --- effects ---
    public boolean m_7292_(MobEffectInstance inst) { return m_147207_(inst, null); } // addEffect
    public boolean m_147207_(MobEffectInstance inst, Entity source) { // addEffect(instance, source)
        if (!m_7301_(inst)) return false;
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, inst, source));
        if (old == null) {
            activeEffects.put(inst.m_19544_(), inst);
            m_142540_(inst, source);
            return true;
        } else if (old.m_19558_(inst)) {
            m_141973_(old, true, source);
            return true;
        }
        return false;
    }

    public boolean m_7301_(MobEffectInstance inst) { // canBeAffected
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, inst);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DEFAULT) return event.getResult() == Event.Result.ALLOW;
        if (m_6336_() == MobType.f_21641_) {
            MobEffect e = inst.m_19544_();
            return e != MobEffects.f_19605_ && e != MobEffects.f_19614_;
        }
        return true;
    }

    protected void m_142540_(MobEffectInstance inst, Entity source) { // onEffectAdded
        effectsDirty = true;
        if (f_19853_ == null || !f_19853_.f_46443_) inst.m_19544_().m_6385_(this, attributes, inst.m_19564_());
        clampHealth();
    }

    protected void m_141973_(MobEffectInstance inst, boolean reapply, Entity source) { // onEffectUpdated
        effectsDirty = true;
        if (reapply && (f_19853_ == null || !f_19853_.f_46443_)) {
            MobEffect e = inst.m_19544_();
            e.m_6386_(this, attributes, inst.m_19564_());
            e.m_6385_(this, attributes, inst.m_19564_());
        }
        clampHealth();
    }

    protected void m_7285_(MobEffectInstance inst) { // onEffectRemoved
        effectsDirty = true;
        if (f_19853_ == null || !f_19853_.f_46443_) inst.m_19544_().m_6386_(this, attributes, inst.m_19564_());
        clampHealth();
    }

    private void clampHealth() { if (health > m_21233_()) health = m_21233_(); }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); } // hasEffect
    @Override public boolean m_142038_() { return m_21023_(MobEffects.f_19619_) || super.m_142038_(); } // isCurrentlyGlowing: the glowing effect or the tag
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); } // getEffect
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); } // getActiveEffects
    public MobEffectInstance m_6234_(MobEffect effect) { return activeEffects.remove(effect); } // removeEffectNoUpdate
    public boolean m_21195_(MobEffect effect) { // removeEffect
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect))) return false;
        MobEffectInstance inst = m_6234_(effect);
        if (inst == null) return false;
        m_7285_(inst);
        return true;
    }
    public boolean m_21219_() { // removeAllEffects
        boolean any = false;
        // Vanilla returns false at once on a client level; this stub removes effects on either
        // side.
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) any |= m_21195_(e);
        return any;
    }

    public boolean curePotionEffects(ItemStack curativeItem) { // Forge: removes the effects this item cures (milk cures all by default)
        boolean any = false;
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            // Forge's version also does nothing on a client level; this stub has no such check.
            if (inst.isCurativeItem(curativeItem) && !MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, inst))) {
                activeEffects.remove(inst.m_19544_());
                m_7285_(inst);
                any = true;
            }
        }
        return any;
    }

    /**
     * Vanilla also refreshes each effect every 600 ticks, spawns effect particles, and updates
     * invisibility and glowing only on the server; this stub sets invisibility on either side and
     * nothing else.
     */
    protected void m_21217_() { // tickEffects
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance inst = activeEffects.get(effect);
            if (inst == null) continue;
            if (!inst.m_19552_(this, () -> m_141973_(inst, true, null))) {
                if (f_19853_ == null || !f_19853_.f_46443_) {
                    if (activeEffects.get(effect) == inst) {
                        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, inst));
                        activeEffects.remove(effect);
                        m_7285_(inst);
                    }
                }
            }
        }
        if (effectsDirty) {
            effectsDirty = false;
            m_6842_(m_21023_(MobEffects.f_19609_));
        }
    }

    // --- equipment ---
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.get(slot); } // getItemBySlot
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack); } // setItemSlot
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); } // getMainHandItem
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); } // getOffhandItem
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); } // getItemInHand
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); } // setItemInHand
    /**
     * Both are empty here; vanilla broadcasts an entity event so clients show the break effect.
     */
    public void m_21166_(EquipmentSlot slot) {} // broadcastBreakEvent
    public void m_21190_(InteractionHand hand) {} // broadcastBreakEvent(hand)
    public void m_21011_(InteractionHand hand, boolean updateSelf) { f_20911_ = true; f_20912_ = hand; } // swing(hand, updateSelf)

    protected void hostDetectEquipmentUpdates() { // detectEquipmentUpdates: moves item attribute modifiers with the stacks
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.get(slot), now = m_6844_(slot);
            if (ItemStack.m_41728_(last, now)) continue; // vanilla: matches against a copy, so a stack shrunk or broken in the hand still takes its modifiers away
            // Vanilla does this only on the server, posts LivingEquipmentChangeEvent for each
            // changed slot and sends the new equipment to clients; this stub does neither.
            if (!last.m_41619_()) {
                for (Map.Entry<Attribute, AttributeModifier> e : last.m_41720_().hostAttributeModifiers(slot, last).entrySet()) {
                    AttributeInstance inst = m_21051_(e.getKey());
                    if (inst != null) inst.m_22130_(e.getValue());
                }
            }
            if (!now.m_41619_()) {
                for (Map.Entry<Attribute, AttributeModifier> e : now.m_41720_().hostAttributeModifiers(slot, now).entrySet()) {
                    AttributeInstance inst = m_21051_(e.getKey());
                    if (inst != null) { inst.m_22130_(e.getValue()); inst.m_22118_(e.getValue()); }
                }
            }
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    // --- item use ---
    public void m_6672_(InteractionHand hand) { // startUsingItem
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        int duration = stack.m_41779_();
        LivingEntityUseItemEvent.Start start = new LivingEntityUseItemEvent.Start(this, stack, duration);
        if (MinecraftForge.EVENT_BUS.post(start) || start.getDuration() <= 0) return;
        f_20935_ = stack;
        f_20936_ = start.getDuration();
        usedHand = hand;
    }
    public boolean m_6117_() { return !f_20935_.m_41619_(); } // isUsingItem
    public ItemStack m_21211_() { return f_20935_; } // getUseItem
    public int m_21212_() { return f_20936_; } // getUseItemRemainingTicks
    public InteractionHand m_7655_() { return usedHand; } // getUsedItemHand

    private void m_21329_() { // updatingUsingItem
        if (!m_6117_()) return;
        ItemStack held = m_21120_(usedHand);
        if (held == f_20935_ || (!held.m_41619_() && held.m_41720_() == f_20935_.m_41720_())) {
            f_20935_ = held;
            m_142106_(held);
        } else {
            hostStopUsingItem();
        }
    }

    protected void m_142106_(ItemStack stack) { // updateUsingItem
        if (!stack.m_41619_()) {
            LivingEntityUseItemEvent.Tick tick = new LivingEntityUseItemEvent.Tick(this, stack, f_20936_);
            f_20936_ = MinecraftForge.EVENT_BUS.post(tick) ? -1 : tick.getDuration();
        }
        if (f_20936_ > 0) stack.m_41731_(f_19853_, this, f_20936_);
        // Vanilla completes only when the counter reaches exactly 0 and the item is not used on
        // release, and it plays use effects. Here a canceled Tick event sets -1, which decrements
        // to -2, passes <= 0 and completes the use.
        if (--f_20936_ <= 0 && (f_19853_ == null || !f_19853_.f_46443_)) m_8095_();
    }

    protected void m_8095_() { // completeUsingItem
        InteractionHand hand = m_7655_();
        if (f_20935_ != m_21120_(hand)) { m_5810_(); return; }
        if (!f_20935_.m_41619_() && m_6117_()) {
            ItemStack copy = f_20935_.m_41777_();
            ItemStack used = f_20935_;
            ItemStack result = f_20935_.m_41671_(f_19853_, this);
            LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, copy, f_20936_, result);
            MinecraftForge.EVENT_BUS.post(finish);
            result = finish.getResultStack();
            hostStopUsingItem();
            if (result != used) m_21008_(hand, result);
        }
    }

    public void m_5810_() { // releaseUsingItem
        if (!f_20935_.m_41619_()) {
            if (!MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, f_20935_, f_20936_))) {
                // Vanilla also posts the destroy-item event when releasing empties the stack and
                // runs one more use tick for items used on release; this stub only calls
                // releaseUsing.
                f_20935_.m_41674_(f_19853_, this, m_21212_());
            }
        }
        hostStopUsingItem();
    }

    private void hostStopUsingItem() { f_20935_ = ItemStack.f_41583_; f_20936_ = 0; }

    public ItemStack m_5584_(Level level, ItemStack stack) { // eat
        if (stack.m_41614_()) {
            FoodProperties food = stack.getFoodProperties(this);
            if (food != null && (level == null || !level.f_46443_)) {
                for (var pair : food.m_38749_()) {
                    if (pair.getFirst() != null && f_19796_.m_188501_() < pair.getSecond()) m_7292_(new MobEffectInstance(pair.getFirst()));
                }
            }
            if (!(this instanceof Player p) || !p.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return stack;
    }
    public SoundEvent m_7866_(ItemStack stack) { return null; } // getEatingSound: the stand-in plays no sound

    // --- movement ---
    public void m_6862_(boolean jumping) { this.f_20899_ = jumping; } // setJumping
    /**
     * Fixed here; vanilla multiplies 0.42 by the block jump factor, so honey lowers jumps.
     */
    protected float m_6118_() { return 0.42F; } // getJumpPower
    public double m_182332_() { return m_21023_(MobEffects.f_19603_) ? 0.1F * (float) (m_21124_(MobEffects.f_19603_).m_19564_() + 1) : 0.0; } // getJumpBoostPower
    protected void m_6135_() { // jumpFromGround
        double jump = m_6118_() + m_182332_();
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, jump, v.f_82481_);
        if (m_20142_()) {
            float f = m_146908_() * ((float) Math.PI / 180F);
            m_20256_(m_20184_().m_82520_(-Math.sin(f) * 0.2, 0.0, Math.cos(f) * 0.2));
        }
        f_19812_ = true;
        f_19861_ = false;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    public void m_8107_() { // aiStep: jump, then fall with gravity and drag, stopping on solid blocks
        if (f_20899_ && f_19861_) m_6135_();
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
    }

    public boolean m_6147_() { // onClimbable: ladders, vines, scaffolding and the like
        if (m_5833_() || f_19853_ == null) return false;
        net.minecraft.world.level.block.state.BlockState state = f_19853_.m_8055_(m_20183_());
        if (state.m_60795_()) return false;
        // Vanilla tests the climbable block tag, plus open trapdoors above ladders; this stub
        // matches registry-name text, so any path containing "vine" counts, while a tagged block
        // with another name does not.
        net.minecraft.resources.ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        String path = id == null ? "" : id.m_135815_();
        return path.contains("ladder") || path.contains("vine") || path.equals("scaffolding");
    }

    /**
     * The input vector is ignored: vanilla accelerates by it scaled with movement speed. Here only
     * gravity, effects and drag move the entity, and water, elytra and block friction are absent,
     * with ground friction fixed at 0.6.
     */
    public void m_7023_(Vec3 input) { // travel
        if (m_20077_()) { // in lava: move, then lava drag and a quarter of gravity
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 drag = m_20184_().m_82490_(0.5);
            m_20256_(m_20068_() ? drag : drag.m_82520_(0, -0.02, 0));
            return;
        }
        Vec3 v = m_20184_();
        double gravity = 0.08;
        boolean climbing = m_6147_();
        if (climbing) {
            f_19789_ = 0;
            double minY = m_6144_() ? 0.0 : -0.15;
            if (v.f_82480_ < minY) v = new Vec3(v.f_82479_, minY, v.f_82481_);
        }
        if (v.f_82480_ <= 0 && m_21023_(MobEffects.f_19591_)) gravity = 0.01;
        if (m_21023_(MobEffects.f_19620_)) v = new Vec3(v.f_82479_, v.f_82480_ + (0.05 * (m_21124_(MobEffects.f_19620_).m_19564_() + 1) - v.f_82480_) * 0.2, v.f_82481_);
        else if (!m_20068_() && !f_19861_) v = v.m_82520_(0, -gravity, 0);
        else if (f_19861_ && v.f_82480_ < 0) v = new Vec3(v.f_82479_, 0, v.f_82481_);
        if (Math.abs(v.f_82479_) < 0.003) v = new Vec3(0, v.f_82480_, v.f_82481_);
        if (Math.abs(v.f_82481_) < 0.003) v = new Vec3(v.f_82479_, v.f_82480_, 0);
        if (v.f_82479_ != 0 || v.f_82480_ != 0 || v.f_82481_ != 0) {
            m_20256_(v);
            m_6478_(MoverType.SELF, v);
            v = m_20184_();
        } else if (!m_20068_()) { // standing still: still on ground only while a solid block is under the feet (a teleport may have moved them)
            f_19861_ = hostIsSolid(m_146903_(), (int) Math.floor(m_20186_() - 1.0E-3), m_146907_());
        }
        if (climbing && (f_19862_ || f_20899_)) v = new Vec3(v.f_82479_, 0.2, v.f_82481_);
        float friction = f_19861_ ? 0.6F * 0.91F : 0.91F;
        m_20334_(v.f_82479_ * friction, v.f_82480_ * 0.98, v.f_82481_ * friction);
    }

    // --- tick ---
    @Override
    public void m_8119_() { // tick
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        m_21329_();
        hostDetectEquipmentUpdates();
        if (f_20916_ > 0) --f_20916_;
        m_8107_();
    }

    @Override
    public void m_6075_() { // baseTick
        super.m_6075_();
        if (m_21224_()) m_6153_();
        m_21217_();
        clampHealth();
        if (f_20911_) f_20911_ = false;
    }

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        // Vanilla also saves absorption, hurt and death timers and the attribute map; this stub
        // keeps only health and effects.
        tag.m_128350_("Health", m_21223_());
        ListTag effects = new ListTag();
        for (MobEffectInstance inst : activeEffects.values()) effects.add(inst.m_19555_(new CompoundTag()));
        tag.m_128365_("ActiveEffects", effects);
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128441_("ActiveEffects")) {
            ListTag effects = tag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < effects.size(); i++) {
                MobEffectInstance inst = MobEffectInstance.m_19560_(effects.m_128728_(i));
                // Vanilla only stores loaded effects because their modifiers return with the saved
                // attributes; this stub reapplies them through onEffectAdded, since attributes are
                // not saved.
                if (inst != null) { activeEffects.put(inst.m_19544_(), inst); m_142540_(inst, null); }
            }
        }
        // Vanilla goes through setHealth, which clamps to max health; this raw assignment can
        // exceed it until the next baseTick clamp.
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
    }
}
