/*
 * Holds one person record as text, with two groups of extra fields: appCode and errorCode strings,
 * and a Messsage string with a Boolean Result. The other eight fields hold values under Chinese
 * names, each behind a getter and setter named the same. Nothing relates these groups to one
 * another or to the data, so a caller decides which to check. Every field starts as null and no
 * accessor does anything beyond reading or assigning.
 */
package dongtai.entity.main;

public class PersonBaseInfoEntityData {
    private String appCode;
    /**
     * A String, not a number, so comparisons need equals rather than ==, and an unset value is
     * null.
     */
    private String errorCode;
    private String 卡识别码;
    private String 国家或地区;
    private String 姓名;
    private String 性别;
    private String 省人员识别号;
    private String 行政区划代码;
    private String 证件号码;
    private String 证件类型;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String get卡识别码() {
        return 卡识别码;
    }

    public void set卡识别码(String 卡识别码) {
        this.卡识别码 = 卡识别码;
    }

    public String get国家或地区() {
        return 国家或地区;
    }

    public void set国家或地区(String 国家或地区) {
        this.国家或地区 = 国家或地区;
    }

    public String get姓名() {
        return 姓名;
    }

    public void set姓名(String 姓名) {
        this.姓名 = 姓名;
    }

    public String get性别() {
        return 性别;
    }

    public void set性别(String 性别) {
        this.性别 = 性别;
    }

    public String get省人员识别号() {
        return 省人员识别号;
    }

    public void set省人员识别号(String 省人员识别号) {
        this.省人员识别号 = 省人员识别号;
    }

    public String get行政区划代码() {
        return 行政区划代码;
    }

    public void set行政区划代码(String 行政区划代码) {
        this.行政区划代码 = 行政区划代码;
    }

    public String get证件号码() {
        return 证件号码;
    }

    public void set证件号码(String 证件号码) {
        this.证件号码 = 证件号码;
    }

    public String get证件类型() {
        return 证件类型;
    }

    public void set证件类型(String 证件类型) {
        this.证件类型 = 证件类型;
    }

    /**
     * Under the JavaBeans rule getMesssage yields the property messsage and getResult yields
     * result, while the fields are Messsage and Result, so field-based and accessor-based mapping
     * expect keys that differ in case.
     */
    private String Messsage;
    /**
     * A Boolean wrapper that stays null until set; unboxing it into a boolean then throws
     * NullPointerException.
     */
    private Boolean Result;

    public String getMesssage() {
        return Messsage;
    }

    public void setMesssage(String Messsage) {
        this.Messsage = Messsage;
    }

    public Boolean getResult() {
        return Result;
    }

    public void setResult(Boolean Result) {
        this.Result = Result;
    }
}
