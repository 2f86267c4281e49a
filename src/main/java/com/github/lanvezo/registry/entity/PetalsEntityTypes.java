/*
 * Declares eleven entity types for the mod, all in the MISC category. Each is created by a
 * supplier that runs the entity builder only when Forge fires the entity registry event. Every
 * entry sets a hitbox size, a tracking range and an update interval, and most also pass a
 * namespaced id to the final builder call. The register method must be handed the mod event bus
 * before those events fire; other code then reaches each type through its RegistryObject field.
 */
package com.github.lanvezo.registry.entity;

import com.github.lanvezo.entity.magic.breath.SpatialBreathProjectile;
import com.github.lanvezo.entity.projectile.FireBoltProjectile;
import com.github.lanvezo.entity.projectile.JapaneseGrenadeProjectile;
import com.github.lanvezo.entity.projectile.JapaneseRifleProjectile;
import com.github.lanvezo.entity.projectile.JavelinProjectile;
import com.github.lanvezo.entity.projectile.MG34Projectile;
import com.github.lanvezo.entity.projectile.RibaudequinBolt;
import com.github.lanvezo.entity.projectile.TomahawkProjectile;
import com.github.lanvezo.entity.skill.DiceEntity;
import com.github.lanvezo.entity.skill.SpatialTargetCube;
import com.github.lanvezo.entity.skill.TestamentWeaponEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static registry handles. Calling get() on any field before the entity registry event
 * has filled it fails, so spawning code must run after registration rather than in static
 * initializers.
 */
public class PetalsEntityTypes {

