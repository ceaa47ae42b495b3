/*
 * Holds one child-account record linked to a parent card: identifiers, binding and unbinding
 * times, recognition state, name, card type, photo fields, activation state, one bank card number,
 * mobile and home address. Every field is a String stored and returned as given, so state codes
 * such as IS_DISTINGUISH and ACTIVE_STATE must be compared as text. The accessors for MOBILE,
 * HOME_ADDRESS, BASE64_PHOTO and BANK_CARD_NO come first but behave like the rest.
 */
package dongtai.entity.main;

public class GetChildAccountEntityData {
    private String ID;//流水号
    private String PARENT_CARD_NO;//父账号
    private String CARD_NO;//子账号卡号
    private String SOCIAL_SECURITY_NO;//社保编号
    private String DISTINGUISH_NO;//识别码
    private String PERSONNEL_NO;//人员识别号
    /**
     * Both times are raw strings with no format enforced; a status comes from pairing them with
     * IS_DISTINGUISH, e.g. IS_DISTINGUISH "2" with UNBUNDLING_TIME set reads as unbound, and "1"
     * with BINDING_TIME set as recognised.
     */
    private String BINDING_TIME;//子账号与父账号绑定时间 与IS_DISTINGUISH组合判断状态
    private String UNBUNDLING_TIME;//子账号与父账号解绑时间 与IS_DISTINGUISH组合判断状态
    /**
     * Compare with "1".equals(getIS_DISTINGUISH()); the value is text, and a null field then gives
     * false instead of an exception.
     */
    private String IS_DISTINGUISH;//子账号是否识别 0：未识别 1：已识别 2：已解绑与IS_DISTINGUISH组合判断状态
    private String STATE;//子账号当前状态
    private String USRE_NAME;//子账号姓名
    private String CARD_TYPE;//卡类型 1：亲情账号
    private String PHOTO;//照片
    /**
     * A string flag, so "1".equals(getACTIVE_STATE()) tests activation; Integer.parseInt on a null
     * or empty value would throw NumberFormatException.
     */
    private String ACTIVE_STATE;//是否激活 1激活 0未激活
    /**
     * Holds a single bank card number, unlike GetChildInfoEntityData, which keeps a list of
     * BankCardEntity records.
     */
    private String BANK_CARD_NO;
    /**
     * Both photo fields are plain strings; any image decoding is left to callers, and large values
     * are held whole in memory.
     */
    private String BASE64_PHOTO;//人脸照片
    private String MOBILE;//手机号
    private String HOME_ADDRESS;//家庭地址

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getHOME_ADDRESS() {
        return HOME_ADDRESS;
    }

    public void setHOME_ADDRESS(String HOME_ADDRESS) {
        this.HOME_ADDRESS = HOME_ADDRESS;
    }

    public String getBASE64_PHOTO() {
        return BASE64_PHOTO;
    }

    public void setBASE64_PHOTO(String BASE64_PHOTO) {
        this.BASE64_PHOTO = BASE64_PHOTO;
    }

    public String getBANK_CARD_NO() {
        return BANK_CARD_NO;
    }

    public void setBANK_CARD_NO(String BANK_CARD_NO) {
        this.BANK_CARD_NO = BANK_CARD_NO;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPARENT_CARD_NO() {
        return PARENT_CARD_NO;
    }

    public void setPARENT_CARD_NO(String PARENT_CARD_NO) {
        this.PARENT_CARD_NO = PARENT_CARD_NO;
    }

    public String getCARD_NO() {
        return CARD_NO;
    }

    public void setCARD_NO(String CARD_NO) {
        this.CARD_NO = CARD_NO;
    }

    public String getSOCIAL_SECURITY_NO() {
        return SOCIAL_SECURITY_NO;
    }

    public void setSOCIAL_SECURITY_NO(String SOCIAL_SECURITY_NO) {
        this.SOCIAL_SECURITY_NO = SOCIAL_SECURITY_NO;
    }

    public String getDISTINGUISH_NO() {
        return DISTINGUISH_NO;
    }

    public void setDISTINGUISH_NO(String DISTINGUISH_NO) {
        this.DISTINGUISH_NO = DISTINGUISH_NO;
    }

    public String getPERSONNEL_NO() {
        return PERSONNEL_NO;
    }

    public void setPERSONNEL_NO(String PERSONNEL_NO) {
        this.PERSONNEL_NO = PERSONNEL_NO;
    }

    public String getBINDING_TIME() {
        return BINDING_TIME;
    }

    public void setBINDING_TIME(String BINDING_TIME) {
        this.BINDING_TIME = BINDING_TIME;
    }

    public String getUNBUNDLING_TIME() {
        return UNBUNDLING_TIME;
    }

    public void setUNBUNDLING_TIME(String UNBUNDLING_TIME) {
        this.UNBUNDLING_TIME = UNBUNDLING_TIME;
    }

    public String getIS_DISTINGUISH() {
        return IS_DISTINGUISH;
    }

    public void setIS_DISTINGUISH(String IS_DISTINGUISH) {
        this.IS_DISTINGUISH = IS_DISTINGUISH;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getUSRE_NAME() {
        return USRE_NAME;
    }

    public void setUSRE_NAME(String USRE_NAME) {
        this.USRE_NAME = USRE_NAME;
    }

    public String getCARD_TYPE() {
        return CARD_TYPE;
    }

    public void setCARD_TYPE(String CARD_TYPE) {
        this.CARD_TYPE = CARD_TYPE;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String PHOTO) {
        this.PHOTO = PHOTO;
    }

    public String getACTIVE_STATE() {
        return ACTIVE_STATE;
    }

    public void setACTIVE_STATE(String ACTIVE_STATE) {
        this.ACTIVE_STATE = ACTIVE_STATE;
    }
}
