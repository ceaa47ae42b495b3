/*
 * Part of the stand-in for the app's web API server (see StubBackend): news and personal messages
 * (NewsMessage), from the seed news and messages, with the messages each person has read.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static stubs.backend.Json.empty;
import static stubs.backend.Json.obj;
import static stubs.backend.Json.s;

/** Endpoints actionapi/NewsMessage/*. */
final class NewsApi {

    private NewsApi() {
    }

    static void register(StubBackend b, BackendState st) {
        b.route("GET", "NewsMessage/GetNewsInfoByRoll", false, r -> newsPage(st, r, true, null, null));
        b.route("GET", "NewsMessage/GetNewsInfoByPage", false, r -> newsPage(st, r, false, null, null));
        b.route("GET", "NewsMessage/GetNewsInfoBySearch2", true, r -> newsPage(st, r, false, r.q("type"), r.q("key")));
        b.route("GET", "NewsMessage/GetMessageByPage", true, r -> messagePage(st, r));
        b.route("GET", "NewsMessage/GetReadByState", true, r -> readState(st, r));
    }

    /** Published news, newest first. */
    private static List<JsonObject> published(BackendState st) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : st.news) {
            if ("1".equals(s(n, "STATE"))) {
                rows.add(n);
            }
        }
        rows.sort(Comparator.comparing((JsonObject n) -> String.valueOf(s(n, "CREATE_DATE"))).reversed()
                .thenComparing(n -> -Json.i(n, "INFO_ID", 0)));
        return rows;
    }

    /**
     * NewsInfoEntity: a page of the published news; the banner ones only, or those of a category
     * (type 2/3/4) whose title contains the key.
     */
    private static Object newsPage(BackendState st, StubBackend.Request r, boolean banner, String type, String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : published(st)) {
            if (banner && !Json.bool(n, "_roll")) {
                continue;
            }
            if (!empty(type) && !type.trim().equals(s(n, "_type"))) {
                continue;
            }
            if (!empty(key) && !String.valueOf(s(n, "INFO_TITLE")).contains(key.trim())) {
                continue;
            }
            rows.add(n);
        }
        return obj("Data", Json.pubAll(Json.page(rows, r.qInt("page", 0), r.qInt("pageSize", 6))));
    }

    private static List<JsonObject> messagesOf(BackendState st, String personnelNo) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : st.messages) {
            if (personnelNo != null && personnelNo.equals(s(m, "_personnelNo"))) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> String.valueOf(s(m, "PUSH_TIME"))).reversed());
        return rows;
    }

    /** MessageEntity: a page of the person's messages, newest first; the page's messages become read. */
    private static Object messagePage(BackendState st, StubBackend.Request r) {
        String personnelNo = r.q("personnelNo");
        List<JsonObject> page = Json.page(messagesOf(st, personnelNo), r.qInt("page", 0), r.qInt("pageSize", 10));
        Set<Integer> read = st.readBy(personnelNo);
        for (JsonObject m : page) {
            read.add(Json.i(m, "ID", 0));
        }
        return obj("Data", Json.pubAll(page));
    }

    /** MesssageStateEntity {Result, Data}: whether the person has unread messages, and how many. */
    private static Object readState(BackendState st, StubBackend.Request r) {
        String personnelNo = r.q("personnelNo");
        Set<Integer> read = st.readBy(personnelNo);
        int unread = 0;
        for (JsonObject m : messagesOf(st, personnelNo)) {
            if (!read.contains(Json.i(m, "ID", 0))) {
                unread++;
            }
        }
        return obj("Result", unread > 0, "Data", String.valueOf(unread));
    }
}
