// Stand-in for the shop's REST backend, which can't be had here: a small HTTP server on 127.0.0.1
// serving the paths the app's Retrofit interfaces call (aio.IYSDingHuoAioAPI,
// aio.IYSDingHuoAioCheckAPI, common.IYSDingHuoApi) plus image upload, and the files it keeps at
// the addresses it answers (uploads, version downloads), over data kept in a Store.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Store.arr;
import static backend.Store.dbl;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Every answer is the envelope {"code":200,"message":"...","data":...}; a failure answers code 500
 * with the message the app shows. The "yunshltoken" header must name an issued token, else HTTP
 * 401, except on open paths (the noAuth ones, the pad's mixedLogin and version check, served files).
 */
public class BackendServer {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A failed call; its message goes to the app in the envelope, with HTTP status 200 unless one is given. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(String message) {
            this(message, 200);
        }

        Fail(String message, int status) {
            super(message);
            this.status = status;
        }
    }

    /** A non-envelope answer (served files). */
    static class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replaceAll("\\{\\w+\\}", "([^/]+)"));
            this.open = open || path.contains("/noAuth/");
            this.handler = handler;
        }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        Matcher m;
        JsonObject account;
        String token;
        byte[] body;
        String contentType;

        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        long l(String k) {
            String v = s(k);
            try {
                return v == null ? 0 : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        long id(int group) {
            return Long.parseLong(m.group(group));
        }

        long company() {
            return num(account, "company_id_");
        }
    }

    private static final boolean OPEN = true;
    private static final Gson GSON = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private BackendServer(int port, String seedPath) throws IOException {
        store = new Store(seedPath);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        authRoutes();
        goodsRoutes();
        orderRoutes();
        customerRoutes();
        statisticRoutes();
        accountRoutes();
        homeRoutes();
        sceneRoutes();
        http.start();
    }

    /** Starts on the port (0 = a free one) of 127.0.0.1 with the seed from backend.seed or stubs/backend/seed.json. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port, System.getProperty("backend.seed", "stubs/backend/seed.json"));
        } catch (IOException e) {
            throw new IllegalStateException("backend cannot listen on port " + port, e);
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last issued for the phone, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /** The bytes of a file uploaded or served under files/<name>, or null. */
    public byte[] file(String name) {
        synchronized (store) {
            return store.files.get(name);
        }
    }

    /** Number of records in a seed collection, e.g. "orders" or "customers". */
    public int count(String collection) {
        synchronized (store) {
            return store.list(collection).size();
        }
    }

    /** Sets a field of a seed record, e.g. a version's need_update_, as the shop's back office would. */
    public void set(String collection, long id, String field, boolean value) {
        synchronized (store) {
            store.byId(collection, id).addProperty(field, value);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[backend] serving on " + s.getUrl());
    }

    // ------------------------------------------------------------------ plumbing

    private void on(String method, String path, Handler h) {
        routes.add(new Route(method, path, false, h));
    }

    private void on(String method, String path, boolean open, Handler h) {
        routes.add(new Route(method, path, open, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            Req r = new Req();
            parse(ex.getRequestURI().getRawQuery(), r.p);
            r.body = readAll(ex.getRequestBody());
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(r.body, StandardCharsets.UTF_8), r.p);
            }
            r.token = ex.getRequestHeaders().getFirst("yunshltoken");
            boolean pathSeen = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                pathSeen = true;
                if (!route.method.equals(ex.getRequestMethod())) continue;
                r.m = m;
                Object out;
                synchronized (store) {
                    Long accountId = r.token == null ? null : store.tokens.get(r.token);
                    r.account = accountId == null ? null : store.byId("accounts", accountId);
                    if (r.account == null && !route.open) {
                        send(ex, 401, envelope(401, "登录已失效，请重新登录", null));
                        return;
                    }
                    try {
                        out = route.handler.handle(r);
                    } catch (Fail f) {
                        if (f.status != 200) {
                            send(ex, f.status, envelope(f.status, f.getMessage(), null));
                            return;
                        }
                        out = envelope(500, f.getMessage(), null);
                    }
                }
                if (out instanceof Raw) {
                    ex.getResponseHeaders().set("Content-Type", ((Raw) out).type);
                    ex.sendResponseHeaders(200, ((Raw) out).bytes.length);
                    ex.getResponseBody().write(((Raw) out).bytes);
                    ex.close();
                } else if (out instanceof JsonObject && ((JsonObject) out).has("code") && ((JsonObject) out).has("message")) {
                    send(ex, 200, (JsonObject) out);
                } else {
                    send(ex, 200, envelope(200, "操作成功", out));
                }
                return;
            }
            send(ex, pathSeen ? 405 : 404, envelope(404, "没有这个接口: " + path, null));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "服务器错误: " + e, null));
        }
    }

    private JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Fail fail(String message) {
        return new Fail(message);
    }

    private static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] == null ? null : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** One page of a list: pdList with its counts. */
    private static JsonObject page(List<JsonObject> all, long currentPage, long showCount) {
        if (currentPage < 1) currentPage = 1;
        if (showCount < 1) showCount = 20;
        JsonArray items = new JsonArray();
        for (long i = (currentPage - 1) * showCount; i < all.size() && i < currentPage * showCount; i++) items.add(all.get((int) i));
        JsonObject o = new JsonObject();
        o.add("pdList", items);
        o.addProperty("totalResult", all.size());
        o.addProperty("totalPage", (all.size() + showCount - 1) / showCount);
        return o;
    }

    private static Set<Long> ids(String csv) {
        Set<Long> out = new HashSet<>();
        if (csv == null) return out;
        for (String s : csv.replaceAll("[\\[\\]\"]", "").split(",")) {
            try {
                if (!s.trim().isEmpty()) out.add((long) Double.parseDouble(s.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    private static boolean has(JsonObject o, String k, String keyword) {
        String v = str(o, k);
        return v != null && keyword != null && v.toLowerCase().contains(keyword.toLowerCase());
    }

    // ------------------------------------------------------------------ accounts and users

    private void authRoutes() {
        on("POST", "v1/account/mixedLogin", OPEN, r -> mixedLogin(r.s("phone_"), r.s("password_")));
        on("POST", "v1/tvPad/account/noAuth/tvPadMixedLogin", r -> {
            for (JsonObject a : store.accountsOf(r.s("phone_"))) {
                if ((r.l("company_id_") == 0 || num(a, "company_id_") == r.l("company_id_")) && Store.passwordMatches(r.s("password_"), str(a, "password_"))) return login(a);
            }
            throw fail("账号或密码错误");
        });
        on("GET", "v1/tvPad/account/noAuth/quickLoginCode", r -> {
            if (accountIn(r.s("phone_"), r.l("company_id_")) == null) throw fail("该手机号没有账号");
            store.issueCode(r.s("phone_"));
            return "验证码已发送";
        });
        on("POST", "v1/tvPad/account/noAuth/checkQuickLoginCode", r -> store.checkCode(r.s("phone_"), r.s("code_")) ? 1 : 0);
        on("POST", "v1/tvPad/account/noAuth/quickLogin", r -> {
            JsonObject a = accountIn(r.s("phone_"), r.l("company_id_"));
            if (a == null || !store.checkCode(r.s("phone_"), r.s("code"))) throw fail("验证码错误");
            store.codes.remove(r.s("phone_"));
            return login(a);
        });
        on("POST", "v1/tvPad/account/noAuth/logout", r -> {
            if (r.token != null) store.tokens.remove(r.token);
            return null;
        });
        on("GET", "v1/tvPad/account/aio/{version_}", OPEN, r -> version(r.m.group(1)));
        on("GET", "v1/tvPad/account/noAuth/checkVersion/{type_}", r -> version(r.m.group(1)));
        on("POST", "upload/file", r -> upload(r));
        on("GET", "files/{name}", OPEN, r -> {
            String name = URLDecoder.decode(r.m.group(1), "UTF-8");
            byte[] b = store.files.get(name);
            // the app asks for a size variant by appending "_200" and the like: served as the original
            if (b == null) b = store.files.get(name.replaceFirst("_\\d+$", ""));
            if (b == null) throw new Fail("文件不存在", 404);
            String type = java.net.URLConnection.guessContentTypeFromName(name);
            return new Raw(b, type == null ? "application/octet-stream" : type);
        });
    }

    private JsonObject accountIn(String phone, long companyId) {
        for (JsonObject a : store.accountsOf(phone)) if (companyId == 0 || num(a, "company_id_") == companyId) return a;
        return null;
    }

    /** Right password for one account logs it in; for several, answers the account lists to pick from. */
    private JsonObject mixedLogin(String phone, String password) {
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject a : store.accountsOf(phone)) if (Store.passwordMatches(password, str(a, "password_"))) matched.add(a);
        if (matched.isEmpty()) throw fail("账号或密码错误");
        if (matched.size() == 1) return loginResult(matched.get(0));
        JsonObject out = loginAnswer(matched.get(0), 2);
        out.add("mgrAccountList", accountList(matched, false));
        out.add("shopAccountList", accountList(matched, true));
        return out;
    }

    /** Accounts as the account-switch lists show them; buyers (type_ 3) are the shop accounts. */
    private JsonArray accountList(List<JsonObject> accounts, boolean buyers) {
        JsonArray out = new JsonArray();
        for (JsonObject a : accounts) {
            if ((num(a, "type_") == 3) != buyers) continue;
            JsonObject c = store.byId("companies", num(a, "company_id_"));
            String pass = str(a, "password_");
            out.add(obj("id_", num(a, "id_"), "login_", str(a, "login_"), "password_", pass.matches("[0-9a-f]{32}") ? pass : Store.md5(pass),
                    "type_", num(a, "type_"), "company_id_", num(a, "company_id_"), "company_name_", str(c, "name_"),
                    "company_logo_", str(c, "logo_"), "company_version_", num(c, "version_"), "default_", num(a, "default_"),
                    "isMgrAccount", !buyers));
        }
        return out;
    }

    private JsonObject login(JsonObject a) {
        a.addProperty("login_count_", num(a, "login_count_") + 1);
        a.addProperty("last_login_", Store.now());
        JsonObject u = user(a);
        u.addProperty("token_", store.issueToken(num(a, "id_")));
        u.addProperty("refresh_token_", store.issueRefreshToken(num(a, "id_")));
        return u;
    }

    /** An account as UserBean and UserInfoBean read it, with its company's fields and no password. */
    private JsonObject user(JsonObject a) {
        JsonObject u = copy(a);
        u.remove("password_");
        JsonObject c = store.byId("companies", num(a, "company_id_"));
        if (c != null) {
            u.addProperty("company_name_", str(c, "name_"));
            u.addProperty("company_code_", str(c, "code_"));
            u.addProperty("company_logo_", str(c, "logo_"));
            u.addProperty("company_link_phone_", str(c, "link_phone_"));
            u.addProperty("company_valid_time_", str(c, "valid_time_"));
            u.addProperty("company_version_", str(c, "version_"));
        }
        if (!u.has("bind_phone_")) u.addProperty("bind_phone_", str(a, "phone_"));
        u.addProperty("auth_code_", store.authCode(num(a, "id_")));
        u.addProperty("position", str(a, "duty_name_"));
        JsonObject client = store.byId("customers", num(a, "client_id_"));
        if (client != null) u.addProperty("client_name_", str(client, "name_"));
        return u;
    }

    private JsonObject version(String type) {
        for (JsonObject v : store.list("versions")) {
            if (!type.equals(str(v, "type_"))) continue;
            JsonObject o = copy(v);
            String url = getUrl() + "files/" + str(v, "file");
            o.addProperty("version", str(v, "version_"));
            o.addProperty("app_type_", type);
            o.addProperty("updateMessage", str(v, "msg_"));
            o.addProperty("url", url);
            o.addProperty("download_url_", url);
            o.addProperty("downLoadUrl", url);
            return o;
        }
        throw fail("没有该应用的版本信息");
    }

    /** Keeps the first file part of a multipart body and answers its address. */
    private JsonObject upload(Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType == null ? "" : r.contentType);
        if (!bm.find()) throw fail("没有上传文件");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + bm.group(1);
        for (String part : body.split(Pattern.quote(delimiter))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("filename")) continue;
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
            String original = fm.find() ? fm.group(1).replaceAll(".*[/\\\\]", "") : "file";
            String content = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = store.newId() + "_" + original.replaceAll("[^\\w.-]", "_");
            store.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            return obj("url", getUrl() + "files/" + name, "name", original);
        }
        throw fail("没有上传文件");
    }

    // ------------------------------------------------------------------ goods

    private void goodsRoutes() {
        on("GET", "v1/tvPad/goods/noAuth/searchListForTvPad", r -> page(findGoods(r), r.l("currentPage"), r.l("showCount")));
        on("GET", "v1/shop/goods/noAuth/searchListForShop", r -> page(findGoods(r), r.l("currentPage"), r.l("showCount")));
        on("GET", "api/v1/common/scene/searchGoodsList", r -> page(findGoods(r), r.l("currentPage"), 20));
        on("GET", "v1/goods/searchSimpleList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : findGoods(r)) {
                out.add(obj("id_", num(g, "id_"), "name_", str(g, "name_"), "code_", str(g, "code_"), "main_img_", str(g, "main_img_"),
                        "brand_name_", str(g, "brand_name_"), "type_name_", str(g, "type_name_"), "format_count_", num(g, "format_count_"),
                        "qcode_", getUrl() + "buyer/goods?id_=" + num(g, "id_")));
            }
            return page(out, r.l("currentPage"), r.l("showCount"));
        });
        on("GET", "v1/tvPad/goods/noAuth/getGoodsById/{goodsId}", r -> goodsById(r.id(1)));
        on("GET", "api/v1/buyer/goods/getTypeGoodsById/{id_}", r -> goodsById(r.id(1)));
        on("GET", "v1/tvPad/goods/noAuth/getGoodsProperties", r -> {
            JsonObject o = new JsonObject();
            o.add("typeList", typeTree("subList", 0));
            o.add("brandList", named("brands", "child"));
            o.add("styleList", named("styles", "child"));
            return o;
        });
        on("GET", "v1/shop/goods/noAuth/getUsePropertyTree", r -> propertyTree());
        on("GET", "api/v1/common/data/getGoodsTypeList", r -> typeTree("subList", 0));
        on("GET", "v1/goods/getGoodsTypeTree", r -> typeTree("subList", 0));
        on("GET", "v1/goods/getTypeList", r -> typeTree("child", 0));
        on("GET", "api/v1/common/data/getSortedBrandList", r -> named("brands", "child"));
        on("GET", "v1/goods/getStyleList", r -> named("styles", "child"));
        on("GET", "v1/setting/setting/getSaleSetting/{company_id_}", r -> {
            JsonObject c = store.byId("companies", r.id(1));
            if (c == null) throw fail("企业不存在");
            JsonObject s = c.has("saleSetting") ? copy(c.getAsJsonObject("saleSetting")) : new JsonObject();
            s.addProperty("company_id_", r.id(1));
            return s;
        });
    }

    /** A goods record with its type and brand names, format count and units sold. */
    private JsonObject goodsView(JsonObject g) {
        JsonObject o = copy(g);
        o.addProperty("type_name_", str(store.byId("types", num(g, "type_id_")), "name_"));
        o.addProperty("brand_name_", str(store.byId("brands", num(g, "brand_id_")), "name_"));
        o.addProperty("format_count_", arr(g, "product_list_").size());
        double sold = 0;
        for (JsonObject order : store.list("orders")) {
            if (num(order, "form_status_") == 999) continue;
            for (JsonElement it : arr(order, "item_list_")) if (num(it.getAsJsonObject(), "goods_id_") == num(g, "id_")) sold += dbl(it.getAsJsonObject(), "number_");
        }
        o.addProperty("sale_count_", sold);
        return o;
    }

    private JsonObject goodsById(long id) {
        JsonObject g = store.byId("goods", id);
        if (g == null) throw fail("商品不存在");
        return goodsView(g);
    }

    /** Goods matching the request's filters (whatever names the calling path uses), sorted as asked. */
    private List<JsonObject> findGoods(Req r) {
        long company = r.l("company_") != 0 ? r.l("company_") : r.l("company_id_") != 0 ? r.l("company_id_") : r.company();
        Set<Long> types = subTypes(ids(first(r, "type_", "type_id_", "type_ids_")));
        Set<Long> brands = ids(first(r, "brand_", "brand_id_"));
        Set<Long> styles = ids(first(r, "style_", "style_id_", "style_ids_"));
        types.remove(0L);
        brands.remove(0L);
        styles.remove(0L);
        List<Set<Long>> propertyGroups = propertyGroups(r.s("property_ids_json_"));
        String keyword = r.s("keyword_");
        String tag = r.s("tag_");
        String activity = r.s("goods_activity_id_");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : store.list("goods")) {
            if (company != 0 && num(g, "company_id_") != company) continue;
            if (!types.isEmpty() && !types.contains(num(g, "type_id_"))) continue;
            if (!brands.isEmpty() && !brands.contains(num(g, "brand_id_"))) continue;
            if (!styles.isEmpty() && !styles.contains(num(g, "style_id_"))) continue;
            if (tag != null && !has(g, "tag_", tag)) continue;
            if (activity != null && !ids(str(g, "activity_ids_")).contains(Long.parseLong(activity))) continue;
            Set<Long> props = ids(str(g, "property_ids_"));
            boolean propsOk = true;
            for (Set<Long> group : propertyGroups) propsOk &= !Collections.disjoint(group, props);
            if (!propsOk) continue;
            JsonObject v = goodsView(g);
            if (keyword != null && !has(v, "name_", keyword) && !has(v, "code_", keyword) && !has(v, "brand_name_", keyword) && !has(v, "type_name_", keyword)) continue;
            out.add(v);
        }
        if (r.s("orderby") != null) {
            Comparator<JsonObject> c = byField(r.s("orderby"));
            out.sort("asc".equalsIgnoreCase(r.s("ascending")) ? c : c.reversed());
        }
        return out;
    }

    /** Records in ascending order of a field: as numbers where it holds a number, else as text. */
    private static Comparator<JsonObject> byField(String field) {
        return (a, b) -> a.get(field) != null && a.get(field).getAsJsonPrimitive().isNumber()
                ? Double.compare(dbl(a, field), dbl(b, field)) : String.valueOf(str(a, field)).compareTo(String.valueOf(str(b, field)));
    }

    private static String first(Req r, String... keys) {
        for (String k : keys) if (r.s(k) != null) return r.s(k);
        return null;
    }

    /** property_ids_json_: a list of id groups ([[1,2],[5]]: one of each group) or a flat list (every id). */
    private static List<Set<Long>> propertyGroups(String json) {
        List<Set<Long>> groups = new ArrayList<>();
        if (json == null) return groups;
        JsonElement e = new JsonParser().parse(json);
        for (JsonElement g : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
            Set<Long> ids = ids(g.isJsonArray() ? g.toString() : g.getAsString());
            if (!ids.isEmpty()) groups.add(ids);
        }
        return groups;
    }

    /** The given types with all their sub types. */
    private Set<Long> subTypes(Set<Long> types) {
        Set<Long> out = new HashSet<>(types);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject t : store.list("types")) if (out.contains(num(t, "parent_")) && out.add(num(t, "id_"))) grew = true;
        }
        return out;
    }

    /** The goods types under parent as a tree, children in the given field, sorted by seq_. */
    private JsonArray typeTree(String childField, long parent) {
        List<JsonObject> level = new ArrayList<>();
        for (JsonObject t : store.list("types")) if (num(t, "parent_") == parent) level.add(t);
        level.sort(Comparator.comparingLong(t -> num(t, "seq_")));
        JsonArray out = new JsonArray();
        for (JsonObject t : level) {
            JsonObject o = copy(t);
            o.addProperty("parent_name_", str(store.byId("types", parent), "name_"));
            StringBuilder ids = new StringBuilder();
            for (Long id : subTypes(Collections.singleton(num(t, "id_")))) ids.append(ids.length() > 0 ? "," : "").append(id);
            o.addProperty("children_ids_", ids.toString());
            o.add(childField, typeTree(childField, num(t, "id_")));
            out.add(o);
        }
        return out;
    }

    private JsonArray named(String collection, String childField) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = new ArrayList<>(store.list(collection));
        all.sort(Comparator.comparingLong(o -> num(o, "seq_")));
        for (JsonObject o : all) {
            JsonObject c = copy(o);
            c.add(childField, new JsonArray());
            out.add(c);
        }
        return out;
    }

    /** The goods properties as a tree: a root whose children are the properties, each with its values. */
    private JsonObject propertyTree() {
        JsonObject root = obj("id", 0, "id_", 0, "name", "全部", "name_", "全部");
        JsonArray props = new JsonArray();
        for (JsonObject p : store.list("properties")) {
            JsonObject o = obj("id", num(p, "id_"), "id_", num(p, "id_"), "name", str(p, "name_"), "name_", str(p, "name_"));
            JsonArray values = new JsonArray();
            StringBuilder ids = new StringBuilder();
            for (JsonElement v : arr(p, "children")) {
                JsonObject vo = v.getAsJsonObject();
                values.add(obj("id", num(vo, "id_"), "id_", num(vo, "id_"), "name", str(vo, "name_"), "name_", str(vo, "name_")));
                ids.append(ids.length() > 0 ? "," : "").append(num(vo, "id_"));
            }
            o.add("children", values);
            o.addProperty("children_ids_", ids.toString());
            props.add(o);
        }
        root.add("children", props);
        return root;
    }

    // ------------------------------------------------------------------ orders

    private void orderRoutes() {
        on("POST", "v1/tvPad/order/save", r -> saveOrder(r, new JsonParser().parse(r.s("jsonStr")).getAsJsonObject()));
        on("GET", "v1/tvPad/order/searchListForShop", r -> {
            List<JsonObject> list = findOrders(r, r.l("company_id_") != 0 ? r.l("company_id_") : r.company(), r.s("start_time_"), r.s("end_time_"));
            if (r.account != null && num(r.account, "type_") == 3) list.removeIf(o -> num(o, "client_id_") != num(r.account, "client_id_"));
            if ("false".equals(r.s("is_item_list_"))) for (JsonObject o : list) o.remove("item_list_");
            return page(list, r.l("currentPage"), r.l("showCount"));
        });
        on("GET", "v1/order/searchSaleOrderList", r -> {
            String[] se = r.s("time_range_") == null ? new String[0] : r.s("time_range_").split(",");
            String start = se.length > 0 && !se[0].trim().isEmpty() ? se[0].trim() : null;
            List<JsonObject> list = findOrders(r, r.company(), start, se.length > 1 && !se[1].trim().isEmpty() ? se[1].trim() : null);
            if (num(r.account, "type_") == 3) list.removeIf(o -> num(o, "client_id_") != num(r.account, "client_id_"));
            return page(list, r.l("currentPage"), r.l("showCount"));
        });
        on("POST", "v1/pay/weixinH5Pay", r -> {
            for (JsonObject o : store.list("orders")) {
                if (String.valueOf(r.s("order_code_")).equals(str(o, "code_"))) {
                    if (num(o, "finance_status_") == 1) throw fail("订单已付款");
                    return getUrl() + "pay/weixin?order_code_=" + str(o, "code_") + "&total_=" + dbl(o, "order_total_")
                            + "&redirect_url=" + java.net.URLEncoder.encode(String.valueOf(r.s("redirect_url_")), "UTF-8");
                }
            }
            throw fail("订单不存在");
        });
    }

    /** Builds an order from the cart lines (goods_id_, id_ = format, cart_number_) at the client's prices. */
    private JsonObject saveOrder(Req r, JsonObject param) {
        JsonArray prods = arr(param, "prod_list_");
        if (prods.size() == 0) throw fail("请选择商品");
        long clientId = num(r.account, "client_id_") != 0 ? num(r.account, "client_id_") : num(param, "client_id_");
        JsonObject client = store.byId("customers", clientId);
        if (client == null) throw fail("请用采购商账号下单");
        if (num(param, "company_id_") != 0 && num(param, "company_id_") != num(client, "company_id_")) throw fail("不能向该企业下单");
        double percent = num(store.byId("customerTypes", num(client, "client_type_id_")), "percent_");
        if (percent == 0) percent = 100;
        JsonArray items = new JsonArray();
        double total = 0, count = 0;
        for (JsonElement e : prods) {
            JsonObject p = e.getAsJsonObject();
            JsonObject g = store.byId("goods", num(p, "goods_id_"));
            if (g == null) throw fail("商品不存在: " + num(p, "goods_id_"));
            JsonObject format = null;
            for (JsonElement f : arr(g, "product_list_")) if (num(f.getAsJsonObject(), "id_") == num(p, "id_")) format = f.getAsJsonObject();
            double number = dbl(p, "cart_number_");
            if (number <= 0) throw fail("数量必须大于0");
            double price = Math.round((format != null ? dbl(format, "client_price_") : dbl(g, "client_price_")) * percent) / 100.0;
            items.add(obj("id_", store.newId(), "goods_id_", num(g, "id_"), "product_id_", format == null ? 0 : num(format, "id_"),
                    "goods_name_", str(g, "name_"), "goods_code_", str(g, "code_"), "format_", format == null ? null : str(format, "format_"),
                    "main_img_", str(g, "main_img_"), "unit_name_", str(g, "unit_name_"), "type_id_", num(g, "type_id_"),
                    "number_", number, "price_", price, "total_", price * number));
            total += price * number;
            count += number;
        }
        long id = store.newId();
        JsonObject o = obj("id_", id, "code_", "SO" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id,
                "company_id_", num(client, "company_id_"), "client_id_", clientId, "client_name_", str(client, "name_"),
                "creator_", num(r.account, "id_"), "creator_name_", str(r.account, "name_"), "business_user_id_", num(client, "user_id_"),
                "create_time_", Store.now(), "commit_time_", Store.now(), "form_status_", 21, "finance_status_", 0, "status_", 1, "from_", 2,
                "product_total_", total, "order_total_", total, "product_number_", count, "item_list_", items,
                "link_name_", str(param, "link_name_") != null ? str(param, "link_name_") : str(client, "link_name_"),
                "link_phone_", str(param, "link_phone_") != null ? str(param, "link_phone_") : str(client, "phone_"),
                "link_address_", str(param, "link_address_") != null ? str(param, "link_address_") : str(client, "address_"),
                "remark_", str(param, "remark_"), "expect_time_", str(param, "expect_time_"));
        o.add("log_list_", new JsonArray());
        o.getAsJsonArray("log_list_").add(obj("create_time_", Store.now(), "creator_name_", str(r.account, "name_"), "content_", "提交订单"));
        store.list("orders").add(o);
        return orderView(o);
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject v = copy(o);
        JsonObject client = store.byId("customers", num(o, "client_id_"));
        JsonObject type = store.byId("customerTypes", num(client, "client_type_id_"));
        v.addProperty("client_phone_", str(client, "phone_"));
        v.addProperty("client_type_name_", str(type, "name_"));
        v.addProperty("client_type_percent_", num(type, "percent_"));
        v.addProperty("client_region_name_", regionName(num(client, "client_region_id_")));
        return v;
    }

    /** Orders of the company, newest first, by status list, keyword, client, salesman, creator and date range. */
    private List<JsonObject> findOrders(Req r, long company, String start, String end) {
        Set<Long> statuses = ids(first(r, "form_status_"));
        Set<Long> finance = ids(first(r, "finance_status_"));
        String keyword = r.s("keyword_");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.list("orders")) {
            String day = String.valueOf(str(o, "create_time_"));
            if (company != 0 && num(o, "company_id_") != company) continue;
            if (!statuses.isEmpty() && !statuses.contains(num(o, "form_status_"))) continue;
            if (!finance.isEmpty() && !finance.contains(num(o, "finance_status_"))) continue;
            if (r.l("client_id_") != 0 && num(o, "client_id_") != r.l("client_id_")) continue;
            if (r.l("business_user_id_") != 0 && num(o, "business_user_id_") != r.l("business_user_id_")) continue;
            if (r.l("creator_") != 0 && num(o, "creator_") != r.l("creator_")) continue;
            if (start != null && day.compareTo(start) < 0) continue;
            if (end != null && day.substring(0, Math.min(day.length(), end.length())).compareTo(end) > 0) continue;
            if (keyword != null && !has(o, "code_", keyword) && !has(o, "client_name_", keyword) && !has(o, "item_list_", keyword)) continue;
            out.add(orderView(o));
        }
        out.sort((a, b) -> String.valueOf(str(b, "create_time_")).compareTo(String.valueOf(str(a, "create_time_"))));
        return out;
    }

    // ------------------------------------------------------------------ customers

    private void customerRoutes() {
        on("GET", "v1/customer/searchList", r -> {
            Set<Long> types = ids(r.s("client_type_"));
            Set<Long> regions = ids(r.s("region_path_"));
            regions.addAll(ids(r.s("region_id_")));
            types.remove(0L);
            regions.remove(0L);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : store.list("customers")) {
                if (num(c, "company_id_") != r.company()) continue;
                if (r.l("dealer_type_") != 0 && num(c, "status_") != r.l("dealer_type_")) continue;
                if (!types.isEmpty() && !types.contains(num(c, "client_type_id_"))) continue;
                if (!regions.isEmpty() && !regions.contains(num(c, "client_region_id_"))) continue;
                if (r.l("business_user_id_") != 0 && num(c, "user_id_") != r.l("business_user_id_")) continue;
                out.add(customerView(c, null, null));
            }
            return page(out, r.l("currentPage"), 1000);
        });
        on("POST", "v1/customer/save", r -> {
            JsonObject in = new JsonParser().parse(r.s("jsonStr")).getAsJsonObject();
            if (str(in, "name_") == null) throw fail("请输入客户名称");
            JsonObject c = store.byId("customers", num(in, "id_"));
            if (c == null) {
                c = obj("id_", store.newId(), "company_id_", r.company(), "create_time_", Store.now(), "creator_", num(r.account, "id_"), "status_", 1);
                store.list("customers").add(c);
            } else if (num(c, "company_id_") != r.company()) {
                throw fail("客户不存在");
            }
            for (Map.Entry<String, JsonElement> e : in.entrySet()) if (!e.getKey().equals("id_") && !e.getKey().equals("company_id_")) c.add(e.getKey(), e.getValue());
            c.addProperty("mod_time_", Store.now());
            return num(c, "id_");
        });
        on("GET", "v1/customer/getRegionTree", r -> {
            JsonObject root = obj("id", 0, "name", "全部地区", "open", true, "parent", true);
            root.add("children", regionTree(0));
            root.addProperty("children_ids_", childIds(root));
            return root;
        });
        on("GET", "v1/customer/searchClientTypeList", r -> {
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject t : store.list("customerTypes")) if (num(t, "company_id_") == 0 || num(t, "company_id_") == r.company()) types.add(t);
            return page(types, 1, 1000);
        });
    }

    /** A customer with its type, area and salesman names and its order count and total (in the time range). */
    private JsonObject customerView(JsonObject c, String start, String end) {
        JsonObject v = copy(c);
        JsonObject type = store.byId("customerTypes", num(c, "client_type_id_"));
        v.addProperty("client_type_name_", str(type, "name_"));
        v.addProperty("client_type_percent_", num(type, "percent_"));
        v.addProperty("client_region_name_", regionName(num(c, "client_region_id_")));
        JsonObject salesman = store.byId("accounts", num(c, "user_id_"));
        v.addProperty("business_user_id_", num(c, "user_id_"));
        v.addProperty("business_user_name_", str(salesman, "name_"));
        v.addProperty("user_name_", str(salesman, "name_"));
        int count = 0;
        double total = 0;
        for (JsonObject o : salesOrders(start, end)) {
            if (num(o, "client_id_") != num(c, "id_")) continue;
            count++;
            total += dbl(o, "order_total_");
        }
        v.addProperty("order_count_", count);
        v.addProperty("order_total_", total);
        return v;
    }

    private JsonArray regionTree(long parent) {
        JsonArray out = new JsonArray();
        for (JsonObject a : store.list("areas")) {
            if (num(a, "parent_") != parent) continue;
            JsonObject o = obj("id", num(a, "id_"), "name", str(a, "name_"), "code", str(a, "code_"), "seq_", num(a, "seq_"));
            JsonArray children = regionTree(num(a, "id_"));
            o.add("children", children);
            o.addProperty("parent", children.size() > 0);
            o.addProperty("children_ids_", childIds(o));
            out.add(o);
        }
        return out;
    }

    /** The node's id and all ids below it, comma separated. */
    private static String childIds(JsonObject node) {
        StringBuilder b = new StringBuilder().append(num(node, "id"));
        for (JsonElement c : arr(node, "children")) b.append(',').append(childIds(c.getAsJsonObject()));
        return b.toString();
    }

    private String regionName(long id) {
        JsonObject a = store.byId("areas", id);
        if (a == null) return null;
        String parent = regionName(num(a, "parent_"));
        return parent == null ? str(a, "name_") : parent + " " + str(a, "name_");
    }

    // ------------------------------------------------------------------ statistics

    /** Non-cancelled orders of the logged-in company created in [start, end] (dates as yyyy-MM-dd... strings, null = open). */
    private List<JsonObject> salesOrders(String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.list("orders")) {
            String t = String.valueOf(str(o, "create_time_"));
            if (num(o, "form_status_") == 999 || num(o, "form_status_") == 11) continue;
            if (start != null && t.compareTo(start) < 0) continue;
            if (end != null && t.compareTo(end) >= 0) continue;
            out.add(o);
        }
        return out;
    }

    /**
     * Time nodes of the period time_type_ names (1 today by hour, 2 this week and 3 this month by day,
     * 5 this year by month, 999 start_time_..end_time_ by day): each {begin, end (exclusive), label}.
     */
    private static List<String[]> nodes(Req r) {
        java.time.LocalDate today = java.time.LocalDate.now();
        List<String[]> out = new ArrayList<>();
        int type = (int) r.l("time_type_");
        if (type == 1) {
            for (int h = 0; h < 24; h++) out.add(new String[]{today + String.format(" %02d:00:00", h), h == 23 ? today.plusDays(1).toString() : today + String.format(" %02d:00:00", h + 1), h + "时"});
            return out;
        }
        java.time.LocalDate from, to;
        if (type == 2) {
            from = today.minusDays(today.getDayOfWeek().getValue() - 1);
            to = from.plusDays(6);
        } else if (type == 3) {
            from = today.withDayOfMonth(1);
            to = today.withDayOfMonth(today.lengthOfMonth());
        } else if (type == 5) {
            for (int m = 1; m <= 12; m++) {
                java.time.LocalDate b = today.withDayOfYear(1).withMonth(m);
                out.add(new String[]{b.toString(), b.plusMonths(1).toString(), m + "月"});
            }
            return out;
        } else {
            if (r.s("start_time_") == null || r.s("end_time_") == null) throw fail("请选择时间段");
            from = java.time.LocalDate.parse(r.s("start_time_").substring(0, 10));
            to = java.time.LocalDate.parse(r.s("end_time_").substring(0, 10));
            if (to.isBefore(from) || from.plusDays(366).isBefore(to)) throw fail("时间段不正确");
        }
        for (java.time.LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) out.add(new String[]{d.toString(), d.plusDays(1).toString(), d.getMonthValue() + "-" + d.getDayOfMonth()});
        return out;
    }

    private void statisticRoutes() {
        on("GET", "v1/statistics/revenueTrend", r -> {
            JsonArray out = new JsonArray();
            int i = 0;
            for (String[] n : nodes(r)) {
                int count = 0;
                double total = 0, income = 0;
                for (JsonObject o : companyOrders(r, n[0], n[1])) {
                    count++;
                    total += dbl(o, "order_total_");
                    income += dbl(o, "income_");
                }
                out.add(obj("begin_time_", n[0], "end_time_", n[1], "nodeStr", n[2], "node_", i++, "sale_order_count_", count, "sale_order_total_", total, "sale_order_income_", income));
            }
            return out;
        });
        on("GET", "v1/statistics/customerOrder", r -> {
            JsonArray out = new JsonArray();
            int i = 0;
            for (String[] n : nodes(r)) {
                double total = 0;
                for (JsonObject o : companyOrders(r, n[0], n[1])) total += dbl(o, "order_total_");
                out.add(obj("begin_time_", n[0], "end_time_", n[1], "node_name_", n[2], "node_", i++, "sale_order_total_", total));
            }
            return out;
        });
        on("GET", "v1/statistics/salemanPerformance", r -> {
            List<String[]> n = nodes(r);
            Map<Long, JsonObject> by = new LinkedHashMap<>();
            for (JsonObject a : store.list("accounts")) {
                if (num(a, "company_id_") == r.company() && num(a, "type_") != 3) by.put(num(a, "id_"), obj("saleman_name_", str(a, "name_"), "order_count_", 0, "order_total_", 0));
            }
            for (JsonObject o : companyOrders(r, n.get(0)[0], n.get(n.size() - 1)[1])) {
                JsonObject p = by.get(num(o, "business_user_id_"));
                if (p == null) continue;
                p.addProperty("order_count_", num(p, "order_count_") + 1);
                p.addProperty("order_total_", dbl(p, "order_total_") + dbl(o, "order_total_"));
            }
            List<JsonObject> list = new ArrayList<>(by.values());
            list.sort((a, b) -> Double.compare(dbl(b, "order_total_"), dbl(a, "order_total_")));
            return list;
        });
        on("GET", "v1/statistics/customerOrderRanking", r -> {
            List<String[]> n = nodes(r);
            String start = n.get(0)[0], end = n.get(n.size() - 1)[1];
            Set<Long> regions = ids(r.s("region_ids_"));
            regions.remove(0L);
            List<JsonObject> rows = new ArrayList<>();
            int orders = 0;
            double total = 0, products = 0;
            for (JsonObject c : store.list("customers")) {
                if (num(c, "company_id_") != r.company()) continue;
                if (!regions.isEmpty() && !regions.contains(num(c, "client_region_id_"))) continue;
                if (r.l("client_type_id_") != 0 && num(c, "client_type_id_") != r.l("client_type_id_")) continue;
                JsonObject v = customerView(c, start, end);
                if (num(v, "order_count_") == 0) continue;
                rows.add(v);
                orders += num(v, "order_count_");
                total += dbl(v, "order_total_");
                for (JsonObject o : salesOrders(start, end)) if (num(o, "client_id_") == num(c, "id_")) products += dbl(o, "product_number_");
            }
            int dir = r.l("ascending") == 1 ? 1 : -1;
            rows.sort((a, b) -> dir * Double.compare(dbl(a, "order_total_"), dbl(b, "order_total_")));
            JsonObject out = page(rows, r.l("currentPage"), 20);
            out.addProperty("order_count_", orders);
            out.addProperty("order_total_", total);
            out.addProperty("product_count_", products);
            return out;
        });
        on("GET", "v1/statistics/goodsSaleRanking", r -> {
            List<String[]> n = nodes(r);
            Set<Long> regions = ids(r.s("region_ids_"));
            Set<Long> types = subTypes(ids(r.s("type_ids_")));
            regions.remove(0L);
            types.remove(0L);
            Map<Long, JsonObject> by = new LinkedHashMap<>();
            double total = 0, count = 0;
            for (JsonObject o : companyOrders(r, n.get(0)[0], n.get(n.size() - 1)[1])) {
                if (!regions.isEmpty() && !regions.contains(num(store.byId("customers", num(o, "client_id_")), "client_region_id_"))) continue;
                for (JsonElement e : arr(o, "item_list_")) {
                    JsonObject it = e.getAsJsonObject();
                    JsonObject g = store.byId("goods", num(it, "goods_id_"));
                    if (!types.isEmpty() && !types.contains(num(g, "type_id_"))) continue;
                    JsonObject row = by.get(num(it, "goods_id_"));
                    if (row == null) {
                        by.put(num(it, "goods_id_"), row = obj("id_", num(it, "goods_id_"), "company_id_", num(g, "company_id_"), "name_", str(it, "goods_name_"), "code_", str(g, "code_"),
                                "main_img_", str(g, "main_img_"), "unit_name_", str(g, "unit_name_"), "sale_total_", 0, "sale_goods_count_", 0));
                    }
                    row.addProperty("sale_total_", dbl(row, "sale_total_") + dbl(it, "total_"));
                    row.addProperty("sale_goods_count_", dbl(row, "sale_goods_count_") + dbl(it, "number_"));
                    total += dbl(it, "total_");
                    count += dbl(it, "number_");
                }
            }
            List<JsonObject> rows = new ArrayList<>(by.values());
            int dir = r.l("ascending") == 1 ? 1 : -1;
            rows.sort((a, b) -> dir * Double.compare(dbl(a, "sale_total_"), dbl(b, "sale_total_")));
            JsonObject out = page(rows, r.l("currentPage"), 20);
            out.addProperty("sale_total_", total);
            out.addProperty("sale_goods_count_", count);
            return out;
        });
    }

    private List<JsonObject> companyOrders(Req r, String start, String end) {
        List<JsonObject> out = salesOrders(start, end);
        out.removeIf(o -> num(o, "company_id_") != r.company());
        if (num(r.account, "type_") == 2) out.removeIf(o -> num(o, "business_user_id_") != num(r.account, "id_"));
        return out;
    }

    // ------------------------------------------------------------------ phone client accounts

    private void accountRoutes() {
        on("GET", "v1/account/noAuth/appVersion/{type_}", r -> version(r.m.group(1)));
        on("POST", "v1/account/noAuth/login", r -> mixedLogin(r.s("login_"), r.s("password_")));
        on("POST", "v1/account/noAuth/mixedLogin", r -> mixedLogin(r.s("phone_"), r.s("password_")));
        on("POST", "v1/account/noAuth/refreshToken", r -> {
            Long id = store.refreshTokens.remove(String.valueOf(r.s("refresh_token_")));
            if (id == null || store.byId("accounts", id) == null) throw fail("登录已过期，请重新登录");
            return loginResult(store.byId("accounts", id));
        });
        on("POST", "v1/account/logout", r -> {
            store.tokens.remove(r.token);
            return null;
        });
        on("GET", "v1/account/getAccountList", r -> {
            List<JsonObject> same = store.accountsOf(str(r.account, "phone_"));
            if (same.isEmpty()) same.add(r.account);
            JsonObject out = loginAnswer(r.account, 2);
            out.add("loginUser", user(r.account));
            out.add("mgrAccountList", accountList(same, false));
            out.add("shopAccountList", accountList(same, true));
            return out;
        });
        on("GET", "v1/account/noAuth/sendSmsCode", r -> {
            String phone = r.s("phone_");
            if (phone == null || !phone.matches("1\\d{10}")) throw fail("请输入有效的手机号码");
            // the app tells these two apart by code: 6 registered already, 4 not registered
            if (r.l("type_") == 1 && !store.accountsOf(phone).isEmpty()) return envelope(6, "该手机号已经注册", null);
            if (r.l("type_") == 2 && store.accountsOf(phone).isEmpty()) return envelope(4, "该手机号没有注册", null);
            store.issueCode(phone);
            return null;
        });
        // a checked register code lets the register request that follows through without it
        on("GET", "v1/account/noAuth/checkSmsCode", r -> {
            if (!store.checkCode(r.s("phone_"), r.s("code_"))) throw fail("验证码错误");
            store.codes.put("checked:" + r.s("phone_"), r.s("code_"));
            return true;
        });
        on("POST", "v1/account/noAuth/register", r -> {
            JsonObject p = new JsonParser().parse(r.s("jsonStr")).getAsJsonObject();
            String phone = str(p, "phone_") != null ? str(p, "phone_") : str(p, "link_phone_");
            if (!store.checkCode(phone, str(p, "verify_code_")) && !store.checkCode("checked:" + phone, store.codes.get(phone))) throw fail("验证码错误");
            if (str(p, "name_") == null) throw fail("请输入企业名称");
            if (str(p, "password_") == null) throw fail("请输入密码");
            String login = str(p, "login_") != null ? str(p, "login_") : phone;
            if (!store.accountsOf(login).isEmpty() && str(p, "login_") != null) throw fail("账号已存在");
            store.codes.remove(phone);
            store.codes.remove("checked:" + phone);
            long companyId = store.newId();
            store.list("companies").add(obj("id_", companyId, "name_", str(p, "name_"), "code_", "C" + companyId, "link_man_", str(p, "link_man_"),
                    "link_phone_", phone, "link_region_", str(p, "link_region_"), "link_address_", str(p, "link_address_"), "trade_", str(p, "trade_"),
                    "logo_", str(p, "logo_"), "version_", 0, "valid_time_", java.time.LocalDate.now().plusDays(30).toString(), "create_time_", Store.now()));
            JsonObject a = obj("id_", store.newId(), "login_", login, "phone_", phone, "password_", str(p, "password_"), "name_",
                    str(p, "link_man_") != null ? str(p, "link_man_") : login, "type_", 1, "company_id_", companyId, "duty_name_", "管理员", "create_time_", Store.now());
            store.list("accounts").add(a);
            return loginResult(a);
        });
        on("POST", "v1/account/noAuth/resetPassword", r -> {
            if (!store.checkCode(r.s("phone_"), r.s("code_"))) throw fail("验证码错误");
            if (r.s("password_") == null) throw fail("请输入新密码");
            JsonObject chosen = null;
            for (JsonObject a : store.accountsOf(r.s("phone_"))) {
                if (r.s("login_") != null && !r.s("login_").equals(str(a, "login_"))) continue;
                a.addProperty("password_", r.s("password_"));
                if (chosen == null) chosen = a;
            }
            if (chosen == null) throw fail("该手机号没有账号");
            store.codes.remove(r.s("phone_"));
            return loginResult(chosen);
        });
        // true: the phone belongs to other accounts, and bindPhone with one of their passwords binds it; false: bound now
        on("GET", "v1/account/checkBindPhoneCode", r -> {
            if (r.account.has("experience") && r.account.get("experience").getAsBoolean()) throw fail("体验账号不能绑定手机");
            if (!store.checkCode(r.s("phone_"), r.s("code_"))) throw fail("验证码错误");
            store.codes.remove(r.s("phone_"));
            for (JsonObject a : store.accountsOf(r.s("phone_"))) {
                if (a != r.account) {
                    store.codes.put("bind:" + num(r.account, "id_"), r.s("phone_"));
                    return true;
                }
            }
            bind(r.account, r.s("phone_"));
            return false;
        });
        on("POST", "v1/account/bindPhone", r -> {
            String phone = r.s("phone_");
            if (phone == null || !phone.equals(store.codes.get("bind:" + num(r.account, "id_")))) throw fail("请先验证手机号");
            for (JsonObject a : store.accountsOf(phone)) {
                if (Store.passwordMatches(r.s("password_"), str(a, "password_"))) {
                    store.codes.remove("bind:" + num(r.account, "id_"));
                    bind(r.account, phone);
                    return user(r.account);
                }
            }
            throw fail("密码错误");
        });
        on("POST", "v1/account/changePassword", r -> {
            if (!Store.passwordMatches(r.s("old_password_"), str(r.account, "password_"))) throw fail("原密码错误");
            if (r.s("password_") == null) throw fail("请输入新密码");
            r.account.addProperty("password_", r.s("password_"));
            return null;
        });
        on("POST", "v1/account/updateUser", r -> {
            JsonObject p = new JsonParser().parse(r.s("jsonStr")).getAsJsonObject();
            JsonObject a = num(p, "id_") == 0 ? r.account : store.byId("accounts", num(p, "id_"));
            if (a == null || (a != r.account && (num(r.account, "type_") != 1 || num(a, "company_id_") != r.company()))) throw fail("没有权限修改该用户");
            for (String field : String.valueOf(str(p, "jsonStr")).split(",")) {
                field = field.trim();
                if (!field.equals("name_") && !field.equals("phone_") && !field.equals("head_img_")) continue;
                if (field.equals("name_") && (str(p, "name_") == null || str(p, "name_").trim().isEmpty())) throw fail("请输入姓名");
                if (field.equals("phone_") && !String.valueOf(str(p, "phone_")).matches("1\\d{10}")) throw fail("请输入有效的手机号码");
                a.add(field, p.get(field));
            }
            a.addProperty("mod_time_", Store.now());
            return user(a);
        });
        on("POST", "v1/account/noAuth/experienceLogin", r -> {
            for (JsonObject a : store.list("accounts")) if (a.has("experience") && a.get("experience").getAsBoolean()) return loginResult(a);
            throw fail("没有体验账号");
        });
    }

    /** The head of a login answer: the account's phone, whether it has one, its company's logo and the status (1 logged in, 2 pick an account). */
    private JsonObject loginAnswer(JsonObject a, int status) {
        JsonObject out = new JsonObject();
        out.addProperty("phone_", str(a, "phone_"));
        out.addProperty("isBind", str(a, "phone_") != null ? 1 : 0);
        out.addProperty("company_logo_", str(store.byId("companies", num(a, "company_id_")), "logo_"));
        out.addProperty("loginStatus", status);
        return out;
    }

    private static void bind(JsonObject account, String phone) {
        account.addProperty("phone_", phone);
        account.addProperty("bind_phone_", phone);
    }

    /** A login answer for one account: loginStatus 1 and the logged-in user with its tokens. */
    private JsonObject loginResult(JsonObject a) {
        JsonObject out = loginAnswer(a, 1);
        out.add("loginUser", login(a));
        out.addProperty("token_", str(out.getAsJsonObject("loginUser"), "token_"));
        out.addProperty("refresh_token_", str(out.getAsJsonObject("loginUser"), "refresh_token_"));
        return out;
    }

    // ------------------------------------------------------------------ pad home, decoration, screensaver

    private void homeRoutes() {
        on("GET", "v1/tvPad/home/noAuth/getHomeInfo", r -> {
            JsonObject c = store.byId("companies", r.l("company_"));
            if (c == null) throw fail("企业不存在");
            long show = r.l("showCount") > 0 ? r.l("showCount") : 8;
            JsonObject o = new JsonObject();
            o.addProperty("company_id_", num(c, "id_"));
            o.addProperty("company_name_", str(c, "name_"));
            o.addProperty("company_logo_", str(c, "logo_"));
            o.add("typeList", typeTree("subList", 0));
            o.add("bannerList", screensaver(num(c, "id_")).get("contentList"));
            o.add("newGoodsList", goodsSorted(num(c, "id_"), "create_time_", show));
            o.add("hotGoodsList", goodsSorted(num(c, "id_"), "sale_count_", show));
            return o;
        });
        on("GET", "v1/shop/decorate/getTvTemplateByWorking", r -> {
            for (JsonObject t : store.list("templates")) if (num(t, "company_id_") == r.company() && num(t, "working_") == 1) return t;
            throw fail("没有在用的装修模板");
        });
        on("GET", "v1/shop/decorate/getTvTemplateById/{id_}", r -> {
            JsonObject t = store.byId("templates", r.id(1));
            if (t == null || num(t, "company_id_") != r.company()) throw fail("装修模板不存在");
            return t;
        });
        // goods_source_type_: 1 goods ids, 2 type ids, 3 brand ids, other all; goods_sort_: the field to sort by, descending
        on("GET", "v1/shop/decorate/noAuth/searchListForDecorate", r -> {
            Set<Long> val = ids(r.s("goods_source_val_"));
            long type = r.l("goods_source_type_");
            if (type == 2) val = subTypes(val);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : store.list("goods")) {
                long key = type == 1 ? num(g, "id_") : type == 2 ? num(g, "type_id_") : type == 3 ? num(g, "brand_id_") : -1;
                if (key != -1 && !val.contains(key)) continue;
                if (r.company() != 0 && num(g, "company_id_") != r.company()) continue;
                out.add(goodsView(g));
            }
            if (r.s("goods_sort_") != null) out.sort(byField(r.s("goods_sort_")).reversed());
            return page(out, r.l("currentPage"), r.l("showCount"));
        });
        on("POST", "v1/base/tvDevice/getTvScreensaver", r -> {
            String mac = r.s("mac_");
            if (mac != null) {
                JsonObject d = null;
                for (JsonObject x : store.list("devices")) if (mac.equals(str(x, "mac_"))) d = x;
                if (d == null) store.list("devices").add(d = obj("mac_", mac, "play_count_", 0, "total_playtime_", 0));
                d.addProperty("company_id_", r.l("company_id_"));
                d.addProperty("play_count_", num(d, "play_count_") + r.l("play_count_"));
                d.addProperty("total_playtime_", num(d, "total_playtime_") + r.l("total_playtime_"));
                d.addProperty("mod_time_", Store.now());
            }
            return screensaver(r.l("company_id_"));
        });
    }

    private JsonObject screensaver(long companyId) {
        for (JsonObject s : store.list("screensavers")) if (num(s, "company_id_") == companyId) return s;
        return obj("screensaver_id_", 0, "contentList", new JsonArray());
    }

    private JsonArray goodsSorted(long companyId, String field, long count) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : store.list("goods")) if (num(g, "company_id_") == companyId) all.add(goodsView(g));
        all.sort(byField(field).reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < all.size() && i < count; i++) out.add(all.get(i));
        return out;
    }

    // ------------------------------------------------------------------ light scenes (deploy light)

    private void sceneRoutes() {
        on("POST", "api/v1/common/scene/listScene", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sc : store.list("scenes")) {
                if (num(sc, "company_id_") != (r.l("company_id_") != 0 ? r.l("company_id_") : r.company())) continue;
                if (r.l("style_") != 0 && num(sc, "style_") != r.l("style_")) continue;
                if (r.l("area_") != 0 && num(sc, "area_") != r.l("area_")) continue;
                out.add(sceneView(sc));
            }
            return page(out, r.l("currentPage"), 20);
        });
        on("GET", "api/v1/common/scene/listSceneArea", r -> sceneGroups(r, "sceneAreas", "area_", "area_name_"));
        on("GET", "api/v1/common/scene/listSceneStyle", r -> sceneGroups(r, "sceneStyles", "style_", "style_name_"));
        on("POST", "api/v1/common/scene/addRecentlyUse", r -> {
            List<long[]> used = store.recent.computeIfAbsent(num(r.account, "id_"), k -> new ArrayList<>());
            used.removeIf(u -> u[0] == r.l("type_") && u[1] == r.l("fk_"));
            used.add(0, new long[]{r.l("type_"), r.l("fk_")});
            return null;
        });
        on("GET", "api/v1/common/scene/searchRecentlyUseScene", r -> page(recent(r, 1, "scenes"), r.l("currentPage"), 20));
        on("GET", "api/v1/common/scene/searchRecentlyUseGoodsList", r -> page(recent(r, 2, "goods"), r.l("currentPage"), 20));
        on("GET", "api/v1/common/scene/getGoodsShareUrl", r -> {
            if (store.byId("goods", r.l("id_")) == null) throw fail("商品不存在");
            return getUrl() + "buyer/goods?id_=" + r.l("id_") + "&product_id_=" + r.l("product_id_");
        });
        on("GET", "api/v1/common/scene/listAllType", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : typeTree("tagList", 0)) {
                JsonObject t = e.getAsJsonObject();
                out.add(t);
                for (JsonElement sub : arr(t, "tagList")) sub.getAsJsonObject().remove("tagList");
            }
            return out;
        });
    }

    private JsonObject sceneView(JsonObject sc) {
        JsonObject v = copy(sc);
        v.addProperty("area_name_", str(store.byId("sceneAreas", num(sc, "area_")), "area_name_"));
        v.addProperty("style_name_", str(store.byId("sceneStyles", num(sc, "style_")), "style_name_"));
        return v;
    }

    /** Scene areas or styles of the company, each with the number of scenes in it. */
    private JsonArray sceneGroups(Req r, String collection, String sceneField, String nameField) {
        long company = r.l("companyId_") != 0 ? r.l("companyId_") : r.company();
        JsonArray out = new JsonArray();
        for (JsonObject g : store.list(collection)) {
            if (num(g, "company_id_") != company) continue;
            JsonObject v = copy(g);
            int n = 0;
            for (JsonObject sc : store.list("scenes")) if (num(sc, sceneField) == num(g, "id_")) n++;
            v.addProperty("num_", n);
            out.add(v);
        }
        return out;
    }

    private List<JsonObject> recent(Req r, long type, String collection) {
        List<JsonObject> out = new ArrayList<>();
        for (long[] u : store.recent.getOrDefault(num(r.account, "id_"), new ArrayList<>())) {
            JsonObject o = u[0] == type ? store.byId(collection, u[1]) : null;
            if (o != null) out.add(type == 1 ? sceneView(o) : goodsView(o));
        }
        return out;
    }
}
