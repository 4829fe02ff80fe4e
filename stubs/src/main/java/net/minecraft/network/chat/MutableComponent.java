// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft 1.20.1 host).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    /**
     * Style is only this set of formats; Minecraft keeps a Style object, which also holds click,
     * hover, insertion and font.
     */
    private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** Applies a colour (replacing the previous one) or a format; RESET clears all. */
    public MutableComponent m_130940_(ChatFormatting format) {
        if (format == ChatFormatting.RESET) {
            formats.clear();
            return this;
        }
        if (format.m_126665_() != null) {
            formats.removeIf(f -> f.m_126665_() != null);
        }
        formats.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            m_130940_(format);
        }
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.siblings.addAll(siblings);
        copy.formats.addAll(formats);
        return copy;
    }

    /** The translation key, or null for literal text. */
    public String getKey() {
        return key;
    }

    public Set<ChatFormatting> getFormats() {
        return Collections.unmodifiableSet(formats);
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(key == null ? text : format(Language.getInstance().m_6834_(key), args));
        for (Component sibling : siblings) {
            b.append(sibling.getString());
        }
        return b.toString();
    }

    /** %s takes the next argument, %n$s the n-th, %% is a percent sign; a bad format shows as is. */
    private static String format(String pattern, Object[] args) {
        Matcher m = FORMAT.matcher(pattern);
        StringBuilder b = new StringBuilder();
        int last = 0;
        int next = 0;
        try {
            while (m.find()) {
                b.append(pattern, last, m.start());
                last = m.end();
                if ("%%".equals(m.group())) {
                    b.append('%');
                } else if ("s".equals(m.group(2))) {
                    Object arg = args[m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++];
                    b.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
                } else {
                    return pattern;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            return pattern;
        }
        return b.append(pattern.substring(last)).toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && Arrays.deepEquals(c.args, args) && c.siblings.equals(siblings) && c.formats.equals(formats);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.deepHashCode(args), siblings, formats);
    }

    @Override
    public String toString() {
        // Gives the resolved text; Minecraft's toString prints a debug form of contents, style and
        // siblings instead.
        return getString();
    }
}
