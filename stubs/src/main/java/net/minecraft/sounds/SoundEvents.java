// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft 1.20.1 host): the sounds the mod plays, kept as records.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * Each location is made from the field name rather than the game's real sound id, so anything
     * keyed on a vanilla sound name will not match these.
     */
    public static final SoundEvent f_11671_ = new SoundEvent(new ResourceLocation("sound_11671_"));
    public static final SoundEvent f_11700_ = new SoundEvent(new ResourceLocation("sound_11700_"));
    public static final SoundEvent f_11736_ = new SoundEvent(new ResourceLocation("sound_11736_"));
    public static final SoundEvent f_11738_ = new SoundEvent(new ResourceLocation("sound_11738_"));
    public static final SoundEvent f_11739_ = new SoundEvent(new ResourceLocation("sound_11739_"));
    public static final SoundEvent f_11823_ = new SoundEvent(new ResourceLocation("sound_11823_"));
    public static final SoundEvent f_11841_ = new SoundEvent(new ResourceLocation("sound_11841_"));
    public static final SoundEvent f_11852_ = new SoundEvent(new ResourceLocation("sound_11852_"));
    public static final SoundEvent f_11913_ = new SoundEvent(new ResourceLocation("sound_11913_"));
    public static final SoundEvent f_12052_ = new SoundEvent(new ResourceLocation("sound_12052_"));
    public static final SoundEvent f_12089_ = new SoundEvent(new ResourceLocation("sound_12089_"));
    public static final SoundEvent f_12326_ = new SoundEvent(new ResourceLocation("sound_12326_"));
    public static final SoundEvent f_12513_ = new SoundEvent(new ResourceLocation("sound_12513_"));
    public static final SoundEvent f_12520_ = new SoundEvent(new ResourceLocation("sound_12520_"));
    public static final SoundEvent f_215769_ = new SoundEvent(new ResourceLocation("sound_215769_"));
    public static final SoundEvent f_215771_ = new SoundEvent(new ResourceLocation("sound_215771_"));
}
