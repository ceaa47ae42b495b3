/*
 * Stand-in for the app's update server (http://update.example:8081/versionInfonew/..., which can't
 * be had here), served by StubBackend: the app reaches it through the JVM's HTTP proxy
 * (http.proxyHost/http.proxyPort) pointed at the stub backend, so the URL stays as the code writes
 * it. CheckUpServlet compares the posted version with the newest one held, and the APK path it
 * names serves that version's package (a small placeholder file).
 */
package stubs.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubs.backend.Json.s;

/**
 * CheckUpServlet answers one line of '|'-separated fields, as dongtai.update.tools.UpdateService
 * reads it: {@code true|<version>|<size in bytes>|<content>|<must true/false>|<APK path>} when a newer
 * version exists, {@code false} otherwise.
 */
final class UpdateServer {

    static final String CHECK_PATH = "/versionInfonew/CheckUpServlet";
    static final String APK_DIR = "/versionInfonew/apk/";
    static final String PROJECT = "13";

    private UpdateServer() {
    }

    /** Answers a request to the update server; StubBackend closes the exchange. */
    static void handle(HttpExchange ex, StubBackend.Request req, BackendState st) throws IOException {
        if (req.path.startsWith(CHECK_PATH)) {
            String answer = check(st, req);
            StubBackend.send(ex, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } else {
            String name = req.path.substring(APK_DIR.length());
            JsonObject v = st.latestVersion();
            if (!"GET".equals(req.method) || v == null || !name.equals(apkName(s(v, "version")))) {
                StubBackend.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StubBackend.send(ex, 200, "application/vnd.android.package-archive", apk(s(v, "version")));
        }
    }

    private static String check(BackendState st, StubBackend.Request req) {
        if (!PROJECT.equals(req.q("project")) || !"android".equalsIgnoreCase(req.q("platform"))) {
            return "false";
        }
        String current = req.form("version");
        JsonObject latest = st.latestVersion();
        if (latest == null || compare(s(latest, "version"), current) <= 0) {
            return "false";
        }
        String version = s(latest, "version");
        String content = s(latest, "content") == null ? "" : s(latest, "content");
        return "true|" + version + "|" + apk(version).length + "|" + content + "|" + Json.bool(latest, "must")
                + "|" + APK_DIR + apkName(version);
    }

    static String apkName(String version) {
        return "DongTaiSheBao_" + version + ".apk";
    }

    /** Compares dotted version names numerically ("2.10" > "2.9"); a missing version is the oldest. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("[.\\-_]");
        String[] y = b == null ? new String[0] : b.trim().split("[.\\-_]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0;
            long q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The placeholder package of a version: a zip holding a note of its version. */
    static byte[] apk(String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                ZipEntry e = new ZipEntry("placeholder.txt");
                e.setTime(0);
                zip.putNextEntry(e);
                zip.write(("DongTaiSheBao " + version + " (placeholder package of the stub update server)\n")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
