// Stand-in for the shop's REST backend: the in-memory data store behind BackendServer, loaded
// from a JSON seed file (stubs/backend/seed.json, or the path in system property backend.seed).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Collections of JSON records by name (accounts, companies, goods, customers, orders...), the
 * issued tokens, SMS codes and uploaded files. Callers synchronize on the store.
 */
public class Store {
    final Map<String, List<JsonObject>> data = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Long> refreshTokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<Long, String> authCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Long, List<long[]>> recent = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 10000;

    Store(String seedPath) {
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(seedPath).toPath()), StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement el : e.getValue().getAsJsonArray()) list.add(el.getAsJsonObject());
                data.put(e.getKey(), list);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read backend seed " + seedPath, e);
        }
        // order times like "-3d 10:00:00" are days before today, so the sales figures have recent data
        for (JsonObject o : list("orders")) {
            String t = str(o, "create_time_");
            if (t != null && t.matches("-\\d+d .*")) {
                o.addProperty("create_time_", java.time.LocalDate.now().minusDays(Long.parseLong(t.substring(1, t.indexOf('d')))) + t.substring(t.indexOf(' ')));
            }
        }
        // each version record names its download file; the file is kept so GET files/<name> serves it
        for (JsonObject v : list("versions")) {
            if (v.has("file")) files.put(str(v, "file"), ("stand-in package " + str(v, "file") + " " + str(v, "version_")).getBytes(StandardCharsets.UTF_8));
        }
    }

    List<JsonObject> list(String name) {
        List<JsonObject> l = data.get(name);
        if (l == null) data.put(name, l = new ArrayList<>());
        return l;
    }

    JsonObject byId(String name, long id) {
        for (JsonObject o : list(name)) if (num(o, "id_") == id) return o;
        return null;
    }

    long newId() {
        return ++nextId;
    }

    String issueToken(long accountId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, accountId);
        return token;
    }

    /** The account's auth code for the account-switch page, which its user answers carry: issued once and kept. */
    String authCode(long accountId) {
        return authCodes.computeIfAbsent(accountId, id -> UUID.randomUUID().toString().replace("-", ""));
    }

    String issueRefreshToken(long accountId) {
        String token = "r" + UUID.randomUUID().toString().replace("-", "");
        refreshTokens.put(token, accountId);
        return token;
    }

    /** A new 6-digit SMS code for the phone, logged since no phone receives it here. */
    String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    /** Accounts whose phone or login name is the given name. */
    List<JsonObject> accountsOf(String phoneOrLogin) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list("accounts")) {
            if (phoneOrLogin != null && (phoneOrLogin.equals(str(a, "phone_")) || phoneOrLogin.equals(str(a, "login_")))) out.add(a);
        }
        return out;
    }

    /** The password may arrive plain or as its lowercase MD5, and may be stored either way. */
    static boolean passwordMatches(String given, String stored) {
        if (given == null || stored == null) return false;
        return given.equals(stored) || given.equalsIgnoreCase(md5(stored)) || md5(given).equalsIgnoreCase(stored);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        try {
            return e == null || e.isJsonNull() ? 0 : (long) e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
