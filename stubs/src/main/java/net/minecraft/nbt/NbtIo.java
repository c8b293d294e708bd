// Stand-in for Minecraft 1.20.1's NbtIo (not the game's code): the binary NBT form (a root compound with an empty name).
package net.minecraft.nbt;
import java.io.*;
import java.util.Arrays;
public class NbtIo {
    public static void write(CompoundTag tag, DataOutput out) throws IOException { out.writeByte(10); out.writeUTF(""); tag.write(out); }
    /**
     * Nesting depth is not limited here; the game throws once a read tag nests deeper than 512
     * levels.
     */
    public static CompoundTag read(DataInput in) throws IOException {
        if (in.readByte() != 10) throw new IOException("Root tag must be a compound");
        in.readUTF();
        return (CompoundTag) readPayload(10, in);
    }
    static byte id(Object v) {
        return (byte) (v instanceof Tag t ? t.getId() : v instanceof Byte ? 1 : v instanceof Short ? 2 : v instanceof Integer ? 3 : v instanceof Long ? 4
            : v instanceof Float ? 5 : v instanceof Double ? 6 : v instanceof byte[] ? 7 : v instanceof String ? 8 : v instanceof int[] ? 11 : 12);
    }
    static void writePayload(Object v, DataOutput o) throws IOException {
        if (v instanceof Tag t) t.write(o);
        else if (v instanceof Byte b) o.writeByte(b);
        else if (v instanceof Short s) o.writeShort(s);
        else if (v instanceof Integer i) o.writeInt(i);
        else if (v instanceof Long l) o.writeLong(l);
        else if (v instanceof Float f) o.writeFloat(f);
        else if (v instanceof Double d) o.writeDouble(d);
        else if (v instanceof String s) o.writeUTF(s);
        else if (v instanceof byte[] a) { o.writeInt(a.length); o.write(a); }
        else if (v instanceof int[] a) { o.writeInt(a.length); for (int x : a) o.writeInt(x); }
        else { long[] a = (long[]) v; o.writeInt(a.length); for (long x : a) o.writeLong(x); }
    }
    static Object readPayload(int id, DataInput in) throws IOException {
        switch (id) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 7: { byte[] a = new byte[in.readInt()]; in.readFully(a); return a; }
            case 8: return in.readUTF();
            case 9: {
                ListTag l = new ListTag();
                int t = in.readByte(), n = in.readInt();
                for (int i = 0; i < n; i++) l.add((Tag) readPayload(t, in));
                return l;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                for (int t; (t = in.readByte()) != 0; ) { String k = in.readUTF(); c.map.put(k, readPayload(t, in)); }
                return c;
            }
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return a; }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return a; }
            default: throw new IOException("Bad tag type " + id);
        }
    }
    static Object copy(Object v) {
        return v instanceof Tag t ? t.copy() : v instanceof byte[] a ? a.clone() : v instanceof int[] a ? a.clone() : v instanceof long[] a ? a.clone() : v;
    }
    static String str(Object v) {
        if (v instanceof String s) return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        if (v instanceof byte[] a) { StringBuilder b = new StringBuilder("[B;"); for (int i = 0; i < a.length; i++) b.append(i > 0 ? "," : "").append(a[i]).append('B'); return b + "]"; }
        if (v instanceof int[] a) return "[I;" + Arrays.toString(a).replace(" ", "").substring(1);
        if (v instanceof long[] a) { StringBuilder b = new StringBuilder("[L;"); for (int i = 0; i < a.length; i++) b.append(i > 0 ? "," : "").append(a[i]).append('L'); return b + "]"; }
        return v + (v instanceof Byte ? "b" : v instanceof Short ? "s" : v instanceof Long ? "L" : v instanceof Float ? "f" : v instanceof Double ? "d" : "");
    }
    static int size(Tag t) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try { t.write(new DataOutputStream(b)); } catch (IOException e) { throw new UncheckedIOException(e); }
        return b.size();
    }
}
