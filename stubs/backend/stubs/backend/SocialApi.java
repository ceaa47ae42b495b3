/*
 * Part of the stand-in for the app's web API server (see StubBackend): the social-security (Socket),
 * card-service (WebSrvc) and medical-insurance (Bfk/bfk) queries, answered from each person's records
 * in BackendState and filtered by the person, year, dates and pages that each request names.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import dongtai.tools.IdcardUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubs.backend.Json.empty;
import static stubs.backend.Json.obj;
import static stubs.backend.Json.s;

/** Endpoints actionapi/Socket/*, actionapi/WebSrvc/* and actionapi/Bfk/* (bfk/* where ApiService says so). */
final class SocialApi {

    private static final String NOT_FOUND = "未查询到该人员信息";

    private SocialApi() {
    }

    static void register(StubBackend b, BackendState st) {
        b.route("GET", "Socket/GetHumanResources", true, r -> humanResources(st, r));
        b.route("GET", "Socket/GetSocialSecurityAccount", true, r -> ssAccount(st,
                st.person(r.q("rysbh"), r.q("zjhm"), r.q("xm"))));
        b.route("GET", "Socket/GetTransactionDetails", true, r -> transactions(st, r));
        b.route("GET", "Socket/GetAmountPayable", true, r -> amountPayable(st, r));
        b.route("GET", "Socket/GetPersonalinsured", true, r -> personalInsured(st, r));
        b.route("GET", "Socket/GetPersonalWithhold", true, r -> personalWithhold(st, r));
        b.route("GET", "Socket/GetPersonIdentifyNumber", true, r -> personIdentifyNumber(st, r));
        b.route("GET", "WebSrvc/GetBankCardInfo", true, r -> bankCardInfo(st, r));
        b.route("GET", "WebSrvc/GetCardStatus", true, r -> cardStatus(st, r));
        b.route("GET", "WebSrvc/GetPersonBaseInfo", true, r -> personBaseInfo(st, r));
        b.route("GET", "WebSrvc/GetPersonPhoto", true, r -> personPhoto(st, r));
        b.route("GET", "bfk/GetPayProve", true, r -> payProve(st, r));
        b.route("GET", "Bfk/GetIsCanBao", true, r -> isCanBao(st, r));
        b.route("GET", "Bfk/GetJiBenXinXi", true, r -> jiBenXinXi(st, r));
        b.route("GET", "bfk/GetSSAccountChange", true, r -> ssAccount(st, st.personByAac001(r.q("aac001"))));
        b.route("GET", "Bfk/GetDBMBApprovalResults", true, r -> dbmbApprovals(st, r));
        b.route("GET", "Bfk/GetReferralApprovalResults", true, r -> referrals(st, r));
        b.route("GET", "Bfk/GetDiagnosisTreatmentByFirstCodePage", true,
                r -> catalogue(st.treatments, "AKA090", "AKA091", r.q("firstCode"), null, r));
        b.route("GET", "Bfk/GetDiagnosisTreatmentByKeyPage", true,
                r -> catalogue(st.treatments, "AKA090", "AKA091", null, r.q("searchWord"), r));
        b.route("GET", "Bfk/GetDrugsByFirstCodePage", true,
                r -> catalogue(st.drugs, "AKA060", "AKA061", r.q("firstCode"), null, r));
        b.route("GET", "Bfk/GetDrugsByKeyPage", true,
                r -> catalogue(st.drugs, "AKA060", "AKA061", null, r.q("searchWord"), r));
        b.route("GET", "Bfk/GetYangLaoJinDaiYuZhiChuByYear", true, r -> pensions(st, r));
    }

    /** {人员识别号, 姓名, 证件号码, 证件类型} of a person. */
    private static JsonObject base(JsonObject p) {
        return obj("人员识别号", s(p, "人员识别号"), "姓名", s(p, "姓名"), "证件号码", s(p, "证件号码"),
                "证件类型", s(p, "证件类型"));
    }

    /** A Data object with the service's own status members (Messsage, Result as Boolean). */
    private static JsonObject status(JsonObject data, boolean ok, String message) {
        data.addProperty("Messsage", message);
        data.addProperty("Result", ok);
        return data;
    }

