// Stand-in for Forge 47's IConfigSpec (not the game's code): a config spec that can read its TOML file.
package net.minecraftforge.fml.config;
import java.nio.file.Path;
public interface IConfigSpec<T extends IConfigSpec<T>> {
    void load(Path file);
}
