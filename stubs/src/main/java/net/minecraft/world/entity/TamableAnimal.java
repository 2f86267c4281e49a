// Stand-in for Minecraft 1.19.2's TamableAnimal: tame flag, owner UUID (owner looked up among the level's entities), sitting, allied with the owner.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import java.util.UUID;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private boolean tame;
    private boolean orderedToSit;
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean m_21824_() { return tame; } // isTame
    public void m_7105_(boolean tame) { this.tame = tame; } // setTame
    @Override public UUID m_21805_() { return ownerUUID; } // getOwnerUUID
    public void m_21816_(UUID uuid) { this.ownerUUID = uuid; } // setOwnerUUID
    public void m_21828_(Player player) { m_7105_(true); m_21816_(player.m_20148_()); } // tame
    @Override public LivingEntity m_21826_() { // getOwner
        if (ownerUUID == null || f_19853_ == null) return null;
        // Scans all entities in the level for the UUID, where vanilla looks up only a player, so a
        // non-player owner resolves here.
        for (Entity e : f_19853_.hostEntities()) if (e instanceof LivingEntity l && ownerUUID.equals(e.m_20148_())) return l;
        return null;
    }
    public boolean m_21830_(LivingEntity entity) { return entity != null && entity == m_21826_(); } // isOwnedBy

    @Override public boolean m_7307_(Entity other) { // isAlliedTo
        if (m_21824_()) {
            LivingEntity owner = m_21826_();
            if (other == owner) return true;
            if (owner != null) return owner.m_7307_(other);
        }
        return super.m_7307_(other);
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128379_("Sitting", orderedToSit);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Unlike vanilla, an old name-based owner is not converted, and no sitting pose is applied
        // after reading.
        if (tag.m_128403_("Owner")) { ownerUUID = tag.m_128342_("Owner"); tame = true; }
        orderedToSit = tag.m_128471_("Sitting");
    }
}
