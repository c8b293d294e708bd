// Stand-in for Forge 47's SubscribeEvent (not the game's code): marks a listener method for IEventBus.register.
package net.minecraftforge.eventbus.api;
import java.lang.annotation.*;
@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface SubscribeEvent {}
