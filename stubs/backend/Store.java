/*
 * The stand-in backend's in-memory state (part of the stand-in in stubs/backend): users and their
 * tokens, uploaded pictures, and the seed files each area reads.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class User {
        public int id;
        public Map<String, String> fields = new HashMap<>();
        public boolean verified;
    }

    public static class Picture {
        final String contentType;
        final byte[] data;

        Picture(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Picture> pictures = new ArrayList<>();

    public synchronized User userByToken(String token) {
        return tokens.get(token);
    }

    public synchronized String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /**
     * Stores a picture sent as a "data:image/...;base64," URI and gives its path on this server
     * ("uploads/N"), or null when the text is not such a URI.
     */
    public synchronized String savePicture(String dataUri) {
        if (dataUri == null || !dataUri.startsWith("data:") || !dataUri.contains(";base64,")) {
            return null;
        }
        String contentType = dataUri.substring(5, dataUri.indexOf(';'));
        byte[] data = Base64.getMimeDecoder().decode(dataUri.substring(dataUri.indexOf(',') + 1));
        pictures.add(new Picture(contentType, data));
        return "uploads/" + (pictures.size() - 1);
    }

    synchronized Picture picture(int id) {
        return id >= 0 && id < pictures.size() ? pictures.get(id) : null;
    }

    /** Reads seed/NAME.json from the classpath. */
    public static JsonElement seed(String name) {
        try (InputStream in = Store.class.getResourceAsStream("seed/" + name + ".json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }
}
