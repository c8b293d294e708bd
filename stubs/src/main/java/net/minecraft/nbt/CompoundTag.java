// Stand-in for Minecraft 1.20.1's CompoundTag (not the game's code): typed NBT values by key, with the game's type ids and defaults.
package net.minecraft.nbt;
import java.io.DataOutput;
import java.io.IOException;
import java.util.*;
public class CompoundTag implements Tag {
    final Map<String, Object> map = new HashMap<>();
    public byte getId() { return 10; }
    public void write(DataOutput o) throws IOException {
        for (Map.Entry<String, Object> e : map.entrySet()) { o.writeByte(NbtIo.id(e.getValue())); o.writeUTF(e.getKey()); NbtIo.writePayload(e.getValue(), o); }
        o.writeByte(0);
    }
    public CompoundTag copy() { CompoundTag c = new CompoundTag(); map.forEach((k, v) -> c.map.put(k, NbtIo.copy(v))); return c; }
    public int m_263179_() { return NbtIo.size(this); }
    public void m_128405_(String k, int v) { map.put(k, v); }
    public void m_128359_(String k, String v) { map.put(k, Objects.requireNonNull(v)); }
    public void m_128347_(String k, double v) { map.put(k, v); }
    public void m_128350_(String k, float v) { map.put(k, v); }
    public void m_128379_(String k, boolean v) { map.put(k, (byte) (v ? 1 : 0)); }
    public void m_128356_(String k, long v) { map.put(k, v); }
    public void m_128344_(String k, byte v) { map.put(k, v); }
    public void m_128376_(String k, short v) { map.put(k, v); }
    public void m_128382_(String k, byte[] v) { map.put(k, v); }
    public void m_128385_(String k, int[] v) { map.put(k, v); }
    public void m_128388_(String k, long[] v) { map.put(k, v); }
    /**
     * Values stored by the primitive put methods here are plain Java objects, not tags, so
     * replacing one of them gives null, whereas the game's put returns the old tag (an IntTag,
     * say) whatever its type.
     */
    public Tag m_128365_(String k, Tag v) { return (Tag) (map.put(k, Objects.requireNonNull(v)) instanceof Tag t ? t : null); }
    public void m_128362_(String k, UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        map.put(k, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }
    public UUID m_128342_(String k) {
        if (!(map.get(k) instanceof int[] a && a.length == 4)) throw new IllegalArgumentException("Not a UUID: " + k);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public boolean m_128441_(String k) { return map.containsKey(k); }
    public boolean m_128425_(String k, int type) {
        Object v = map.get(k);
        if (v == null) return false;
        int id = NbtIo.id(v);
        return id == type || type == 99 && id >= 1 && id <= 6;
    }
    public Set<String> m_128431_() { return map.keySet(); }
    private Number num(String k) { return map.get(k) instanceof Number n ? n : 0; }
    public byte m_128445_(String k) { return num(k).byteValue(); }
    public short m_128448_(String k) { return num(k).shortValue(); }
    public int m_128451_(String k) { return num(k).intValue(); }
    public long m_128454_(String k) { return num(k).longValue(); }
    public float m_128457_(String k) { return num(k).floatValue(); }
    public double m_128459_(String k) { return num(k).doubleValue(); }
    public boolean m_128471_(String k) { return m_128445_(k) != 0; }
    public String m_128461_(String k) { return map.get(k) instanceof String s ? s : ""; }
    public int[] m_128465_(String k) { return map.get(k) instanceof int[] a ? a : new int[0]; }
    public long[] m_128467_(String k) { return map.get(k) instanceof long[] a ? a : new long[0]; }
    public CompoundTag m_128469_(String k) { return map.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String k, int type) { return map.get(k) instanceof ListTag l && (l.isEmpty() || l.elementType() == type) ? l : new ListTag(); }
    /**
     * Keys come out in HashMap order in this stub, while the game's text form lists them sorted.
     */
    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        map.forEach((k, v) -> j.add((k.matches("[A-Za-z0-9._+-]+") ? k : NbtIo.str(k)) + ":" + NbtIo.str(v)));
        return j.toString();
    }
}
