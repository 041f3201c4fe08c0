/**
 * Stand-in for the game service's SDK server (this project's own small replacement, not the real
 * service): a plain HTTP server on 127.0.0.1 answering the account, payment, client set-up,
 * statistics and image-upload-callback calls the SDK makes to ApiUrls.MainApi and ApiUrls.TjApi.
 * It checks each request's sign, decrypts the Sdk-Param header and statistics transdata, keeps all
 * state in memory and answers from what it is sent and what it holds. Started by the app's
 * launcher and by the tests.
 */
package com.gameservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SdkServer {

    /** One request as the server saw it: its relative path and decoded fields. */
    public static final class Handled {
        public final String path;
        public final Map<String, String> fields;

        Handled(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = Collections.unmodifiableMap(fields);
        }

        @Override
        public String toString() {
            return path + " " + fields;
        }
    }

    // Result codes (the SDK's FyJPResultCode values).
    private static final int SIGN_ERROR = -1001, SYSTEM_ERROR = -1003, BASE_PARAMS_ERROR = -1013,
            GAME_ID_EMPTY = -2101, USER_NOT_EXIST = -2202, TOKEN_INVALID = -2209, EMAIL_ILLEGAL = -2301,
            EMAIL_EXIST = -2302, ACCOUNT_NOT_EXIST = -2402, AUTH_CODE_ERROR = -2501, ORDER_NOT_EXIST = -2702,
            ORDER_ILLEGAL = -2710, ORDER_CHARGED = -2712, ORDER_GOODSID_UNMATCH = -2713, LINKED_ELSEWHERE = -2421;

    private static final String U = "user/sdk/v2/", HEADER_KEY = "H:2ROiSoO14XQdAn6:$",
            STAT_PATH = "tj/sdk/v2/client", CHAT_PATH = "tj/sdk/v2/chat";
    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        keys("I:wQSa8txJCtVBE4h6M:$", "client/sdk/v2/init", "client/sdk/v2/fcmtoken");
        keys("I:tcd4C8wHw3FsGAD:$", "client/sdk/v2/feedback");
        keys("M:fCAOBIirW3Q6LcQaivM3:$", U + "migration_code", U + "migration_check", U + "migration_confirm");
        keys("C:Y9hyjwngIpVWZRh:$", U + "update_uinfo", U + "remove_account", U + "cklogin");
        keys("E:G7q4uDXYgBokIuG:$", U + "additional_email");
        keys("L:bleV7slVSLVi9B8:$", U + "quick_login");
        keys("L:EMT9AeHL8RKI42m:$", U + "is_auth_link");
        keys("L:t4u61C80HxV8aOjkC:$", U + "auth_login", U + "auth_link_login", U + "auth_link", U + "auth_unlink",
                U + "auth_link_confirm", U + "auth_oa_status", U + "auth_oa_follow", U + "auth_friends",
                U + "auth_user_message", U + "auth_oa_message");
        keys("YOUR_ORDER_SIGN_KEY", "pay/sdk/v2/order");
        keys("YOUR_NOTIFY_SIGN_KEY", "pay/sdk/v2/notify");
    }

    private static void keys(String key, String... paths) {
        for (String path : paths) {
            KEYS.put(path, key);
        }
    }

    private static final class User {
        final String id, token;
        String email = "", birthday = "", openId = "";
        int authId;
        boolean loggedIn;

        User(String id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    private record Code(String userid, LocalDateTime expires) {}

    /** A refusal, answered with its result code. */
    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private static void require(boolean ok, int code, String message) {
        if (!ok) {
            throw new Refused(code, message);
        }
    }

    private final HttpServer server;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final String publicKey, lineChannelId;
    private final List<Handled> handled = new CopyOnWriteArrayList<>();
    private volatile String[] notice;
    // All other state is touched only on the server's single dispatcher thread.
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Map<String, JSONObject>> roles = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Set<String> paid = new HashSet<>(), followed = new HashSet<>(), files = new HashSet<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    /** The guest account each device (puid) holds. */
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, List<Map<String, String>>> kept = new HashMap<>();
    private int nextUser = 100001, nextOrder = 1;

    private SdkServer(HttpServer server) throws Exception {
        this.server = server;
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        publicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        lineChannelId = String.valueOf(1600000000L + random.nextInt(100000000));
        server.createContext("/", this::exchange);
    }

    public static SdkServer start() {
        try {
            SdkServer s = new SdkServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0));
            s.server.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public List<Handled> handled() {
        return handled;
    }

    public void setNotice(String state, String title, String body) {
        notice = new String[] {state, title, body};
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> params = pairs(ex.getRequestURI().getRawQuery(), true);
        params.putAll(pairs(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), true));
        Map<String, String> fields = new LinkedHashMap<>(params);
        String header = decrypt(ex.getRequestHeaders().getFirst("Sdk-Param"), HEADER_KEY);
        pairs(header, false).forEach((k, v) -> fields.put("Sdk-Param." + k, v));
        String tjKey = path.equals(STAT_PATH) ? "C:TX5xMeiWjuGIf2Th20C2:$"
                : path.equals(CHAT_PATH) ? "YOUR_CHAT_ENCRYPTION_KEY" : null;
        String plain = tjKey == null ? null : decrypt(params.get("transdata"), tjKey);
        fields.putAll(pairs(plain, false));
        handled.add(new Handled(path, fields));
        Object reply;
        try {
            reply = route(path, params, plain);
        } catch (Refused e) {
            reply = fail(e.code, e.getMessage());
        } catch (Exception e) {
            reply = fail(BASE_PARAMS_ERROR, "bad parameters");
        }
        int status = reply == null ? 404 : 200;
        if (reply == null) {
            reply = fail(SYSTEM_ERROR, "unknown path");
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (reply instanceof String ? "text/html" : "application/json") + "; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The answer: a JSONObject, an HTML page as a String, or null for an unknown path. */
    private Object route(String path, Map<String, String> p, String plain) throws Exception {
        String key = KEYS.get(path);
        require(key == null || md5(query(p) + key).equals(p.get("sign")), SIGN_ERROR, "sign error");
        User me = users.get(p.get("userid"));
        boolean tokenOk = me != null && me.token.equals(p.get("token"));
        String name = path.startsWith(U) ? path.substring(U.length()) : path;
        switch (name) {
            case "client/sdk/v2/init":
                return init(p);
            case "client/sdk/v2/fcmtoken":
                pushTokens.put(p.get("puid"), p.get("token"));
                return ok(new JSONObject().put("puid", p.get("puid")));
            case "client/sdk/v2/feedback":
                return ok(new JSONObject().put("url", base + "feedback/" + keep(path, p)));
            case "quick_login":
                User guest = users.get(devices.get(p.get("puid")));
                if (guest == null) {
                    guest = newUser();
                    devices.put(p.get("puid"), guest.id);
                }
                return login(guest);
            case "cklogin", "remove_account", "migration_code":
                require(tokenOk, TOKEN_INVALID, "token invalid");
                if (name.equals("cklogin")) {
                    return login(me);
                }
                if (name.equals("migration_code")) {
                    return migrationCode(me);
                }
                users.remove(me.id);
                devices.values().removeIf(me.id::equals);
                return ok(new JSONObject().put("userid", me.id));
            case "update_uinfo":
                require(me != null, USER_NOT_EXIST, "user not exist");
                String birthday = p.get("birthday");
                // "yyyyMMdd" is brought to "yyyy-MM-dd"; a text that still does not parse is a bad parameter.
                me.birthday = LocalDate.parse(birthday.matches("\\d{8}")
                        ? birthday.replaceAll("(\\d{4})(\\d\\d)(\\d\\d)", "$1-$2-$3") : birthday).toString();
                return ok(new JSONObject().put("userid", me.id).put("birthday", me.birthday));
            case "additional_email":
                String email = p.getOrDefault("email", "");
                require(me != null, USER_NOT_EXIST, "user not exist");
                require(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+"), EMAIL_ILLEGAL, "email illegal");
                require(users.values().stream().noneMatch(u -> u != me && u.email.equalsIgnoreCase(email)), EMAIL_EXIST, "email exists");
                me.email = email;
                return ok(new JSONObject().put("userid", me.id).put("email", email));
            case "migration_check", "migration_confirm":
                Code c = codes.get(p.get("migration_code"));
                User owner = c == null ? null : users.get(c.userid());
                require(owner != null && c.expires().isAfter(LocalDateTime.now()), AUTH_CODE_ERROR, "migration code invalid");
                if (name.equals("migration_check")) {
                    return ok(new JSONObject());
                }
                codes.remove(p.get("migration_code"));
                devices.put(p.get("puid"), owner.id);
                owner.loggedIn = true;
                return ok(user(owner).put("email", owner.email).put("email_status", owner.email.isEmpty() ? "0" : "1")
                        .put("nickname", "").put("utype", String.valueOf(owner.authId)).put("auto_login", "1")
                        .put("unionid", "").put("phone_code", ""));
            case "is_auth_link":
                require(me != null, USER_NOT_EXIST, "user not exist");
                return ok(new JSONObject().put("auth_id", me.authId).put("is_linked", me.authId != 0 ? 1 : 0));
            case "auth_login", "auth_link_login", "auth_link", "auth_unlink", "auth_link_confirm":
                return auth(name, me, Integer.parseInt(p.get("auth_id")), authKey(p.get("auth")));
            case "auth_oa_status", "auth_oa_follow", "auth_friends", "auth_user_message", "auth_oa_message":
                return lineCall(name, p);
            case "pay/sdk/v2/order":
                require(me != null, USER_NOT_EXIST, "user not exist");
                String oid = "GP" + System.currentTimeMillis() + nextOrder++;
                orders.put(oid, p);
                return ok(new JSONObject().put("oid", oid).put("goods_id", p.get("goods_id")).put("cp_oid", p.get("cp_oid")));
            case "pay/sdk/v2/notify":
                return notify(p);
            case STAT_PATH, CHAT_PATH:
                require(plain != null, BASE_PARAMS_ERROR, "bad transdata");
                Map<String, String> event = pairs(plain, false);
                if (name.equals(CHAT_PATH)) {
                    int at = plain.lastIndexOf("&sign=");
                    require(at >= 0 && md5(plain.substring(0, at)).equals(plain.substring(at + 6)), SIGN_ERROR, "sign error");
                } else if ("101".equals(event.get("evt")) || "103".equals(event.get("evt"))) {
                    roles.computeIfAbsent(event.get("userid"), k -> new LinkedHashMap<>()).put(event.get("sid") + "/" + event.get("roleid"),
                            new JSONObject().put("roleid", event.get("roleid")).put("rolename", event.get("rolename"))
                                    .put("server_id", event.get("sid")));
                }
                return ok(new JSONObject().put("count", keep(path, event)));
            case "tj/sdk/v1/paylog":
                return ok(new JSONObject().put("count", keep(path, p)));
            default:
                return other(path, p);
        }
    }

    private JSONObject init(Map<String, String> p) throws Exception {
        String gid = p.getOrDefault("gid", "");
        require(!gid.matches("0*") && !p.getOrDefault("zoneid", "").matches("0*"), GAME_ID_EMPTY, "game id or zone id is empty");
        JSONObject data = new JSONObject().put("api_domain", base).put("tj_domain", base).put("paylog", 1)
                .put("guidesdk", 1).put("guidesdk_url", base + "guide").put("fcmreceived_wait", 300)
                .put("phonecode", new JSONArray().put(new JSONObject().put("code", "81").put("name", "Japan")))
                .put("agreement", new JSONObject().put("state", "1").put("url", base + "agreement"))
                .put("developer_platform", new JSONObject()
                        .put("google", new JSONObject().put("client_id", gid + "-stand-in.apps.googleusercontent.com")
                                .put("public_key", publicKey))
                        .put("line", new JSONObject().put("channel_id", lineChannelId)));
        String[] n = notice;
        if (n != null) {
            data.put("notice", new JSONObject().put("state", n[0]).put("title", n[1]).put("body", n[2]));
        }
        return ok(data);
    }

    private JSONObject migrationCode(User me) throws Exception {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", code;
        do {
            code = random.ints(8, 0, alphabet.length()).mapToObj(i -> String.valueOf(alphabet.charAt(i))).collect(Collectors.joining());
        } while (codes.containsKey(code));
        LocalDateTime expires = LocalDateTime.now().plusDays(7);
        codes.put(code, new Code(me.id, expires));
        return ok(new JSONObject().put("userid", me.id).put("migration_code", code)
                .put("expires", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(expires)));
    }

    private JSONObject auth(String name, User me, int authId, String openId) throws Exception {
        User holder = users.values().stream().filter(u -> u.authId == authId && u.openId.equals(openId)).findFirst().orElse(null);
        if (name.equals("auth_login")) {
            if (holder == null) {
                holder = newUser();
                link(holder, authId, openId);
            }
            return login(holder);
        }
        if (name.equals("auth_link_login")) {
            require(holder != null, ACCOUNT_NOT_EXIST, "account not linked");
            return login(holder);
        }
        require(me != null, USER_NOT_EXIST, "user not exist");
        if (name.equals("auth_link") && holder != null && holder != me) {
            JSONArray list = new JSONArray();
            roles.getOrDefault(holder.id, Map.of()).values().forEach(list::put);
            return new JSONObject().put("code", LINKED_ELSEWHERE).put("message", "linked to another user")
                    .put("data", new JSONObject().put("userid", holder.id).put("roles", list));
        }
        if (name.equals("auth_unlink")) {
            require(holder == me, ACCOUNT_NOT_EXIST, "account not linked");
            link(me, 0, "");
        } else {
            if (holder != null) {
                link(holder, 0, "");
            }
            link(me, authId, openId);
        }
        return ok(new JSONObject().put("userid", me.id));
    }

    private JSONObject lineCall(String name, Map<String, String> p) throws Exception {
        String openId = p.get("auth_open_id");
        require(!p.getOrDefault("auth_token", "").isEmpty(), TOKEN_INVALID, "token invalid");
        if (name.endsWith("_message")) {
            return ok(new JSONObject().put("count", keep(name, p)));
        }
        if (name.equals("auth_friends")) {
            JSONArray friends = new JSONArray();
            for (User u : users.values()) {
                if (u.authId != 0 && String.valueOf(u.authId).equals(p.get("auth_id")) && !u.openId.equals(openId)
                        && (u.loggedIn || !"1".equals(p.get("played")))) {
                    friends.put(u.openId);
                }
            }
            return ok(new JSONObject().put("friends", friends));
        }
        if (name.equals("auth_oa_follow")) {
            followed.add(openId);
        }
        return ok(new JSONObject().put("status", followed.contains(openId) ? 1 : 0));
    }

    private JSONObject notify(Map<String, String> p) throws Exception {
        String oid = p.get("oid");
        Map<String, String> order = orders.get(oid);
        JSONObject purchase = new JSONObject(new JSONObject(p.get("receipt_data")).getString("purchaseData"));
        require(order != null, ORDER_NOT_EXIST, "order not exist");
        require(purchase.optString("productId").equals(order.get("goods_id")), ORDER_GOODSID_UNMATCH, "goods id does not match the order");
        require(purchase.optString("obfuscatedAccountId").equals(oid), ORDER_ILLEGAL, "order illegal");
        require(paid.add(oid), ORDER_CHARGED, "order already charged");
        return ok(new JSONObject().put("oid", oid).put("goods_id", order.get("goods_id")).put("cp_oid", order.get("cp_oid")));
    }

    /** The upload-service calls and the pages this server hands out; null for anything else. */
    private Object other(String path, Map<String, String> p) throws Exception {
        if (path.startsWith("oss/sdk/sts_server/")) {
            return new JSONObject().put("StatusCode", 200).put("AccessKeyId", "STS." + hex(8))
                    .put("AccessKeySecret", hex(16)).put("SecurityToken", Base64.getEncoder().encodeToString(hex(24).getBytes()))
                    .put("Expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
        }
        if (path.startsWith("oss/sdk/callback/")) {
            String file = p.getOrDefault("filename", "");
            if (file.isEmpty()) {
                return new JSONObject().put("StatusCode", 400);
            }
            files.add(file);
            return new JSONObject().put("StatusCode", 200).put("url", base + "oss/" + file);
        }
        if (path.startsWith("oss/") && files.contains(path.substring(4))) {
            return page("Uploaded image", "Stored file " + path.substring(4));
        }
        List<Map<String, String>> reports = kept.getOrDefault("client/sdk/v2/feedback", List.of());
        int report = path.matches("feedback/\\d{1,9}") ? Integer.parseInt(path.substring(9)) : 0;
        if (report > 0 && report <= reports.size()) {
            return page("Feedback reply", "Your report from user " + reports.get(report - 1).get("userid") + " (role "
                    + reports.get(report - 1).get("rolename") + ") was received. Thank you.");
        }
        if (path.equals("guide") || path.equals("agreement")) {
            return page(path.equals("guide") ? "Guide" : "Terms of use", "Stand-in page for " + path + ".");
        }
        return null;
    }

    /** Keeps a report under its kind and gives how many of that kind are kept. */
    private int keep(String kind, Map<String, String> report) {
        List<Map<String, String>> list = kept.computeIfAbsent(kind, k -> new ArrayList<>());
        list.add(report);
        return list.size();
    }

    private User newUser() {
        User u = new User(String.valueOf(nextUser++), hex(16));
        users.put(u.id, u);
        return u;
    }

    private JSONObject login(User u) throws Exception {
        u.loggedIn = true;
        return ok(user(u));
    }

    private static JSONObject user(User u) throws Exception {
        return new JSONObject().put("userid", u.id).put("token", u.token).put("link_auth_id", u.authId)
                .put("link_auth_open_id", u.openId);
    }

    private static void link(User u, int authId, String openId) {
        u.authId = authId;
        u.openId = openId;
    }

    /** The platform account key: the value of the auth string's first "k=v" pair, or the whole string. */
    private static String authKey(String auth) {
        String first = auth.split("&", 2)[0];
        int eq = first.indexOf('=');
        return URLDecoder.decode(eq < 0 ? auth : first.substring(eq + 1), StandardCharsets.UTF_8);
    }

    private static JSONObject ok(JSONObject data) {
        return new JSONObject(Map.of("code", 1, "message", "success", "data", data));
    }

    private static JSONObject fail(int code, String message) {
        return new JSONObject(Map.of("code", code, "message", message, "data", JSONObject.NULL));
    }

    private static String page(String title, String text) {
        String t = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + t + "</p></body></html>";
    }

    /** "k=v&k=v" split into fields, each on its first "="; decode form-URL-decodes names and values. */
    private static Map<String, String> pairs(String text, boolean decode) {
        Map<String, String> m = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return m;
        }
        for (String part : text.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(decode ? URLDecoder.decode(k, StandardCharsets.UTF_8) : k, decode ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v);
        }
        return m;
    }

    /** The signed text: every parameter but "sign", sorted by name, as "k=v&k=v". */
    private static String query(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        new TreeMap<>(p).forEach((k, v) -> {
            if (!k.equals("sign")) {
                sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(v);
            }
        });
        return sb.toString();
    }

    private static String md5(String text) {
        return HexFormat.of().formatHex(digest(text));
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/ECB/PKCS5 under the MD5 of key, from standard Base64; null when it does not decrypt. */
    private static String decrypt(String base64, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest(key), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
}
