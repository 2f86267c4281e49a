// Stand-in for Minecraft 1.19.2's ItemEntity: a dropped stack that falls, ages out after 5 minutes and is picked up by a player touching it.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    private UUID thrower;
    private UUID owner;
    public int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2 - 0.1, 0.2, level.f_46441_.m_188500_() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_20334_(dx, dy, dz);
        m_32045_(stack);
    }

    public ItemStack m_32055_() { return item; } // getItem
    public void m_32045_(ItemStack stack) { this.item = stack; } // setItem
    public void m_32010_(int delay) { pickupDelay = delay; } // setPickUpDelay
    public void m_32060_() { pickupDelay = 10; } // setDefaultPickUpDelay
    public void m_32052_(UUID thrower) { this.thrower = thrower; } // setThrower
    @Override public Component m_7755_() { return item.m_41619_() ? super.m_7755_() : item.m_41786_(); }

    @Override
    public void m_8119_() {
        if (item.m_41619_()) { m_146870_(); return; }
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) --pickupDelay;
        Vec3 v = m_20184_();
        // Only gravity acts here; Minecraft also floats items up in water and lava and merges
        // nearby equal stacks, neither of which this stub does.
        if (!m_20068_()) v = v.m_82520_(0, -0.04, 0);
        m_20256_(v);
        if (!f_19861_ || v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_ > 1.0E-5 || v.f_82480_ > 0) m_6478_(MoverType.SELF, v);
        // Ground friction is fixed at 0.6 in this stub, whereas Minecraft uses the friction of the
        // block underneath.
        float friction = f_19861_ ? 0.6F * 0.98F : 0.98F;
        v = m_20184_();
        m_20334_(v.f_82479_ * friction, v.f_82480_ * 0.98, v.f_82481_ * friction);
        if (f_19861_ && m_20184_().f_82480_ < 0) m_20334_(m_20184_().f_82479_, m_20184_().f_82480_ * -0.5, m_20184_().f_82481_);
        if (age != -32768) ++age;
        // Expiry discards the item at once; Forge first posts an ItemExpireEvent that can extend
        // the lifespan.
        if (f_19853_ != null && !f_19853_.f_46443_ && age >= lifespan) m_146870_();
    }

    @Override
    public void m_6123_(Player player) { // playerTouch: picked up into the inventory
        if (f_19853_ == null || f_19853_.f_46443_ || pickupDelay > 0 || m_213877_()) return;
        if (owner != null && !owner.equals(player.m_20148_())) return;
        ItemStack stack = item;
        int count = stack.m_41613_();
        if (player.m_150109_().m_36054_(stack) || stack.m_41613_() < count) {
            if (stack.m_41619_()) m_146870_();
        }
    }

    /**
     * Lifespan is not written, so a reloaded item starts again with 6000.
     */
    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
        tag.m_128405_("PickupDelay", pickupDelay);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
        if (owner != null) tag.m_128362_("Owner", owner);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }
    @Override protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        if (tag.m_128441_("PickupDelay")) pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128403_("Thrower")) thrower = tag.m_128342_("Thrower");
        if (tag.m_128403_("Owner")) owner = tag.m_128342_("Owner");
        if (tag.m_128441_("Item")) item = ItemStack.m_41712_(tag.m_128469_("Item"));
        if (item.m_41619_()) m_146870_();
    }
}
