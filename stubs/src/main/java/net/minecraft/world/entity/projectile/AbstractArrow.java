// Stand-in for net.minecraft.world.entity.projectile.AbstractArrow (Minecraft 1.20.1 host): moves by its motion and hits the first block or living entity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    /**
     * Minecraft's also has CREATIVE_ONLY.
     */
    public enum Pickup { DISALLOWED, ALLOWED}

    public boolean f_36703_;
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0D;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
        if (shooter instanceof net.minecraft.world.entity.player.Player) f_36705_ = Pickup.ALLOWED;
    }

    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    public double m_36789_() {
        return baseDamage;
    }

    protected abstract ItemStack m_7941_();

    @Override
    public void m_8119_() {
        super.m_8119_();
        // A stuck arrow stays forever here; Minecraft removes it after 1200 ticks in the ground.
        if (f_36703_ || m_9236_().f_46443_) return;
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        BlockHitResult blockHit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
        Vec3 end = blockHit.m_6662_() == HitResult.Type.MISS ? to : blockHit.m_82450_();
        EntityHitResult entityHit = ProjectileUtil.m_37304_(m_9236_(), this, from, end,
                new AABB(from, end).m_82400_(1.0), e -> e instanceof LivingEntity && e.m_6084_() && e != m_19749_());
        if (entityHit != null) {
            m_6034_(entityHit.m_82450_().f_82479_, entityHit.m_82450_().f_82480_, entityHit.m_82450_().f_82481_);
            onHitEntity(entityHit);
        } else if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            m_8060_(blockHit);
        } else {
            m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
            Vec3 motion = m_20184_().m_82490_(0.99);
            m_20256_(m_20068_() ? motion : motion.m_82492_(0.0, 0.05, 0.0));
        }
    }

    /** Hurts the entity by the speed times the base damage, rounded up; a refused hit bounces the arrow back. */
    protected void onHitEntity(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        // Minecraft adds a random bonus for critical arrows and sets the target alight when the
        // arrow burns.
        int damage = (int) Math.ceil(Math.max(0.0, m_20184_().m_82553_() * baseDamage));
        Entity owner = m_19749_();
        if (target instanceof LivingEntity living && living.m_6469_(m_269291_().arrow(this, owner), damage)) {
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
        }
    }

    protected void m_8060_(BlockHitResult hit) {
        // Minecraft pulls the arrow slightly back from this point and plays a sound.
        Vec3 at = hit.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
    }
}