    /**
     * Each register call supplies only the path and this deferred register adds the namespace, so
     * the first entry's registry name is petalsdereincarnation:japanese_rifle_projectile. Tracking
     * ranges fall into three groups: 4 for the rifle, grenade, MG34 and breath projectiles; 8 for
     * the dice, weapon, tomahawk, javelin and both bolts; and 128 for the target cube. The cube
     * also asks for velocity updates and uses an update interval of 1, the most frequent of all
     * entries.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "petalsdereincarnation");

    // The projectile entity
    public static final RegistryObject<EntityType<JapaneseRifleProjectile>> JAPANESE_RIFLE_PROJECTILE =
            ENTITY_TYPES.register("japanese_rifle_projectile",
                    () -> EntityType.Builder.<JapaneseRifleProjectile>m_20704_(JapaneseRifleProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25f, 0.25f)   // size
                            .m_20702_(4)              // tracking range (clients track it)
                            .m_20717_(20)             // update interval
                            .m_20712_("petalsdereincarnation:japanese_rifle_projectile")
            );

    // The projectile entity
    public static final RegistryObject<EntityType<JapaneseGrenadeProjectile>> JAPANESE_GRENADE_PROJECTILE =
            ENTITY_TYPES.register("japanese_grenade_projectile",
                    () -> EntityType.Builder.<JapaneseGrenadeProjectile>m_20704_(JapaneseGrenadeProjectile::new, MobCategory.MISC)
                            .m_20699_(0.5f, 0.5f)   // size
                            .m_20702_(4)
                            .m_20717_(10)
                            .m_20712_("petalsdereincarnation:japanese_grenade_projectile")
            );

    // MG34 bullet projectile entity
    public static final RegistryObject<EntityType<MG34Projectile>> MG34_PROJECTILE =
            ENTITY_TYPES.register("mg34_projectile",
                    () -> EntityType.Builder.<MG34Projectile>m_20704_(MG34Projectile::new, MobCategory.MISC)
                            .m_20699_(0.25f, 0.25f)
                            .m_20702_(4)
                            .m_20717_(20)
                            .m_20712_("petalsdereincarnation:mg34_projectile")
            );

    // Spatial Target Cube entity
    public static final RegistryObject<EntityType<SpatialTargetCube>> SPATIAL_TARGET_CUBE =
            ENTITY_TYPES.register("spatial_target_cube",
                    () -> EntityType.Builder.<SpatialTargetCube>m_20704_(SpatialTargetCube::new, MobCategory.MISC)
                            .m_20699_(0.5f, 0.5f)
                            .m_20702_(128)
                            .m_20717_(1)
                            .setShouldReceiveVelocityUpdates(true)
                            .m_20712_("petalsdereincarnation:spatial_target_cube")
            );

    // Spatial breath projectile
    public static final RegistryObject<EntityType<SpatialBreathProjectile>> SPATIAL_BREATH =
            ENTITY_TYPES.register("spatial_breath",
                    () -> EntityType.Builder.<SpatialBreathProjectile>m_20704_(SpatialBreathProjectile::new, MobCategory.MISC)
                            .m_20699_(0.5f, 0.5f)
                            .m_20702_(4)
                            .m_20717_(20)
                            .m_20712_("spatial_breath")
            );

    // Testament Dice entity
    public static final RegistryObject<EntityType<DiceEntity>> DICE =
            ENTITY_TYPES.register("testament_dice",
                    () -> EntityType.Builder.<DiceEntity>m_20704_(DiceEntity::new, MobCategory.MISC)
                            .m_20699_(0.4f, 0.4f)
                            .m_20702_(8)
                            .m_20717_(3)
                            .m_20712_("petalsdereincarnation:testament_dice")
            );

    // Testament Weapon entity
    public static final RegistryObject<EntityType<TestamentWeaponEntity>> TESTAMENT_WEAPON =
            ENTITY_TYPES.register("testament_weapon",
                    () -> EntityType.Builder.<TestamentWeaponEntity>m_20704_(TestamentWeaponEntity::new, MobCategory.MISC)
                            .m_20699_(0.5f, 0.5f)
                            .m_20702_(8)
                            .m_20717_(5)
                            .m_20712_("petalsdereincarnation:testament_weapon")
            );

    // Tomahawk projectile
    public static final RegistryObject<EntityType<TomahawkProjectile>> TOMAHAWK_PROJECTILE =
            ENTITY_TYPES.register("tomahawk_projectile",
                    () -> EntityType.Builder.<TomahawkProjectile>m_20704_(TomahawkProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25f, 0.25f)
                            .m_20702_(8)
                            .m_20717_(3)
                            .m_20712_("petalsdereincarnation:tomahawk_projectile")
            );

    // Javelin projectile
    public static final RegistryObject<EntityType<JavelinProjectile>> JAVELIN_PROJECTILE =
            ENTITY_TYPES.register("javelin_projectile",
                    () -> EntityType.Builder.<JavelinProjectile>m_20704_(JavelinProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25f, 0.25f)
                            .m_20702_(8)
                            .m_20717_(3)
                            .m_20712_("petalsdereincarnation:javelin_projectile")
            );

    /**
     * The fire bolt and the ribaudequin bolt use identical settings: 0.2 by 0.2 size, range 8 and
     * interval 2. Each has its own builder, so tuning one leaves the other unchanged. Compared
     * with the rifle bullet's interval of 20, an interval of 2 sends updates ten times as often,
     * and the 0.2 box is the smallest hitbox used here.
     */
    public static final RegistryObject<EntityType<FireBoltProjectile>> FIRE_BOLT =
            ENTITY_TYPES.register("fire_bolt",
                    () -> EntityType.Builder.<FireBoltProjectile>m_20704_(FireBoltProjectile::new, MobCategory.MISC)
                            .m_20699_(0.2f, 0.2f)
                            .m_20702_(8)
                            .m_20717_(2)
                            .m_20712_("petalsdereincarnation:fire_bolt")
            );

    // Ribaudequin bolt projectile
    public static final RegistryObject<EntityType<RibaudequinBolt>> RIBAUDEQUIN_BOLT =
            ENTITY_TYPES.register("ribaudequin_bolt",
                    () -> EntityType.Builder.<RibaudequinBolt>m_20704_(RibaudequinBolt::new, MobCategory.MISC)
                            .m_20699_(0.2f, 0.2f)
                            .m_20702_(8)
                            .m_20717_(2)
                            .m_20712_("petalsdereincarnation:ribaudequin_bolt")
            );

    /**
     * Hands the deferred register to the mod event bus. Until this runs, none of the builder
     * suppliers above are invoked and every get() on the fields fails, so mod setup must call it
     * once with the mod bus rather than the game event bus.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
