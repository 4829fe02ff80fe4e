// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil (Minecraft 1.20.1 host).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    /** The entity in the box, passing the filter, whose box (grown by 0.3) the segment meets first. */
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box,
                                           Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        EntityHitResult result = null;
        for (Entity entity : level.m_6249_(projectile, box, filter)) {
            Optional<Vec3> hit = entity.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (hit.isPresent()) {
                double dist = from.m_82557_(hit.get());
                if (dist < best) {
                    best = dist;
                    // The hit point becomes the location here, while the host's result takes the
                    // entity's own position.
                    result = new EntityHitResult(entity, hit.get());
                }
            }
        }
        return result;
    }
}
