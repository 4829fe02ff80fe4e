package com.miraro.menu;

import com.miraro.registry.ModMenus;
import com.miraro.weapon.AttachmentItem;
import com.miraro.weapon.AttachmentType;
import com.miraro.weapon.GunAttachments;
import com.miraro.weapon.KatanaItem;
import com.miraro.weapon.SmartGunItem;
import com.miraro.weapon.TechGunItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Container menu for the weapon terminal: slot 0 holds the weapon, the next
 * slots hold its typed attachments.  State is round-tripped through the
 * weapon's attachments ({@link GunAttachments}), so the weapon stack is the
 * single source of truth.
 */
public class WeaponTerminalMenu extends AbstractContainerMenu {

    public static final int WEAPON_SLOT = 0;
    /**
     * Attachment slot i holds SLOT_TYPES[i] and is container index 1 + i, so reordering the enum
     * reshuffles which slot takes which type.
     */
    public static final AttachmentType[] SLOT_TYPES = AttachmentType.values(); // attachment slot i <-> type

    /**
     * One weapon slot plus one per attachment type; with four types the container has 5 slots,
     * indices 0 to 4.
     */
    private final SimpleContainer container = new SimpleContainer(1 + SLOT_TYPES.length);
    /**
     * Set while this menu writes the slots or the weapon itself, so the change listener returns
     * early on its own writes instead of recursing.
     */
    private boolean syncing;
    /**
     * Copy of the weapon as last mirrored; comparing against it tells a newly placed weapon apart
     * from an attachment edit.
     */
    private ItemStack lastWeapon = ItemStack.f_41583_;

    public WeaponTerminalMenu(int windowId, Inventory playerInventory) {
        super(ModMenus.WEAPON_TERMINAL.get(), windowId);
        container.m_19164_(c -> onContainerChanged());

        // weapon slot
        m_38897_(new Slot(container, WEAPON_SLOT, 26, 30) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return isModdableWeapon(stack);
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });

        // attachment slots, each accepting only its own attachment type
        for (int i = 0; i < SLOT_TYPES.length; i++) {
            final AttachmentType type = SLOT_TYPES[i];
            // Attachment slots sit 22 pixels apart from x 72; the slot for type i reads container
            // index 1 + i.
            m_38897_(new Slot(container, 1 + i, 72 + i * 22, 30) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    // Attachments are accepted only while slot 0 holds a weapon, since there is
                    // nothing to commit them to otherwise.
                    return !f_40218_.m_8020_(WEAPON_SLOT).m_41619_()
                            && stack.m_41720_() instanceof AttachmentItem attachment && attachment.getType() == type;
                }

                @Override
                public int m_6641_() {
                    return 1;
                }
            });
        }

        // player inventory (3 x 9)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        // hotbar
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
    }

    public static boolean isModdableWeapon(ItemStack stack) {
        return stack.m_41720_() instanceof SmartGunItem
                || stack.m_41720_() instanceof TechGunItem
                || stack.m_41720_() instanceof KatanaItem;
    }

    /** Keeps the slots and the weapon's attachments mirrored on every change. */
    private void onContainerChanged() {
        if (syncing) return;
        ItemStack weapon = container.m_8020_(WEAPON_SLOT);
        // Committing attachments also changes the weapon stack; lastWeapon is refreshed after each
        // commit so that write is not taken for a new weapon.
        boolean weaponChanged = !ItemStack.m_41728_(weapon, lastWeapon);

        if (weaponChanged) {
            // New/changed weapon: project its attachments onto the slots.
            syncing = true;
            // Clear first so types the new weapon lacks do not keep the previous weapon's
            // attachments.
            for (int i = 0; i < SLOT_TYPES.length; i++) {
                container.m_6836_(1 + i, ItemStack.f_41583_);
            }
            if (!weapon.m_41619_()) {
                Map<AttachmentType, ItemStack> byType = GunAttachments.byType(weapon);
                for (int i = 0; i < SLOT_TYPES.length; i++) {
                    ItemStack attachment = byType.get(SLOT_TYPES[i]);
                    if (attachment != null) container.m_6836_(1 + i, attachment);
                }
            }
            syncing = false;
            // Snapshot after projecting, so the next comparison sees this weapon as unchanged.
            lastWeapon = weapon.m_41777_();
        } else if (!weapon.m_41619_()) {
            // Attachment slot edited: commit the slots into the weapon.
            writeAttachments(weapon);
            // Re-snapshot because writing the attachments altered the weapon stack.
            lastWeapon = weapon.m_41777_();
        }
    }

    /**
     * Empty slots are skipped, so the weapon stores only present attachments in slot order; the
     * flag keeps the resulting container change from re-entering the listener.
     */
    private void writeAttachments(ItemStack weapon) {
        List<ItemStack> attachments = new ArrayList<>();
        for (int i = 0; i < SLOT_TYPES.length; i++) {
            ItemStack stack = container.m_8020_(1 + i);
            if (!stack.m_41619_()) attachments.add(stack);
        }
        syncing = true;
        GunAttachments.set(weapon, attachments);
        syncing = false;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // On close the weapon is committed once more and handed back, to the inventory or dropped
        // at the player (always when the player has logged out, whose inventory is saved already);
        // the attachment slots are not returned as separate items, they live on the weapon.
        ItemStack weapon = container.m_8020_(WEAPON_SLOT);
        if (!weapon.m_41619_()) {
            writeAttachments(weapon);
            if (player instanceof ServerPlayer serverPlayer && serverPlayer.m_9232_()
                    || !player.m_150109_().m_36054_(weapon)) {
                player.m_36176_(weapon, false);
            }
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            result = stack.m_41777_();
            // Indices below containerEnd are the terminal's own slots: those move into the player
            // inventory, inventory items move into the terminal.
            int containerEnd = 1 + SLOT_TYPES.length;
            if (index < containerEnd) {
                if (!m_38903_(stack, containerEnd, f_38839_.size(), true)) return ItemStack.f_41583_;
            } else {
                if (!m_38903_(stack, WEAPON_SLOT, containerEnd, false)) return ItemStack.f_41583_;
            }
            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    /** Live weapon stack at the open terminal. */
    public ItemStack getWeapon() {
        return container.m_8020_(WEAPON_SLOT);
    }
}
