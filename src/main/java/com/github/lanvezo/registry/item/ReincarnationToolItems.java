/*
 * Declares the mod's items through a Forge deferred register under the namespace
 * "petalsdereincarnation", so each constant holds a handle whose item is built only when Forge
 * fires item registration. Each lambda supplier constructs a new instance of its item class, which
 * keeps item construction out of class loading and inside the registry event. The handles can be
 * read only after that event has run, and only once REGISTRY has been registered on the mod event
 * bus. The testament entries are also exposed under shorter names by TestamentWeaponItems.
 */
package com.github.lanvezo.registry.item;

import com.github.lanvezo.item.custom.BranchOfReincarnation;
import com.github.lanvezo.item.custom.HumanoidFlesh;
import com.github.lanvezo.item.custom.Insecticide;
import com.github.lanvezo.item.custom.InstrumentOfHell;
import com.github.lanvezo.item.custom.JapaneseGrenade;
import com.github.lanvezo.item.custom.JapaneseRifle;
import com.github.lanvezo.item.custom.LunaticCleaver;
import com.github.lanvezo.item.custom.MG34;
import com.github.lanvezo.item.testament.Claymore;
import com.github.lanvezo.item.testament.Dagger;
import com.github.lanvezo.item.testament.Executioner;
import com.github.lanvezo.item.testament.FiveFireLance;
import com.github.lanvezo.item.testament.Flail;
import com.github.lanvezo.item.testament.FlameThrower;
import com.github.lanvezo.item.testament.Glaive;
import com.github.lanvezo.item.testament.Greatsword;
import com.github.lanvezo.item.testament.Halberd;
import com.github.lanvezo.item.testament.Javelin;
import com.github.lanvezo.item.testament.JoustingLance;
import com.github.lanvezo.item.testament.JumonjiYari;
import com.github.lanvezo.item.testament.Katana;
import com.github.lanvezo.item.testament.LanceShield;
import com.github.lanvezo.item.testament.LongSword;
import com.github.lanvezo.item.testament.Longbow;
import com.github.lanvezo.item.testament.Morningstar;
import com.github.lanvezo.item.testament.Naginata;
import com.github.lanvezo.item.testament.Nodachi;
import com.github.lanvezo.item.testament.Pavois;
import com.github.lanvezo.item.testament.Rapier;
import com.github.lanvezo.item.testament.RapierMainGauche;
import com.github.lanvezo.item.testament.Ribaudequin;
import com.github.lanvezo.item.testament.Scythe;
import com.github.lanvezo.item.testament.Shotel;
import com.github.lanvezo.item.testament.Sickle;
import com.github.lanvezo.item.testament.SwordBreaker;
import com.github.lanvezo.item.testament.TestamentAxe;
import com.github.lanvezo.item.testament.Tomahawk;
import com.github.lanvezo.item.testament.Tonfa;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static registry handles; it has no instance state and is used through its static
 * fields.
 */
public class ReincarnationToolItems {

