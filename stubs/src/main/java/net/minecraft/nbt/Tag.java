// Stand-in for Minecraft 1.20.1's Tag (not the game's code): an NBT value with its type id and binary form.
package net.minecraft.nbt;
import java.io.DataOutput;
import java.io.IOException;
public interface Tag {
    byte getId();
    void write(DataOutput out) throws IOException;
    Tag copy();
    int m_263179_();
}
