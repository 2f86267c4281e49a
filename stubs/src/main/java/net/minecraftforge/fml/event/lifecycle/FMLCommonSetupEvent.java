// Stand-in for Forge's FMLCommonSetupEvent: fired on the mod bus after registration; queued work runs after it.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
