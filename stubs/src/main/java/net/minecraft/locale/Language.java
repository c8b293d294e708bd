// Stand-in for Minecraft 1.20.1's Language (not the game's code): en_us translations read from the lang files on the class path.
package net.minecraft.locale;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> map = new HashMap<>();
    public static Language getInstance() { return INSTANCE; }
    public String getOrDefault(String key) { return map.getOrDefault(key, key); }
    public static void loadNamespace(String ns) {
        try {
            // Only en_us files on the class path are read, not the chosen language through
            // resource packs as in Minecraft.
            Enumeration<URL> urls = Language.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
            while (urls.hasMoreElements()) try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) INSTANCE.map.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (Exception e) { throw new RuntimeException("Failed to load lang for " + ns, e); }
    }
}
