/*
 * Sends one request per method through MainApi using fixed built-in parameters rather than user
 * input. Each method URL-encodes the fixed name and the token read from SharedPreferencesToken in
 * GB2312. It then wraps the caller's listener and Android context in a new ProgressSubscriber and
 * passes that, with the parameters, to the MainApi method of the same name. The result reaches the
 * caller only through that listener. The only shared state is the stored token, read afresh on
 * every call, so the methods do not depend on being called in any particular order.
 */
package dongtai.http;

import android.content.Context;

import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;

/**
 * Api接口调用类
 */
public class TestApiUtil {




    /**
     * Sends the fixed name, certificate type and certificate number; the name goes out already
     * percent-encoded.
     */
    public static void getPersonIdentifyNumber(Context context, SubscriberOnNextListener getPersonIdentifyNumberOnNext) {
        // The try exists because URLEncoder.encode declares UnsupportedEncodingException. Any
        // exception here, including one from a null token, ends the method before MainApi is
        // called, so no request is sent and the listener is never invoked.
        try {


            // GB2312 stores each Chinese character as two bytes, so a two-character name becomes
            // four %XX escapes, twelve characters in all.
            String xm = java.net.URLEncoder.encode("张三", "GB2312");
            // Letters and digits in the token pass through unchanged, a space becomes '+', and
            // other bytes become %XX escapes; a null token makes encode throw.
            String token = java.net.URLEncoder.encode(SharedPreferencesToken.getToken(), "GB2312");
            String zjlx = "01";//证件类型
            String zjhm = "110101199001010011";//证件号码
            // A fresh ProgressSubscriber is built for every call. Argument order must match the
            // MainApi signature exactly, because every parameter is a String and a swapped pair
            // still compiles.
            MainApi.getPersonIdentifyNumber(new ProgressSubscriber<>(getPersonIdentifyNumberOnNext, context),
                    token, xm, zjlx, zjhm);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * The name sits between the social-security number and the certificate type here, unlike
     * getCardStatus, where it comes last.
     */
    public static void getPersonalinsured(Context context, SubscriberOnNextListener getPersonalinsuredOnNext) {

        try {
            String rysbh = "JSJ000000000";//人员社保号
            String xm = java.net.URLEncoder.encode("张三", "GB2312");
            String token = java.net.URLEncoder.encode(SharedPreferencesToken.getToken(), "GB2312");
            String zjlx = "01";//证件类型
            String zjhm = "110101199001010011";//证件号码

            MainApi.getPersonalinsured(new ProgressSubscriber<>(getPersonalinsuredOnNext, context), token, rysbh, xm, zjlx, zjhm);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same parameters in the same order as getPersonalinsured.
     */
    public static void SSAccount(Context context, SubscriberOnNextListener SSAccountOnNext) {
        try {
            String rysbh = "JSJ000000000";//人员社保号
            String xm = java.net.URLEncoder.encode("张三", "GB2312");
            String token = java.net.URLEncoder.encode(SharedPreferencesToken.getToken(), "GB2312");
            String zjlx = "01";//证件类型
            String zjhm = "110101199001010011";//证件号码

            MainApi.SSAccount(new ProgressSubscriber<>(SSAccountOnNext, context), token, rysbh, xm, zjlx, zjhm);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Adds an insurance-kind code and a start and end date to the getPersonalinsured parameters.
     * The dates are eight-digit year-month-day strings with no separators, and the start comes
     * before the end.
     */
    public static void TransactionDetail(Context context, SubscriberOnNextListener TransactionDetailOnNext) {
        try {
            String rysbh = "JSJ000000000";//人员社保号
            String xm = java.net.URLEncoder.encode("张三", "GB2312");
            String token = java.net.URLEncoder.encode(SharedPreferencesToken.getToken(), "GB2312");
            String zjlx = "01";//证件类型
            String zjhm = "110101199001010011";//证件号码
            String bxzl = "31";//险种类型
            String qsrq = "20160101";//开始日期
            String jsrq = "20170801";//结束日期

            MainApi.TransactionDetail(new ProgressSubscriber<>(TransactionDetailOnNext, context), token, rysbh, xm, zjlx, zjhm, bxzl, qsrq, jsrq);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Adds an information-type code as the final argument after the getPersonalinsured set.
     */
    public static void GetHumanResources(Context context, SubscriberOnNextListener GetHumanResourcesOnNext) {
        try {
            String rysbh = "JSJ000000000";//人员社保号
            String xm = java.net.URLEncoder.encode("张三", "GB2312");
            String token = java.net.URLEncoder.encode(SharedPreferencesToken.getToken(), "GB2312");
            String zjlx = "01";//证件类型
            String zjhm = "110101199001010011";//证件号码
            String cxzl = "02";//信息类型

            MainApi.GetHumanResources(new ProgressSubscriber<>(GetHumanResourcesOnNext, context), token, rysbh, xm, zjlx, zjhm, cxzl);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Sends the token, the insured-object number, the certificate type and the certificate number,
     * in that order.
     */
    public static void amountPay(Context context, SubscriberOnNextListener amountPayOnNext) {

        try {
            String xm = java.net.URLEncoder.encode("张三", "GB2312");
            String token = java.net.URLEncoder.encode(SharedPreferencesToken.getToken(), "GB2312");
            String cbdxbh = "JSJ000000000";//参保对象编号
            String zjlx = "01";//证件类型
            String zjhm = "110101199001010011";//证件号码

            MainApi.amountPay(new ProgressSubscriber<>(amountPayOnNext, context), token, cbdxbh, zjlx, zjhm);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Sends only the token and an identity-card number.
     */
    public static void getPersonalWithhold(Context context, SubscriberOnNextListener getPersonalWithholdOnNext) {
        try {
            String xm = java.net.URLEncoder.encode("张三", "GB2312");
            String token = java.net.URLEncoder.encode(SharedPreferencesToken.getToken(), "GB2312");
            String sfzh = "110101199001010011";//身份证号

            MainApi.getPersonalWithhold(new ProgressSubscriber<>(getPersonalWithholdOnNext, context), token, sfzh);

        } catch (Exception e) {
            e.toString();
        }
    }

    public static void getCardStatus(Context context, SubscriberOnNextListener getCardStatusOnNext) {
        try {
            String rysbh = "JSJ000000000";//人员社保号
            String xm = java.net.URLEncoder.encode("张三", "GB2312");
            String token = java.net.URLEncoder.encode(SharedPreferencesToken.getToken(), "GB2312");
            String zjlx = "01";//证件类型
            String zjhm = "110101199001010011";//证件号码

            // The name is passed last here, after the certificate number, which differs from the
            // order in getPersonalinsured.
            MainApi.getCardStatus(new ProgressSubscriber<>(getCardStatusOnNext, context), token, rysbh, zjlx, zjhm, xm);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same parameters and order as getCardStatus.
     */
    public static void getPersonBaseInfo(Context context, SubscriberOnNextListener getPersonBaseInfoOnNext) {
        try {
            String rysbh = "JSJ000000000";//人员社保号
            String xm = java.net.URLEncoder.encode("张三", "GB2312");
            String token = java.net.URLEncoder.encode(SharedPreferencesToken.getToken(), "GB2312");
            String zjlx = "01";//证件类型
            String zjhm = "110101199001010011";//证件号码

            MainApi.getPersonBaseInfo(new ProgressSubscriber<>(getPersonBaseInfoOnNext, context), token, rysbh, zjlx, zjhm, xm);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same parameters and order as getCardStatus.
     */
    public static void getPersonPhoto(Context context, SubscriberOnNextListener getPersonPhotoOnNext) {
        try {
            String rysbh = "JSJ000000000";//人员社保号
            String xm = java.net.URLEncoder.encode("张三", "GB2312");
            String token = java.net.URLEncoder.encode(SharedPreferencesToken.getToken(), "GB2312");
            String zjlx = "01";//证件类型
            String zjhm = "110101199001010011";//证件号码

            MainApi.getPersonPhoto(new ProgressSubscriber<>(getPersonPhotoOnNext, context), token, rysbh, zjlx, zjhm, xm);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Like getPersonalWithhold and getIsCanBao, sends only the token and an identity-card number.
     */
    public static void getJiBenXinXi(Context context, SubscriberOnNextListener getJiBenXinXiOnNext) {
        try {
            String xm = java.net.URLEncoder.encode("张三", "GB2312");
            String token = java.net.URLEncoder.encode(SharedPreferencesToken.getToken(), "GB2312");
            String aac002 = "110101199001010011";//身份证号

            MainApi.getJiBenXinXi(new ProgressSubscriber<>(getJiBenXinXiOnNext, context), token, aac002);

        } catch (Exception e) {
            e.toString();
        }
    }

    public static void getIsCanBao(Context context, SubscriberOnNextListener getIsCanBaoOnNext) {
        try {
            String xm = java.net.URLEncoder.encode("张三", "GB2312");
            String token = java.net.URLEncoder.encode(SharedPreferencesToken.getToken(), "GB2312");
            String aac002 = "110101199001010011";//身份证号

            MainApi.getIsCanBao(new ProgressSubscriber<>(getIsCanBaoOnNext, context), token, aac002);

        } catch (Exception e) {
            e.toString();
        }
    }



    //根据首位字母分页获取药品编码
    public static void getDrugsByFirstCodePage(Context context, SubscriberOnNextListener getDrugsByFirstCodePageOnNext) {
        try {
            // Unlike the methods above, the token is passed exactly as stored, without GB2312 URL
            // encoding. The request asks for page 1 of codes whose first letter is "A", sized by
            // ToolsClass.pageSize, so changing that field changes the page size here too.
            MainApi.getDrugsByFirstCodePage(new ProgressSubscriber<>(getDrugsByFirstCodePageOnNext, context), SharedPreferencesToken.getToken(),"A",1, ToolsClass.pageSize);

        } catch (Exception e) {
            e.toString();
        }

    }

    //根据首位字母分页获取诊疗项目编码
    public static void getDiagnosisTreatmentByFirstCodePage(Context context, SubscriberOnNextListener getDiagnosisTreatmentByFirstCodePageOnNext) {
        try {
            // Same page request as getDrugsByFirstCodePage: the unencoded token, the letter "A",
            // page 1 and ToolsClass.pageSize.
            MainApi.getDiagnosisTreatmentByFirstCodePage(new ProgressSubscriber<>(getDiagnosisTreatmentByFirstCodePageOnNext, context), SharedPreferencesToken.getToken(),"A",1, ToolsClass.pageSize);

        } catch (Exception e) {
            e.toString();
        }
    }


}
