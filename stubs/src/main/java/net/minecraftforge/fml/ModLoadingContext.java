// Stand-in for Forge's ModLoadingContext: the namespace of the mod being loaded (the host loads one mod).
package net.minecraftforge.fml;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public static ModLoadingContext get() { return INSTANCE; }
    public String getActiveNamespace() { return ModLoader.activeNamespace(); }
}
