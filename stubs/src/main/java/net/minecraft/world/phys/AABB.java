// Stand-in for Minecraft 1.20.1's AABB (not the game's code): an immutable axis-aligned box (half-open contains, strict intersects, clip).
package net.minecraft.world.phys;
import java.util.Optional;
import net.minecraft.core.BlockPos;
public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;
    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2); f_82289_ = Math.min(y1, y2); f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2); f_82292_ = Math.max(y1, y2); f_82293_ = Math.max(z1, z2);
    }
    public AABB(BlockPos p) { this(p.m_123341_(), p.m_123342_(), p.m_123343_(), p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1); }
    public AABB(BlockPos a, BlockPos b) { this(a.m_123341_(), a.m_123342_(), a.m_123343_(), b.m_123341_(), b.m_123342_(), b.m_123343_()); }
    /**
     * Compares with ==, so 0.0 and -0.0 match and NaN never does, unlike the game's
     * Double.compare; unlike the game, no hashCode override goes with it.
     */
    @Override public boolean equals(Object o) {
        return o instanceof AABB b && f_82288_ == b.f_82288_ && f_82289_ == b.f_82289_ && f_82290_ == b.f_82290_
                && f_82291_ == b.f_82291_ && f_82292_ == b.f_82292_ && f_82293_ == b.f_82293_;
    }
    public boolean m_82390_(Vec3 v) {
        return v.f_82479_ >= f_82288_ && v.f_82479_ < f_82291_ && v.f_82480_ >= f_82289_ && v.f_82480_ < f_82292_ && v.f_82481_ >= f_82290_ && v.f_82481_ < f_82293_;
    }
    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_ && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }
    public AABB m_82400_(double d) { return new AABB(f_82288_ - d, f_82289_ - d, f_82290_ - d, f_82291_ + d, f_82292_ + d, f_82293_ + d); }
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] f = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - f[0], to.f_82480_ - f[1], to.f_82481_ - f[2]};
        double[] lo = {f_82288_, f_82289_, f_82290_}, hi = {f_82291_, f_82292_, f_82293_};
        double in = -1e300, out = 1e300;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) { if (f[i] < lo[i] || f[i] > hi[i]) return Optional.empty(); continue; }
            double a = (lo[i] - f[i]) / d[i], b = (hi[i] - f[i]) / d[i];
            in = Math.max(in, Math.min(a, b)); out = Math.min(out, Math.max(a, b));
        }
        return in < 0 || in > 1 || in > out ? Optional.empty() : Optional.of(from.m_82549_(new Vec3(d[0], d[1], d[2]).m_82490_(in)));
    }
    @Override public String toString() { return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]"; }
}
