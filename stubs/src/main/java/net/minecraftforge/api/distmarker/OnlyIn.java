// Stand-in for Forge 47's OnlyIn (not the game's code): a marker; nothing is stripped here.
package net.minecraftforge.api.distmarker;
import java.lang.annotation.*;
@Retention(RetentionPolicy.CLASS)
public @interface OnlyIn { Dist value(); }
