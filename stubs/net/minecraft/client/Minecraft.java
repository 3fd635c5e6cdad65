/*
 * Stand-in for Minecraft's client: the one instance whose level, player and game directory the
 * host (the example or a test) sets.
 */
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    public Gui gui = new Gui();
    public Options options = new Options();
    public File gameDirectory = new File(".");
    public GameRenderer gameRenderer = new GameRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }
}
