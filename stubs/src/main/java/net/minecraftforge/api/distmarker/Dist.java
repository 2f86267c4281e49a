// Stand-in for Forge's Dist: physical side; the host runs client and integrated server in one process.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;
    public boolean isClient() { return this == CLIENT; }
}
