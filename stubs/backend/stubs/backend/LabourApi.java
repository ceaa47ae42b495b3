/*
 * Part of the stand-in for the app's web API server (see StubBackend): the labour-market queries
 * (Rlzy) over the seed job fairs, industries, job functions and job positions.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stubs.backend.Json.empty;
import static stubs.backend.Json.obj;
import static stubs.backend.Json.s;

/** Endpoints actionapi/Rlzy/*. */
final class LabourApi {

    private LabourApi() {
    }

    static void register(StubBackend b, BackendState st) {
        b.route("GET", "Rlzy/GetMarketByPage", false, r -> markets(st, r, null));
        b.route("GET", "Rlzy/GetMarketByQiYePage", true, r -> markets(st, r, r.q("sfzh") == null ? "" : r.q("sfzh")));
        b.route("GET", "Rlzy/GetIndustryByPage", false, r -> codePage(st.industries, "IndustryCode", r));
        b.route("GET", "Rlzy/GetPositionByPage", false, r -> codePage(st.functions, "TYPECODE", r));
        b.route("GET", "Rlzy/GetIndustyPositionByPage", true, r -> positions(st, r));
        b.route("GET", "Rlzy/GetRecruitPositionBySearchPage", true, r -> positions(st, r));
        b.route("GET", "Rlzy/GetCanFeedBack", true, r -> obj("Result", !fairsOf(st, r.q("sfzh")).isEmpty()));
    }

    /** Fairs that an ID number (or enterprise code) took part in. */
    private static List<JsonObject> fairsOf(BackendState st, String sfzh) {
        List<JsonObject> out = new ArrayList<>();
        if (empty(sfzh)) {
            return out;
        }
        for (JsonObject f : st.fairs) {
            for (JsonElement e : Json.arr(f, "_companies")) {
                if (sfzh.trim().equalsIgnoreCase(e.getAsString())) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    /** MarketEntity: a page of the fairs (of one participant when given), latest date first. */
    private static Object markets(BackendState st, StubBackend.Request r, String participant) {
        List<JsonObject> rows = participant == null ? new ArrayList<>(st.fairs) : fairsOf(st, participant);
        rows.sort(Comparator.comparing((JsonObject f) -> String.valueOf(s(f, "时间"))).reversed());
        return obj("Data", Json.pubAll(Json.page(rows, r.qInt("page", 0), r.qInt("pageSize", 6))));
    }

    /** IndustryEntity / ZhinengEntity: a page of the code list in code order (3-char codes head their group). */
    /**
     * PositionEntity: a page of the positions whose industry and function codes are among the comma-and-space
     * lists sent (industryLst, positionLst) and whose name holds the keyword sent (keyWord); an absent or empty
     * list or keyword filters nothing.
     */
    private static Object positions(BackendState st, StubBackend.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : st.positions) {
            if (among(s(p, "IndustryCode"), r.q("industryLst")) && among(s(p, "TYPECODE"), r.q("positionLst"))
                    && (empty(r.q("keyWord")) || String.valueOf(s(p, "岗位名称")).contains(r.q("keyWord").trim()))) {
                rows.add(p);
            }
        }
        return obj("Result", true, "Data", Json.pubAll(Json.page(rows, r.qInt("page", 0), r.qInt("pageSize", 10))));
    }

    private static boolean among(String code, String list) {
        return empty(list) || Arrays.asList(list.trim().split("\\s*,\\s*")).contains(code);
    }

    private static Object codePage(List<JsonObject> all, String codeKey, StubBackend.Request r) {
        List<JsonObject> rows = new ArrayList<>(all);
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(s(o, codeKey))));
        return obj("Data", Json.pubAll(Json.page(rows, r.qInt("page", 0), r.qInt("pageSize", 20))));
    }
}
