/* Stand-in for Minecraft's in-game HUD: keeps the status-line message and the chat lines it gets. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Gui {
    public final Hud hud = new Hud();

    public static class Hud {
        private final Chat chat = new Chat();
        public Component overlayMessage;

        public void setOverlayMessage(Component message, boolean animateColor) {
            overlayMessage = message;
        }

        public Chat getChat() {
            return chat;
        }
    }

    public static class Chat {
        public final List<Component> messages = new ArrayList<>();

        public void addClientSystemMessage(Component message) {
            messages.add(message);
        }
    }
}
