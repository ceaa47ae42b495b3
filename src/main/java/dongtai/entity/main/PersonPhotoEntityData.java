/*
 * Holds one record of eight values: appCode and errorCode, four Chinese-named strings, and a
 * Messsage string with a Boolean Result, each behind plain accessors. No field is derived from
 * another and every one starts as null.
 */
package dongtai.entity.main;

public class PersonPhotoEntityData {
    private String appCode;
    private String errorCode;
    private String 人员识别号;
    private String 姓名;
    /**
     * Stored as one String like every other field; the class does no decoding or size check, so
     * whatever text the setter receives is kept and returned whole.
     */
    private String 照片;
    private String 证件号码;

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
    public String get人员识别号() {
        return 人员识别号;
    }

    public void set人员识别号(String 人员识别号) {
        this.人员识别号 = 人员识别号;
    }

    public String get姓名() {
        return 姓名;
    }

    public void set姓名(String 姓名) {
        this.姓名 = 姓名;
    }

    public String get照片() {
        return 照片;
    }

    public void set照片(String 照片) {
        this.照片 = 照片;
    }

    public String get证件号码() {
        return 证件号码;
    }

    public void set证件号码(String 证件号码) {
        this.证件号码 = 证件号码;
    }

    private String Messsage;
    /**
     * A Boolean wrapper, so reading it into a boolean before it is set throws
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
