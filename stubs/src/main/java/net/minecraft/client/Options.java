// Stand-in for net.minecraft.client.Options (Minecraft 1.20.1 host).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public class Options {

    public boolean f_92062_;
    public final KeyMapping f_92089_ =
            new KeyMapping("key.jump", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_SPACE, "key.categories.movement");
}
