/* Stand-in for Minecraft's RenderTypes: the render types the mod uses. */
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    private static final RenderType LINES = new RenderType("lines");

    private RenderTypes() {}

    public static RenderType lines() {
        return LINES;
    }
}
