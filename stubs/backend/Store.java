/*
 * The stand-in backend's in-memory state (part of the stand-in in stubs/backend): users and their
 * tokens, uploaded and generated pictures, and the seed files each area reads.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Store {
    private static final String[] COLORS = {"#C0392B", "#2980B9", "#27AE60", "#8E44AD", "#D35400",
            "#16A085", "#F39C12", "#2C3E50", "#7F8C8D", "#E84393"};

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

    /**
     * One bazaar ad, as the bazaar lists it and its owner edits it; seeded ads have no owner
     * (userId 0). Each area answers it in the JSON shape its screens read.
     */
    public static class Ad {
        public int id;
        public int userId;
        /** "vehicle" or "material" */
        public String type;
        public boolean pinned;
        public String titleAr, titleEn, descAr, descEn;
        public Integer categoryId, brandId, countryId;
        public String itemType, price, year, function, mileage;
        public String registrationExpiry, insuranceType, insuranceExpiry, publishAt, createdAt;
        /** paths on this server ("uploads/N") or full URLs */
        public String mainImage, regCardImage;
        public List<Attachment> attachments = new ArrayList<>();
    }

    public static class Attachment {
        public int id;
        public String url;
    }

    public final List<User> users = new ArrayList<>();
    public final List<Ad> ads = new ArrayList<>();
    private int nextId = 1000;
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Picture> pictures = new ArrayList<>();

    /** A fresh id for a user, ad or attachment. */
    public synchronized int nextId() {
        return nextId++;
    }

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

    /** Stores a generated picture in colour n (of ten, in turn) and gives its path ("uploads/N"). */
    public String savePicture(int n) {
        return savePicture(png(COLORS[n % COLORS.length]));
    }

    /** A picture's path ("uploads/N") as a URL on this server; a full URL or null stays as it is. */
    public static String url(String base, String path) {
        return path == null || path.startsWith("http") ? path : base + "/" + path;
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

    /** A 16x16 PNG of one colour ("#RRGGBB") as a data URI. */
    private static String png(String color) {
        int rgb = Integer.parseInt(color.substring(1), 16);
        byte[] raw = new byte[16 * (1 + 16 * 3)];
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                int at = y * 49 + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[1024];
        int size = deflater.deflate(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", Arrays.copyOf(buffer, size));
        chunk(out, "IEND", new byte[0]);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes());
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
