/*
 * Stand-in for Minecraft's LevelRenderer, the target of LevelRendererMixin. The game's world
 * drawing is not rebuilt here, so renderLevel draws nothing of its own.
 */
package net.minecraft.client.renderer;

public class LevelRenderer {
    public void renderLevel() {
    }
}
