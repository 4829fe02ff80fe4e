// Stand-in for net.minecraft.client.renderer.GameRenderer (Minecraft 1.20.1 host).
package net.minecraft.client.renderer;

/**
 * Returns one fixed empty shader, unlike the host's loaded one.
 */
public class GameRenderer {

    private static final ShaderInstance POSITION_COLOR = new ShaderInstance();

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }
}
