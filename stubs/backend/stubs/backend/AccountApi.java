/*
 * Part of the stand-in for the app's web API server (see StubBackend): the app's own account system
 * (PersonTokens, Card) and the face comparison (Face), over the accounts, tokens, family members,
 * bank cards and comparison records of BackendState.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dongtai.tools.IdcardUtil;

import java.util.List;
import java.util.regex.Pattern;

import static stubs.backend.Json.empty;
import static stubs.backend.Json.obj;
import static stubs.backend.Json.s;

/** Endpoints actionapi/PersonTokens/*, actionapi/Card/* and actionapi/Face/*. */
final class AccountApi {

    /** Lowest similarity score (0..100) that passes the face comparison. */
    static final int PASS_SCORE = 75;

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern BANK_CARD = Pattern.compile("\\d{16,19}");

    private AccountApi() {
    }

    static void register(StubBackend b, BackendState st) {
        b.route("POST", "PersonTokens/GetPersonToken", false, r -> getPersonToken(st, r));
        b.route("POST", "PersonTokens/CheckLogin", true, r -> checkLogin(st, r));
        b.route("GET", "Card/GetIsDistinguish", true, r -> getIsDistinguish(st, r));
        b.route("POST", "Card/PutIsOnly", false, r -> putIsOnly(st, r));
        b.route("POST", "Card/PutUserRegister", false, r -> putUserRegister(st, r));
        b.route("GET", "Card/GetQRCode", true, r -> getQRCode(st, r));
        b.route("POST", "Card/PutBindBandCard", true, r -> putBindBandCard(st, r));
        b.route("POST", "Card/PutUnBindBandCard", true, r -> putUnBindBandCard(st, r));
        b.route("POST", "Card/PutBindUserSSNChildCard", true, r -> putBindUserSSNChildCard(st, r));
        b.route("POST", "Card/PutBindDistinguishNo", true, r -> putBindDistinguishNo(st, r));
        b.route("GET", "Card/GetChildAccount", true, r -> getChildAccount(st, r, false));
        b.route("GET", "Card/GetChildAccountAndPhoto", true, r -> getChildAccount(st, r, true));
        b.route("POST", "Card/UnBindChild", true, r -> unBindChild(st, r));
        b.route("GET", "Card/GetChildInfo", true, r -> getChildInfo(st, r));
        b.route("POST", "Card/PutEditChildAccount", true, r -> putEditChildAccount(st, r));
        b.route("POST", "Face/PutCardCompare", true, r -> putCardCompare(st, r));
        b.route("GET", "Face/GetCompareResult", true, r -> getCompareResult(st, r));
    }

    /** Reply of the existing PutUserRegisterEntity / AddCardStateEntity: {Messsage, Result}. */
    static JsonObject state(boolean ok, String message) {
        return obj("Messsage", message, "Result", ok);
    }

    // ------------------------------------------------------------------------------------------
    // PersonTokens

    /** PersonTokenEntity {Token}: a new token for the right password, no token otherwise. */
    private static Object getPersonToken(BackendState st, StubBackend.Request r) {
        JsonObject login = st.login(r.form("loginName"));
        if (login == null || r.form("password") == null || !r.form("password").equals(s(login, "Password"))) {
            return obj("Token", null, "Message", "用户名或密码错误");
        }
        return obj("Token", st.issueToken(s(login, "LoginName")), "Message", "登录成功");
    }

    /** LongUserInfoEntity {Result, Data{UserName, CardNo, ParentCardNo, ...}} of the token's login. */
    private static Object checkLogin(BackendState st, StubBackend.Request r) {
        JsonObject card = st.cardOfLogin(r.loginName);
        if (card == null) {
            return obj("Result", false, "Message", "账号信息不存在");
        }
        JsonObject data = obj(
                "UserName", s(card, "USRE_NAME"),
                "CardNo", s(card, "CARD_NO"),
                "ParentCardNo", s(card, "PARENT_CARD_NO"),
                "PersonnelNo", s(card, "PERSONNEL_NO"),
                "DistinguishNo", s(card, "DISTINGUISH_NO"),
                "LoginName", r.loginName,
                "Id", s(card, "ID"),
                "Mobile", s(card, "MOBILE"),
                "HomeAddress", s(card, "HOME_ADDRESS"));
        return obj("Result", true, "Message", "登录成功", "Data", data);
    }

