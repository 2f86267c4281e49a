// Stand-in for Minecraft 1.19.2's Player: name, inventory-backed equipment, abilities, food, cooldowns, attack, item drop/pickup and chat output to the console (hostMessages); no game modes or experience.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Player extends LivingEntity {
    public final List<Component> hostMessages = new ArrayList<>();
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData f_36097_ = new FoodData(); // foodData
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;

    public Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.gameProfile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)), name);
        this.f_19820_ = gameProfile.getId();
    }

    public static AttributeSupplier.Builder m_36340_() { // createAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1F)
                .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }

    public GameProfile m_36316_() { return gameProfile; } // getGameProfile
    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); } // getName
    /**
     * A custom name takes priority here; Minecraft ignores custom names for players and adds team
     * formatting and hover and click events.
     */
    @Override public Component m_5446_() { return m_7770_() != null ? m_7770_() : m_7755_(); } // getDisplayName
    public Inventory m_150109_() { return inventory; } // getInventory
    public Abilities m_150110_() { return abilities; } // getAbilities
    public FoodData m_36324_() { return f_36097_; } // getFoodData
    @Override public ItemStack m_5584_(Level level, ItemStack stack) { f_36097_.eat(stack.m_41720_(), stack, this); return super.m_5584_(level, stack); } // eat: food and saturation, then the food's effects
    public ItemCooldowns m_36335_() { return cooldowns; } // getCooldowns
    public boolean m_7500_() { return abilities.f_35937_; } // isCreative
    /**
     * Always false in this stub; in Minecraft it follows the game mode.
     */
    @Override public boolean m_5833_() { return false; } // isSpectator
    public boolean m_36391_(boolean ignoreHunger) { return abilities.f_35934_ || ignoreHunger || f_36097_.m_38721_(); } // canEat
    public void m_6885_() {} // onUpdateAbilities
    public void m_36399_(float exhaustion) { if (!abilities.f_35934_ && (f_19853_ == null || !f_19853_.f_46443_)) f_36097_.m_38703_(exhaustion); } // causeFoodExhaustion
    /**
     * Always true here; Minecraft refuses when both players are on a team without friendly fire.
     */
    public boolean m_7099_(Player other) { return true; } // canHarmPlayer
    /**
     * Fixed at standing height; Minecraft lowers it when crouching, swimming or sleeping.
     */
    @Override public float m_20192_() { return 1.62F; } // getEyeHeight
    @Override public SoundSource m_5720_() { return SoundSource.PLAYERS; }
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {} // playNotifySound

    // --- chat ---
    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        hostMessages.add(message);
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
    @Override public void m_213846_(Component message) { // sendSystemMessage
        hostMessages.add(message);
        System.out.println("[chat] " + message.getString());
    }

    // --- equipment backed by the inventory ---
    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.m_36056_();
        if (slot == EquipmentSlot.OFFHAND) return inventory.f_35976_.get(0);
        return inventory.f_35975_.get(slot.m_20749_());
    }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.f_41583_;
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.m_20749_(), stack);
    }

    // --- combat ---
    public void m_5706_(Entity target) { // attack
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        if (!target.m_6097_()) return;
        ItemStack held = m_21205_();
        if (!held.m_41619_() && held.m_41720_().onLeftClickEntity(held, this, target)) return;
        hostDetectEquipmentUpdates();
        // The full attribute value is dealt, without the attack-cooldown scaling, enchantment
        // bonus, critical hit or sweep that Minecraft applies.
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (damage <= 0) return;
        float knockback = (float) m_21133_(Attributes.f_22282_) + (m_20142_() ? 1 : 0);
        boolean hit = target.m_6469_(DamageSource.m_19344_(this), damage);
        if (!hit) return;
        if (knockback > 0 && target instanceof LivingEntity l) {
            float yaw = m_146908_() * ((float) Math.PI / 180F);
            l.m_147240_(knockback * 0.5F, Math.sin(yaw), -Math.cos(yaw));
            m_6858_(false);
        }
        m_21335_(target);
        if (target instanceof LivingEntity l && !held.m_41619_()) {
            held.m_41640_(l, this);
            if (held.m_41619_()) m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
        m_36399_(0.1F);
    }

    @Override public boolean m_6673_(DamageSource source) { // isInvulnerableTo
        // Fall, fire, drowning and freeze damage game rules are not consulted here, unlike
        // Minecraft.
        return super.m_6673_(source) || abilities.f_35934_ && !source.m_19378_();
    }

    @Override public void m_6135_() { super.m_6135_(); m_36399_(m_20142_() ? 0.2F : 0.05F); } // jumpFromGround

    // --- items ---
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { return m_7197_(stack, false, includeThrowerName); } // drop
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) { // drop
        if (stack.m_41619_() || f_19853_ == null) return null;
        ItemEntity item = new ItemEntity(f_19853_, m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        if (includeThrowerName) item.m_32052_(m_20148_());
        if (dropAround) {
            float f = f_19796_.m_188501_() * 0.5F, f1 = f_19796_.m_188501_() * ((float) Math.PI * 2F);
            item.m_20334_(-Math.sin(f1) * f, 0.2, Math.cos(f1) * f);
        } else {
            // Thrown along the look vector at 0.3 plus 0.1 upward, without Minecraft's small
            // random scatter.
            item.m_20256_(m_20154_().m_82490_(0.3).m_82520_(0, 0.1, 0));
        }
        f_19853_.m_7967_(item);
        return item;
    }

    // --- tick ---
    @Override
    public void m_8119_() { // tick: PlayerTickEvent START/END around the living tick
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (f_19853_ != null && !f_19853_.f_46443_) f_36097_.m_38710_(this);
        cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void m_8107_() { // aiStep: movement, then touch the entities around (item pickup)
        super.m_8107_();
        if (m_21224_() || f_19853_ == null) return;
        AABB box = m_20191_().m_82377_(1.0, 0.5, 1.0);
        for (Entity e : f_19853_.m_6249_(this, box, e -> !e.m_213877_())) e.m_6123_(this);
    }

    @Override public void m_7023_(net.minecraft.world.phys.Vec3 input) { super.m_7023_(input); } // travel
    @Override protected float m_6041_() { return abilities.f_35935_ ? 1.0F : super.m_6041_(); } // getBlockSpeedFactor

    /**
     * Only abilities and food are saved; inventory, selected slot and experience are not, unlike
     * Minecraft.
     */
    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        abilities.m_35945_(tag);
        f_36097_.m_38719_(tag);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        abilities.m_35950_(tag);
        f_36097_.m_38715_(tag);
    }
}
