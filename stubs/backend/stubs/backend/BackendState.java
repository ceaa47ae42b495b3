/*
 * Part of the stand-in for the app's web API server (see StubBackend): the server's data. It starts
 * from the seed data file (system property dt.seed, default stubs/backend/seed.json relative to the
 * working directory) and then changes with the requests: accounts, tokens, family members, bank
 * cards, payments, face comparisons and read messages.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** All records of the server. Access is serialised by StubBackend (one request at a time). */
public final class BackendState {

    /** System property naming the seed data file. */
    public static final String SEED_PROPERTY = "dt.seed";
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Login accounts: LoginName, Password, CardId (ID of the account's own card row), Recommender. */
    final List<JsonObject> logins;
    /** Card rows of the app's account system (GetChildAccountEntityData / GetChildInfoEntityData keys). */
    final List<JsonObject> cards;
    /** The social-security registry: one record per person, with that person's insurance records. */
    final List<JsonObject> persons;
    final List<JsonObject> news;
    final List<JsonObject> messages;
    final List<JsonObject> drugs;
    final List<JsonObject> treatments;
    final List<JsonObject> fairs;
    final List<JsonObject> industries;
    final List<JsonObject> functions;
    /** Job positions, each under an industry (IndustryCode) and a job function (TYPECODE). */
    final List<JsonObject> positions;
    /** Face comparison records (GetCompareResultEntityData keys). */
    final List<JsonObject> compares = new ArrayList<>();
    /** Payment orders opened by PutCheckAccount and settled by PutPay. */
    final List<JsonObject> payments = new ArrayList<>();
    /** Versions of the app that the update server holds. */
    final JsonObject update;

    /** token -> login name. */
    private final Map<String, String> tokens = new HashMap<>();
    /** personnelNo -> ids of the messages read. */
    final Map<String, Set<Integer>> readMessages = new HashMap<>();

    private int nextId = 1000;
    private String lastVerificationCode;

    private BackendState(JsonObject seed) {
        logins = Json.objects(Json.arr(seed, "logins"));
        cards = Json.objects(Json.arr(seed, "cards"));
        persons = Json.objects(Json.arr(seed, "persons"));
        news = Json.objects(Json.arr(seed, "news"));
        messages = Json.objects(Json.arr(seed, "messages"));
        drugs = Json.objects(Json.arr(seed, "drugs"));
        treatments = Json.objects(Json.arr(seed, "treatments"));
        fairs = Json.objects(Json.arr(seed, "fairs"));
        industries = Json.objects(Json.arr(seed, "industries"));
        functions = Json.objects(Json.arr(seed, "functions"));
        positions = Json.objects(Json.arr(seed, "positions"));
        JsonObject u = Json.child(seed, "update");
        update = u == null ? new JsonObject() : u;
        prepare();
    }

    /**
     * Loads the seed file named by {@code dt.seed}. Its "{Y}", "{Y-1}" and "{Y+1}" stand for this
     * year, last year and next year.
     */
    static BackendState load() {
        Path path = Paths.get(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        try {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8)
                    .replace("{Y-1}", String.valueOf(year - 1))
                    .replace("{Y+1}", String.valueOf(year + 1))
                    .replace("{Y}", String.valueOf(year));
            return new BackendState(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("stub backend seed data not readable: " + path.toAbsolutePath()
                    + " (set -D" + SEED_PROPERTY + "=<file>)", e);
        }
    }

    /** Makes the images and the dates that the seed describes rather than holds. */
    private void prepare() {
        for (JsonObject p : persons) {
            JsonObject spec = Json.child(p, "_photo");
            if (spec != null && !p.has("照片")) {
                p.addProperty("照片", Images.portraitB64(Json.s(spec, "skin"), Json.s(spec, "hair"),
                        Json.s(spec, "bg"), Json.i(spec, "shape", 0)));
            }
        }
        Calendar today = Calendar.getInstance();
        for (JsonObject p : persons) {
            JsonObject spec = Json.child(p, "_pension");
            if (spec != null && !p.has("pensions")) {
                JsonArray rows = new JsonArray();
                int from = Json.i(spec, "fromYear", today.get(Calendar.YEAR));
                for (int y = from; y <= today.get(Calendar.YEAR); y++) {
                    double amount = Json.d(spec, "base", 0) * Math.pow(1 + Json.d(spec, "raise", 0), y - from);
                    amount = Math.round(amount * 100) / 100.0;
                    for (int m = 1; m <= 12; m++) {
                        if (y == today.get(Calendar.YEAR) && m > today.get(Calendar.MONTH) + 1) {
                            break;
                        }
                        rows.add(Json.obj("AAE080", String.format(Locale.US, "%d%02d", y, m), "AIC263", amount));
                    }
                }
                p.add("pensions", rows);
            }
        }
        for (JsonObject n : news) {
            if (!n.has("THUMBNAIL") && n.has("_color")) {
                n.addProperty("THUMBNAIL", Images.bannerB64(Json.s(n, "_color")));
            }
            if (n.has("_daysAgo")) {
                n.addProperty("CREATE_DATE", dateTime(daysFromToday(-Json.i(n, "_daysAgo", 0))));
            }
        }
        for (JsonObject m : messages) {
            if (m.has("_daysAgo")) {
                m.addProperty("PUSH_TIME", dateTime(daysFromToday(-Json.i(m, "_daysAgo", 0))));
            }
        }
        for (JsonObject f : fairs) {
            if (f.has("_dayOffset")) {
                Date d = daysFromToday(Json.i(f, "_dayOffset", 0));
                f.addProperty("时间", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d) + " 09:00-16:00");
            }
        }
        for (JsonObject c : cards) {
            nextId = Math.max(nextId, Json.i(c, "ID", 0) + 1);
        }
    }

    // ------------------------------------------------------------------------------------------
    // ids, times

    synchronized int newId() {
        return nextId++;
    }

    static Date daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    static String dateTime(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(d);
    }

    static String now() {
        return dateTime(new Date());
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------------------------------
    // tokens and logins

    /** Issues a new token for a login (all earlier tokens of it stay valid). */
    synchronized String issueToken(String loginName) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        tokens.put(token, loginName);
        return token;
    }

    synchronized String loginOfToken(String token) {
        return token == null ? null : tokens.get(token.trim());
    }

    JsonObject login(String loginName) {
        for (JsonObject l : logins) {
            if (loginName != null && loginName.equals(Json.s(l, "LoginName"))) {
                return l;
            }
        }
        return null;
    }

    /** The own card row of a login. */
    JsonObject cardOfLogin(String loginName) {
        JsonObject l = login(loginName);
        return l == null ? null : cardById(Json.s(l, "CardId"));
    }

    // ------------------------------------------------------------------------------------------
    // cards (family accounts)

    JsonObject cardById(String id) {
        for (JsonObject c : cards) {
            if (id != null && id.equals(Json.s(c, "ID"))) {
                return c;
            }
        }
        return null;
    }

    /** Active rows (STATE "1") under a parent card number, the parent's own row first. */
    List<JsonObject> family(String parentCardNo) {
        List<JsonObject> out = new ArrayList<>();
        if (parentCardNo == null) {
            return out;
        }
        for (JsonObject c : cards) {
            if (parentCardNo.equals(Json.s(c, "PARENT_CARD_NO")) && "1".equals(Json.s(c, "STATE"))) {
                if (parentCardNo.equals(Json.s(c, "CARD_NO"))) {
                    out.add(0, c);
                } else {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** The active row of a card number (trimmed, either case of x) under a parent, or null. */
    JsonObject familyMember(String parentCardNo, String cardNo) {
        for (JsonObject c : family(parentCardNo)) {
            if (cardNo != null && cardNo.trim().equalsIgnoreCase(Json.s(c, "CARD_NO"))) {
                return c;
            }
        }
        return null;
    }

    /** The main account row (own card) of an ID number, or null. */
    JsonObject mainCard(String cardNo) {
        for (JsonObject c : cards) {
            if (cardNo != null && cardNo.equals(Json.s(c, "CARD_NO")) && cardNo.equals(Json.s(c, "PARENT_CARD_NO"))
                    && "1".equals(Json.s(c, "STATE"))) {
                return c;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // the social-security registry

    JsonObject personById(String idNo) {
        for (JsonObject p : persons) {
            if (idNo != null && idNo.trim().equalsIgnoreCase(Json.s(p, "证件号码"))) {
                return p;
            }
        }
        return null;
    }

    JsonObject personByRysbh(String rysbh) {
        for (JsonObject p : persons) {
            if (rysbh != null && rysbh.trim().equalsIgnoreCase(Json.s(p, "人员识别号"))) {
                return p;
            }
        }
        return null;
    }

    JsonObject personByAac001(String aac001) {
        for (JsonObject p : persons) {
            if (aac001 != null && aac001.trim().equals(Json.s(p, "AAC001"))) {
                return p;
            }
        }
        return null;
    }

    /**
     * The person a query names: by 人员识别号 when given, else by ID number; when both are given
     * they must name the same person, and a given name must be the person's.
     */
    JsonObject person(String rysbh, String idNo, String name) {
        JsonObject p;
        if (!Json.empty(rysbh)) {
            p = personByRysbh(rysbh);
            if (p != null && !Json.empty(idNo) && !idNo.trim().equalsIgnoreCase(Json.s(p, "证件号码"))) {
                return null;
            }
        } else {
            p = personById(idNo);
        }
        if (p != null && !Json.empty(name) && !name.trim().equals(Json.s(p, "姓名"))) {
            return null;
        }
        return p;
    }

    /** Sets (or clears, with null) the photo on record of a person, for tests of the face comparison. */
    public synchronized void setPhoto(String idNo, byte[] jpeg) {
        JsonObject p = personById(idNo);
        if (p == null) {
            throw new IllegalArgumentException("no person with ID number " + idNo);
        }
        if (jpeg == null) {
            p.remove("照片");
        } else {
            p.addProperty("照片", Images.b64(jpeg));
        }
    }

    /** The photo on record of a person (JPEG bytes), or null. */
    public synchronized byte[] photo(String idNo) {
        JsonObject p = personById(idNo);
        return p == null ? null : Images.unb64(Json.s(p, "照片"));
    }

    // ------------------------------------------------------------------------------------------
    // the update server

    /** The newest version the update server holds, or null. */
    synchronized JsonObject latestVersion() {
        JsonObject best = null;
        for (JsonObject v : Json.objects(Json.arr(update, "versions"))) {
            if (best == null || UpdateServer.compare(Json.s(v, "version"), Json.s(best, "version")) > 0) {
                best = v;
            }
        }
        return best;
    }

    /**
     * Publishes a version on the update server (replacing one of the same name), for tests of the
     * update check: with a version no newer than the app's, no update is offered.
     */
    public synchronized void publishVersion(String version, String content, boolean must) {
        JsonArray versions = Json.arr(update, "versions");
        for (int i = versions.size() - 1; i >= 0; i--) {
            if (version.equals(Json.s(versions.get(i).getAsJsonObject(), "version"))) {
                versions.remove(i);
            }
        }
        versions.add(Json.obj("version", version, "content", content, "must", must));
    }

    /** Withdraws every version newer than the given one from the update server. */
    public synchronized void withdrawVersionsAfter(String version) {
        JsonArray versions = Json.arr(update, "versions");
        for (int i = versions.size() - 1; i >= 0; i--) {
            if (UpdateServer.compare(Json.s(versions.get(i).getAsJsonObject(), "version"), version) > 0) {
                versions.remove(i);
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // payments

    synchronized void setLastVerificationCode(String code) {
        lastVerificationCode = code;
    }

    /** The verification code of the last PutCheckAgain (sent by SMS in the real system). */
    public synchronized String lastVerificationCode() {
        return lastVerificationCode;
    }

    /** Messages ever read by a person. */
    Set<Integer> readBy(String personnelNo) {
        return readMessages.computeIfAbsent(personnelNo, k -> new HashSet<>());
    }

    /** Elements of an array member of a record (created empty when absent). */
    static List<JsonObject> rows(JsonObject record, String key) {
        return Json.objects(Json.arr(record, key));
    }
}
