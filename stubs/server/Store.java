/*
 * Part of the stand-in for the app's own API server (see StubServer): the in-memory data, seeded
 * at start from seed.json (users, posts, home grid, effects, banners, pages, templates, tags,
 * community notice). Nothing is written back to disk.
 *
 * References to server files are kept relative to the server root (e.g. "files/crack1.png",
 * "pages/ad1") and turned into full URLs with the request's own Host when a reply is built.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    /** Where the seed is read from, relative to the working directory (the project root). */
    static final String SEED_FILE = "stubs/server/seed.json";

    static final class User {
        String id, username, password, nickname, header, sex, age, address, vip, ip;
        /** "type:openid" for a third-party account, else null. */
        String openKey;
    }

    static final class Post {
        String id, userId, usrname, headimg, tag, contentTxt, kind, appid, createTime;
        /** Server-relative refs ("files/..") or full URLs. */
        List<String> contentImg = new ArrayList<>();
        List<String> contentVideo = new ArrayList<>();
        int clickNum;
        JsonArray comment = new JsonArray();
        JsonArray dianzan = new JsonArray();
    }

    static final class Upload {
        final byte[] data;
        final String contentType;

        Upload(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    /** The last code sent to a phone, what it was for and when. */
    static final class Code {
        final String code, purpose;
        final long time;

        Code(String code, String purpose, long time) {
            this.code = code;
            this.purpose = purpose;
            this.time = time;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Post> posts = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final List<StubServer.SentSms> outbox = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    private int nextUserId = 1000;
    private int nextPostId = 0;

    // Read-only seed content
    final JsonArray home, banners, templates, tags;
    final JsonObject effects, pages;
    final String notice;

    Store() throws IOException {
        JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        home = seed.getAsJsonArray("home");
        effects = seed.getAsJsonObject("effects");
        banners = seed.getAsJsonArray("banners");
        pages = seed.getAsJsonObject("pages");
        templates = seed.getAsJsonArray("templates");
        tags = seed.getAsJsonArray("tags");
        notice = seed.get("notice").getAsString();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "id");
            u.username = str(o, "username");
            u.password = str(o, "password");
            u.nickname = str(o, "nickname");
            u.header = str(o, "header");
            u.sex = str(o, "sex");
            u.age = str(o, "age");
            u.address = str(o, "address");
            u.vip = str(o, "vip");
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.id));
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = String.valueOf(++nextPostId);
            p.userId = str(o, "userId");
            User owner = users.get(p.userId);
            p.usrname = owner != null ? owner.nickname : str(o, "usrname");
            p.headimg = owner != null ? owner.header : str(o, "headimg");
            p.tag = str(o, "tag");
            p.contentTxt = str(o, "contentTxt");
            p.kind = str(o, "kind");
            p.appid = str(o, "appid");
            p.createTime = str(o, "createTime");
            p.contentImg = split(str(o, "contentImg"));
            p.contentVideo = split(str(o, "contentVideo"));
            p.clickNum = o.has("clickNum") ? o.get("clickNum").getAsInt() : 0;
            if (o.has("comment")) {
                p.comment = o.getAsJsonArray("comment");
            }
            if (o.has("dianzan")) {
                p.dianzan = o.getAsJsonArray("dianzan");
            }
            posts.add(p);
        }
    }

    /** seed.json from the working directory, else from the classpath (server/seed.json). */
    private static String readSeed() throws IOException {
        Path path = Paths.get(SEED_FILE);
        if (Files.isRegularFile(path)) {
            return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        }
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed not found: " + path.toAbsolutePath() + " (run from the project root)");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<String> split(String joined) {
        List<String> list = new ArrayList<>();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    String newUserId() {
        return String.valueOf(++nextUserId);
    }

    String newPostId() {
        return String.valueOf(++nextPostId);
    }

    User userByName(String username) {
        for (User u : users.values()) {
            if (username.equals(u.username)) {
                return u;
            }
        }
        return null;
    }

    User userByOpenKey(String openKey) {
        for (User u : users.values()) {
            if (openKey.equals(u.openKey)) {
                return u;
            }
        }
        return null;
    }

    Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    JsonObject template(String id) {
        for (JsonElement e : templates) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
