// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (not the game's code): packet codec over a netty ByteBuf, in the game's wire form.
package net.minecraft.network;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
public class FriendlyByteBuf {
    private final ByteBuf buf;
    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }
    public ByteBuf writeBoolean(boolean v) { return buf.writeBoolean(v); }
    public boolean readBoolean() { return buf.readBoolean(); }
    public ByteBuf writeInt(int v) { return buf.writeInt(v); }
    public int readInt() { return buf.readInt(); }
    public int readableBytes() { return buf.readableBytes(); }
    public ByteBuf writeLong(long v) { return buf.writeLong(v); }
    public long readLong() { return buf.readLong(); }
    public ByteBuf writeFloat(float v) { return buf.writeFloat(v); }
    public float readFloat() { return buf.readFloat(); }
    public ByteBuf writeDouble(double v) { return buf.writeDouble(v); }
    public double readDouble() { return buf.readDouble(); }
    public ByteBuf writeByte(int v) { return buf.writeByte(v); }
    public byte readByte() { return buf.readByte(); }
    public ByteBuf writeShort(int v) { return buf.writeShort(v); }
    public short readShort() { return buf.readShort(); }
    public ByteBuf writeChar(int v) { return buf.writeChar(v); }
    public char readChar() { return buf.readChar(); }
    private void writeVarInt(int v) { while ((v & ~0x7F) != 0) { buf.writeByte(v & 0x7F | 0x80); v >>>= 7; } buf.writeByte(v); }
    private int readVarInt() {
        int v = 0, s = 0; byte b;
        do { if (s > 28) throw new RuntimeException("VarInt too big"); b = buf.readByte(); v |= (b & 0x7F) << s; s += 7; } while ((b & 0x80) != 0);
        return v;
    }
    public FriendlyByteBuf m_130064_(BlockPos p) { buf.writeLong(p.m_121878_()); return this; }
    public BlockPos m_130135_() { return BlockPos.m_122022_(buf.readLong()); }
    public FriendlyByteBuf m_130079_(CompoundTag t) {
        if (t == null) buf.writeByte(0);
        else try { NbtIo.write(t, new ByteBufOutputStream(buf)); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }
    /**
     * A compound of any size is read here; the game limits it to 2097152 bytes and throws past
     * that.
     */
    public CompoundTag m_130260_() {
        if (buf.getByte(buf.readerIndex()) == 0) { buf.readByte(); return null; }
        try { return NbtIo.read(new ByteBufInputStream(buf)); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public FriendlyByteBuf m_130077_(UUID u) { buf.writeLong(u.getMostSignificantBits()); buf.writeLong(u.getLeastSignificantBits()); return this; }
    public UUID m_130259_() { return new UUID(buf.readLong(), buf.readLong()); }
    /**
     * The whole saved compound is written here; the game writes the item's registry id, a count
     * byte and then only the tag.
     */
    public FriendlyByteBuf m_130055_(ItemStack s) {
        buf.writeBoolean(!s.m_41619_());
        return s.m_41619_() ? this : m_130079_(s.save(new CompoundTag()));
    }
    public ItemStack m_130267_() { return buf.readBoolean() ? ItemStack.of(m_130260_()) : ItemStack.EMPTY; }
    public FriendlyByteBuf m_130085_(ResourceLocation r) { return m_130070_(r.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }
    public FriendlyByteBuf m_130070_(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // Only the byte length is checked here, with IllegalArgumentException; the game also
        // rejects more than 32767 characters, with EncoderException.
        if (b.length > 98301) throw new IllegalArgumentException("String too big");
        writeVarInt(b.length); buf.writeBytes(b); return this;
    }
    public String m_130277_() {
        int n = readVarInt();
        if (n > 98301 || n < 0) throw new IllegalArgumentException("String too long: " + n);
        byte[] b = new byte[n]; buf.readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
