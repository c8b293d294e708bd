// Stand-in for Forge 47's FMLCommonSetupEvent (not the game's code): common setup, posted on each mod bus.
package net.minecraftforge.fml.event.lifecycle;
public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
