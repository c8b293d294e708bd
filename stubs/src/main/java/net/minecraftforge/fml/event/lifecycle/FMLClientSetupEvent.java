// Stand-in for Forge 47's FMLClientSetupEvent (not the game's code): client setup, posted on each mod bus.
package net.minecraftforge.fml.event.lifecycle;
public class FMLClientSetupEvent extends ParallelDispatchEvent {}
