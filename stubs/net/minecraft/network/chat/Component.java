/*
 * Stand-in for Minecraft's Component: literal text, or a translation key that getString() looks up,
 * as the game's language does, in assets/<namespace>/lang/en_us.json on the classpath (any dotted
 * part of the key may name the namespace), with the arguments formatted in. An unknown key gives
 * the key itself.
 */
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Component {
    private static final Map<String, Map<String, String>> LANGUAGE = new ConcurrentHashMap<>();

    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        if (args == null) {
            return text;
        }
        String pattern = translate(text);
        Object[] shown = Arrays.stream(args)
                .map(a -> a instanceof Component c ? c.getString() : a)
                .toArray();
        try {
            // String.format takes any Java conversion here, such as %d or %.1f, while the game's
            // translations place arguments only through %s, %n$s and %%.
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        // Gives the shown text here, where the game's components print their structure instead.
        return getString();
    }

    private static String translate(String key) {
        for (String namespace : key.split("\\.")) {
            String translated = LANGUAGE.computeIfAbsent(namespace, Component::load).get(key);
            if (translated != null) {
                return translated;
            }
        }
        return key;
    }

    private static Map<String, String> load(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) {
            return Map.of();
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
