// Stand-in for Minecraft 1.19.2's Material: the physical kind of a block (solid, liquid, replaceable...), no map colours.
package net.minecraft.world.level.material;

public final class Material {
    public static final Material f_76296_ = new Material(false, false, false, false, false, true); // AIR
    public static final Material f_76302_ = new Material(false, false, false, false, true, true); // REPLACEABLE_PLANT
    public static final Material f_76305_ = new Material(true, false, false, false, false, true); // WATER
    public static final Material f_76307_ = new Material(true, false, false, false, false, true); // LAVA
    public static final Material f_76314_ = new Material(false, true, true, true, false, false); // DIRT
    public static final Material f_76315_ = new Material(false, true, true, true, false, false); // GRASS
    public static final Material f_76317_ = new Material(false, true, true, true, false, false); // SAND
    public static final Material f_76320_ = new Material(false, true, true, true, true, false); // WOOD
    public static final Material f_76274_ = new Material(false, true, true, false, true, false); // LEAVES
    public static final Material f_76275_ = new Material(false, true, true, false, false, false); // GLASS
    public static final Material f_76278_ = new Material(false, true, true, true, false, false); // STONE

    /**
     * Flammable, replaceable and solidBlocking are stored with no getter, unlike vanilla's
     * isFlammable, isReplaceable and isSolidBlocking; push reaction and map colour are absent.
     */
    private final boolean liquid, solid, blocksMotion, solidBlocking, flammable, replaceable;

    public Material(boolean liquid, boolean solid, boolean blocksMotion, boolean solidBlocking, boolean flammable, boolean replaceable) {
        this.liquid = liquid; this.solid = solid; this.blocksMotion = blocksMotion; this.solidBlocking = solidBlocking; this.flammable = flammable; this.replaceable = replaceable;
    }
    public boolean m_76332_() { return liquid; } // isLiquid
    public boolean m_76333_() { return solid; } // isSolid
    public boolean m_76334_() { return blocksMotion; } // blocksMotion
}
