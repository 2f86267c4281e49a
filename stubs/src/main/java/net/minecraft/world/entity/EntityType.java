// Stand-in for Minecraft 1.19.2's EntityType: factory, category, size and the vanilla types (registered in ForgeRegistries.ENTITY_TYPES with their default attributes); mobs without a class of their own are plain monsters/animals/water mobs.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import java.util.Optional;

public class EntityType<T extends Entity> {
    public static final EntityType<ArmorStand> f_20529_ = register("armor_stand", Builder.<ArmorStand>m_20704_(ArmorStand::new, MobCategory.MISC).m_20699_(0.5F, 1.975F), LivingEntity.m_21183_().m_22268_(Attributes.f_22276_, 20));
    public static final EntityType<Arrow> f_20548_ = register("arrow", Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F), null);
    /**
     * Minecraft files axolotls under their own AXOLOTLS category rather than AMBIENT.
     */
    public static final EntityType<PlainAnimal> f_147039_ = register("axolotl", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.AMBIENT).m_20699_(0.75F, 0.42F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 14).m_22268_(Attributes.f_22279_, 1.0).m_22268_(Attributes.f_22281_, 2));
    /**
     * Built as an Animal, though Minecraft's bat is an ambient creature and not an Animal.
     */
    public static final EntityType<PlainAnimal> f_20549_ = register("bat", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.AMBIENT).m_20699_(0.5F, 0.9F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 6));
    public static final EntityType<PlainAnimal> f_20550_ = register("bee", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21642_), MobCategory.CREATURE).m_20699_(0.7F, 0.6F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 2));
    public static final EntityType<PlainMonster> f_20551_ = register("blaze", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20719_(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 6));
    public static final EntityType<PlainAnimal> f_20553_ = register("cat", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(0.6F, 0.7F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 3));
    /**
     * Minecraft's cave spider is a Spider subclass; as a plain monster here it fails instanceof
     * Spider.
     */
    public static final EntityType<PlainMonster> f_20554_ = register("cave_spider", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21642_), MobCategory.MONSTER).m_20699_(0.7F, 0.5F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 12).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 2));
    public static final EntityType<Chicken> f_20555_ = register("chicken", Builder.<Chicken>m_20704_(Chicken::new, MobCategory.CREATURE).m_20699_(0.4F, 0.7F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 4).m_22268_(Attributes.f_22279_, 0.25));
    public static final EntityType<PlainWaterMob> f_20556_ = register("cod", Builder.<PlainWaterMob>m_20704_((t, l) -> new PlainWaterMob(t, l), MobCategory.WATER_AMBIENT).m_20699_(0.5F, 0.3F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 3));
    public static final EntityType<Cow> f_20557_ = register("cow", Builder.<Cow>m_20704_(Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.2));
    public static final EntityType<Creeper> f_20558_ = register("creeper", Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.25));
    public static final EntityType<PlainWaterMob> f_20559_ = register("dolphin", Builder.<PlainWaterMob>m_20704_((t, l) -> new PlainWaterMob(t, l), MobCategory.WATER_CREATURE).m_20699_(0.9F, 0.6F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 1.2).m_22268_(Attributes.f_22281_, 3));
    /**
     * Minecraft's drowned, husk, zombie villager and zombified piglin all extend Zombie; as plain
     * monsters here they fail instanceof Zombie and get none of its behaviour.
     */
    public static final EntityType<PlainMonster> f_20562_ = register("drowned", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21641_), MobCategory.MONSTER).m_20699_(0.6F, 1.95F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3).m_22268_(Attributes.f_22284_, 2));
    /**
     * Minecraft's elder guardian extends Guardian; here it is a plain monster.
     */
    public static final EntityType<PlainMonster> f_20563_ = register("elder_guardian", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(1.9975F, 1.9975F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 80).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 8));
    /**
     * Minecraft's ender dragon, ghast, slime, magma cube and phantom are enemies that are not
     * Monster subclasses, and its hoglin is an Animal; all of them are Monsters here.
     */
    public static final EntityType<PlainMonster> f_20565_ = register("ender_dragon", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(16.0F, 8.0F).m_20719_(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 200));
    public static final EntityType<PlainMonster> f_20566_ = register("enderman", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(0.6F, 2.9F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 40).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 7));
    public static final EntityType<Evoker> f_20568_ = register("evoker", Builder.<Evoker>m_20704_(Evoker::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 24).m_22268_(Attributes.f_22279_, 0.5));
    public static final EntityType<PlainAnimal> f_20452_ = register("fox", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(0.6F, 0.7F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 2));
    public static final EntityType<PlainAnimal> f_217012_ = register("frog", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(0.5F, 0.5F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 1.0).m_22268_(Attributes.f_22281_, 10));
    public static final EntityType<PlainMonster> f_20453_ = register("ghast", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(4.0F, 4.0F).m_20719_(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 10));
    /**
     * Minecraft files glow squid under UNDERGROUND_WATER_CREATURE rather than WATER_CREATURE.
     */
    public static final EntityType<PlainWaterMob> f_147034_ = register("glow_squid", Builder.<PlainWaterMob>m_20704_((t, l) -> new PlainWaterMob(t, l), MobCategory.WATER_CREATURE).m_20699_(0.8F, 0.8F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 10));
    public static final EntityType<PlainAnimal> f_147035_ = register("goat", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(0.9F, 1.3F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.2).m_22268_(Attributes.f_22281_, 2));
    public static final EntityType<PlainMonster> f_20455_ = register("guardian", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(0.85F, 0.85F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 30).m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22281_, 6));
    public static final EntityType<PlainMonster> f_20456_ = register("hoglin", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(1.3965F, 1.4F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 40).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 6));
    /**
     * Health and speed are fixed here, whereas Minecraft rolls each horse's health and speed when
     * it spawns.
     */
    public static final EntityType<PlainAnimal> f_20457_ = register("horse", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(1.3964844F, 1.6F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 22).m_22268_(Attributes.f_22279_, 0.225));
    public static final EntityType<PlainMonster> f_20458_ = register("husk", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21641_), MobCategory.MONSTER).m_20699_(0.6F, 1.95F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3).m_22268_(Attributes.f_22284_, 2));
    public static final EntityType<Illusioner> f_20459_ = register("illusioner", Builder.<Illusioner>m_20704_(Illusioner::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 32).m_22268_(Attributes.f_22279_, 0.5));
    public static final EntityType<IronGolem> f_20460_ = register("iron_golem", Builder.<IronGolem>m_20704_(IronGolem::new, MobCategory.MISC).m_20699_(1.4F, 2.7F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 100).m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22281_, 15));
    public static final EntityType<ItemEntity> f_20461_ = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F), null);
    public static final EntityType<PlainAnimal> f_20466_ = register("llama", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(0.9F, 1.87F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 22).m_22268_(Attributes.f_22279_, 0.175));
    /**
     * Health and speed are fixed here, whereas Minecraft sets a slime's or magma cube's from its
     * size; health is size squared, so 16 matches only size 4.
     */
    public static final EntityType<PlainMonster> f_20468_ = register("magma_cube", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(2.04F, 2.04F).m_20719_(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 16).m_22268_(Attributes.f_22279_, 0.2).m_22268_(Attributes.f_22281_, 6));
    /**
     * Minecraft's mooshroom is a Cow subclass; here it fails instanceof Cow.
     */
    public static final EntityType<PlainAnimal> f_20504_ = register("mooshroom", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(0.9F, 1.4F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.2));
    public static final EntityType<PlainAnimal> f_20505_ = register("ocelot", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(0.6F, 0.7F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 3));
    public static final EntityType<PlainAnimal> f_20507_ = register("panda", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(1.3F, 1.25F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.15).m_22268_(Attributes.f_22281_, 6));
    public static final EntityType<PlainAnimal> f_20508_ = register("parrot", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(0.5F, 0.9F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 6).m_22268_(Attributes.f_22279_, 0.2));
    public static final EntityType<PlainMonster> f_20509_ = register("phantom", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21641_), MobCategory.MONSTER).m_20699_(0.9F, 0.5F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22281_, 6));
    public static final EntityType<Pig> f_20510_ = register("pig", Builder.<Pig>m_20704_(Pig::new, MobCategory.CREATURE).m_20699_(0.9F, 0.9F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 10).m_22268_(Attributes.f_22279_, 0.25));
    public static final EntityType<PlainMonster> f_20511_ = register("piglin", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(0.6F, 1.95F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 16).m_22268_(Attributes.f_22279_, 0.35).m_22268_(Attributes.f_22281_, 5));
    public static final EntityType<Pillager> f_20513_ = register("pillager", Builder.<Pillager>m_20704_(Pillager::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 24).m_22268_(Attributes.f_22279_, 0.35).m_22268_(Attributes.f_22281_, 5));
    public static final EntityType<PlainAnimal> f_20514_ = register("polar_bear", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(1.4F, 1.4F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 30).m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22281_, 6));
    public static final EntityType<ThrownPotion> f_20486_ = register("potion", Builder.<ThrownPotion>m_20704_(ThrownPotion::new, MobCategory.MISC).m_20699_(0.25F, 0.25F), null);
    public static final EntityType<PlainWaterMob> f_20516_ = register("pufferfish", Builder.<PlainWaterMob>m_20704_((t, l) -> new PlainWaterMob(t, l), MobCategory.WATER_AMBIENT).m_20699_(0.7F, 0.7F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 3));
    public static final EntityType<PlainAnimal> f_20517_ = register("rabbit", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(0.4F, 0.5F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 3).m_22268_(Attributes.f_22279_, 0.3));
    public static final EntityType<PlainMonster> f_20518_ = register("ravager", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(1.95F, 2.2F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 100).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 12));
    public static final EntityType<PlainWaterMob> f_20519_ = register("salmon", Builder.<PlainWaterMob>m_20704_((t, l) -> new PlainWaterMob(t, l), MobCategory.WATER_AMBIENT).m_20699_(0.7F, 0.4F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 3));
    public static final EntityType<Sheep> f_20520_ = register("sheep", Builder.<Sheep>m_20704_(Sheep::new, MobCategory.CREATURE).m_20699_(0.9F, 1.3F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 8).m_22268_(Attributes.f_22279_, 0.23));
    public static final EntityType<PlainMonster> f_20523_ = register("silverfish", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21642_), MobCategory.MONSTER).m_20699_(0.4F, 0.3F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 8).m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22281_, 1));
    public static final EntityType<Skeleton> f_20524_ = register("skeleton", Builder.<Skeleton>m_20704_(Skeleton::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.25));
    public static final EntityType<PlainAnimal> f_20525_ = register("skeleton_horse", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21641_), MobCategory.CREATURE).m_20699_(1.3964844F, 1.6F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 15).m_22268_(Attributes.f_22279_, 0.2));
    public static final EntityType<PlainMonster> f_20526_ = register("slime", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(2.04F, 2.04F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 16).m_22268_(Attributes.f_22279_, 0.2).m_22268_(Attributes.f_22281_, 4));
    /**
     * Built as an Animal, though Minecraft's snow golem is a golem and not an Animal.
     */
    public static final EntityType<PlainAnimal> f_20528_ = register("snow_golem", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.MISC).m_20699_(0.7F, 1.9F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 4).m_22268_(Attributes.f_22279_, 0.2));
    public static final EntityType<Spider> f_20479_ = register("spider", Builder.<Spider>m_20704_(Spider::new, MobCategory.MONSTER).m_20699_(1.4F, 0.9F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 16).m_22268_(Attributes.f_22279_, 0.3));
    public static final EntityType<PlainWaterMob> f_20480_ = register("squid", Builder.<PlainWaterMob>m_20704_((t, l) -> new PlainWaterMob(t, l), MobCategory.WATER_CREATURE).m_20699_(0.8F, 0.8F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 10));
    /**
     * Minecraft's stray and wither skeleton extend AbstractSkeleton; here they are plain monsters.
     */
    public static final EntityType<PlainMonster> f_20481_ = register("stray", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21641_), MobCategory.MONSTER).m_20699_(0.6F, 1.99F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.25));
    public static final EntityType<PlainAnimal> f_20482_ = register("strider", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(0.9F, 1.7F).m_20719_(), Mob.m_21552_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.175));
    public static final EntityType<PlainWaterMob> f_20489_ = register("tropical_fish", Builder.<PlainWaterMob>m_20704_((t, l) -> new PlainWaterMob(t, l), MobCategory.WATER_AMBIENT).m_20699_(0.5F, 0.4F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 3));
    public static final EntityType<PlainAnimal> f_20490_ = register("turtle", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(1.2F, 0.4F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 30).m_22268_(Attributes.f_22279_, 0.25));
    public static final EntityType<PlainMonster> f_20491_ = register("vex", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(0.4F, 0.8F).m_20719_(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 14).m_22268_(Attributes.f_22281_, 4));
    public static final EntityType<Villager> f_20492_ = register("villager", Builder.<Villager>m_20704_(Villager::new, MobCategory.MISC).m_20699_(0.6F, 1.95F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.5));
    public static final EntityType<Vindicator> f_20493_ = register("vindicator", Builder.<Vindicator>m_20704_(Vindicator::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 24).m_22268_(Attributes.f_22279_, 0.35).m_22268_(Attributes.f_22281_, 5));
    /**
     * Built as an Animal, though Minecraft's wandering trader is an AbstractVillager and not an
     * Animal.
     */
    public static final EntityType<PlainAnimal> f_20494_ = register("wandering_trader", Builder.<PlainAnimal>m_20704_((t, l) -> new PlainAnimal(t, l, MobType.f_21640_), MobCategory.CREATURE).m_20699_(0.6F, 1.95F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.5));
    public static final EntityType<PlainMonster> f_217015_ = register("warden", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21640_), MobCategory.MONSTER).m_20699_(0.9F, 2.9F).m_20719_(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 500).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 30));
    public static final EntityType<Witch> f_20495_ = register("witch", Builder.<Witch>m_20704_(Witch::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 26).m_22268_(Attributes.f_22279_, 0.25));
    public static final EntityType<PlainMonster> f_20496_ = register("wither", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21641_), MobCategory.MONSTER).m_20699_(0.9F, 3.5F).m_20719_(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 300).m_22268_(Attributes.f_22279_, 0.6).m_22268_(Attributes.f_22284_, 4));
    public static final EntityType<PlainMonster> f_20497_ = register("wither_skeleton", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21641_), MobCategory.MONSTER).m_20699_(0.7F, 2.4F).m_20719_(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22281_, 4));
    public static final EntityType<Wolf> f_20499_ = register("wolf", Builder.<Wolf>m_20704_(Wolf::new, MobCategory.CREATURE).m_20699_(0.6F, 0.85F), Mob.m_21552_().m_22268_(Attributes.f_22276_, 8).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 4));
    public static final EntityType<PlainMonster> f_20500_ = register("zoglin", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21641_), MobCategory.MONSTER).m_20699_(1.3965F, 1.4F).m_20719_(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 40).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 6));
    public static final EntityType<Zombie> f_20501_ = register("zombie", Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3).m_22268_(Attributes.f_22284_, 2));
    public static final EntityType<PlainMonster> f_20530_ = register("zombie_villager", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21641_), MobCategory.MONSTER).m_20699_(0.6F, 1.95F), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3).m_22268_(Attributes.f_22284_, 2));
    public static final EntityType<PlainMonster> f_20531_ = register("zombified_piglin", Builder.<PlainMonster>m_20704_((t, l) -> new PlainMonster(t, l, MobType.f_21641_), MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20719_(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 5));
    /**
     * Minecraft builds the player type with noSave and noSummon, so canSerialize and canSummon are
     * false there but true here.
     */
    public static final EntityType<Player> f_20532_ = register("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F), Player.m_36340_());

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final boolean fireImmune, canSummon, serialize;
    private final String buildId;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune, boolean canSummon, boolean serialize, String buildId) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.canSummon = canSummon;
        this.serialize = serialize;
        this.buildId = buildId;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder, AttributeSupplier.Builder attributes) {
        EntityType<T> type = builder.m_20712_(id);
        ((ForgeRegistry<EntityType<?>>) (Object) ForgeRegistries.ENTITY_TYPES).register(new ResourceLocation("minecraft", id), type);
        if (attributes != null) DefaultAttributes.hostPut(type, attributes.m_22265_());
        return type;
    }

    public T m_20615_(Level level) { return factory.m_20721_(this, level); } // create
    public static ResourceLocation m_20613_(EntityType<?> type) { return ForgeRegistries.ENTITY_TYPES.getKey(type); } // getKey
    public static Optional<EntityType<?>> m_20632_(String id) { return Optional.ofNullable(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id))); } // byString
    public MobCategory m_20674_() { return category; } // getCategory
    public String m_20675_() { // getDescriptionId
        if (descriptionId == null) {
            ResourceLocation id = m_20613_(this);
            if (id == null && buildId != null) id = new ResourceLocation(buildId.contains(":") ? buildId : "minecraft:" + buildId);
            // Minecraft asks only the registry and turns '/' in the path into '.'; here slashes
            // stay and an unregistered type falls back to its build id.
            descriptionId = id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_();
        }
        return descriptionId;
    }
    public Component m_20676_() { return Component.m_237115_(m_20675_()); } // getDescription
    public float m_20678_() { return width; } // getWidth
    public float m_20679_() { return height; } // getHeight
    public boolean m_20672_() { return fireImmune; } // fireImmune
    public boolean m_20654_() { return canSummon; } // canSummon
    public boolean m_20584_() { return serialize; } // canSerialize
    @Override public String toString() { ResourceLocation id = m_20613_(this); return id == null ? "EntityType[" + buildId + "]" : id.toString(); }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level); // create
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune, canSummon = true, serialize = true;
        private int clientTrackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); } // of
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>((t, l) -> null, category); } // createNothing
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; } // sized
        public Builder<T> m_20698_() { canSummon = false; return this; } // noSummon
        public Builder<T> m_20716_() { serialize = false; return this; } // noSave
        public Builder<T> m_20719_() { fireImmune = true; return this; } // fireImmune
        public Builder<T> m_20702_(int range) { clientTrackingRange = range; return this; } // clientTrackingRange
        public Builder<T> m_20717_(int interval) { updateInterval = interval; return this; } // updateInterval
        /**
         * Ignores the value, whereas Forge's builder records whether the entity gets velocity
         * updates.
         */
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) { return this; }
        /**
         * clientTrackingRange and updateInterval are never passed on, so types here carry neither,
         * unlike Minecraft's.
         */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, fireImmune, canSummon, serialize, id); } // build
    }

    /**
     * Types built on this get Monster's behaviour and differ only in mob type and attributes;
     * Minecraft gives each such mob its own class, AI, sounds and drops, so a check such as
     * instanceof Blaze cannot match.
     */
    public static class PlainMonster extends Monster {
        private final MobType mobType;
        public PlainMonster(EntityType<? extends PlainMonster> type, Level level, MobType mobType) { super(type, level); this.mobType = mobType; }
        @Override public MobType m_6336_() { return mobType; }
    }

    /**
     * The same holds for animals: Minecraft's fox, cat, bee and the rest have their own classes
     * and behaviour, none of which exists here.
     */
    public static class PlainAnimal extends Animal {
        private final MobType mobType;
        public PlainAnimal(EntityType<? extends PlainAnimal> type, Level level, MobType mobType) { super(type, level); this.mobType = mobType; }
        @Override public MobType m_6336_() { return mobType; }
    }

    /**
     * Minecraft's fish, squid and dolphin extend WaterAnimal, which this class does not, so
     * WaterAnimal checks and its air handling miss these mobs.
     */
    public static class PlainWaterMob extends PathfinderMob {
        public PlainWaterMob(EntityType<? extends PlainWaterMob> type, Level level) { super(type, level); }
        @Override public MobType m_6336_() { return MobType.f_21644_; }
    }
}
