/*
 * Example host, a stand-in for the game and its mod loader, which can't run here. It starts the mod
 * the way the loader named on the command line does (fabric, forge or neoforge), feeds it the world
 * and key presses of a small script, and prints what the mod produced.
 *
 * Usage: <fabric|forge|neoforge> <script file>; the game directory is run/.
 */
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.renvara.lightleveloverlay.client.LevelRenderHook;
import com.renvara.lightleveloverlay.client.SpawnOverlayRenderer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.joml.Quaternionf;

public final class Host {
    private static final double EYE_HEIGHT = 1.62;

    private final Minecraft mc = Minecraft.getInstance();
    private final ClientLevel world = new ClientLevel();
    private final String loader;
    private IEventBus neoForgeBus;

    private Component shownMessage;
    private int shownChat;
    private List<BlockPos> shownRed = List.of();
    private List<BlockPos> shownYellow = List.of();

    private Host(String loader) {
        this.loader = loader;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2 || !List.of("fabric", "forge", "neoforge").contains(args[0])) {
            System.err.println("usage: <fabric|forge|neoforge> <script file>");
            System.exit(2);
        }
        Minecraft.getInstance().gameDirectory = new File("run");
        Host host = new Host(args[0]);
        host.start();
        for (String line : Files.readAllLines(Path.of(args[1]), StandardCharsets.UTF_8)) {
            String command = line.replaceAll("#.*", "").trim();
            if (!command.isEmpty()) {
                System.out.println("> " + command);
                host.run(command.split("\\s+"));
            }
        }
    }

    /** Starts the mod as the loader does. */
    private void start() throws Exception {
        switch (loader) {
            case "fabric" -> {
                JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                        Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
                // Only the first class in the client array is built and run, whereas Fabric Loader
                // runs every client entry point listed.
                String entry = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
                ((ClientModInitializer) Class.forName(entry).getConstructor().newInstance()).onInitializeClient();
            }
            case "forge" -> {
                String modId = modId("/META-INF/mods.toml");
                for (Class<?> type : annotated(Mod.class)) {
                    if (type.getAnnotation(Mod.class).value().equals(modId)) {
                        type.getConstructor().newInstance();
                    }
                }
                RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent());
            }
            default -> {
                // The bus logs through Log4j, whose own logger is all there is here.
                System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
                String modId = modId("/META-INF/neoforge.mods.toml");
                neoForgeBus = BusBuilder.builder().build();
                for (Class<?> type : annotated(EventBusSubscriber.class)) {
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    if (subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                        // All matching classes go on this one bus, which then carries every posted
                        // event. NeoForge keeps a game bus apart from each mod's own bus.
                        neoForgeBus.register(type);
                    }
                }
            }
        }
    }

    private static String modId(String modsToml) throws IOException {
        String text = new String(Host.class.getResourceAsStream(modsToml).readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!m.find()) {
            throw new IllegalStateException(modsToml + " names no mod id");
        }
        return m.group(1);
    }

    /** The classes on the mod's class path that carry {@code annotation}, as the loader's scan finds them. */
    private static List<Class<?>> annotated(Class<? extends Annotation> annotation) throws Exception {
        Path root = Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                // Each class found is loaded, though not initialised. Forge and NeoForge read
                // annotations from class bytes without loading the classes.
                Class<?> type = Class.forName(name, false, Host.class.getClassLoader());
                if (type.isAnnotationPresent(annotation)) {
                    found.add(type);
                }
            }
        }
        return found;
    }

    private void run(String[] c) throws IOException {
        switch (c[0]) {
            case "fill" -> box(c, pos -> world.setBlock(pos, block(c[1])));
            case "light" -> box(c, pos -> world.setLight(
                    c[1].equals("sky") ? LightLayer.SKY : LightLayer.BLOCK, pos, Integer.parseInt(c[8])));
            case "player" -> {
                double x = Double.parseDouble(c[1]), y = Double.parseDouble(c[2]), z = Double.parseDouble(c[3]);
                if (mc.player == null) {
                    mc.level = world;
                    mc.player = new LocalPlayer(x, y, z);
                } else {
                    mc.player.setPos(x, y, z);
                }
            }
            case "darkening" -> world.setSkyDarkening(Integer.parseInt(c[1]));
            case "thunder" -> world.setThundering(c[1].equals("on"));
            case "key" -> key(c[1]);
            case "tick" -> tick(c.length > 1 ? Integer.parseInt(c[1]) : 1);
            case "frame" -> frame();
            case "config" -> {
                Path file = mc.gameDirectory.toPath().resolve("config/lightleveloverlay-client.toml");
                System.out.println(Files.exists(file) ? Files.readString(file) : "no config file yet");
            }
            default -> throw new IllegalArgumentException("unknown command: " + c[0]);
        }
        report();
    }

    private static BlockState block(String name) {
        try {
            return (BlockState) Blocks.class.getField(name.toUpperCase()).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown block: " + name);
        }
    }

    /** Runs {@code action} for every position of the box given by the six numbers from {@code c[2]} on. */
    private static void box(String[] c, Consumer<BlockPos> action) {
        int[] n = new int[6];
        for (int i = 0; i < 6; i++) {
            n[i] = Integer.parseInt(c[2 + i]);
        }
        for (int x = Math.min(n[0], n[3]); x <= Math.max(n[0], n[3]); x++) {
            for (int y = Math.min(n[1], n[4]); y <= Math.max(n[1], n[4]); y++) {
                for (int z = Math.min(n[2], n[5]); z <= Math.max(n[2], n[5]); z++) {
                    action.accept(new BlockPos(x, y, z));
                }
            }
        }
    }

    private void key(String name) {
        for (KeyMapping mapping : mc.options.keyMappings) {
            if (mapping.getName().endsWith("." + name)) {
                mapping.click();
                // NeoForge: the first commit holds no key wiring there, so the click only waits in the queue.
                if (loader.equals("forge")) {
                    // Forge posts InputEvent.Key from its own input handling on each real key
                    // action. Here one is posted after each click, and only for Forge.
                    InputEvent.Key.BUS.post(new InputEvent.Key());
                }
                return;
            }
        }
        System.out.println("no registered mapping " + name);
    }

    private void tick(int count) {
        List<Gizmos.Line> lines = List.of();
        for (int i = 0; i < count; i++) {
            switch (loader) {
                case "fabric" -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
                case "forge" -> TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
                default -> {
                    // Only the local player's tick is posted here, whereas NeoForge posts
                    // PlayerTickEvent for every player that ticks.
                    if (mc.player != null) {
                        neoForgeBus.post(new PlayerTickEvent.Post(mc.player));
                    }
                }
            }
            lines = Gizmos.drain();
        }
        if (!lines.isEmpty()) {
            Gizmos.Line first = lines.get(0);
            System.out.printf("gizmo lines: %d, first %s -> %s colour #%08X%n",
                    lines.size(), first.from(), first.to(), first.argb());
        }
    }

    private void frame() {
        if (mc.player == null) {
            return;
        }
        Vec3 feet = mc.player.position();
        Vec3 eyes = new Vec3(feet.x, feet.y + EYE_HEIGHT, feet.z);
        // The camera always sits 1.62 above the feet with no turn. The game's camera follows the
        // player's view, and its eye height changes with pose, such as crouching.
        mc.gameRenderer.getMainCamera().setup(eyes, new Quaternionf());
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        buffers.drawn.clear();
        switch (loader) {
            case "fabric" -> {
                new LevelRenderer().renderLevel();
                // lightleveloverlay.mixins.json injects this call at the return of renderLevel;
                // Mixin can't transform classes here, so the host makes the call itself.
                LevelRenderHook.afterLevel();
            }
            case "neoforge" -> {
                SubmitNodeCollector collector = new SubmitNodeCollector();
                LevelRenderState state = new LevelRenderState();
                state.cameraRenderState.pos = eyes;
                neoForgeBus.post(new SubmitCustomGeometryEvent(collector, new PoseStack(), state));
                collector.renderAll(buffers);
            }
            default -> {
                // The Forge version draws through gizmos on each tick and has no frame hook.
            }
        }
        List<VertexConsumer.Vertex> drawn = buffers.drawn;
        System.out.println("vertices drawn: " + drawn.size()
                + (drawn.size() >= 2 ? ", first segment " + drawn.get(0) + " -> " + drawn.get(1) : ""));
    }

    /** Prints what changed since the last report: the status line, chat, and the spot lists. */
    private void report() {
        Gui.Hud hud = mc.gui.hud;
        if (hud.overlayMessage != shownMessage) {
            shownMessage = hud.overlayMessage;
            System.out.println("status: " + shownMessage.getString());
        }
        List<Component> chat = hud.getChat().messages;
        for (; shownChat < chat.size(); shownChat++) {
            System.out.println("chat: " + chat.get(shownChat).getString());
        }
        if (SpawnOverlayRenderer.redSpots() != shownRed || SpawnOverlayRenderer.yellowSpots() != shownYellow) {
            shownRed = SpawnOverlayRenderer.redSpots();
            shownYellow = SpawnOverlayRenderer.yellowSpots();
            System.out.println("red " + shownRed.size() + ": " + shownRed.subList(0, Math.min(8, shownRed.size())));
            System.out.println("yellow " + shownYellow.size() + ": " + shownYellow.subList(0, Math.min(8, shownYellow.size())));
        }
    }
}
