// Stand-in for Forge's IEntityAdditionalSpawnData: extra data an entity writes into its spawn packet and reads on the client (no network here, so nothing calls it).
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

public interface IEntityAdditionalSpawnData {
    void writeSpawnData(FriendlyByteBuf buffer);
    void readSpawnData(FriendlyByteBuf additionalData);
}
