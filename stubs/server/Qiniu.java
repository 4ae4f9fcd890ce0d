/*
 * Part of the stand-in for the app's own API server (see StubServer): stands in for the cloud
 * storage upload service the app's upload SDK (qiniu-android-sdk 7.3.15) talks to, and for the
 * API server's upload-token issuing.
 *
 * Tokens have the SDK's format "<accessKey>:<sign>:<urlsafe-base64 policy>", the policy being
 * {"scope":..,"deadline":<unix seconds>} and the sign an HMAC-SHA1 of the encoded policy with a
 * secret made at start. Uploads:
 *   POST /                      multipart: token, key (optional), crc32 (optional), file
 *   POST /mkblk/<blockSize>     body = first chunk of a block   (Authorization: UpToken <token>)
 *   POST /bput/<ctx>/<offset>   body = next chunk of that block
 *   POST /mkfile/<size>[/mimeType/<b64>/fname/<b64>][/key/<b64>]   body = last ctx of each block, comma-joined
 * Success: HTTP 200 {"key":..,"hash":..} (mkblk/bput: {"ctx","checksum","crc32","offset","host"}).
 * Refusals like the real service: unknown/forged token HTTP 401 {"error":"bad token"}, expired
 * token HTTP 401 {"error":"expired token"}, crc mismatch HTTP 406. Stored files are served back by
 * StubServer under /files/<key>; keys are "up/<hex>.<ext>" made here (a client key is honoured).
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Qiniu {

    private static final String ACCESS_KEY = "stand-in-ak";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] secret = new byte[20];
    private final long tokenSeconds;
    private final Store store;
    /** Blocks of chunked uploads in progress, by block id. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    Qiniu(Store store, long tokenSeconds) {
        this.store = store;
        this.tokenSeconds = tokenSeconds;
        RANDOM.nextBytes(secret);
    }

    /** A fresh upload token valid for tokenSeconds. */
    String newToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "tapplay");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + tokenSeconds);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    /** null when the token is good, else the service's error text. */
    private String check(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) {
            return "bad token";
        }
        try {
            String json = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
            long deadline = com.google.gson.JsonParser.parseString(json).getAsJsonObject().get("deadline").getAsLong();
            return deadline > System.currentTimeMillis() / 1000 ? null : "expired token";
        } catch (RuntimeException e) {
            return "bad token";
        }
    }

    /** Handles an upload request; false when the path is not an upload path. */
    boolean handle(HttpExchange ex, String path) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            return false;
        }
        if (path.equals("/")) {
            formUpload(ex);
        } else if (path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String error = check(auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null);
            byte[] body = Http.body(ex);
            if (error != null) {
                error(ex, 401, error);
            } else if (path.startsWith("/mkfile/")) {
                makeFile(ex, path, body);
            } else {
                chunk(ex, path, body);
            }
        } else {
            return false;
        }
        return true;
    }

    private void formUpload(HttpExchange ex) throws IOException {
        Map<String, Http.Part> parts = Http.multipart(ex, Http.body(ex));
        Http.Part token = parts.get("token");
        Http.Part file = parts.get("file");
        String error = check(token == null ? null : token.text());
        if (error != null) {
            error(ex, 401, error);
            return;
        }
        if (file == null) {
            error(ex, 400, "file is empty");
            return;
        }
        Http.Part crc = parts.get("crc32");
        if (crc != null && !crc.text().equals(String.valueOf(crc32(file.data)))) {
            error(ex, 406, "crc32 not match");
            return;
        }
        Http.Part key = parts.get("key");
        stored(ex, key == null ? null : key.text(), file.filename, file.data);
    }

    /** mkblk/<size> starts a block with the body; bput/<ctx>/<offset> appends the body to it. */
    private void chunk(HttpExchange ex, String path, byte[] body) throws IOException {
        String[] seg = path.split("/");
        ByteArrayOutputStream block;
        String blockId;
        synchronized (blocks) {
            if (seg[1].equals("mkblk")) {
                blockId = hex(8);
                block = new ByteArrayOutputStream();
                blocks.put(blockId, block);
            } else {
                blockId = seg.length > 3 ? seg[2].split("-")[0] : "";
                block = blocks.get(blockId);
                if (block == null || !String.valueOf(block.size()).equals(seg[3])) {
                    error(ex, 701, "invalid context or offset");
                    return;
                }
            }
            block.write(body);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ctx", blockId + "-" + block.size());
        o.addProperty("checksum", b64(sha1(body)));
        o.addProperty("crc32", crc32(body));
        o.addProperty("offset", block.size());
        o.addProperty("host", Http.base(ex));
        Http.json(ex, 200, o);
    }

    /** mkfile/<size>/key/<b64>/...: joins the blocks named by the ctx list in the body. */
    private void makeFile(HttpExchange ex, String path, byte[] body) throws IOException {
        String[] seg = path.split("/");
        Map<String, String> fields = new HashMap<>();
        for (int i = 3; i + 1 < seg.length; i += 2) {
            fields.put(seg[i], new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        synchronized (blocks) {
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = blocks.remove(ctx.trim().split("-")[0]);
                if (block == null) {
                    error(ex, 701, "invalid context");
                    return;
                }
                block.writeTo(all);
            }
        }
        if (!String.valueOf(all.size()).equals(seg[2])) {
            error(ex, 400, "size not match");
            return;
        }
        stored(ex, fields.get("key"), fields.get("fname"), all.toByteArray());
    }

    private void stored(HttpExchange ex, String key, String filename, byte[] data) throws IOException {
        String[] type = fileType(data, filename);
        if (key == null || key.isEmpty()) {
            key = "up/" + hex(12) + "." + type[0];
        }
        synchronized (store) {
            store.uploads.put(key, new Store.Upload(data, type[1]));
        }
        System.out.println("[upload] " + key + " (" + data.length + " bytes)");
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", etag(data));
        ex.getResponseHeaders().set("X-Reqid", hex(8));
        Http.json(ex, 200, o);
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        ex.getResponseHeaders().set("X-Reqid", hex(8));
        Http.json(ex, code, o);
    }

    /** {extension, content type} from the file's first bytes, else from its name. */
    private static String[] fileType(byte[] d, String filename) {
        if (d.length > 4 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return new String[]{"png", "image/png"};
        }
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
            return new String[]{"jpg", "image/jpeg"};
        }
        if (d.length > 4 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return new String[]{"gif", "image/gif"};
        }
        if (d.length > 8 && d[4] == 'f' && d[5] == 't' && d[6] == 'y' && d[7] == 'p') {
            return new String[]{"mp4", "video/mp4"};
        }
        String ext = filename != null && filename.matches(".*\\.[A-Za-z0-9]{1,5}")
                ? filename.substring(filename.lastIndexOf('.') + 1).toLowerCase() : "bin";
        return new String[]{ext, "application/octet-stream"};
    }

    /** The service's content hash: 0x16 + sha1 for up to 4 MB, else 0x96 + sha1 of the block sha1s. */
    private static String etag(byte[] data) {
        int block = 4 << 20;
        if (data.length <= block) {
            return b64(concat((byte) 0x16, sha1(data)));
        }
        ByteArrayOutputStream sums = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            byte[] part = java.util.Arrays.copyOfRange(data, off, Math.min(data.length, off + block));
            sums.writeBytes(sha1(part));
        }
        return b64(concat((byte) 0x96, sha1(sums.toByteArray())));
    }

    private static byte[] concat(byte first, byte[] rest) {
        byte[] out = new byte[rest.length + 1];
        out[0] = first;
        System.arraycopy(rest, 0, out, 1, rest.length);
        return out;
    }

    private String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return b64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
