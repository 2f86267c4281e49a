// Stand-in for Minecraft 1.19.2's OwnableEntity.
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID m_21805_(); // getOwnerUUID
    Entity m_21826_(); // getOwner
}
