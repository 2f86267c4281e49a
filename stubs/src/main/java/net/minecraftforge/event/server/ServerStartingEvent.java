// Stand-in for Forge's ServerStartingEvent: posted by the host once the (integrated) server starts; the server object is left out.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
    public ServerStartingEvent() {}
}
