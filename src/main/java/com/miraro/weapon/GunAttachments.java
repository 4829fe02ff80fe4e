package com.miraro.weapon;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/**
 * Reads and writes the attachment list stored in a {@code ListTag} under the "Attachments" key of
 * the weapon's compound data. Each entry is a serialized stack.
 */
public class GunAttachments {

    public static final String TAG_ATTACHMENTS = "Attachments";

    /** All attachment stacks currently on a weapon (copies — mutate then {@link #set} back). */
    public static List<ItemStack> get(ItemStack weapon) {
        // Always a new list. It is empty when the weapon has no compound data or nothing is stored
        // under the key.
        List<ItemStack> result = new ArrayList<>();
        CompoundTag tag = weapon.m_41783_();
        // 9 = list tag, 10 = compound tag
        if (tag == null || !tag.m_128425_(TAG_ATTACHMENTS, 9)) {
            return result;
        }
        ListTag list = tag.m_128437_(TAG_ATTACHMENTS, 10);
        for (int i = 0; i < list.size(); i++) {
            // Entries that deserialize to empty stacks are dropped, so the result can be shorter
            // than the stored list.
            ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
            if (!stack.m_41619_()) {
                result.add(stack);
            }
        }
        return result;
    }

    /** Attachment stacks currently fitted, keyed by their slot. */
    public static Map<AttachmentType, ItemStack> byType(ItemStack weapon) {
        // If two fitted stacks share a slot, the later one in the list wins. Stacks that are not
        // an AttachmentItem are left out.
        Map<AttachmentType, ItemStack> map = new EnumMap<>(AttachmentType.class);
        for (ItemStack stack : get(weapon)) {
            if (stack.m_41720_() instanceof AttachmentItem attachment) {
                map.put(attachment.getType(), stack);
            }
        }
        return map;
    }

    /** Replaces the attachment list wholesale. */
    public static void set(ItemStack weapon, List<ItemStack> attachments) {
        ListTag list = new ListTag();
        for (ItemStack stack : attachments) {
            if (!stack.m_41619_()) {
                list.add(stack.m_41739_(new CompoundTag()));
            }
        }
        CompoundTag tag = weapon.m_41784_();
        // An empty list removes the key rather than storing an empty one.
        if (list.isEmpty()) {
            tag.m_128473_(TAG_ATTACHMENTS);
        } else {
            tag.m_128365_(TAG_ATTACHMENTS, list);
        }
    }

    /** Does this weapon carry a module with the given effect? */
    public static boolean has(ItemStack weapon, AttachmentItem.Effect effect) {
        for (ItemStack stack : get(weapon)) {
            if (stack.m_41720_() instanceof AttachmentItem att && att.getEffect() == effect) {
                return true;
            }
        }
        return false;
    }

    /** Loaded-ammo count ("energy cells" in the magazine). */
    public static int getAmmo(ItemStack weapon) {
        CompoundTag tag = weapon.m_41783_();
        return tag == null ? 0 : tag.m_128451_(TAG_AMMO);
    }

    public static void setAmmo(ItemStack weapon, int ammo) {
        // Only the lower bound is enforced here; reload keeps the magazine size.
        weapon.m_41784_().m_128405_(TAG_AMMO, Math.max(0, ammo));
    }

    public static final String TAG_AMMO = "Ammo";

}