    // ------------------------------------------------------------------------------------------
    // Card: registration

    /** GetIsDistinguishEntity {Result}: whether the login's own card has passed face recognition. */
    private static Object getIsDistinguish(BackendState st, StubBackend.Request r) {
        String name = empty(r.q("loginName")) ? r.loginName : r.q("loginName");
        JsonObject card = st.cardOfLogin(name);
        if (card == null) {
            return obj("Result", false, "Message", "账号不存在");
        }
        boolean ok = "1".equals(s(card, "IS_DISTINGUISH"));
        return obj("Result", ok, "Message", ok ? "已识别" : "未识别");
    }

    /** PutUserRegisterEntity: whether a login name is still free. */
    private static Object putIsOnly(BackendState st, StubBackend.Request r) {
        String name = r.b("LoginName");
        if (empty(name)) {
            return state(false, "请输入登陆名");
        }
        if (st.login(name.trim()) != null) {
            return state(false, "用户名已存在");
        }
        return state(true, "用户名可以使用");
    }

    /** PutUserRegisterEntity: creates the login and its own card row. */
    private static Object putUserRegister(BackendState st, StubBackend.Request r) {
        String loginName = trim(r.b("LoginName"));
        String userName = trim(r.b("UserName"));
        String cardNo = trim(r.b("CardNo"));
        String mobile = trim(r.b("Mobile"));
        String password = r.b("Password");
        if (empty(loginName)) {
            return state(false, "请输入登陆名");
        }
        if (st.login(loginName) != null) {
            return state(false, "用户名已存在");
        }
        if (empty(userName)) {
            return state(false, "请输入姓名");
        }
        if (!IdcardUtil.isIdcard(cardNo)) {
            return state(false, "身份证号码不正确");
        }
        if (empty(mobile)) {
            return state(false, "请输入电话号码");
        }
        if (empty(password)) {
            return state(false, "请输入密码");
        }
        cardNo = cardNo.toUpperCase();
        if (st.mainCard(cardNo) != null) {
            return state(false, "该身份证号已注册");
        }
        JsonObject person = st.personById(cardNo);
        if (person != null && !userName.equals(s(person, "姓名"))) {
            return state(false, "姓名与身份证号不符");
        }
        JsonObject card = newCard(st, cardNo, cardNo, userName, mobile, null, person);
        st.cards.add(card);
        st.logins.add(obj("LoginName", loginName, "Password", password, "CardId", s(card, "ID"),
                "Recommender", trim(r.b("Recommender"))));
        return state(true, "注册成功");
    }

    /** A new active card row; numbers come from the registry when the person is on record. */
    private static JsonObject newCard(BackendState st, String parentCardNo, String cardNo, String name,
                                      String mobile, String address, JsonObject person) {
        return obj(
                "ID", String.valueOf(st.newId()),
                "PARENT_CARD_NO", parentCardNo,
                "CARD_NO", cardNo,
                "SOCIAL_SECURITY_NO", person == null ? null : s(person, "社会保障号"),
                "DISTINGUISH_NO", person == null ? null : s(person, "人员识别号"),
                "PERSONNEL_NO", person == null ? null : s(person, "AAC001"),
                "BINDING_TIME", BackendState.now(),
                "UNBUNDLING_TIME", null,
                "IS_DISTINGUISH", "0",
                "STATE", "1",
                "USRE_NAME", name,
                "CARD_TYPE", parentCardNo.equals(cardNo) ? "0" : "1",
                "ACTIVE_STATE", "1",
                "MOBILE", mobile,
                "HOME_ADDRESS", address,
                "listBank", new JsonArray());
    }

    // ------------------------------------------------------------------------------------------
    // Card: family

    /** The parent card number of the token's login (its own card's PARENT_CARD_NO). */
    private static String parentOf(BackendState st, String loginName) {
        JsonObject card = st.cardOfLogin(loginName);
        return card == null ? null : s(card, "PARENT_CARD_NO");
    }

