/*
 * Part of the stand-in server (see StubServer): stands in for the outside claw-machine game's
 * server, under the path prefix /wawa/.
 *   POST /wawa/baby_api/v1/sessions/create_channel  form c_uid, nick, inviter, tm, sign
 *        sign must be the hex SHA-256 of "c_uid=<c_uid>inviter=<inviter>nick=<nick>tm=<tm>" + SIGN_KEY
 *        (SIGN_KEY is the same placeholder the app holds). Reply {"result":{"usr":{"id":<uid>,"nick":..}}}
 *        and the header A-Token-Header: <fresh token> (URL-safe base64 ending in one "=").
 *        Bad sign, or tm (milliseconds) more than 10 minutes from the server's clock: HTTP 403
 *        {"error":..}; missing field: HTTP 400.
 *   GET  /wawa/  the game's H5 page: a tiny page saying it is the stand-in; it shows the uid from
 *        its "#/index?uid=..&token=.." fragment.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class ClawMachine {

    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Game user id by the app's user id. */
    private final Map<String, String> uids = new HashMap<>();

    boolean handle(HttpExchange ex, String path) throws IOException {
        if (path.equals("/wawa/baby_api/v1/sessions/create_channel") && "POST".equals(ex.getRequestMethod())) {
            createChannel(ex, Http.form(Http.body(ex)));
        } else if ((path.equals("/wawa/") || path.equals("/wawa")) && "GET".equals(ex.getRequestMethod())) {
            Http.html(ex, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>抓娃娃</title></head><body>"
                    + "<h3>抓娃娃机（替身服务器的页面，不是真的游戏）</h3><p>uid: <span id=\"uid\">-</span></p>"
                    + "<script>var m=/[?&]uid=([^&]*)/.exec(location.hash);"
                    + "if(m)document.getElementById('uid').textContent=decodeURIComponent(m[1]);</script>"
                    + "</body></html>");
        } else {
            return false;
        }
        return true;
    }

    private void createChannel(HttpExchange ex, Map<String, String> f) throws IOException {
        String cUid = f.get("c_uid"), nick = f.get("nick"), inviter = f.get("inviter"), tm = f.get("tm"), sign = f.get("sign");
        JsonObject reply = new JsonObject();
        if (cUid == null || cUid.isEmpty() || nick == null || inviter == null || tm == null || sign == null) {
            reply.addProperty("error", "缺少参数");
            Http.json(ex, 400, reply);
            return;
        }
        String expected = sha256Hex("c_uid=" + cUid + "inviter=" + inviter + "nick=" + nick + "tm=" + tm + SIGN_KEY);
        if (!expected.equalsIgnoreCase(sign) || !fresh(tm)) {
            reply.addProperty("error", "签名错误");
            Http.json(ex, 403, reply);
            return;
        }
        String uid, token;
        synchronized (this) {
            uid = uids.get(cUid);
            if (uid == null) {
                uid = String.valueOf(90000 + uids.size() + 1);
                uids.put(cUid, uid);
            }
            byte[] raw = new byte[17]; // 17 bytes: base64 with exactly one "=" of padding
            RANDOM.nextBytes(raw);
            token = Base64.getUrlEncoder().encodeToString(raw);
        }
        JsonObject usr = new JsonObject();
        usr.addProperty("id", uid);
        usr.addProperty("nick", nick);
        JsonObject result = new JsonObject();
        result.add("usr", usr);
        reply.add("result", result);
        ex.getResponseHeaders().set("A-Token-Header", token);
        Http.json(ex, 200, reply);
    }

    /** The signed timestamp must be close to now, so an old signature cannot be replayed. */
    private static boolean fresh(String tm) {
        try {
            return Math.abs(System.currentTimeMillis() - Long.parseLong(tm)) <= 10 * 60 * 1000L;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String sha256Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
