/*
 * Declares every entity type of the mod in one DeferredRegister under "miraro". Each builder pairs
 * an entity constructor reference with a MobCategory, then chains sizing and other builder calls,
 * ending with m_20712_ on a string equal to the registry key. ModItems refers to several of these
 * RegistryObjects for spawn eggs and contracts without resolving them, so the order of registries
 * does not matter for those references.
 */
package com.miraro.registry;

import com.miraro.entity.DroneEntity;
import com.miraro.entity.EnforcerEntity;
import com.miraro.entity.MaxTacEntity;
import com.miraro.entity.NetrunnerEntity;
import com.miraro.entity.SmartBulletEntity;
import com.miraro.squad.CaptainEntity;
import com.miraro.squad.SquadUnitEntity;
import com.miraro.vehicle.SpiderMechEntity;
import com.miraro.warfare.CyberSamuraiEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "miraro");

    /**
     * Drone, MaxTac, spider mech and cyber samurai are the four entries that add m_20719_ to the
     * chain; the other five leave it out.
     */
    public static final RegistryObject<EntityType<DroneEntity>> DRONE =
            ENTITIES.register("drone", () -> EntityType.Builder.m_20704_(DroneEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.4f, 0.8f).m_20719_().m_20712_("drone"));

    public static final RegistryObject<EntityType<EnforcerEntity>> ENFORCER =
            ENTITIES.register("enforcer", () -> EntityType.Builder.m_20704_(EnforcerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f).m_20712_("enforcer"));

    public static final RegistryObject<EntityType<NetrunnerEntity>> NETRUNNER =
            ENTITIES.register("netrunner", () -> EntityType.Builder.m_20704_(NetrunnerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f).m_20712_("netrunner"));

    public static final RegistryObject<EntityType<MaxTacEntity>> MAXTAC =
            ENTITIES.register("maxtac", () -> EntityType.Builder.m_20704_(MaxTacEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 2.0f).m_20719_().m_20712_("maxtac"));

    /**
     * Captain, squad unit and spider mech use MobCategory.CREATURE, while the hostile-looking
     * types use MONSTER. That category is the one the game uses for spawning caps and despawn
     * rules, so changing it changes how these entities are counted.
     */
    public static final RegistryObject<EntityType<CaptainEntity>> CAPTAIN =
            ENTITIES.register("captain", () -> EntityType.Builder.m_20704_(CaptainEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.95f).m_20712_("captain"));

    public static final RegistryObject<EntityType<SquadUnitEntity>> SQUAD_UNIT =
            ENTITIES.register("squad_unit", () -> EntityType.Builder.m_20704_(SquadUnitEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6f, 1.95f).m_20712_("squad_unit"));

    public static final RegistryObject<EntityType<SpiderMechEntity>> SPIDER_MECH =
            ENTITIES.register("spider_mech", () -> EntityType.Builder.m_20704_(SpiderMechEntity::new, MobCategory.CREATURE)
                    .m_20699_(1.4f, 0.9f).m_20719_().m_20712_("spider_mech"));

    public static final RegistryObject<EntityType<CyberSamuraiEntity>> CYBER_SAMURAI =
            ENTITIES.register("cyber_samurai", () -> EntityType.Builder.m_20704_(CyberSamuraiEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 2.1f).m_20719_().m_20712_("cyber_samurai"));

    /**
     * The explicit <SmartBulletEntity> type witness pins the builder's generic type. Without it
     * the factory reference might not infer. This is also the only entry with MobCategory.MISC and
     * with the extra m_20702_(8) and m_20717_(2) calls.
     */
    public static final RegistryObject<EntityType<SmartBulletEntity>> SMART_BULLET =
            ENTITIES.register("smart_bullet", () -> EntityType.Builder.<SmartBulletEntity>m_20704_(SmartBulletEntity::new, MobCategory.MISC)
                    .m_20699_(0.3f, 0.3f).m_20702_(8).m_20717_(2).m_20712_("smart_bullet"));
}
