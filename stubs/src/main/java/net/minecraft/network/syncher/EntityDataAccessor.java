// Stand-in for Minecraft's EntityDataAccessor: the id of one synced entity value (its serializer types it).
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;

    /**
     * The serializer is dropped, unlike Minecraft, which keeps it for getSerializer.
     */
    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) { this.id = id; }
    public int m_135015_() { return id; } // getId
}
