// Stand-in for net.minecraftforge.client.gui.overlay.ForgeGui (Forge 47 host).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;

/** The in-game GUI that overlays are drawn for. */
public class ForgeGui {

    public ForgeGui(Minecraft minecraft) {
    }
}
