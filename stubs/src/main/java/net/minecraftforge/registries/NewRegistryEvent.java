// Stand-in for Forge's NewRegistryEvent: fired on the mod bus before the RegisterEvents; registries are created at once.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class NewRegistryEvent extends Event implements IModBusEvent {
    public <V> Supplier<IForgeRegistry<V>> create(RegistryBuilder<V> builder) { return create(builder, r -> {}); }
    public <V> Supplier<IForgeRegistry<V>> create(RegistryBuilder<V> builder, Consumer<IForgeRegistry<V>> onFill) {
        IForgeRegistry<V> r = builder.create();
        onFill.accept(r);
        return () -> r;
    }
}
