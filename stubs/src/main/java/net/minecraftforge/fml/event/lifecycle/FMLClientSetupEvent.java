// Stand-in for Forge's FMLClientSetupEvent: fired on the mod bus by the host for the client; queued work runs after it.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
