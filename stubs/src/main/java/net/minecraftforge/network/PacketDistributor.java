// Stand-in for Forge's PacketDistributor: message targets; with one client, every to-client target reaches it unless it names another player.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER);

    private final NetworkDirection direction;
    private PacketDistributor(NetworkDirection direction) { this.direction = direction; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(this, input); }

    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Supplier<?> input;
        PacketTarget(PacketDistributor<?> distributor, Supplier<?> input) { this.distributor = distributor; this.input = input; }
        public NetworkDirection getDirection() { return distributor.direction; }
        // host: does this target reach the connected client (whose server-side player is given)?
        public boolean hostReaches(ServerPlayer connected) {
            if (distributor == PLAYER) return connected == null || input.get() == connected;
            return true;
        }
    }
}