    /**
     * GetChildAccountEntity {Data: [GetChildAccountEntityData]}: the active rows under the parent card
     * number of the token's account (own row first); with photos, each row's BASE64_PHOTO is the
     * member's photo on record.
     */
    private static Object getChildAccount(BackendState st, StubBackend.Request r, boolean withPhoto) {
        JsonArray data = new JsonArray();
        String parent = r.q("parentCardNo") == null ? null : r.q("parentCardNo").trim().toUpperCase();
        if (parent == null || !parent.equals(parentOf(st, r.loginName))) {
            // only the family of the token's own account
            return obj("Result", false, "Data", data);
        }
        for (JsonObject c : st.family(parent)) {
            JsonObject row = Json.pub(c);
            row.remove("listBank");
            JsonObject p = st.personById(s(c, "CARD_NO"));
            if (withPhoto && p != null && s(p, "照片") != null) {
                row.addProperty("BASE64_PHOTO", s(p, "照片"));
            }
            data.add(row);
        }
        return obj("Result", true, "Data", data);
    }

    /** GetChildInfoEntity {Result, Data: GetChildInfoEntityData with listBank} of a family row. */
    private static Object getChildInfo(BackendState st, StubBackend.Request r) {
        JsonObject c = st.cardById(r.q("id"));
        String parent = parentOf(st, r.loginName);
        if (c == null || !"1".equals(s(c, "STATE")) || parent == null || !parent.equals(s(c, "PARENT_CARD_NO"))) {
            return obj("Result", false, "Message", "未找到该账号");
        }
        JsonObject data = Json.pub(c);
        data.remove("ACTIVE_STATE");
        JsonObject p = st.personById(s(c, "CARD_NO"));
        data.addProperty("PHOTO", p == null ? null : s(p, "照片"));
        JsonArray banks = new JsonArray();
        for (JsonObject bank : BackendState.rows(c, "listBank")) {
            if ("1".equals(s(bank, "STATE"))) {
                banks.add(Json.pub(bank));
            }
        }
        data.add("listBank", banks);
        return obj("Result", true, "Message", "查询成功", "Data", data);
    }

    /** PutUserRegisterEntity: checks a 人员识别号 against the registry. */
    private static Object putBindDistinguishNo(BackendState st, StubBackend.Request r) {
        String no = trim(r.b("DistinguishNo"));
        if (empty(no)) {
            return state(false, "请输入人员识别号");
        }
        JsonObject p = st.personByRysbh(no);
        if (p == null) {
            return state(false, "人员识别号不存在");
        }
        return state(true, "绑定成功");
    }

    /** PutUserRegisterEntity: adds a family member under the login's parent card number. */
    private static Object putBindUserSSNChildCard(BackendState st, StubBackend.Request r) {
        String parent = parentOf(st, r.loginName);
        String name = trim(r.b("UserName"));
        String idNo = trim(r.b("Aac002"));
        String rysbh = trim(r.b("DistinguishNo"));
        if (parent == null) {
            return state(false, "账号信息不存在");
        }
        if (empty(name)) {
            return state(false, "请输入姓名");
        }
        if (!IdcardUtil.isIdcard(idNo)) {
            return state(false, "身份证号码不正确");
        }
        idNo = idNo.toUpperCase();
        if (st.familyMember(parent, idNo) != null) {
            return state(false, "该人员已绑定");
        }
        JsonObject p = st.personById(idNo);
        if (p != null && !name.equals(s(p, "姓名"))) {
            return state(false, "姓名与身份证号不符");
        }
        if (!empty(rysbh) && p != null && !rysbh.equalsIgnoreCase(s(p, "人员识别号"))) {
            return state(false, "人员识别号与身份证号不符");
        }
        if (!empty(rysbh) && p == null && st.personByRysbh(rysbh) != null) {
            return state(false, "人员识别号与身份证号不符");
        }
        String mobile = trim(r.b("Mobile"));
        if (!empty(mobile) && !MOBILE.matcher(mobile).matches()) {
            return state(false, "手机号码不正确");
        }
        JsonObject card = newCard(st, parent, idNo, name, mobile, trim(r.b("HomeAddress")), p);
        if (p != null && s(p, "照片") != null) {
            // bound after a face comparison (or with no photo to compare against)
            card.addProperty("IS_DISTINGUISH", lastComparePassed(st, idNo) ? "1" : "0");
        }
        st.cards.add(card);
        return state(true, "绑定成功");
    }

