// Stand-in for net.minecraft.world.entity.ai.goal.Goal (Minecraft 1.20.1 host): goals are kept, not run.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
