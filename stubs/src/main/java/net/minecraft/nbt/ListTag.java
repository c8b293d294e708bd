// Stand-in for Minecraft 1.20.1's ListTag (not the game's code): an NBT list of tags of one type.
package net.minecraft.nbt;
import java.io.DataOutput;
import java.io.IOException;
import java.util.*;
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    public byte getId() { return 9; }
    byte elementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }
    public void write(DataOutput o) throws IOException {
        o.writeByte(elementType()); o.writeInt(list.size());
        for (Tag t : list) t.write(o);
    }
    public ListTag copy() { ListTag l = new ListTag(); for (Tag t : list) l.list.add(t.copy()); return l; }
    public int m_263179_() { return NbtIo.size(this); }
    public CompoundTag m_128728_(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    @Override public void add(int i, Tag t) { check(t); list.add(i, t); }
    @Override public Tag remove(int i) { return list.remove(i); }
    private void check(Tag t) { if (!list.isEmpty() && t.getId() != elementType()) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + elementType()); }
    /**
     * Strings always print double-quoted here; the game uses single quotes for a string holding a
     * double quote and no single one.
     */
    @Override public String toString() { StringJoiner j = new StringJoiner(",", "[", "]"); for (Tag t : list) j.add(NbtIo.str(t)); return j.toString(); }
}