    /**
     * Every register call below adds to this one register, and the namespace string becomes the
     * left half of each id, so "insecticide" resolves to petalsdereincarnation:insecticide. Forge
     * rejects registering the same path twice on one register, so each new entry needs a name not
     * already used here.
     */
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "petalsdereincarnation");

    /**
     * The tier and the two numbers are passed straight to the Insecticide constructor together
     * with properties built here. Unlike most entries below, this supplier configures the item's
     * properties at the registration site instead of leaving them to the item class.
     */
    public static final RegistryObject<Item> INSECTICIDE = REGISTRY.register("insecticide", () -> new Insecticide(Tiers.IRON, 3, -2.4F, new Item.Properties().m_41487_(1)));
    /**
     * The path string is the id that world saves, recipes and models refer to, so renaming it
     * breaks those references even if the Java constant keeps its name.
     */
    public static final RegistryObject<Item> JAPANESE_RIFLE = REGISTRY.register("japanese_rifle", () -> new JapaneseRifle());
    /**
     * Like the insecticide entry, this one chains Item.Properties calls inline and hands the
     * result to the JapaneseGrenade constructor, so the grenade's properties are changed here and
     * not in its class.
     */
    public static final RegistryObject<Item> JAPANESE_GRENADE = REGISTRY.register("japanese_grenade", () -> new JapaneseGrenade(new Item.Properties().m_41487_(16).m_41491_(CreativeModeTab.f_40757_)));
    public static final RegistryObject<Item> LUNATIC_CLEAVER = REGISTRY.register("lunatic_cleaver", () -> new LunaticCleaver());
    public static final RegistryObject<Item> INSTRUMENT_OF_HELL = REGISTRY.register("instrument_of_hell", () -> new InstrumentOfHell());
    public static final RegistryObject<Item> BRANCH_OF_REINCARNATION = REGISTRY.register("branch_of_reincarnation", () -> new BranchOfReincarnation());
    public static final RegistryObject<Item> HUMANOID_FLESH = REGISTRY.register("humanoid_flesh", () -> new HumanoidFlesh());
    /**
     * `new MG34()` resolves to the imported class because a type is expected after `new`, while a
     * bare MG34 used as an expression elsewhere in this class means this field, since a variable
     * name takes precedence over a type name.
     */
    public static final RegistryObject<Item> MG34 = REGISTRY.register("mg34", () -> new MG34());

    //遗书武器合集
    public static final RegistryObject<Item> TESTAMENT_LONGSWORD = REGISTRY.register("testament_longsword", () -> new LongSword());
    /**
     * Each testament entry uses the path "testament_" plus the weapon name, and
     * TestamentWeaponItems mirrors every one of them without the prefix, so adding or removing an
     * entry here means doing the same there.
     */
    public static final RegistryObject<Item> TESTAMENT_RAPIER = REGISTRY.register("testament_rapier", () -> new Rapier());
    public static final RegistryObject<Item> TESTAMENT_GLAIVE = REGISTRY.register("testament_glaive", () -> new Glaive());
    public static final RegistryObject<Item> TESTAMENT_GREATSWORD = REGISTRY.register("testament_greatsword", () -> new Greatsword());
    public static final RegistryObject<Item> TESTAMENT_SHOTEL = REGISTRY.register("testament_shotel", () -> new Shotel());
    public static final RegistryObject<Item> TESTAMENT_TOMAHAWK = REGISTRY.register("testament_tomahawk", () -> new Tomahawk());
    public static final RegistryObject<Item> TESTAMENT_SWORDBREAKER = REGISTRY.register("testament_swordbreaker", () -> new SwordBreaker());
    public static final RegistryObject<Item> TESTAMENT_EXECUTIONER = REGISTRY.register("testament_executioner", () -> new Executioner());
    public static final RegistryObject<Item> TESTAMENT_FIVE_FIRE_LANCE = REGISTRY.register("testament_five_fire_lance", () -> new FiveFireLance());
    public static final RegistryObject<Item> TESTAMENT_JOUSTING_LANCE = REGISTRY.register("testament_jousting_lance", () -> new JoustingLance());
    public static final RegistryObject<Item> TESTAMENT_RAPIER_MAINGAUCHE = REGISTRY.register("testament_rapier_maingauche", () -> new RapierMainGauche());
    public static final RegistryObject<Item> TESTAMENT_LONGBOW = REGISTRY.register("testament_longbow", () -> new Longbow());
    public static final RegistryObject<Item> TESTAMENT_LANCE_SHIELD = REGISTRY.register("testament_lance_shield", () -> new LanceShield());
    public static final RegistryObject<Item> TESTAMENT_FLAIL = REGISTRY.register("testament_flail", () -> new Flail());
    public static final RegistryObject<Item> TESTAMENT_SCYTHE = REGISTRY.register("testament_scythe", () -> new Scythe());
    public static final RegistryObject<Item> TESTAMENT_SICKLE = REGISTRY.register("testament_sickle", () -> new Sickle());
    public static final RegistryObject<Item> TESTAMENT_AXE = REGISTRY.register("testament_axe", () -> new TestamentAxe());
    public static final RegistryObject<Item> TESTAMENT_TONFA = REGISTRY.register("testament_tonfa", () -> new Tonfa());
    public static final RegistryObject<Item> TESTAMENT_KATANA = REGISTRY.register("testament_katana", () -> new Katana());
    public static final RegistryObject<Item> TESTAMENT_CLAYMORE = REGISTRY.register("testament_claymore", () -> new Claymore());
    public static final RegistryObject<Item> TESTAMENT_HALBERD = REGISTRY.register("testament_halberd", () -> new Halberd());
    public static final RegistryObject<Item> TESTAMENT_MORNINGSTAR = REGISTRY.register("testament_morningstar", () -> new Morningstar());
    public static final RegistryObject<Item> TESTAMENT_NODACHI = REGISTRY.register("testament_nodachi", () -> new Nodachi());
    /**
     * These suppliers pass no arguments, so whatever tier or properties these weapons have comes
     * from inside their own constructors.
     */
    public static final RegistryObject<Item> TESTAMENT_RIBAUDEQUIN = REGISTRY.register("testament_ribaudequin", () -> new Ribaudequin());
    public static final RegistryObject<Item> TESTAMENT_NAGINATA = REGISTRY.register("testament_naginata", () -> new Naginata());
    public static final RegistryObject<Item> TESTAMENT_JUMONJI_YARI = REGISTRY.register("testament_jumonji_yari", () -> new JumonjiYari());
    public static final RegistryObject<Item> TESTAMENT_DAGGER = REGISTRY.register("testament_dagger", () -> new Dagger());
    public static final RegistryObject<Item> TESTAMENT_FLAMETHROWER = REGISTRY.register("testament_flamethrower", () -> new FlameThrower());
    public static final RegistryObject<Item> TESTAMENT_PAVOIS = REGISTRY.register("testament_pavois", () -> new Pavois());
    /**
     * Field order only fixes the order in which the handles are created when this class
     * initializes. The suppliers themselves run later, during item registration.
     */
    public static final RegistryObject<Item> TESTAMENT_JAVELIN = REGISTRY.register("testament_javelin", () -> new Javelin());

}