    /** PutUserRegisterEntity: unbinds a family member (never the login's own card). */
    private static Object unBindChild(BackendState st, StubBackend.Request r) {
        String parent = parentOf(st, r.loginName);
        JsonObject c = st.familyMember(parent, r.b("child"));
        if (c == null) {
            return state(false, "未找到该家庭成员");
        }
        if (s(c, "CARD_NO").equals(s(c, "PARENT_CARD_NO"))) {
            return state(false, "主账号不能解绑");
        }
        c.addProperty("STATE", "0");
        c.addProperty("IS_DISTINGUISH", "2");
        c.addProperty("UNBUNDLING_TIME", BackendState.now());
        return state(true, "解绑成功");
    }

    /** AddCardStateEntity: changes a family member's mobile and home address. */
    private static Object putEditChildAccount(BackendState st, StubBackend.Request r) {
        String parent = parentOf(st, r.loginName);
        JsonObject c = st.familyMember(parent, r.b("Aac002"));
        if (c == null) {
            return state(false, "未找到该家庭成员");
        }
        String mobile = trim(r.b("Mobile"));
        String address = trim(r.b("HomeAddress"));
        if (empty(mobile) || !MOBILE.matcher(mobile).matches()) {
            return state(false, "手机号码不正确");
        }
        if (empty(address)) {
            return state(false, "请填写居住地址");
        }
        c.addProperty("MOBILE", mobile);
        c.addProperty("HOME_ADDRESS", address);
        return state(true, "修改成功");
    }

    /** getQRCodeEntity {Result, Message, Data}: a QR PNG (Base64) of the card holder's ID and name. */
    private static Object getQRCode(BackendState st, StubBackend.Request r) {
        String idNo = trim(r.q("strIdNo"));
        String name = trim(r.q("strIdName"));
        if (empty(idNo) || empty(name)) {
            return obj("Result", false, "Message", "证件号码和姓名不能为空");
        }
        JsonObject holder = st.familyMember(parentOf(st, r.loginName), idNo);
        if (holder == null) {
            return obj("Result", false, "Message", "未找到该人员的账号信息");
        }
        if (!name.equals(s(holder, "USRE_NAME"))) {
            return obj("Result", false, "Message", "姓名与证件号码不符");
        }
        String text = "{\"zjhm\":\"" + s(holder, "CARD_NO") + "\",\"xm\":\"" + name + "\"}";
        return obj("Result", true, "Message", "生成成功", "Data", Images.b64(Images.qr(text, 300)));
    }

    // ------------------------------------------------------------------------------------------
    // Card: bank cards

    /** The family row (of the login) that a bank-card request names by CardNo, or null. */
    private static JsonObject bankHolder(BackendState st, StubBackend.Request r) {
        String cardNo = r.b("CardNo");
        return empty(cardNo) ? null : st.familyMember(parentOf(st, r.loginName), cardNo);
    }

    /** AddCardStateEntity: binds a bank card to a family member ("绑定成功" on success). */
    private static Object putBindBandCard(BackendState st, StubBackend.Request r) {
        String bankNo = trim(r.b("BankCardNo"));
        JsonObject c = bankHolder(st, r);
        if (c == null) {
            return state(false, "未找到持卡人信息");
        }
        if (empty(bankNo) || !BANK_CARD.matcher(bankNo).matches()) {
            return state(false, "银行卡号格式不正确");
        }
        for (JsonObject bank : BackendState.rows(c, "listBank")) {
            if (bankNo.equals(s(bank, "BANK_CARD_NO")) && "1".equals(s(bank, "STATE"))) {
                return state(false, "该银行卡已绑定");
            }
        }
        Json.arr(c, "listBank").add(obj("RECORD_NO", String.valueOf(st.newId()), "CARD_NO", s(c, "CARD_NO"),
                "BANK_CARD_NO", bankNo, "STATE", "1"));
        return state(true, "绑定成功");
    }

