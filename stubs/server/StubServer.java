/*
 * Stand-in for the app's own API server (the "tanwanrequest" service behind Urls.ApiServer and
 * Constant), for the cloud upload service the app's upload SDK talks to (Qiniu), for the SMS
 * channel that delivers verification codes (codes are "sent" to this server's log and kept in
 * smsOutbox()), and for the claw-machine game's server (ClawMachine, under /wawa/).
 * Plain JDK HTTP server; data in memory, seeded from stubs/server/seed.json (see Store).
 *
 * Run: java -cp target/classes:<gson jar> server.StubServer [port]   (default 18080, 127.0.0.1,
 * from the project root so the seed is found). Point the app at it with
 * -Dtapplay.server=http://127.0.0.1:18080/tanwanrequest/ . Tests: StubServer.start(port) / stop().
 * Upload tokens live -Dtapplay.server.tokenSeconds seconds (default 600).
 *
 * Paths:
 *   POST /tanwanrequest/<endpoint>   the API: form fields in, {"status":200|400,"msg":..,"data":..} out
 *   GET  /files/<name>.png           placeholder pictures; /files/animal/<NAME>.zip frames;
 *                                    /files/apk/<name>.apk; /files/up/..  uploaded files
 *   GET|POST /files/zb/<id>          fake-picture generator of template <id>
 *   GET  /pages/<name>               small HTML pages (banner and ad pages)
 *   POST / , /mkblk, /bput, /mkfile  uploads (Qiniu)
 *   /wawa/...                        claw-machine game (ClawMachine)
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final long CODE_MILLIS = 10 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final Qiniu qiniu;
    private final ClawMachine clawMachine = new ClawMachine();

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        store = new Store();
        qiniu = new Qiniu(store, Long.getLong("tapplay.server.tokenSeconds", 600));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(pool);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stand-in server on http://127.0.0.1:" + server.port() + "/tanwanrequest/");
    }

    private static volatile StubServer last;

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        last = server;
        return server;
    }

    /** The server started last in this JVM: tests that did not start it read its outbox and orders here. */
    public static StubServer last() {
        return last;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** One "sent" text message of the SMS channel. */
    public static final class SentSms {
        public final String mobile;
        public final String text;
        public final long time;

        SentSms(String mobile, String text, long time) {
            this.mobile = mobile;
            this.text = text;
            this.time = time;
        }
    }

    /** The SMS channel's outbox: every text "sent", oldest first (read-only). */
    public List<SentSms> smsOutbox() {
        synchronized (store) {
            return Collections.unmodifiableList(new ArrayList<>(store.outbox));
        }
    }

    /** The QQ-wallet orders reported so far (uploadqqorder), oldest first. */
    public List<JsonObject> orders() {
        synchronized (store) {
            return new ArrayList<>(store.orders);
        }
    }

    /** The feedback received so far (addadvice), oldest first. */
    public List<JsonObject> feedback() {
        synchronized (store) {
            return new ArrayList<>(store.feedback);
        }
    }

    private void dispatch(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        try {
            boolean handled;
            if (path.startsWith("/tanwanrequest/") && "POST".equals(ex.getRequestMethod())) {
                handled = api(ex, path.substring("/tanwanrequest/".length()), Http.form(Http.body(ex)));
            } else if (path.startsWith("/files/")) {
                handled = file(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/pages/")) {
                handled = page(ex, path.substring("/pages/".length()));
            } else if (path.equals("/ic.asp") && "GET".equals(ex.getRequestMethod())) {
                // the IP lookup of the feedback screen: the caller's address, as the lookup page shows it
                Http.html(ex, 200, "<html><body><center>您的IP是：[" + ex.getRemoteAddress().getAddress().getHostAddress()
                        + "]</center></body></html>");
                handled = true;
            } else if (path.startsWith("/wawa")) {
                handled = clawMachine.handle(ex, path);
            } else {
                handled = qiniu.handle(ex, path);
            }
            if (!handled) {
                JsonObject o = new JsonObject();
                o.addProperty("status", 404);
                o.addProperty("msg", "接口不存在");
                Http.json(ex, 404, o);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                JsonObject o = new JsonObject();
                o.addProperty("status", 500);
                o.addProperty("msg", "服务器错误");
                Http.json(ex, 500, o);
            } catch (IOException ignored) {
                // the reply had already started
            }
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- API

    private boolean api(HttpExchange ex, String name, Map<String, String> f) throws IOException {
        String base = Http.base(ex);
        synchronized (store) {
            switch (name) {
                case "getindex":
                    JsonArray grid = new JsonArray();
                    for (JsonElement e : store.home) {
                        JsonObject o = e.getAsJsonObject();
                        JsonObject item = new JsonObject();
                        item.addProperty("type", Store.str(o, "type"));
                        item.addProperty("title", Store.str(o, "title"));
                        item.addProperty("image", base + "/files/" + Store.str(o, "icon"));
                        grid.add(item);
                    }
                    Http.ok(ex, "成功", grid);
                    return true;
                case "getimgall":
                    Http.ok(ex, "成功", banners(base));
                    return true;
                case "geteffect":
                    effects(ex, base, value(f, "type"));
                    return true;
                case "getzhuangbi":
                    JsonArray list = new JsonArray();
                    for (JsonElement e : store.templates) {
                        list.add(templateEntity(base, e.getAsJsonObject()));
                    }
                    Http.ok(ex, "成功", list);
                    return true;
                case "gettag":
                    JsonArray tags = new JsonArray();
                    for (JsonElement e : store.tags) {
                        JsonObject o = new JsonObject();
                        o.add("screenTag", e);
                        tags.add(o);
                    }
                    Http.ok(ex, "成功", tags);
                    return true;
                case "shequpage":
                    JsonObject notice = new JsonObject();
                    notice.addProperty("showpage", store.notice);
                    Http.ok(ex, "成功", notice);
                    return true;
                case "gettoken":
                    Http.ok(ex, "成功", new JsonPrimitive(qiniu.newToken()));
                    return true;
                case "addadvice":
                    addAdvice(ex, f);
                    return true;
                case "addclick":
                    count(ex, value(f, "id"), "AD");
                    return true;
                case "countappdl":
                    count(ex, value(f, "id"), "APPDL");
                    return true;
                case "uploadqqorder":
                    uploadOrder(ex, f);
                    return true;
                case "getmobilecodecreate":
                    sendCode(ex, value(f, "mobile"), value(f, "type"));
                    return true;
                case "register":
                    register(ex, base, f);
                    return true;
                case "forgivepassword":
                    forgivePassword(ex, f);
                    return true;
                case "login":
                    login(ex, base, f);
                    return true;
                case "updateuser":
                    updateUser(ex, base, f);
                    return true;
                case "getmovement":
                    movements(ex, base, f);
                    return true;
                case "actioncreate":
                    createPost(ex, f);
                    return true;
                case "actiondelete":
                    deletePost(ex, f);
                    return true;
                default:
                    return false;
            }
        }
    }

    private static String value(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    private static String url(String base, String ref) {
        return ref.isEmpty() || ref.startsWith("http://") || ref.startsWith("https://") ? ref : base + "/" + ref;
    }

    private JsonArray banners(String base) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.banners) {
            JsonObject o = e.getAsJsonObject();
            String type = Store.str(o, "type");
            JsonObject b = new JsonObject();
            b.addProperty("image", base + "/files/" + Store.str(o, "image"));
            b.addProperty("content", Store.str(o, "content"));
            b.addProperty("type", type);
            String zhuangbi = "";
            String link = "";
            if (type.equals("page")) {
                link = base + "/pages/" + Store.str(o, "page");
            } else if (type.equals("zhuawawa")) {
                link = base + "/wawa/";
            } else if (type.equals("zhuangbi") && store.template(Store.str(o, "template")) != null) {
                zhuangbi = templateEntity(base, store.template(Store.str(o, "template"))).toString();
            }
            b.addProperty("url", link);
            b.addProperty("zhuangbiContent", zhuangbi);
            list.add(b);
        }
        return list;
    }

    private void effects(HttpExchange ex, String base, String type) throws IOException {
        JsonArray items = store.effects.getAsJsonArray(type);
        if (items == null) {
            Http.fail(ex, "没有该类型的特效");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            String image = Store.str(o, "image");
            JsonObject item = new JsonObject();
            item.addProperty("name", Store.str(o, "name"));
            item.addProperty("title", Store.str(o, "title"));
            item.addProperty("suo", Store.str(o, "suo"));
            item.addProperty("maxImage", base + "/files/max_" + image + ".png");
            item.addProperty("midImage", base + "/files/mid_" + image + ".png");
            item.addProperty("smallImage", base + "/files/small_" + image + ".png");
            item.addProperty("url", type.equals("ANIMAL") ? base + "/files/animal/" + Store.str(o, "name") + ".zip" : "");
            list.add(item);
        }
        Http.ok(ex, "成功", list);
    }

    /** A ZhuangBiEntity: sample image, canshu (JSON object as a String), generator url, [type]. */
    private static JsonObject templateEntity(String base, JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("image", base + "/files/" + Store.str(t, "image"));
        o.addProperty("canshu", t.getAsJsonObject("canshu").toString());
        o.addProperty("url", base + "/files/zb/" + Store.str(t, "id"));
        if (t.has("type")) {
            o.addProperty("type", Store.str(t, "type"));
        }
        return o;
    }

    private void addAdvice(HttpExchange ex, Map<String, String> f) throws IOException {
        if (value(f, "advice").isEmpty()) {
            Http.fail(ex, "请填写反馈内容");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("advice", value(f, "advice"));
        o.addProperty("ip", value(f, "ip"));
        o.addProperty("version", value(f, "version"));
        o.addProperty("time", Store.now());
        store.feedback.add(o);
        System.out.println("[feedback] " + o);
        Http.ok(ex, "反馈成功", null);
    }

    /** One view/click of an AD or APPDL row. */
    private void count(HttpExchange ex, String id, String kind) throws IOException {
        Store.Post p = store.post(id);
        if (p == null || !p.kind.contains(kind)) {
            Http.fail(ex, "内容不存在");
            return;
        }
        p.clickNum++;
        Http.ok(ex, "成功", new JsonPrimitive(p.clickNum));
    }

    /** Records a reported QQ-wallet order. The report is not proof of payment, so no VIP is granted here. */
    private void uploadOrder(HttpExchange ex, Map<String, String> f) throws IOException {
        if (store.users.get(value(f, "userId")) == null || value(f, "orderNum").isEmpty()) {
            Http.fail(ex, "订单信息不完整");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", value(f, "userId"));
        o.addProperty("orderNum", value(f, "orderNum"));
        o.addProperty("payItem", value(f, "payItem"));
        o.addProperty("time", Store.now());
        store.orders.add(o);
        System.out.println("[order] " + o);
        Http.ok(ex, "订单已记录", null);
    }

    // ---------------------------------------------------------------- users

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    /** Makes a 6-digit code, "sends" it (log + outbox) and keeps it for CODE_MILLIS. */
    private void sendCode(HttpExchange ex, String mobile, String type) throws IOException {
        if (!isMobile(mobile)) {
            Http.fail(ex, "请输入正确的手机号");
            return;
        }
        String purpose = type.equals("forgive") ? "forgive" : "register";
        boolean registered = store.userByName(mobile) != null;
        if (purpose.equals("register") && registered) {
            Http.fail(ex, "该手机号已注册");
            return;
        }
        if (purpose.equals("forgive") && !registered) {
            Http.fail(ex, "该手机号未注册");
            return;
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        long now = System.currentTimeMillis();
        store.codes.put(mobile, new Store.Code(code, purpose, now));
        String text = "【验证码】您的验证码是" + code + "，10分钟内有效。";
        store.outbox.add(new SentSms(mobile, text, now));
        System.out.println("[SMS] to " + mobile + ": " + text);
        Http.ok(ex, "验证码已发送", null);
    }

    /** null when code is the live code last sent to mobile for purpose (it is then used up), else why not. */
    private String useCode(String mobile, String code, String purpose) {
        Store.Code sent = store.codes.get(mobile);
        if (sent == null || !sent.purpose.equals(purpose) || !sent.code.equals(code)) {
            return "验证码错误";
        }
        if (System.currentTimeMillis() - sent.time > CODE_MILLIS) {
            return "验证码已过期";
        }
        store.codes.remove(mobile);
        return null;
    }

    private void register(HttpExchange ex, String base, Map<String, String> f) throws IOException {
        String mobile = value(f, "username");
        if (!isMobile(mobile)) {
            Http.fail(ex, "请输入正确的手机号");
            return;
        }
        if (value(f, "password").isEmpty() || value(f, "nickname").isEmpty()) {
            Http.fail(ex, "请填写密码和昵称");
            return;
        }
        if (store.userByName(mobile) != null) {
            Http.fail(ex, "该手机号已注册");
            return;
        }
        String error = useCode(mobile, value(f, "code"), "register");
        if (error != null) {
            Http.fail(ex, error);
            return;
        }
        Store.User u = new Store.User();
        u.id = store.newUserId();
        u.username = mobile;
        u.password = value(f, "password").toLowerCase();
        u.nickname = value(f, "nickname");
        u.header = "files/avatar_default.png";
        u.sex = "";
        u.age = "";
        u.address = "";
        u.vip = "0";
        store.users.put(u.id, u);
        Http.ok(ex, "注册成功", userJson(base, u));
    }

    private void forgivePassword(HttpExchange ex, Map<String, String> f) throws IOException {
        String mobile = value(f, "username");
        Store.User u = store.userByName(mobile);
        if (u == null) {
            Http.fail(ex, "该手机号未注册");
            return;
        }
        if (value(f, "password").isEmpty()) {
            Http.fail(ex, "请填写新密码");
            return;
        }
        String error = useCode(mobile, value(f, "code"), "forgive");
        if (error != null) {
            Http.fail(ex, error);
            return;
        }
        u.password = value(f, "password").toLowerCase();
        Http.ok(ex, "密码修改成功", null);
    }

    /** Phone + md5 password, or a third-party account (openid + type), created on its first login. */
    private void login(HttpExchange ex, String base, Map<String, String> f) throws IOException {
        Store.User u;
        if (!value(f, "openid").isEmpty()) {
            if (value(f, "type").isEmpty()) {
                Http.fail(ex, "登录类型错误");
                return;
            }
            String openKey = value(f, "type") + ":" + value(f, "openid");
            u = store.userByOpenKey(openKey);
            if (u == null) {
                u = new Store.User();
                u.id = store.newUserId();
                u.openKey = openKey;
                u.username = "";
                u.password = "";
                u.nickname = value(f, "nickname").isEmpty() ? "用户" + u.id : value(f, "nickname");
                u.header = value(f, "headimg").isEmpty() ? "files/avatar_default.png" : value(f, "headimg");
                u.sex = value(f, "sex");
                u.age = "";
                u.address = "";
                u.vip = "0";
                store.users.put(u.id, u);
            }
        } else {
            u = store.userByName(value(f, "username"));
            if (u == null || u.password.isEmpty() || !u.password.equalsIgnoreCase(value(f, "password"))) {
                Http.fail(ex, "用户名或密码错误");
                return;
            }
        }
        Http.ok(ex, "登录成功", userJson(base, u));
    }

    private void updateUser(HttpExchange ex, String base, Map<String, String> f) throws IOException {
        Store.User u = store.users.get(value(f, "id"));
        if (u == null) {
            Http.fail(ex, "用户不存在");
            return;
        }
        if (f.containsKey("header")) {
            String key = value(f, "header");
            if (!store.uploads.containsKey(key)) {
                Http.fail(ex, "头像文件不存在，请重新上传");
                return;
            }
            u.header = "files/" + key;
        }
        if (f.containsKey("nickname")) {
            if (value(f, "nickname").isEmpty()) {
                Http.fail(ex, "昵称不能为空");
                return;
            }
            u.nickname = value(f, "nickname");
        }
        if (f.containsKey("sex")) {
            u.sex = value(f, "sex");
        }
        if (f.containsKey("age")) {
            u.age = value(f, "age");
        }
        if (f.containsKey("address")) {
            u.address = value(f, "address");
        }
        if (f.containsKey("ip")) {
            u.ip = value(f, "ip");
        }
        Http.ok(ex, "信息修改成功", userJson(base, u));
    }

    private static JsonObject userJson(String base, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("header", url(base, u.header));
        o.addProperty("sex", u.sex);
        o.addProperty("age", u.age);
        o.addProperty("address", u.address);
        o.addProperty("vip", u.vip);
        o.addProperty("username", u.username);
        return o;
    }

    // ---------------------------------------------------------------- community

    /** One page, newest first; tag HOT = most liked then most clicked; tag VIDEOTEXT = videos; userId = that user's posts. */
    private void movements(HttpExchange ex, String base, Map<String, String> f) throws IOException {
        int page = number(value(f, "page"), 1);
        int rows = number(value(f, "rows"), 10);
        String tag = value(f, "tag");
        String userId = value(f, "userId");
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : store.posts) {
            if (!userId.isEmpty() && !userId.equals(p.userId)) {
                continue;
            }
            if (tag.equals("VIDEOTEXT") && !p.kind.equals("VIDEOTEXT")) {
                continue;
            }
            list.add(p);
        }
        Comparator<Store.Post> newest = Comparator.comparing((Store.Post p) -> p.createTime)
                .thenComparing(p -> Integer.parseInt(p.id)).reversed();
        if (tag.equals("HOT")) {
            list.sort(Comparator.comparing((Store.Post p) -> p.dianzan.size()).reversed()
                    .thenComparing(Comparator.comparing((Store.Post p) -> p.clickNum).reversed())
                    .thenComparing(newest));
        } else {
            list.sort(newest);
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(list.size(), page * rows); i++) {
            data.add(postJson(base, list.get(i)));
        }
        Http.ok(ex, "成功", data);
    }

    private static int number(String s, int fallback) {
        try {
            int n = Integer.parseInt(s);
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject postJson(String base, Store.Post p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("userId", p.userId);
        o.addProperty("usrname", p.usrname);
        o.addProperty("headimg", url(base, p.headimg));
        o.addProperty("tag", p.tag);
        o.addProperty("contentTxt", p.contentTxt);
        o.addProperty("contentImg", urls(base, p.contentImg));
        o.addProperty("contentVideo", urls(base, p.contentVideo));
        o.addProperty("kind", p.kind);
        o.addProperty("appid", p.appid);
        o.addProperty("createTime", p.createTime);
        o.addProperty("clickNum", p.clickNum);
        o.addProperty("comment", p.comment.toString());
        o.addProperty("dianzan", p.dianzan.toString());
        return o;
    }

    private static String urls(String base, List<String> refs) {
        StringBuilder sb = new StringBuilder();
        for (String ref : refs) {
            sb.append(sb.length() == 0 ? "" : ",").append(url(base, ref));
        }
        return sb.toString();
    }

    private void createPost(HttpExchange ex, Map<String, String> f) throws IOException {
        Store.User u = store.users.get(value(f, "userId"));
        String kind = value(f, "kind");
        if (u == null) {
            Http.fail(ex, "请先登录");
            return;
        }
        if (!"movement".equals(value(f, "action")) || !"movement".equals(value(f, "objectType"))) {
            Http.fail(ex, "不支持的操作");
            return;
        }
        List<String> images = Store.split(value(f, "contentImg"));
        List<String> video = Store.split(value(f, "contentVideo"));
        String error = null;
        if (kind.equals("TEXT")) {
            error = value(f, "contentTxt").isEmpty() ? "内容不能为空" : null;
        } else if (kind.equals("PHOTOTEXT")) {
            error = images.isEmpty() ? "请选择图片" : null;
        } else if (kind.equals("VIDEOTEXT")) {
            error = video.size() != 2 ? "请上传视频" : null;
        } else {
            error = "不支持的类型";
        }
        List<String> keys = new ArrayList<>(images);
        keys.addAll(video);
        for (String key : keys) {
            if (error == null && !store.uploads.containsKey(key)) {
                error = "文件不存在，请重新上传";
            }
        }
        if (error != null) {
            Http.fail(ex, error);
            return;
        }
        Store.Post p = new Store.Post();
        p.id = store.newPostId();
        p.userId = u.id;
        p.usrname = value(f, "usrname").isEmpty() ? u.nickname : value(f, "usrname");
        p.headimg = value(f, "headimg").isEmpty() ? u.header : value(f, "headimg");
        p.tag = value(f, "tag");
        p.contentTxt = f.containsKey("contentTxt") ? f.get("contentTxt") : "";
        p.kind = kind;
        p.appid = "";
        p.createTime = Store.now();
        for (String key : images) {
            p.contentImg.add("files/" + key);
        }
        for (String key : video) {
            p.contentVideo.add("files/" + key);
        }
        store.posts.add(p);
        Http.ok(ex, "发布成功", new JsonPrimitive(p.id));
    }

    private void deletePost(HttpExchange ex, Map<String, String> f) throws IOException {
        Store.Post p = store.post(value(f, "objectId"));
        if (p == null || !"movement".equals(value(f, "objectType"))) {
            Http.fail(ex, "动态不存在");
            return;
        }
        if (!p.userId.equals(value(f, "userId"))) {
            Http.fail(ex, "只能删除自己的动态");
            return;
        }
        store.posts.remove(p);
        Http.ok(ex, "删除成功", null);
    }

    // ---------------------------------------------------------------- files and pages

    private boolean file(HttpExchange ex, String name) throws IOException {
        if (name.startsWith("zb/")) {
            return generate(ex, name.substring(3));
        }
        if (!"GET".equals(ex.getRequestMethod())) {
            return false;
        }
        Store.Upload up;
        synchronized (store) {
            up = store.uploads.get(name);
        }
        if (up != null) {
            Http.send(ex, 200, up.contentType, up.data);
        } else if (name.matches("animal/[A-Z]+\\.zip")) {
            Http.send(ex, 200, "application/zip", Pictures.framesZip(name.substring(7, name.length() - 4)));
        } else if (name.matches("apk/[\\w.-]+\\.apk")) {
            Http.send(ex, 200, "application/vnd.android.package-archive", Pictures.apk(name.substring(4, name.length() - 4)));
        } else if (name.matches("[\\w.-]+\\.png")) {
            Http.send(ex, 200, "image/png", Pictures.placeholderPng(name));
        } else {
            return false;
        }
        return true;
    }

    /**
     * The fake-picture generator of one template. POST (form, one field per template parameter):
     * checks every parameter is filled and answers the envelope with the picture URL in data.
     * GET with the parameters in the query (the URL the app rebuilds): the picture itself.
     */
    private boolean generate(HttpExchange ex, String id) throws IOException {
        JsonObject t;
        synchronized (store) {
            t = store.template(id);
        }
        if (t == null) {
            return false;
        }
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> f = post ? Http.form(Http.body(ex)) : Http.query(ex);
        List<String> lines = new ArrayList<>();
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, JsonElement> p : t.getAsJsonObject("canshu").entrySet()) {
            String v = value(f, p.getKey());
            if (post && v.isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("status", 400);
                o.addProperty("msg", "请填写：" + p.getValue().getAsString());
                Http.json(ex, 400, o);
                return true;
            }
            lines.add(v);
            query.append(query.length() == 0 ? "?" : "&").append(p.getKey()).append('=')
                    .append(java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20"));
        }
        if (post) {
            Http.ok(ex, "生成成功", new JsonPrimitive(Http.base(ex) + "/files/zb/" + id + query));
        } else {
            Http.send(ex, 200, "image/png", Pictures.generated(Store.str(t, "image"), lines));
        }
        return true;
    }

    private boolean page(HttpExchange ex, String name) throws IOException {
        JsonObject p;
        synchronized (store) {
            p = store.pages.has(name) ? store.pages.getAsJsonObject(name) : null;
        }
        if (p == null || !"GET".equals(ex.getRequestMethod())) {
            return false;
        }
        Http.html(ex, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + Http.escapeHtml(Store.str(p, "title")) + "</title></head><body><h3>"
                + Http.escapeHtml(Store.str(p, "title")) + "</h3><p>" + Http.escapeHtml(Store.str(p, "text"))
                + "</p></body></html>");
        return true;
    }
}
