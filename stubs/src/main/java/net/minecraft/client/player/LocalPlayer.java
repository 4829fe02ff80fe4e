// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft 1.20.1 host): the client's player, following its server player's place.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    /** A client tick: the place and look come from the server's player; motion and ground stay the client's. */
    public void clientTick(Player serverPlayer) {
        m_6034_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
        m_19915_(serverPlayer.m_146908_(), serverPlayer.m_146909_());
        f_19797_++;
    }
}