    /** AddCardStateEntity: unbinds a bank card of a family member. */
    private static Object putUnBindBandCard(BackendState st, StubBackend.Request r) {
        String bankNo = trim(r.b("BankCardNo"));
        JsonObject c = bankHolder(st, r);
        if (c == null) {
            return state(false, "未找到持卡人信息");
        }
        for (JsonObject bank : BackendState.rows(c, "listBank")) {
            if (bankNo != null && bankNo.equals(s(bank, "BANK_CARD_NO")) && "1".equals(s(bank, "STATE"))) {
                bank.addProperty("STATE", "0");
                return state(true, "解绑成功");
            }
        }
        return state(false, "未找到该银行卡");
    }

    // ------------------------------------------------------------------------------------------
    // Face

    /**
     * PutCardCompareEntity {Result}: scores the uploaded JPEG (featureSTR) against the person's photo
     * on record with {@link Images#similarity}, records the comparison, and marks the person's card
     * rows as recognised when it passes.
     */
    private static Object putCardCompare(BackendState st, StubBackend.Request r) {
        String idNo = trim(r.b("zjhm"));
        JsonObject p = empty(idNo) ? st.personByRysbh(r.b("rysbh")) : st.personById(idNo);
        if (p == null) {
            return obj("Result", false, "Message", "未查询到该人员信息");
        }
        String onRecord = s(p, "照片");
        if (onRecord == null) {
            return obj("Result", false, "Message", "系统中没有录入照片");
        }
        String camera = r.b("featureSTR");
        int score = Images.similarity(Images.unb64(camera), Images.unb64(onRecord));
        if (score < 0) {
            return obj("Result", false, "Message", "照片无法识别");
        }
        boolean pass = score >= PASS_SCORE;
        st.compares.add(obj(
                "ID", String.valueOf(st.newId()),
                "CARD_NO", s(p, "证件号码"),
                "TEST_TIME", BackendState.now(),
                "SCORE", String.valueOf(score),
                "TEST_STATE", pass ? "0" : "1",
                "CLIENT_TYPE", empty(r.b("clientType")) ? "0" : r.b("clientType"),
                "CAMERA_BASE64", camera == null ? null : camera.replaceAll("\\s", ""),
                "CARD_BASE64", onRecord));
        if (pass) {
            for (JsonObject c : st.cards) {
                if (s(p, "证件号码").equals(s(c, "CARD_NO")) && "1".equals(s(c, "STATE"))) {
                    c.addProperty("IS_DISTINGUISH", "1");
                }
            }
        }
        return obj("Result", pass, "Message", pass ? "比对通过" : "比对未通过", "Data", String.valueOf(score));
    }

    private static JsonObject lastCompare(BackendState st, String idNo) {
        List<JsonObject> all = st.compares;
        for (int i = all.size() - 1; i >= 0; i--) {
            if (idNo != null && idNo.equalsIgnoreCase(s(all.get(i), "CARD_NO"))) {
                return all.get(i);
            }
        }
        return null;
    }

    private static boolean lastComparePassed(BackendState st, String idNo) {
        JsonObject c = lastCompare(st, idNo);
        return c != null && "0".equals(s(c, "TEST_STATE"));
    }

    /**
     * GetCompareResultEntity {Data}: the latest comparison of a card number; with none yet, only the
     * card number and the photo on record.
     */
    private static Object getCompareResult(BackendState st, StubBackend.Request r) {
        String idNo = trim(r.q("cardNo"));
        JsonObject last = lastCompare(st, idNo);
        if (last != null) {
            return obj("Result", true, "Data", Json.pub(last));
        }
        JsonObject p = st.personById(idNo);
        if (p == null) {
            return obj("Result", false, "Message", "未查询到该人员信息");
        }
        return obj("Result", false, "Message", "暂无比对记录",
                "Data", obj("CARD_NO", s(p, "证件号码"), "SCORE", "", "TEST_STATE", "",
                        "CARD_BASE64", s(p, "照片")));
    }

    static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