    private static JsonObject data(JsonElement data) {
        return obj("Data", data);
    }

    // ------------------------------------------------------------------------------------------
    // Socket

    /** HumanCertificateEntity: the person's certificates of the kind cxzl (all kinds when absent). */
    private static Object humanResources(BackendState st, StubBackend.Request r) {
        JsonObject p = st.person(r.q("rysbh"), r.q("zjhm"), r.q("xm"));
        if (p == null) {
            return data(status(obj("lstData", new JsonArray()), false, NOT_FOUND));
        }
        JsonArray lst = new JsonArray();
        for (JsonObject c : BackendState.rows(p, "certificates")) {
            if (empty(r.q("cxzl")) || r.q("cxzl").equals(s(c, "cxzl"))) {
                lst.add(s(c, "text"));
            }
        }
        return data(status(obj("humanHeader", base(p), "lstData", lst), true, "查询成功"));
    }

    /** SSAccountEntity: the account entries of a person (Result is text in this entity). */
    private static Object ssAccount(BackendState st, JsonObject p) {
        if (p == null) {
            return data(obj("Messsage", NOT_FOUND, "Result", "false", "lstData", new JsonArray()));
        }
        List<JsonObject> rows = BackendState.rows(p, "account");
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(s(o, "余额变更日期"))).reversed());
        return data(obj("Messsage", "查询成功", "Result", "true", "lstData", Json.pubAll(rows),
                "personBase", base(p)));
    }

    /** TransactionDetailEntity: the person's transactions of kind bxzl between qsrq and jsrq (yyyyMMdd). */
    private static Object transactions(BackendState st, StubBackend.Request r) {
        JsonObject p = st.person(r.q("rysbh"), r.q("zjhm"), r.q("xm"));
        if (p == null) {
            return data(status(obj("lstData", new JsonArray()), false, NOT_FOUND));
        }
        String from = empty(r.q("qsrq")) ? "00000000" : r.q("qsrq").trim();
        String to = empty(r.q("jsrq")) ? "99999999" : r.q("jsrq").trim();
        JsonArray lst = new JsonArray();
        for (JsonObject t : BackendState.rows(p, "transactions")) {
            String date = s(t, "date");
            if ((empty(r.q("bxzl")) || r.q("bxzl").equals(s(t, "bxzl")))
                    && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                lst.add(s(t, "text"));
            }
        }
        JsonObject header = obj("姓名", s(p, "姓名"), "证件号码", s(p, "证件号码"), "证件类型", s(p, "证件类型"));
        return data(status(obj("header", header, "lstData", lst), true, "查询成功"));
    }

    /** AmountPayEntity {Data{Header, LstData}}: the premiums a person still owes. */
    private static Object amountPayable(BackendState st, StubBackend.Request r) {
        JsonObject p = st.person(r.q("cbdxbh"), r.q("zjhm"), null);
        if (p == null) {
            return data(obj("LstData", new JsonArray()));
        }
        return data(obj("Header", duesHeader(p), "LstData", Json.pubAll(BackendState.rows(p, "dues"))));
    }

    static JsonObject duesHeader(JsonObject p) {
        return obj("参保对象类型", "1", "参保对象编号", s(p, "人员识别号"), "名称", s(p, "姓名"),
                "备注", "城乡居民", "社保流水号", "SB" + s(p, "人员识别号").replaceAll("\\D", ""),
                "证件号码", s(p, "证件号码"), "证件类型", s(p, "证件类型"), "银行流水号", "");
    }

    /** PersonalinsuredEntity: the insured person's registration details. */
    private static Object personalInsured(BackendState st, StubBackend.Request r) {
        JsonObject p = st.person(r.q("rysbh"), r.q("zjhm"), r.q("xm"));
        if (p == null) {
            return data(status(new JsonObject(), false, NOT_FOUND));
        }
        JsonObject d = base(p);
        for (String k : new String[]{"国籍", "地址", "性别", "职业", "联系电话", "行政区划代码"}) {
            d.addProperty(k, s(p, k));
        }
        return data(status(d, true, "查询成功"));
    }

    /** PersonalWithholdEntity: the withholding agreements of an ID number. */
    private static Object personalWithhold(BackendState st, StubBackend.Request r) {
        JsonObject p = st.personById(r.q("sfzh"));
        List<JsonObject> rows = p == null ? new ArrayList<>() : BackendState.rows(p, "withhold");
        JsonObject header = obj("总笔数", String.valueOf(rows.size()), "状态", rows.isEmpty() ? "0" : "1",
                "信息", rows.isEmpty() ? "无代扣协议" : "查询成功");
        return data(status(obj("header", header, "lstData", Json.pubAll(rows)), p != null,
                p == null ? NOT_FOUND : "查询成功"));
    }

    /** PersonIdentifyNumberEntity {rysbh}. */
    private static Object personIdentifyNumber(BackendState st, StubBackend.Request r) {
        JsonObject p = st.person(null, r.q("zjhm"), r.q("xm"));
        return obj("rysbh", p == null ? null : s(p, "人员识别号"));
    }

    // ------------------------------------------------------------------------------------------
    // WebSrvc

    private static JsonObject webSrvc(JsonObject d, boolean ok, String message) {
        d.addProperty("appCode", "WebSrvc");
        d.addProperty("errorCode", ok ? "0" : "1");
        return status(d, ok, message);
    }

    /** GetBankCardEntity: the bank account of the person's social-security card (Result is text). */
    private static Object bankCardInfo(BackendState st, StubBackend.Request r) {
        JsonObject p = st.person(r.q("rysbh"), r.q("zjhm"), r.q("xm"));
        JsonObject bank = p == null ? null : Json.child(p, "bank");
        if (bank == null) {
            return data(obj("Messsage", p == null ? NOT_FOUND : "未开通金融功能", "Result", "false"));
        }
        JsonObject d = Json.pub(bank);
        d.addProperty("Messsage", "查询成功");
        d.addProperty("Result", "true");
        return data(d);
    }

    /** CardStateEntity: the state of the person's social-security card. */
    private static Object cardStatus(BackendState st, StubBackend.Request r) {
        JsonObject p = st.person(r.q("rysbh"), r.q("zjhm"), r.q("xm"));
        if (p == null) {
            return data(webSrvc(new JsonObject(), false, NOT_FOUND));
        }
        JsonObject cs = Json.child(p, "cardStatus");
        JsonObject d = cs == null ? obj("卡状态", "未制卡") : Json.pub(cs);
        d.addProperty("卡识别码", s(p, "卡识别码"));
        return data(webSrvc(d, true, "查询成功"));
    }

    /** PersonBaseInfoEntity: the person's base registration. */
    private static Object personBaseInfo(BackendState st, StubBackend.Request r) {
        JsonObject p = st.person(r.q("rysbh"), r.q("zjhm"), r.q("xm"));
        if (p == null) {
            return data(webSrvc(new JsonObject(), false, NOT_FOUND));
        }
        JsonObject cs = Json.child(p, "cardStatus");
        JsonObject d = obj("卡识别码", s(p, "卡识别码"), "国家或地区", s(p, "国家或地区"), "姓名", s(p, "姓名"),
                "性别", s(p, "性别"), "省人员识别号", cs == null ? null : s(cs, "省人员识别号"),
                "行政区划代码", s(p, "行政区划代码"), "证件号码", s(p, "证件号码"), "证件类型", s(p, "证件类型"));
        return data(webSrvc(d, true, "查询成功"));
    }

    /** PersonPhotoEntity: the person's photo on record (照片 absent when there is none). */
    private static Object personPhoto(BackendState st, StubBackend.Request r) {
        JsonObject p = st.person(r.q("rysbh"), r.q("zjhm"), r.q("xm"));
        if (p == null) {
            return data(webSrvc(new JsonObject(), false, NOT_FOUND));
        }
        JsonObject d = obj("人员识别号", s(p, "人员识别号"), "姓名", s(p, "姓名"), "证件号码", s(p, "证件号码"),
                "照片", s(p, "照片"));
        return data(webSrvc(d, true, s(p, "照片") == null ? "无照片" : "查询成功"));
    }

    // ------------------------------------------------------------------------------------------
    // Bfk

    /** SheBaoQuanYiEntity: the contribution proof records of aac001, newest first, paged. */
    private static Object payProve(BackendState st, StubBackend.Request r) {
        JsonObject p = st.personByAac001(r.q("aac001"));
        List<JsonObject> rows = p == null ? new ArrayList<>() : BackendState.rows(p, "proofs");
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(s(o, "AAE003"))).reversed());
        return data(Json.pubAll(Json.page(rows, r.qInt("page", 0), r.qInt("pageSize", 10))));
    }

    /**
     * getIsCanBaoEntity {CanBao}: whether the ID number may enrol (新参保 opens on true). A known number keeps its
     * record's answer; an unknown one may enrol when it is a valid ID number.
     */
    private static Object isCanBao(BackendState st, StubBackend.Request r) {
        JsonObject p = st.personById(r.q("aac002"));
        return obj("CanBao", p == null ? IdcardUtil.isIdcard(r.q("aac002")) : Json.bool(p, "CanBao"));
    }

    /** JiBenXinXiEntity: the medical-insurance base record of an ID number (or 人员识别号). */
    private static Object jiBenXinXi(BackendState st, StubBackend.Request r) {
        String key = r.q("aac002");
        JsonObject p = st.personById(key);
        if (p == null) {
            p = st.personByRysbh(key);
        }
        if (p == null) {
            return obj("Result", false, "Message", NOT_FOUND);
        }
        return obj("Result", true, "Data", obj("AAC001", s(p, "AAC001"), "AAC002", s(p, "证件号码"),
                "AAC003", s(p, "姓名"), "AAC004", s(p, "性别"), "AAB301", s(p, "行政区划代码")));
    }

    /** DiseaseEntity: the major-illness approvals of aac001, newest first. */
    private static Object dbmbApprovals(BackendState st, StubBackend.Request r) {
        JsonObject p = st.personByAac001(r.q("aac001"));
        List<JsonObject> rows = p == null ? new ArrayList<>() : BackendState.rows(p, "dbmb");
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(s(o, "AAE030"))).reversed());
        return data(Json.pubAll(rows));
    }

    /** HospitalTransferEntity: the referral approvals of aac001, newest first, paged. */
    private static Object referrals(BackendState st, StubBackend.Request r) {
        JsonObject p = st.personByAac001(r.q("aac001"));
        List<JsonObject> rows = p == null ? new ArrayList<>() : BackendState.rows(p, "referrals");
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(s(o, "AAE030"))).reversed());
        return data(Json.pubAll(Json.page(rows, r.qInt("page", 0), r.qInt("pageSize", 10))));
    }

    /**
     * A catalogue page: the records whose code starts with the letter {@code first}, or whose name
     * contains {@code key}, in code order.
     */
    private static Object catalogue(List<JsonObject> all, String codeKey, String nameKey, String first, String key,
                                    StubBackend.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        String f = first == null ? null : first.trim().toUpperCase(Locale.US);
        String k = key == null ? null : key.trim().toUpperCase(Locale.US);
        for (JsonObject o : all) {
            String code = String.valueOf(s(o, codeKey)).toUpperCase(Locale.US);
            String name = String.valueOf(s(o, nameKey)).toUpperCase(Locale.US);
            if (first != null && !f.isEmpty() && code.startsWith(f)) {
                rows.add(o);
            } else if (key != null && !k.isEmpty() && name.contains(k)) {
                rows.add(o);
            }
        }
        return data(Json.pubAll(Json.page(rows, r.qInt("page", 0), r.qInt("pageSize", 20))));
    }

    /** YangLaoJinEntity: the pension payments of aac001 in a year, latest month first, paged. */
    private static Object pensions(BackendState st, StubBackend.Request r) {
        JsonObject p = st.personByAac001(r.q("aac001"));
        String year = r.q("year") == null ? "" : r.q("year").trim();
        List<JsonObject> rows = new ArrayList<>();
        if (p != null && !year.isEmpty()) {
            for (JsonObject o : BackendState.rows(p, "pensions")) {
                if (String.valueOf(s(o, "AAE080")).startsWith(year)) {
                    rows.add(o);
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(s(o, "AAE080"))).reversed());
        return data(Json.pubAll(Json.page(rows, r.qInt("page", 0), r.qInt("pageSize", 10))));
    }
}
