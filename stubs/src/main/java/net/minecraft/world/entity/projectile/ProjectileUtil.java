// Stand-in for Minecraft 1.20.1's ProjectileUtil (not the game's code): the look ray against other players' boxes.
package net.minecraft.world.entity.projectile;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.*;
public class ProjectileUtil {
    /**
     * Unlike the game's method, which also traces blocks, this stub tests only other players, each
     * with a fixed 0.6 by 1.8 box.
     */
    public static HitResult m_278180_(Entity e, Predicate<Entity> pred, double range) {
        Vec3 a = e.m_146892_(), b = a.m_82549_(e.m_20252_(1).m_82490_(range));
        Entity best = null;
        Vec3 at = null;
        for (Player o : e.m_9236_().players()) {
            if (o == e || !pred.test(o)) continue;
            AABB box = new AABB(o.m_20185_() - .3, o.m_20186_(), o.m_20189_() - .3, o.m_20185_() + .3, o.m_20186_() + 1.8, o.m_20189_() + .3);
            Optional<Vec3> h = box.m_82390_(a) ? Optional.of(a) : box.m_82371_(a, b);
            if (h.isPresent() && (at == null || a.m_82557_(h.get()) < a.m_82557_(at))) { best = o; at = h.get(); }
        }
        return best == null ? BlockHitResult.miss(b, Direction.UP, BlockPos.containing(b.f_82479_, b.f_82480_, b.f_82481_)) : new EntityHitResult(best, at);
    }
}
