// Stand-in for Forge's RegisterCapabilitiesEvent: fired on the mod bus; marks the capability of each class registered.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public <T> void register(Class<T> type) { CapabilityManager.get(type.getName(), true); }
}
