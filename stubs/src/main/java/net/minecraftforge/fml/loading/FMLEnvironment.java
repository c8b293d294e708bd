// Stand-in for Forge 47's FMLEnvironment (not the game's code): the running distribution, always the client here.
package net.minecraftforge.fml.loading;
import net.minecraftforge.api.distmarker.Dist;
public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
