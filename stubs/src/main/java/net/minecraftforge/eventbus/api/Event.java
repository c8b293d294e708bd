// Stand-in for Forge 47's Event (not the game's code): base of every event posted on a bus.
package net.minecraftforge.eventbus.api;
public class Event {}
