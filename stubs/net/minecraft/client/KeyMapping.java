/*
 * Stand-in for Minecraft's KeyMapping: a named binding whose presses the host queues with click()
 * and the mod takes with consumeClick().
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final int code;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int code, Category category) {
        this.name = name;
        this.code = code;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    /** Host side: one press of the mapping. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** The bound key's name, with GLFW's codes: F1 is 290, A is 65. */
    public Component getTranslatedKeyMessage() {
        if (code >= 290 && code <= 301) {
            return Component.literal("F" + (code - 289));
        }
        if (code >= 65 && code <= 90) {
            return Component.literal(String.valueOf((char) code));
        }
        return Component.literal(code < 0 ? "Not bound" : "Key " + code);
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
