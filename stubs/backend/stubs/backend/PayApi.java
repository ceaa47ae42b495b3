/*
 * Part of the stand-in for the app's web API server (see StubBackend): premium payment (RcbPay). An
 * account check opens a payment order for a premium due, a verification code is issued for it (the
 * SMS of the real system: tests read it with BackendState.lastVerificationCode()), and paying with
 * that code settles the premium: it leaves the dues and enters the person's account records.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import static stubs.backend.Json.empty;
import static stubs.backend.Json.obj;
import static stubs.backend.Json.s;

/** Endpoints actionapi/RcbPay/*. */
final class PayApi {

    /** PayInsuranceActivity drops the first six characters of a failure message; this is they. */
    static final String FAIL = "缴费未成功：";
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    static final int CODE_ATTEMPTS = 3;

    private PayApi() {
    }

    static void register(StubBackend b, BackendState st) {
        b.route("POST", "RcbPay/PutCheckAccount", true, r -> checkAccount(st, r));
        b.route("POST", "RcbPay/PutCheckAgain", true, r -> checkAgain(st, r));
        b.route("POST", "RcbPay/PutPay", true, r -> pay(st, r));
    }

    private static JsonObject fail(String reason) {
        return obj("Result", false, "Message", FAIL + reason);
    }

    private static BigDecimal amount(String s) {
        try {
            return s == null ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject due(JsonObject person, String jfdjh) {
        for (JsonObject d : BackendState.rows(person, "dues")) {
            if (jfdjh != null && jfdjh.equals(s(d, "缴费单据号"))) {
                return d;
            }
        }
        return null;
    }

    /** Whether a bank card number is the person's social-security card account or one of their bound cards. */
    private static boolean cardOf(BackendState st, JsonObject person, String bankNo) {
        JsonObject bank = Json.child(person, "bank");
        if (bank != null && bankNo.equals(s(bank, "银行卡号"))) {
            return true;
        }
        for (JsonObject c : st.cards) {
            if (s(person, "证件号码").equals(s(c, "CARD_NO")) && "1".equals(s(c, "STATE"))) {
                for (JsonObject b : BackendState.rows(c, "listBank")) {
                    if (bankNo.equals(s(b, "BANK_CARD_NO")) && "1".equals(s(b, "STATE"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * CheckAccountEntity {Result, Message, Data{渠道流水号, 认证标识}}: checks the payer, the premium due
     * (缴费单据号, insurance kind, amount) and the paying card, and opens a payment order.
     */
    private static Object checkAccount(BackendState st, StubBackend.Request r) {
        JsonObject person = st.person(r.b("Cbdxbh"), r.b("CardNo"), null);
        if (person == null) {
            return fail("未查询到参保人员信息");
        }
        JsonObject due = due(person, r.b("Jfdjh"));
        if (due == null) {
            return fail("未查询到应缴信息");
        }
        if (!empty(r.b("InsuranceType")) && !r.b("InsuranceType").equals(s(due, "保险种类编码"))) {
            return fail("险种与应缴信息不符");
        }
        BigDecimal amount = amount(r.b("PayAccount"));
        BigDecimal min = amount(s(due, "金额最小值"));
        BigDecimal max = amount(s(due, "金额最大值"));
        if (amount == null || (min != null && amount.compareTo(min) < 0) || (max != null && amount.compareTo(max) > 0)) {
            return fail("缴费金额不正确");
        }
        String bankNo = r.b("BankNo") == null ? "" : r.b("BankNo").trim();
        if (bankNo.isEmpty() || !cardOf(st, person, bankNo)) {
            return fail("请选择已绑定的银行卡");
        }
        for (JsonObject p : st.payments) {
            if (s(p, "jfdjh").equals(s(due, "缴费单据号")) && "checked".equals(s(p, "state"))) {
                p.addProperty("state", "replaced");
            }
        }
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        JsonObject order = obj("qdlsh", "QD" + stamp + BackendState.digits(4),
                "sjrzid", "RZ" + BackendState.digits(12),
                "jfdjh", s(due, "缴费单据号"), "idNo", s(person, "证件号码"), "amount", amount.toPlainString(),
                "state", "checked", "mobile", r.b("Mobile"));
        st.payments.add(order);
        return obj("Result", true, "Message", "账户核验成功",
                "Data", obj("渠道流水号", s(order, "qdlsh"), "认证标识", s(order, "sjrzid")));
    }

    private static JsonObject order(BackendState st, StubBackend.Request r) {
        for (JsonObject p : st.payments) {
            if (s(p, "qdlsh").equals(r.b("Qdlsh")) && s(p, "sjrzid").equals(r.b("Sjrzid"))) {
                return p;
            }
        }
        return null;
    }

    /** The failure answer for a missing, replaced or paid order; null for an open one. */
    private static JsonObject closed(JsonObject order) {
        if (order == null || "replaced".equals(s(order, "state"))) {
            return fail("未查询到缴费订单，请重新核验");
        }
        if ("paid".equals(s(order, "state"))) {
            return fail("该笔保费已缴纳");
        }
        return null;
    }

    /** CheckAccountEntity: issues a verification code for an open payment order. */
    private static Object checkAgain(BackendState st, StubBackend.Request r) {
        JsonObject order = order(st, r);
        JsonObject closed = closed(order);
        if (closed != null) {
            return closed;
        }
        String code = BackendState.digits(6);
        order.addProperty("code", code);
        order.addProperty("codeTime", System.currentTimeMillis());
        order.addProperty("attempts", 0);
        st.setLastVerificationCode(code);
        String mobile = s(order, "mobile");
        String to = mobile != null && mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "预留手机";
        return obj("Result", true, "Message", "验证码已发送至" + to,
                "Data", obj("渠道流水号", s(order, "qdlsh"), "认证标识", s(order, "sjrzid")));
    }

    /** PutPayEntity {Result, Message}: pays an order with its verification code. */
    private static Object pay(BackendState st, StubBackend.Request r) {
        JsonObject order = order(st, r);
        JsonObject closed = closed(order);
        if (closed != null) {
            return closed;
        }
        String code = s(order, "code");
        if (code == null) {
            return fail("请先获取验证码");
        }
        if (System.currentTimeMillis() - (long) Json.d(order, "codeTime", 0) > CODE_LIFETIME_MS
                || Json.i(order, "attempts", 0) >= CODE_ATTEMPTS) {
            return fail("验证码已失效，请重新获取");
        }
        String typed = r.b("VerificationCode") == null ? "" : r.b("VerificationCode").trim();
        if (!code.equals(typed)) {
            order.addProperty("attempts", Json.i(order, "attempts", 0) + 1);
            return fail("验证码错误");
        }
        BigDecimal amount = amount(r.b("ArrearsAmount"));
        if (amount == null || amount.compareTo(new BigDecimal(s(order, "amount"))) != 0) {
            return fail("缴费金额与核验金额不符");
        }
        JsonObject person = st.personById(s(order, "idNo"));
        JsonObject due = person == null ? null : due(person, s(order, "jfdjh"));
        if (due == null) {
            return fail("该笔保费已缴纳");
        }
        settle(person, due, amount);
        order.addProperty("state", "paid");
        order.remove("code");
        return obj("Result", true, "Message", "缴费成功");
    }

    /** The due leaves the list; the account of its insurance kind grows by the amount. */
    private static void settle(JsonObject person, JsonObject due, BigDecimal amount) {
        for (Iterator<com.google.gson.JsonElement> it = Json.arr(person, "dues").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject() == due) {
                it.remove();
            }
        }
        String kind = s(due, "保险种类");
        BigDecimal balance = BigDecimal.ZERO;
        String latest = "";
        for (JsonObject a : BackendState.rows(person, "account")) {
            if (kind.equals(s(a, "参保险种")) && String.valueOf(s(a, "余额变更日期")).compareTo(latest) >= 0) {
                latest = s(a, "余额变更日期");
                BigDecimal b = amount(s(a, "当前余额"));
                balance = b == null ? balance : b;
            }
        }
        Date now = new Date();
        Json.arr(person, "account").add(obj("参保险种", kind,
                "余额变更日期", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now),
                "当前余额", balance.add(amount).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()));
        Json.arr(person, "transactions").add(obj("date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(now),
                "bxzl", s(due, "保险种类编码"),
                "text", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + " " + kind + " 缴费 "
                        + amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()));
    }
}
