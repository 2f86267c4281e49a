// Stand-in for Forge's NetworkEvent with its Context: direction, sender (server side), work run at once, handled flag.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

import javax.annotation.Nullable;
import java.util.concurrent.CompletableFuture;

public class NetworkEvent extends Event {
    public static class Context {
        private final NetworkDirection direction;
        @Nullable private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) { this.direction = direction; this.sender = sender; }
        public NetworkDirection getDirection() { return direction; }
        @Nullable public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean handled) { packetHandled = handled; }
        public boolean getPacketHandled() { return packetHandled; }
        /**
         * Forge hands this work to the main thread unless already on it; this stub runs it on the
         * caller.
         */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            try { runnable.run(); return CompletableFuture.completedFuture(null); }
            catch (RuntimeException e) { System.err.println("[network] work failed: " + e); e.printStackTrace(); return CompletableFuture.failedFuture(e); }
        }
    }
}
