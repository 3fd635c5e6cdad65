/* Stand-in for Minecraft's InputConstants: input types and keys, with GLFW's key codes. */
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final Key UNKNOWN = new Key(Type.KEYBOARD, -1);

    private InputConstants() {}

    public enum Type {
        KEYBOARD;

        /**
         * This builds a new Key on every call, whereas Minecraft caches one Key per code.
         */
        public Key getOrCreate(int code) {
            return new Key(this, code);
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }
    }
}
