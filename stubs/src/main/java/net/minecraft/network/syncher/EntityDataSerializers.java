// Stand-in for Minecraft's EntityDataSerializers: the serializers the mod's synced entity values use.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {}; // FLOAT
}
