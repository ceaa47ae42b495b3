/*
 * Holds a card-status reply: an appCode and errorCode, six text fields about the card such as 卡状态,
 * 卡识别码 and the 封锁 start and end times, plus a message and a boxed Boolean result. Nothing is
 * parsed or checked, so every field is null until its setter runs.
 */
package dongtai.entity.main;

public class CardStateEntityData {
    private String appCode;
    /**
     * This lower-case errorCode is separate from the ErrorCode in BaseEntity, which this class
     * does not extend.
     */
    private String errorCode;
    private String 卡状态;
    private String 卡识别码;
    /**
     * The 封锁 times are raw strings; any date parsing or range check is left to callers.
     */
    private String 封锁开始时间;
    private String 封锁终止时间;
    private String 最后一次卡变更业务类型;
    private String 省人员识别号;
    private String Messsage;
    /**
     * Boxed Boolean: null means no value was set, and unboxing it then throws
     * NullPointerException.
     */
    private Boolean Result;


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

    public String get卡状态() {
        return 卡状态;
    }

    public void set卡状态(String 卡状态) {
        this.卡状态 = 卡状态;
    }

    public String get卡识别码() {
        return 卡识别码;
    }

    public void set卡识别码(String 卡识别码) {
        this.卡识别码 = 卡识别码;
    }

    public String get封锁开始时间() {
        return 封锁开始时间;
    }

    public void set封锁开始时间(String 封锁开始时间) {
        this.封锁开始时间 = 封锁开始时间;
    }

    public String get封锁终止时间() {
        return 封锁终止时间;
    }

    public void set封锁终止时间(String 封锁终止时间) {
        this.封锁终止时间 = 封锁终止时间;
    }

    public String get最后一次卡变更业务类型() {
        return 最后一次卡变更业务类型;
    }

    public void set最后一次卡变更业务类型(String 最后一次卡变更业务类型) {
        this.最后一次卡变更业务类型 = 最后一次卡变更业务类型;
    }

    public String get省人员识别号() {
        return 省人员识别号;
    }

    public void set省人员识别号(String 省人员识别号) {
        this.省人员识别号 = 省人员识别号;
    }

    public String getMesssage() {
        return Messsage;
    }

    public void setMesssage(String messsage) {
        Messsage = messsage;
    }

    public Boolean getResult() {
        return Result;
    }

    public void setResult(Boolean result) {
        Result = result;
    }
}
