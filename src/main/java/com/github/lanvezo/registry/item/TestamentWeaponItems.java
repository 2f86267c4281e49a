/*
 * Gives the testament weapons short aliases that point at the same RegistryObject handles declared
 * in ReincarnationToolItems, so both names yield the same Item once registration has run. Reading
 * any field here first initializes ReincarnationToolItems, which creates its handles. Registration
 * still depends on that class's REGISTRY being on the event bus, because nothing is registered
 * from this class.
 */
package com.github.lanvezo.registry.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

/**
 * Adds no entries of its own and consists only of alias fields, so a weapon left out here is still
 * registered as long as its ReincarnationToolItems entry exists.
 */
public class TestamentWeaponItems {

    /**
     * This copies the handle reference, not an item. Calling get() on it before item registration
     * has run fails just as it would on the original field.
     */
    public static final RegistryObject<Item> LONGSWORD = ReincarnationToolItems.TESTAMENT_LONGSWORD;
    public static final RegistryObject<Item> RAPIER = ReincarnationToolItems.TESTAMENT_RAPIER;
    public static final RegistryObject<Item> GLAIVE = ReincarnationToolItems.TESTAMENT_GLAIVE;
    public static final RegistryObject<Item> GREATSWORD = ReincarnationToolItems.TESTAMENT_GREATSWORD;
    public static final RegistryObject<Item> SHOTEL = ReincarnationToolItems.TESTAMENT_SHOTEL;
    public static final RegistryObject<Item> TOMAHAWK = ReincarnationToolItems.TESTAMENT_TOMAHAWK;
    public static final RegistryObject<Item> SWORDBREAKER = ReincarnationToolItems.TESTAMENT_SWORDBREAKER;
    public static final RegistryObject<Item> EXECUTIONER = ReincarnationToolItems.TESTAMENT_EXECUTIONER;
    public static final RegistryObject<Item> FIVE_FIRE_LANCE = ReincarnationToolItems.TESTAMENT_FIVE_FIRE_LANCE;
    public static final RegistryObject<Item> JOUSTING_LANCE = ReincarnationToolItems.TESTAMENT_JOUSTING_LANCE;
    public static final RegistryObject<Item> RAPIER_MAINGAUCHE = ReincarnationToolItems.TESTAMENT_RAPIER_MAINGAUCHE;
    public static final RegistryObject<Item> LONGBOW = ReincarnationToolItems.TESTAMENT_LONGBOW;
    public static final RegistryObject<Item> LANCE_SHIELD = ReincarnationToolItems.TESTAMENT_LANCE_SHIELD;
    public static final RegistryObject<Item> FLAIL = ReincarnationToolItems.TESTAMENT_FLAIL;
    public static final RegistryObject<Item> SCYTHE = ReincarnationToolItems.TESTAMENT_SCYTHE;
    public static final RegistryObject<Item> SICKLE = ReincarnationToolItems.TESTAMENT_SICKLE;
    /**
     * AXE maps to TESTAMENT_AXE, whose item class is TestamentAxe, so unlike the other aliases
     * this short name does not match its class name.
     */
    public static final RegistryObject<Item> AXE = ReincarnationToolItems.TESTAMENT_AXE;
    public static final RegistryObject<Item> TONFA = ReincarnationToolItems.TESTAMENT_TONFA;
    public static final RegistryObject<Item> KATANA = ReincarnationToolItems.TESTAMENT_KATANA;
    public static final RegistryObject<Item> CLAYMORE = ReincarnationToolItems.TESTAMENT_CLAYMORE;
    public static final RegistryObject<Item> HALBERD = ReincarnationToolItems.TESTAMENT_HALBERD;
    public static final RegistryObject<Item> MORNINGSTAR = ReincarnationToolItems.TESTAMENT_MORNINGSTAR;
    public static final RegistryObject<Item> NODACHI = ReincarnationToolItems.TESTAMENT_NODACHI;
    public static final RegistryObject<Item> RIBAUDEQUIN = ReincarnationToolItems.TESTAMENT_RIBAUDEQUIN;
    public static final RegistryObject<Item> NAGINATA = ReincarnationToolItems.TESTAMENT_NAGINATA;
    public static final RegistryObject<Item> JUMONJI_YARI = ReincarnationToolItems.TESTAMENT_JUMONJI_YARI;
    public static final RegistryObject<Item> DAGGER = ReincarnationToolItems.TESTAMENT_DAGGER;
    public static final RegistryObject<Item> FLAMETHROWER = ReincarnationToolItems.TESTAMENT_FLAMETHROWER;
    public static final RegistryObject<Item> PAVOIS = ReincarnationToolItems.TESTAMENT_PAVOIS;
    /**
     * This is the last alias. The set here matches the testament block one-for-one, in the same
     * field order.
     */
    public static final RegistryObject<Item> JAVELIN = ReincarnationToolItems.TESTAMENT_JAVELIN;

}
