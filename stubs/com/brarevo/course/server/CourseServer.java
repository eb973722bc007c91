/*
 * Stand-in for the app's own course server, which can't be had here: a small HTTP server on
 * 127.0.0.1 (JDK HttpServer + Gson) that answers the POST endpoints of CourseApi from the data file
 * server-data.json and in-memory state (accounts, tokens, verification codes, learn progress,
 * orders, coupons, points, shares), serves the media and image files the data names at /f/<name>
 * as small generated placeholders, and draws a real QR code of the text at /qrcode?text=... (zxing
 * core). Payment is never confirmed by it: an order becomes paid only through markPaid(orderId), a
 * plain Java call for tests.
 * Run: java -cp <classes>:<gson.jar>:<zxing core.jar> com.brarevo.course.server.CourseServer [port] [data file]
 */
package com.brarevo.course.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class CourseServer {

    private static final Pattern FILE = Pattern.compile("[\\w-]+\\.(jpg|png|mp4|wav)");
    private static final String DATA = "server-data.json";

    private final JsonObject data;
    private final Map<String, JsonObject> courses = new LinkedHashMap<>();
    private final Map<String, JsonObject> lessons = new LinkedHashMap<>();     // content id -> lesson
    private final Map<String, JsonObject> lessonChapter = new HashMap<>();     // content id -> chapter
    private final Map<String, JsonObject> users = new LinkedHashMap<>();       // login -> user
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();                 // login -> code
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> userCoupons = new ArrayList<>();
    private final List<JsonObject> integrals = new ArrayList<>();
    private final Map<String, JsonObject> learn = new HashMap<>();             // user/content -> record
    private final Map<String, String> lastContent = new HashMap<>();           // user/course -> content id
    private final Map<String, Set<String>> learnDays = new HashMap<>();        // user/course -> dates
    private final Map<String, JsonObject> shares = new LinkedHashMap<>();
    private final Set<String> names = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;
    private HttpServer http;
    private ExecutorService pool;
    private String base;

    /** Failure answered to the app: an ErrorMessages key as except_case and its desc (as code and code_desc for no_login). */
    private static class Fail extends RuntimeException {
        Fail(String code) { super(code); }
    }

    public CourseServer() throws IOException {
        this(null);
    }

    /** Loads the data file: the given path, else server-data.json beside this class on the classpath, else in stubs/. */
    public CourseServer(String dataPath) throws IOException {
        InputStream in = dataPath != null ? Files.newInputStream(new File(dataPath).toPath()) : CourseServer.class.getResourceAsStream(DATA);
        if (in == null) in = Files.newInputStream(new File("stubs/com/brarevo/course/server/" + DATA).toPath());
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        for (JsonElement c : data.getAsJsonArray("courses")) courses.put(s(c.getAsJsonObject(), "id"), c.getAsJsonObject());
        for (JsonElement ch : data.getAsJsonArray("chapters"))
            for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("children")) {
                lessons.put(s(l.getAsJsonObject(), "id"), l.getAsJsonObject());
                lessonChapter.put(s(l.getAsJsonObject(), "id"), ch.getAsJsonObject());
            }
        Matcher m = FILE.matcher(data.toString());
        while (m.find()) names.add(m.group());
    }

    public static void main(String[] args) throws IOException {
        CourseServer server = new CourseServer(args.length > 1 ? args[1] : null);
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Course server stand-in at " + server.getBaseUrl());
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public CourseServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return this;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String getBaseUrl() {
        return base;
    }

    /** A PNG of the QR code of the text, 4 pixels a module. */
    private static byte[] qrCode(String text) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage img = new BufferedImage(m.getWidth() * 4, m.getHeight() * 4, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, m.get(x / 4, y / 4) ? 0 : 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    /** The verification code last sent to a phone number or e-mail (what the user would read in the SMS). */
    public synchronized String lastCode(String login) {
        return codes.get(login);
    }

    /** The payment provider's confirmation, which only a test gives: the order becomes paid. */
    public synchronized boolean markPaid(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null || !"0".equals(s(o, "status"))) return false;
        o.addProperty("status", "1");
        o.addProperty("pay_status", "1");
        o.addProperty("pay_at", now());
        for (JsonObject c : userCoupons)
            if (orderId.equals(s(c, "order_id"))) {
                c.addProperty("use_at", now());
                c.addProperty("used", true);
            }
        return true;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!"POST".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(readAll(in), StandardCharsets.UTF_8);
            }
            JsonElement req = body.trim().isEmpty() ? null : new JsonParser().parse(body);
            JsonObject wrap = req != null && req.isJsonObject() ? req.getAsJsonObject() : new JsonObject();
            JsonObject in = wrap.has("data") && wrap.get("data").isJsonObject() ? wrap.getAsJsonObject("data") : new JsonObject();
            String token = wrap.has("token") ? s(wrap, "token") : ex.getRequestHeaders().getFirst("token");
            JsonObject out;
            try {
                synchronized (this) {
                    out = api(path.replaceAll("/+$", ""), in, token);
                }
            } catch (Fail f) {
                out = new JsonObject();
                if ("no_login".equals(f.getMessage())) {
                    out.addProperty("code", "no_login");
                    out.addProperty("code_desc", "no_login");
                    // the app logs out when the server clears its token cookie
                    if (token != null && !token.isEmpty()) ex.getResponseHeaders().add("Set-Cookie", "token=; Path=/");
                } else {
                    out.addProperty("code", "1");
                    out.addProperty("except_case", f.getMessage());
                    out.addProperty("except_case_desc", f.getMessage());
                }
            }
            send(ex, out == null ? 404 : 200, "application/json; charset=UTF-8",
                    (out == null ? "{\"code\":\"system_error\",\"code_desc\":\"not found\"}" : new Gson().toJson(out)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=UTF-8", "{\"code\":\"system_error\",\"code_desc\":\"error\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** GET/HEAD: the files at /f/<name> (with Range for resumed downloads), QR codes, and the share page a QR code opens. */
    private void get(HttpExchange ex, String path) throws IOException {
        if (path.equals("/qrcode")) {
            String q = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            send(ex, 200, "image/png", qrCode(URLDecoder.decode(q.substring(q.indexOf("text=") + 5).replace("+", "%2B"), "UTF-8")));
            return;
        }
        if (path.equals("/share")) {
            String q = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            String id = URLDecoder.decode(q.replaceAll("^(.*&)?id=([^&]*).*$", "$2"), "UTF-8");
            JsonObject log;
            synchronized (this) {
                log = shares.get(id);
                if (log != null) markShared(log);
            }
            byte[] page = ("<html><body><h3>" + (log == null ? "Not found" : s(data.getAsJsonObject("share").getAsJsonObject("app"), "title"))
                    + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
            send(ex, log == null ? 404 : 200, "text/html; charset=UTF-8", page);
            return;
        }
        byte[] file = path.startsWith("/f/") ? file(path.substring(3)) : null;
        if (file == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".wav") ? "audio/wav" : path.endsWith(".png") ? "image/png" : "image/jpeg";
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m != null && m.matches() && Integer.parseInt(m.group(1)) < file.length) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(m.group(2)), file.length - 1);
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(file, from, part, 0, part.length);
            send(ex, 206, type, part);
        } else {
            send(ex, 200, type, file);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** An uploaded file, or a small placeholder generated for a name the data uses. */
    private synchronized byte[] file(String name) throws IOException {
        if (files.containsKey(name) || !names.contains(name)) return files.get(name);
        byte[] b;
        if (name.endsWith(".jpg") || name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? rgb : 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", out);
            b = out.toByteArray();
        } else if (name.endsWith(".wav")) {
            // one second of silence, 8 kHz 8-bit mono PCM
            int n = 8000;
            b = new byte[44 + n];
            java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
            for (int i = 44; i < b.length; i++) b[i] = (byte) 0x80;
        } else {
            // placeholder video: an MP4 "ftyp" box followed by filler, not a playable stream
            b = new byte[4096];
            java.nio.ByteBuffer.wrap(b).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                    .put("isommp41".getBytes(StandardCharsets.US_ASCII)).putInt(b.length - 24).put("free".getBytes(StandardCharsets.US_ASCII));
        }
        files.put(name, b);
        return b;
    }

    // ---------------------------------------------------------------- API

    private JsonObject api(String path, JsonObject in, String token) {
        JsonObject u = token == null ? null : tokens.get(token);
        switch (path) {
            // accounts
            case "/api/auth/send/verificationCode": return sendCode(in);
            case "/api/auth/check/verificationCode": checkCode(in); return ok(new JsonObject());
            case "/api/auth/signup": return signUp(in);
            case "/api/auth/signin": return signIn(in);
            case "/api/auth/reset/password": return resetPassword(in);
            case "/api/user/info": return ok(userJson(login(u)));
            case "/api/user/profile/modify": return modifyProfile(login(u), in);
            case "/api/user/profile/modifyPhoto": return modifyPhoto(login(u), in);
            // content
            case "/api/content/home": return home(u);
            case "/api/content/home/search": return search(u, in);
            case "/api/content/chapter/list": return chapters(u, in, false);
            case "/api/content/chapter/listWithMedia": return chapters(u, in, true);
            case "/api/content/lesson/detail": return lessonDetail(u, in);
            case "/api/user/content/course/list": return userCourses(login(u));
            case "/api/user/content/course/updateLearnStatus": return updateLearn(login(u), in);
            case "/api/global/integral/rule": return ok(obj("content", s(data, "integral_rule")));
            case "/api/share/app": return shareApp(login(u));
            case "/api/share/course/learn": return shareLearn(login(u), in);
            case "/api/share/detail": return shareDetail(login(u), in);
            case "/api/share/updateStatus": return shareUpdate(login(u), in);
            // buying
            case "/api/order/prepare": return prepare(login(u), in);
            case "/api/order/preCalculatePrice": return ok(price(login(u), course(in), in, null));
            case "/api/order/create": return createOrder(login(u), in);
            case "/api/order/detail": return orderDetail(login(u), in);
            case "/api/user/order/list": return orderList(login(u));
            case "/api/order/cancel": return cancelOrder(login(u), in);
            case "/api/pay/wechat": return payWechat(login(u), in);
            case "/api/pay/wechat/QRcode": return payQr(login(u), in);
            case "/api/pay/ali": return payAli(login(u), in);
            case "/api/order/pay/status": return payStatus(login(u), in);
            case "/api/user/coupon/list": return page(userCouponRows(login(u)), in);
            case "/api/user/coupon/activeList": return activeCoupons(login(u), in);
            case "/api/user/coupon/add": return addCoupon(login(u), in);
            case "/api/user/integral/list": return integralList(login(u), in);
            default: return null;
        }
    }

    // ---- accounts

    private JsonObject sendCode(JsonObject in) {
        String login = loginOf(in);
        JsonObject u = users.get(login);
        if ("true".equals(s(in, "resetPassword"))) {
            if (u == null) throw new Fail("user_not_exist");
        } else if (u != null) {
            throw new Fail(login.contains("@") ? "email_already_exist" : "phone_already_exist");
        }
        codes.put(login, String.format(Locale.US, "%04d", random.nextInt(10000)));
        return ok(new JsonObject());
    }

    private void checkCode(JsonObject in) {
        String code = codes.get(loginOf(in));
        if (code == null) throw new Fail("auth_code_not_exist");
        if (!code.equals(s(in, "auth_code"))) throw new Fail("auth_code_wrong");
    }

    private JsonObject signUp(JsonObject in) {
        String login = loginOf(in);
        if (users.containsKey(login)) throw new Fail(login.contains("@") ? "email_already_exist" : "phone_already_exist");
        checkCode(in);
        codes.remove(login);
        JsonObject u = new JsonObject();
        u.addProperty("id", "u" + (++seq));
        u.addProperty("login", login);
        u.addProperty(login.contains("@") ? "email" : "phone", login);
        u.addProperty("phone_code", s(in, "phone_code"));
        u.addProperty("password", s(in, "password"));
        u.addProperty("point", 0);
        users.put(login, u);
        addPoints(u, data.get("signup_points").getAsInt(), "注册奖励", null);
        return ok(obj("user_id", s(u, "id")));
    }

    private JsonObject signIn(JsonObject in) {
        String login = s(in, "phone");
        if (login == null || login.isEmpty()) throw new Fail("login_is_null");
        JsonObject u = users.get(login);
        if (u == null) throw new Fail("user_not_exist");
        // the app knows no code for a wrong password: it is answered as an unknown login and password
        if (!s(u, "password").equals(s(in, "password"))) throw new Fail("user_not_exist");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        JsonObject r = obj("token", token);
        r.add("user", userJson(u));
        return ok(r);
    }

    private JsonObject resetPassword(JsonObject in) {
        String login = loginOf(in);
        JsonObject u = users.get(login);
        if (u == null) throw new Fail("user_not_exist");
        checkCode(in);
        codes.remove(login);
        u.addProperty("password", s(in, "password"));
        return ok(new JsonObject());
    }

    private JsonObject modifyProfile(JsonObject u, JsonObject in) {
        for (JsonObject o : users.values()) {
            if (o == u) continue;
            if (!empty(s(in, "phone")) && (s(in, "phone").equals(s(o, "phone")) || s(in, "phone").equals(s(o, "login")))) throw new Fail("phone_already_exist");
            if (!empty(s(in, "email")) && (s(in, "email").equals(s(o, "email")) || s(in, "email").equals(s(o, "login")))) throw new Fail("email_already_exist");
        }
        for (String k : new String[]{"nickname", "phone", "email", "area_code", "grade", "gender"})
            if (in.has(k)) u.addProperty(k, s(in, k) == null ? "" : s(in, k));
        return ok(new JsonObject());
    }

    private JsonObject modifyPhoto(JsonObject u, JsonObject in) {
        String img = s(in, "head_image");
        if (empty(img)) throw new Fail("img_is_null");
        String name = "avatar-" + s(u, "id") + "-" + (++seq) + ".jpg";
        files.put(name, Base64.getMimeDecoder().decode(img));
        u.addProperty("head_image", name);
        return ok(obj("img", base + "/f/" + name));
    }

    private JsonObject userJson(JsonObject u) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "login", "nickname", "phone", "email", "area_code", "grade", "gender"})
            r.addProperty(k, s(u, k) == null ? "" : s(u, k));
        r.addProperty("head_image", empty(s(u, "head_image")) ? "" : base + "/f/" + s(u, "head_image"));
        r.addProperty("point", s(u, "point"));
        int coupons = 0, unpaid = 0;
        for (JsonElement c : userCouponRows(u)) if ("0".equals(s(c.getAsJsonObject(), "status"))) coupons++;
        for (JsonObject o : orders.values()) if (o.get("user_id").getAsString().equals(s(u, "id")) && "0".equals(s(o, "status"))) unpaid++;
        r.addProperty("unuseCouponsCount", String.valueOf(coupons));
        r.addProperty("unpayOrdersCount", String.valueOf(unpaid));
        return r;
    }

    // ---- content

    private JsonObject home(JsonObject u) {
        JsonObject r = new JsonObject();
        JsonArray tabs = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("tabs")) {
            JsonObject tab = abs(t).getAsJsonObject();
            for (JsonElement k : tab.getAsJsonArray("categorys")) {
                JsonArray list = new JsonArray();
                for (JsonElement id : k.getAsJsonObject().getAsJsonArray("courses")) list.add(courseJson(u, courses.get(id.getAsString())));
                k.getAsJsonObject().add("courses", list);
            }
            tabs.add(tab);
        }
        r.add("tabs", tabs);
        r.add("banners", abs(data.get("banners")));
        return ok(r);
    }

    private JsonObject search(JsonObject u, JsonObject in) {
        String key = s(in, "search") == null ? "" : s(in, "search").toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        for (JsonObject c : courses.values())
            for (String k : new String[]{"name", "short_name", "author", "feature"})
                if (s(c, k) != null && s(c, k).toLowerCase(Locale.ROOT).contains(key)) {
                    rows.add(courseJson(u, c));
                    break;
                }
        return page(rows, in);
    }

    private JsonObject chapters(JsonObject u, JsonObject in, boolean withMedia) {
        JsonObject c = course(in);
        Set<String> filter = new HashSet<>();
        if (in.has("filter") && in.get("filter").isJsonArray()) for (JsonElement e : in.getAsJsonArray("filter")) filter.add(e.getAsString());
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("chapters")) {
            JsonObject ch = e.getAsJsonObject();
            if (!s(c, "id").equals(s(ch, "lesson_id"))) continue;
            JsonObject r = ch.deepCopy();
            r.addProperty("parent_id", "0");
            r.addProperty("type", "1");
            r.addProperty("status", "1");
            JsonArray children = new JsonArray();
            for (JsonElement l : ch.getAsJsonArray("children"))
                if (filter.isEmpty() || filter.contains(s(l.getAsJsonObject(), "id"))) children.add(lessonJson(u, l.getAsJsonObject(), withMedia));
            r.add("children", children);
            if (filter.isEmpty() || children.size() > 0) rows.add(r);
        }
        return page(rows, in);
    }

    private JsonObject lessonDetail(JsonObject u, JsonObject in) {
        JsonObject l = lessons.get(s(in, "cid"));
        if (l == null) throw new Fail("lesson_not_exist");
        if (!canLearn(u, l)) throw new Fail(u == null ? "no_login" : "no_permission");
        return detail(lessonJson(u, l, true));
    }

    private JsonObject userCourses(JsonObject u) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : courses.values())
            if (paid(u, s(c, "id")) || lastContent.containsKey(s(u, "id") + "/" + s(c, "id"))) rows.add(courseJson(u, c));
        return page(rows, new JsonObject());
    }

    private JsonObject updateLearn(JsonObject u, JsonObject in) {
        JsonObject l = lessons.get(s(in, "lesson_id"));
        if (l == null) throw new Fail("lesson_not_exist");
        if (!canLearn(u, l)) throw new Fail("no_permission");
        String courseId = s(lessonChapter.get(s(l, "id")), "lesson_id");
        String key = s(u, "id") + "/" + s(l, "id");
        JsonObject rec = learn.get(key);
        if (rec == null) learn.put(key, rec = obj("lessonlearndetail_id", "d" + (++seq)));
        if (!empty(s(in, "status"))) rec.addProperty("learn_status", s(in, "status"));
        for (String k : new String[]{"last_tag", "last_position"}) if (in.has(k)) rec.addProperty(k, s(in, k));
        rec.addProperty("learn_duration", num(rec, "learn_duration") + num(in, "learn_duration"));
        lastContent.put(s(u, "id") + "/" + courseId, s(l, "id"));
        Set<String> days = learnDays.get(s(u, "id") + "/" + courseId);
        if (days == null) learnDays.put(s(u, "id") + "/" + courseId, days = new HashSet<>());
        days.add(now().substring(0, 10));
        return ok(obj("lessonlearndetail_id", s(rec, "lessonlearndetail_id")));
    }

    private JsonObject courseJson(JsonObject u, JsonObject c) {
        JsonObject r = abs(c).getAsJsonObject();
        String id = s(c, "id");
        boolean paid = paid(u, id);
        r.addProperty("is_paid", paid);
        r.addProperty("pay_status", paid ? 1 : 0);
        r.addProperty("can_learn", paid || "1".equals(s(c, "is_free")));
        if (u == null) return r;
        int total = 0, done = 0;
        for (Map.Entry<String, JsonObject> e : lessons.entrySet())
            if (id.equals(s(lessonChapter.get(e.getKey()), "lesson_id"))) {
                total++;
                JsonObject rec = learn.get(s(u, "id") + "/" + e.getKey());
                if (rec != null && "1".equals(s(rec, "learn_status"))) done++;
            }
        r.addProperty("progress", String.valueOf(total == 0 ? 0 : done * 100 / total));
        String last = lastContent.get(s(u, "id") + "/" + id);
        r.addProperty("last_content_id", last == null ? "" : last);
        r.addProperty("last_content", last == null ? "" : s(lessons.get(last), "name"));
        Set<String> days = learnDays.get(s(u, "id") + "/" + id);
        r.addProperty("learn_days", days == null ? 0 : days.size());
        return r;
    }

    private JsonObject lessonJson(JsonObject u, JsonObject l, boolean withMedia) {
        JsonObject r = abs(l).getAsJsonObject();
        JsonObject ch = lessonChapter.get(s(l, "id"));
        r.addProperty("lesson_id", s(ch, "lesson_id"));
        r.addProperty("parent_id", s(ch, "id"));
        r.addProperty("status", "1");
        boolean quiz = false;
        for (JsonElement m : l.getAsJsonArray("medias")) quiz |= !empty(s(m.getAsJsonObject(), "quiz_id"));
        r.addProperty("is_has_quiz", quiz);
        if (!withMedia || !canLearn(u, l)) r.remove("medias");
        JsonObject rec = u == null ? null : learn.get(s(u, "id") + "/" + s(l, "id"));
        if (rec != null) for (String k : new String[]{"learn_status", "lessonlearndetail_id", "last_tag", "last_position"})
            if (rec.has(k)) r.addProperty(k, s(rec, k));
        return r;
    }

    private boolean canLearn(JsonObject u, JsonObject lesson) {
        JsonObject c = courses.get(s(lessonChapter.get(s(lesson, "id")), "lesson_id"));
        return "1".equals(s(lesson, "is_free")) || "1".equals(s(c, "is_free")) || paid(u, s(c, "id"));
    }

    private boolean paid(JsonObject u, String courseId) {
        if (u == null) return false;
        for (JsonObject o : orders.values())
            if (s(u, "id").equals(s(o, "user_id")) && courseId.equals(s(o, "lesson_id")) && "1".equals(s(o, "status"))) return true;
        return false;
    }

    private JsonObject course(JsonObject in) {
        JsonObject c = courses.get(s(in, "cid"));
        if (c == null) throw new Fail("lesson_not_exist");
        return c;
    }

    // ---- shares

    private JsonObject newShare(JsonObject u, String type, String contentId) {
        JsonObject share = data.getAsJsonObject("share");
        JsonObject log = obj("id", "s" + (++seq));
        log.addProperty("user_id", s(u, "id"));
        log.addProperty("type", type);
        log.addProperty("status", "0");
        log.addProperty("create_at", now());
        shares.put(s(log, "id"), log);
        JsonObject p = obj("sharelog_id", s(log, "id"));
        JsonObject lesson = contentId == null ? null : lessons.get(contentId);
        JsonObject c = lesson == null ? null : courses.get(s(lessonChapter.get(contentId), "lesson_id"));
        p.addProperty("share_title", c == null ? s(share.getAsJsonObject("app"), "title") : s(c, "name"));
        p.addProperty("share_desc", lesson == null ? s(share.getAsJsonObject("app"), "desc") : s(lesson, "name"));
        p.addProperty("share_link", base + "/share?id=" + s(log, "id"));
        p.addProperty("share_imgUrl", base + "/f/" + (c == null ? s(share.getAsJsonObject("app"), "img") : s(c, "img")));
        return p;
    }

    private JsonObject shareApp(JsonObject u) {
        return ok(newShare(u, "1", null));
    }

    private JsonObject shareLearn(JsonObject u, JsonObject in) {
        if (!lessons.containsKey(s(in, "cid"))) throw new Fail("lesson_not_exist");
        JsonObject r = new JsonObject();
        r.add("shareParam", newShare(u, s(in, "type") == null ? "2" : s(in, "type"), s(in, "cid")));
        r.add("shareModal", abs(data.getAsJsonObject("share").get("modal")));
        return ok(r);
    }

    private JsonObject shareLog(JsonObject u, JsonObject in) {
        JsonObject log = shares.get(s(in, "cid"));
        if (log == null || !s(u, "id").equals(s(log, "user_id"))) throw new Fail("no_permission");
        return log;
    }

    private JsonObject shareDetail(JsonObject u, JsonObject in) {
        JsonObject log = shareLog(u, in);
        JsonObject r = shareInfo(u, log);
        r.addProperty("remark", "1".equals(s(log, "status")) ? new Gson().toJson(r) : "");
        return detail(r);
    }

    private JsonObject shareUpdate(JsonObject u, JsonObject in) {
        JsonObject log = shareLog(u, in);
        markShared(log);
        return ok(shareInfo(u, log));
    }

    /** A share is done: the first time (its page opened, or the app says so) earns its reward. */
    private void markShared(JsonObject log) {
        log.addProperty("status", "1");
        if (!log.has("reward")) {
            log.addProperty("reward", data.getAsJsonObject("share").get("points").getAsInt());
            for (JsonObject u : users.values())
                if (s(u, "id").equals(s(log, "user_id"))) addPoints(u, log.get("reward").getAsInt(), "分享奖励", null);
        }
    }

    private JsonObject shareInfo(JsonObject u, JsonObject log) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "type", "status", "create_at"}) r.addProperty(k, s(log, k));
        r.addProperty("textTpl", s(data.getAsJsonObject("share"), "textTpl"));
        JsonArray text = new JsonArray();
        text.add(log.has("reward") ? s(log, "reward") : "0");
        text.add(s(u, "point"));
        r.add("textArr", text);
        return r;
    }

    // ---- orders and payment

    private JsonObject prepare(JsonObject u, JsonObject in) {
        JsonObject c = course(in);
        if (paid(u, s(c, "id"))) throw new Fail("lesson_already_paid");
        JsonObject r = new JsonObject();
        r.add("user", userJson(u));
        r.addProperty("login", s(u, "login"));
        r.add("lesson", courseJson(u, c));
        r.add("calPrice", price(u, c, new JsonObject(), null));
        r.addProperty("pointConvertConstant", s(data, "point_convert"));
        r.add("orderedLessonsOrders", new JsonArray());
        r.addProperty("is_show_coupon", "1".equals(s(c, "is_allow_coupon")));
        r.addProperty("is_show_point", "1".equals(s(c, "is_allow_point")));
        return ok(r);
    }

    /** Price with the coupon and points applied; the order being paid keeps its own coupon. */
    private JsonObject price(JsonObject u, JsonObject c, JsonObject in, String orderId) {
        double price = Double.parseDouble(empty(s(c, "activity_price")) ? s(c, "price") : s(c, "activity_price"));
        double total = Double.parseDouble(empty(s(c, "original_price")) ? s(c, "price") : s(c, "original_price"));
        String no = s(in, "coupon_no");
        double coupon = 0;
        if (!empty(no)) {
            if (!"1".equals(s(c, "is_allow_coupon"))) throw new Fail("not_allow_coupon");
            JsonObject uc = userCoupon(u, no);
            checkCoupon(uc, c, orderId);
            coupon = Math.min(price, "2".equals(s(uc, "type")) ? price * Double.parseDouble(s(uc, "value")) : Double.parseDouble(s(uc, "value")));
            coupon = Math.round(coupon * 100) / 100.0;
        }
        double points;
        try {
            points = empty(s(in, "point")) ? 0 : Double.parseDouble(s(in, "point"));
        } catch (NumberFormatException e) {
            throw new Fail("invalid_point");
        }
        if (points < 0 || points != Math.floor(points) || (points > 0 && !"1".equals(s(c, "is_allow_point")))) throw new Fail("invalid_point");
        if (points > num(u, "point")) throw new Fail("point_not_enough");
        double pointDiscount = points / Double.parseDouble(s(data, "point_convert"));
        if (pointDiscount > price - coupon + 1e-9) throw new Fail("point_too_large");
        JsonObject r = new JsonObject();
        r.addProperty("lesson_id", s(c, "id"));
        r.addProperty("total_price", money(total));
        r.addProperty("price", money(price));
        r.addProperty("coupon_no", empty(no) ? "" : no);
        r.addProperty("coupon_discount", money(coupon));
        r.addProperty("point", String.valueOf((long) points));
        r.addProperty("point_discount", money(pointDiscount));
        r.addProperty("balance_discount", money(0));
        r.addProperty("discount_price", money(coupon + pointDiscount));
        r.addProperty("total_discount", money(coupon + pointDiscount));
        r.addProperty("pay_price", money(price - coupon - pointDiscount));
        return r;
    }

    private JsonObject createOrder(JsonObject u, JsonObject in) {
        JsonObject c = course(in);
        if (paid(u, s(c, "id"))) throw new Fail("lesson_already_paid");
        JsonObject o = price(u, c, in, null);
        String id = "o" + (++seq);
        o.addProperty("id", id);
        o.addProperty("order_id", id);
        o.addProperty("user_id", s(u, "id"));
        o.addProperty("subject", s(c, "name"));
        o.addProperty("body", s(c, "name"));
        o.addProperty("img", s(c, "img"));
        o.addProperty("status", "0");
        o.addProperty("pay_status", "0");
        o.addProperty("username", s(u, "nickname") == null ? s(u, "login") : s(u, "nickname"));
        o.addProperty("phone", s(u, "phone"));
        o.addProperty("remark", s(in, "remark"));
        o.addProperty("create_at", now());
        o.addProperty("expire_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 172800000L)));
        o.addProperty("is_show_share", false);
        if (in.has("addressInfo") && in.get("addressInfo").isJsonObject()) o.add("address", in.get("addressInfo").deepCopy());
        orders.put(id, o);
        long points = Long.parseLong(s(o, "point"));
        if (points > 0) addPoints(u, -points, "订单抵扣", id);
        if (!empty(s(o, "coupon_no"))) userCoupon(u, s(o, "coupon_no")).addProperty("order_id", id);
        // nothing left to pay: the order is complete without a payment
        if (Double.parseDouble(s(o, "pay_price")) == 0) markPaid(id);
        return ok(orderJson(o));
    }

    private JsonObject order(JsonObject u, JsonObject in) {
        JsonObject o = orders.get(s(in, "cid"));
        if (o == null) throw new Fail("order_not_found");
        if (!s(u, "id").equals(s(o, "user_id"))) throw new Fail("order_not_belong");
        return o;
    }

    private JsonObject orderJson(JsonObject o) {
        JsonObject r = abs(o).getAsJsonObject();
        r.remove("address");
        return r;
    }

    private JsonObject orderDetail(JsonObject u, JsonObject in) {
        JsonObject o = order(u, in);
        JsonObject d = new JsonObject();
        d.add("order", orderJson(o));
        JsonArray express = new JsonArray();
        if (o.has("address")) {
            JsonObject a = o.getAsJsonObject("address").deepCopy();
            a.addProperty("receiver", s(a, "name"));
            express.add(a);
        }
        d.add("express", express);
        d.addProperty("is_show_share", false);
        return detail(d);
    }

    private JsonObject orderList(JsonObject u) {
        JsonArray list = new JsonArray();
        List<JsonObject> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) if (s(u, "id").equals(s(all.get(i), "user_id"))) list.add(orderJson(all.get(i)));
        JsonObject rows = new JsonObject();
        rows.add("order", list);
        JsonObject r = new JsonObject();
        r.add("rows", rows);
        r.addProperty("cur_page", "1");
        r.addProperty("max_page", "1");
        r.addProperty("total_rows", String.valueOf(list.size()));
        return ok(r);
    }

    private JsonObject cancelOrder(JsonObject u, JsonObject in) {
        JsonObject o = payable(u, in);
        o.addProperty("status", "4");
        long points = Long.parseLong(s(o, "point"));
        if (points > 0) addPoints(u, points, "订单取消退还", s(o, "id"));
        for (JsonObject c : userCoupons) if (s(o, "id").equals(s(c, "order_id"))) c.addProperty("order_id", "");
        return ok(new JsonObject());
    }

    /** An order of this user still waiting for payment. */
    private JsonObject payable(JsonObject u, JsonObject in) {
        JsonObject o = order(u, in);
        if ("1".equals(s(o, "status"))) throw new Fail("order_already_paid");
        if ("4".equals(s(o, "status"))) throw new Fail("already_closed");
        return o;
    }

    private JsonObject payWechat(JsonObject u, JsonObject in) {
        JsonObject o = payable(u, in);
        o.addProperty("pay_type", "wechat");
        JsonObject p = new JsonObject();
        p.addProperty("appid", "wx-stand-in");
        p.addProperty("partnerId", "1000000000");
        p.addProperty("prepayId", "wx" + s(o, "id") + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        p.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        p.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("package", "Sign=WXPay");
        p.addProperty("sign", md5(s(p, "appid") + s(p, "partnerId") + s(p, "prepayId") + s(p, "nonceStr") + s(p, "timeStamp")));
        p.addProperty("order_id", s(o, "id"));
        JsonObject r = new JsonObject();
        r.add("order", orderJson(o));
        r.add("payObj", p);
        return ok(r);
    }

    private JsonObject payQr(JsonObject u, JsonObject in) {
        JsonObject o = payable(u, in);
        o.addProperty("pay_type", "wechat");
        JsonObject p = obj("order_id", s(o, "id"));
        p.addProperty("code_url", "weixin://wxpay/bizpayurl?pr=" + md5(s(o, "id") + random.nextLong()).substring(0, 12));
        return ok(p);
    }

    private JsonObject payAli(JsonObject u, JsonObject in) {
        JsonObject o = payable(u, in);
        o.addProperty("pay_type", "alipay");
        JsonObject biz = obj("out_trade_no", s(o, "id"));
        biz.addProperty("total_amount", s(o, "pay_price"));
        biz.addProperty("subject", s(o, "subject"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String order = "app_id=2000000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
        JsonObject p = obj("order_id", s(o, "id"));
        p.addProperty("pay_url", order + "&sign=" + md5(order));
        return ok(p);
    }

    private JsonObject payStatus(JsonObject u, JsonObject in) {
        JsonObject o = order(u, in);
        JsonObject p = obj("order_id", s(o, "id"));
        p.addProperty("pay_status", s(o, "pay_status"));
        return ok(p);
    }

    // ---- coupons and points

    private JsonObject userCoupon(JsonObject u, String no) {
        for (JsonObject c : userCoupons) if (s(u, "id").equals(s(c, "user_id")) && no.equals(s(c, "no"))) return c;
        for (JsonElement c : data.getAsJsonArray("coupons")) if (no.equals(s(c.getAsJsonObject(), "no"))) throw new Fail("coupon_not_belong");
        throw new Fail("coupon_not_exist");
    }

    private void checkCoupon(JsonObject uc, JsonObject c, String orderId) {
        if (uc.has("used")) throw new Fail("coupon_used");
        if (now().compareTo(s(uc, "effective_at")) < 0) throw new Fail("coupon_not_effective");
        if (now().compareTo(s(uc, "expire_at")) > 0) throw new Fail("coupon_expired");
        if (!empty(s(uc, "match_lesson_ids")) && !("," + s(uc, "match_lesson_ids") + ",").contains("," + s(c, "id") + ","))
            throw new Fail("coupon_limit_lesson");
        JsonObject o = orders.get(s(uc, "order_id"));
        if (o != null && "0".equals(s(o, "status")) && !s(o, "id").equals(orderId)) throw new Fail("coupon_in_use");
    }

    private JsonArray userCouponRows(JsonObject u) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : userCoupons)
            if (s(u, "id").equals(s(c, "user_id"))) {
                JsonObject r = c.deepCopy();
                r.remove("used");
                r.addProperty("status", c.has("used") ? "1" : now().compareTo(s(c, "expire_at")) > 0 ? "2" : "0");
                rows.add(r);
            }
        return rows;
    }

    private JsonObject activeCoupons(JsonObject u, JsonObject in) {
        JsonObject c = course(in);
        JsonArray rows = new JsonArray();
        if ("1".equals(s(c, "is_allow_coupon")))
            for (JsonObject uc : userCoupons)
                if (s(u, "id").equals(s(uc, "user_id"))) {
                    try {
                        checkCoupon(uc, c, null);
                    } catch (Fail f) {
                        continue;
                    }
                    JsonObject r = uc.deepCopy();
                    r.addProperty("status", "0");
                    rows.add(r);
                }
        return page(rows, new JsonObject());
    }

    private JsonObject addCoupon(JsonObject u, JsonObject in) {
        String no = s(in, "no") == null ? "" : s(in, "no").trim();
        for (JsonObject c : userCoupons) if (s(u, "id").equals(s(c, "user_id")) && no.equalsIgnoreCase(s(c, "no"))) throw new Fail("coupon_used");
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!no.equalsIgnoreCase(s(c, "no"))) continue;
            if (now().compareTo(s(c, "expire_at")) > 0) throw new Fail("coupon_expired");
            JsonObject uc = c.deepCopy();
            uc.addProperty("id", "uc" + (++seq));
            uc.addProperty("user_id", s(u, "id"));
            uc.addProperty("order_id", "");
            uc.addProperty("use_at", "");
            uc.addProperty("create_at", now());
            userCoupons.add(uc);
            JsonObject r = uc.deepCopy();
            r.addProperty("status", "0");
            return ok(r);
        }
        throw new Fail("coupon_not_exist");
    }

    private void addPoints(JsonObject u, long value, String action, String orderId) {
        long total = num(u, "point") + value;
        u.addProperty("point", total);
        JsonObject e = obj("id", "i" + (++seq));
        e.addProperty("user_id", s(u, "id"));
        e.addProperty("value", (value > 0 ? "+" : "") + value);
        e.addProperty("current_total_value", String.valueOf(total));
        e.addProperty("order_id", orderId == null ? "" : orderId);
        e.addProperty("remark", action);
        e.addProperty("action_text", action);
        e.addProperty("create_at", now());
        integrals.add(e);
    }

    private JsonObject integralList(JsonObject u, JsonObject in) {
        JsonArray rows = new JsonArray();
        for (int i = integrals.size() - 1; i >= 0; i--) if (s(u, "id").equals(s(integrals.get(i), "user_id"))) rows.add(integrals.get(i).deepCopy());
        return page(rows, in);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject login(JsonObject u) {
        if (u == null) throw new Fail("no_login");
        return u;
    }

    /** The account key: the phone number, or the e-mail when sent without a country code. */
    private String loginOf(JsonObject in) {
        String login = s(in, "phone") == null ? "" : s(in, "phone").trim();
        if (login.contains("@") ? !login.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !login.matches("\\d{5,15}"))
            throw new Fail(login.contains("@") ? "email_wrong_format" : "phone_wrong_format");
        return login;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "1");
        r.addProperty("code_desc", "");
        r.addProperty("except_case", "");
        r.addProperty("except_case_desc", "");
        r.add("result", result);
        return r;
    }

    /** A ResModelFormat result: one page of rows (page and pageSize from the request, all rows by default). */
    private static JsonObject page(JsonArray all, JsonObject in) {
        long size = num(in, "pageSize") > 0 ? num(in, "pageSize") : Math.max(1, all.size());
        long page = Math.max(1, num(in, "page"));
        JsonArray rows = new JsonArray();
        for (long i = (page - 1) * size; i < all.size() && i < page * size; i++) rows.add(all.get((int) i));
        JsonObject r = new JsonObject();
        r.addProperty("cur_page", String.valueOf(page));
        r.addProperty("max_page", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
        r.addProperty("total_rows", String.valueOf(all.size()));
        r.add("rows", rows);
        return ok(r);
    }

    /** A ResModelFormat result holding one item. */
    private static JsonObject detail(JsonElement item) {
        JsonObject r = new JsonObject();
        r.add("detail", item);
        return ok(r);
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** A value as text; Gson on the app side turns ints into doubles, so 2.0 reads as "2". */
    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) return e.toString();
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble())) return String.valueOf(p.getAsLong());
        return p.getAsString();
    }

    private static long num(JsonObject o, String key) {
        try {
            return s(o, key) == null ? 0 : (long) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", Math.max(0, v) + 1e-9);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy in which every file name of the data (c1.jpg, l1.mp4, ...) becomes its URL on this server. */
    private JsonElement abs(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject r = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) r.add(en.getKey(), abs(en.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            JsonArray r = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) r.add(abs(x));
            return r;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && FILE.matcher(e.getAsString()).matches())
            return new JsonPrimitive(base + "/f/" + e.getAsString());
        return e;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
