/*
 * Draws the weapon terminal container screen: a dark layout with a weapon slot, one attachment
 * slot per WeaponTerminalMenu.SLOT_TYPES entry, and the player inventory, plus labels and a module
 * count. Slots are only painted rectangles here; items are placed by the menu's slot positions, so
 * the offsets in m_7286_ must match them for items to land inside the frames. The label pass reads
 * the weapon from the menu every frame to show how many attachments it carries.
 */
package com.miraro.client;

import com.miraro.menu.WeaponTerminalMenu;
import com.miraro.weapon.GunAttachments;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class WeaponTerminalScreen extends AbstractContainerScreen<WeaponTerminalMenu> {

    private static final int BG = 0xFF0D0F14;
    private static final int PANEL = 0xFF161A22;
    private static final int SLOT_BG = 0xFF0A0C10;
    private static final int SLOT_BORDER = 0xFF7A3FA8;
    private static final int ACCENT = 0xFFE04FFF;
    private static final int TEXT = 0xFF8F98A8;

    public WeaponTerminalScreen(WeaponTerminalMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        // Puts the inventory label at y 166 - 94 = 72, just above the inventory panel that starts
        // at 80.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: m_280273_ draws first so it lies underneath, then the superclass render,
        // then m_280072_ last on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_, y = this.f_97736_;
        graphics.m_280509_(x, y, x + f_97726_, y + f_97727_, BG);
        // Module panel (top) and inventory panel (bottom)
        graphics.m_280509_(x + 4, y + 14, x + f_97726_ - 4, y + 76, PANEL);
        graphics.m_280509_(x + 4, y + 80, x + f_97726_ - 4, y + f_97727_ - 4, PANEL);

        // Weapon slot + attachment slots
        drawSlot(graphics, x + 26, y + 30);
        for (int i = 0; i < WeaponTerminalMenu.SLOT_TYPES.length; i++) {
            drawSlot(graphics, x + 72 + i * 22, y + 30);
        }

        // Player inventory grid
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Three 9-wide rows at an 18 px pitch from y 84 end at 138; the hotbar row at 142
                // leaves a 4 px gap.
                drawSlot(graphics, x + 8 + col * 18, y + 84 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            drawSlot(graphics, x + 8 + col * 18, y + 142);
        }
    }

    private void drawSlot(GuiGraphics graphics, int x, int y) {
        // An 18x18 border fill with a 16x16 fill on top, inset by 1, leaves a 1 px frame around
        // the item area.
        graphics.m_280509_(x - 1, y - 1, x + 17, y + 17, SLOT_BORDER);
        graphics.m_280509_(x, y, x + 16, y + 16, SLOT_BG);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, ACCENT, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, TEXT, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.miraro.weapon"), 20, 20, TEXT, false);
        // Indexed by SLOT_TYPES position, so SLOT_TYPES must have at most four entries or the
        // array lookup throws. x 73 places each tag 1 px inside its slot column.
        String[] shortNames = {"SGT", "BRL", "RCV", "FW"};
        for (int i = 0; i < WeaponTerminalMenu.SLOT_TYPES.length; i++) {
            graphics.m_280056_(this.f_96547_, shortNames[i], 73 + i * 22, 20, TEXT, false);
        }
        ItemStack weapon = this.f_97732_.getWeapon();
        if (!weapon.m_41619_()) {
            // Shown as attached count over slot total; for example, two attachments with four slot
            // types passes the arguments 2 and 4.
            int modules = GunAttachments.get(weapon).size();
            graphics.m_280614_(this.f_96547_, Component.m_237110_("screen.miraro.modules",
                    modules, WeaponTerminalMenu.SLOT_TYPES.length), 8, 58, 0xFFD9D2B8, false);
        } else {
            graphics.m_280614_(this.f_96547_,
                    Component.m_237115_("screen.miraro.place_weapon"), 8, 58, 0xFF565E6E, false);
        }
    }
}
