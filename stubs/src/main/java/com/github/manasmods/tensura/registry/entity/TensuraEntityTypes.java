// Stand-in for Tensura's TensuraEntityTypes: the clone entity types (default and slim skin), registered under tensura ids (with their default attributes) when the class initializes.
package com.github.manasmods.tensura.registry.entity;

import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.util.TensuraRegister;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraEntityTypes {
    public static final RegistryObject<EntityType<CloneEntity>> CLONE_DEFAULT = clone("clone_default");
    public static final RegistryObject<EntityType<CloneEntity>> CLONE_SLIM = clone("clone_slim");

    private static RegistryObject<EntityType<CloneEntity>> clone(String path) {
        EntityType<CloneEntity> type = EntityType.Builder.<CloneEntity>m_20704_(CloneEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.8F)
                .m_20712_(TensuraRegister.MOD_ID + ":" + path);
        DefaultAttributes.hostPut(type, CloneEntity.createAttributes().m_22265_());
        return TensuraRegister.register(ForgeRegistries.ENTITY_TYPES, path, type);
    }

    public static void init() {} // host: forces registration
}
