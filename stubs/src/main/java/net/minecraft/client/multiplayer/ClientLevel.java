// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft 1.20.1 host): the integrated client's view of the server's world.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(server.m_46472_(), true, server);
    }
}
