// Stand-in for Minecraft 1.20.1's DataFixerUpper Type (not the game's code): only a parameter type here.
package com.mojang.datafixers.types;
public abstract class Type<A> {}
