// Stand-in for Minecraft's SynchedEntityData: an entity's synced values, kept as plain state (server and client share them here).
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<? extends Entity>, Integer> ID_POOL = new HashMap<>(); // f_135344_
    private final Entity entity;
    private final Map<Integer, Object> items = new HashMap<>(); // f_135345_

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) { // defineId
        // Counts per class from 0; Minecraft continues after superclass ids.
        int id = ID_POOL.merge(clazz, 1, Integer::sum) - 1;
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { // define
        if (items.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + " on " + entity.getClass());
        items.put(key.m_135015_(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) items.get(key.m_135015_()); } // get

    /**
     * Only stores; Minecraft also notifies the entity of changes.
     */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { items.put(key.m_135015_(), value); } // set
}
