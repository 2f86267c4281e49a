// Stand-in for Minecraft 1.19.2's SoundEvents: the sound constants the mod names, each a SoundEvent named after its SRG field (sounds play nothing).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * Each event's id is minecraft:sound plus the field name, not the sound id Minecraft gives
     * that constant, and none is put in a registry as Minecraft does.
     */
    private static SoundEvent s(String id) { return new SoundEvent(new ResourceLocation("minecraft", id)); }
    public static final SoundEvent f_11667_ = s("soundf_11667_");
    public static final SoundEvent f_11668_ = s("soundf_11668_");
    public static final SoundEvent f_11671_ = s("soundf_11671_");
    public static final SoundEvent f_11679_ = s("soundf_11679_");
    public static final SoundEvent f_11685_ = s("soundf_11685_");
    public static final SoundEvent f_11686_ = s("soundf_11686_");
    public static final SoundEvent f_11687_ = s("soundf_11687_");
    public static final SoundEvent f_11688_ = s("soundf_11688_");
    public static final SoundEvent f_11705_ = s("soundf_11705_");
    public static final SoundEvent f_11713_ = s("soundf_11713_");
    public static final SoundEvent f_11744_ = s("soundf_11744_");
    public static final SoundEvent f_11750_ = s("soundf_11750_");
    public static final SoundEvent f_11753_ = s("soundf_11753_");
    public static final SoundEvent f_11852_ = s("soundf_11852_");
    public static final SoundEvent f_11862_ = s("soundf_11862_");
    public static final SoundEvent f_11871_ = s("soundf_11871_");
    public static final SoundEvent f_11874_ = s("soundf_11874_");
    public static final SoundEvent f_11887_ = s("soundf_11887_");
    public static final SoundEvent f_11893_ = s("soundf_11893_");
    public static final SoundEvent f_11894_ = s("soundf_11894_");
    public static final SoundEvent f_11896_ = s("soundf_11896_");
    public static final SoundEvent f_11913_ = s("soundf_11913_");
    public static final SoundEvent f_11919_ = s("soundf_11919_");
    public static final SoundEvent f_11937_ = s("soundf_11937_");
    public static final SoundEvent f_11983_ = s("soundf_11983_");
    public static final SoundEvent f_11999_ = s("soundf_11999_");
    public static final SoundEvent f_12000_ = s("soundf_12000_");
    public static final SoundEvent f_12001_ = s("soundf_12001_");
    public static final SoundEvent f_12004_ = s("soundf_12004_");
    public static final SoundEvent f_12005_ = s("soundf_12005_");
    public static final SoundEvent f_12018_ = s("soundf_12018_");
    public static final SoundEvent f_12019_ = s("soundf_12019_");
    public static final SoundEvent f_12189_ = s("soundf_12189_");
    public static final SoundEvent f_12275_ = s("soundf_12275_");
    public static final SoundEvent f_12316_ = s("soundf_12316_");
    public static final SoundEvent f_12318_ = s("soundf_12318_");
    public static final SoundEvent f_12321_ = s("soundf_12321_");
    public static final SoundEvent f_12341_ = s("soundf_12341_");
    public static final SoundEvent f_12344_ = s("soundf_12344_");
    public static final SoundEvent f_12346_ = s("soundf_12346_");
    public static final SoundEvent f_12354_ = s("soundf_12354_");
    public static final SoundEvent f_12357_ = s("soundf_12357_");
    public static final SoundEvent f_12441_ = s("soundf_12441_");
    public static final SoundEvent f_12490_ = s("soundf_12490_");
    public static final SoundEvent f_12513_ = s("soundf_12513_");
    public static final SoundEvent f_12514_ = s("soundf_12514_");
    public static final SoundEvent f_12515_ = s("soundf_12515_");
    public static final SoundEvent f_12519_ = s("soundf_12519_");
    public static final SoundEvent f_12520_ = s("soundf_12520_");
    public static final SoundEvent f_12534_ = s("soundf_12534_");
    public static final SoundEvent f_12535_ = s("soundf_12535_");
    public static final SoundEvent f_12553_ = s("soundf_12553_");
    public static final SoundEvent f_12556_ = s("soundf_12556_");
    public static final SoundEvent f_12558_ = s("soundf_12558_");
    public static final SoundEvent f_12563_ = s("soundf_12563_");
    public static final SoundEvent f_12630_ = s("soundf_12630_");
    public static final SoundEvent f_144170_ = s("soundf_144170_");
    public static final SoundEvent f_144243_ = s("soundf_144243_");
    public static final SoundEvent f_215692_ = s("soundf_215692_");
    public static final SoundEvent f_215740_ = s("soundf_215740_");
    public static final SoundEvent f_215762_ = s("soundf_215762_");
}
