/*
 * Holds one row of twenty-five text values under Chinese field names, each behind a getter and
 * setter of the same name and no other logic. No field is derived from another and nothing is
 * validated, so the setters accept null, empty or malformed text alike. Fields and accessors
 * appear in the same order, and every field starts as null.
 */
package dongtai.entity.main;

/**
 * Mutable, with no synchronization and no volatile fields, so a row shared between threads needs
 * an outside handover step.
 */
public class PersonalWithholdEntityDatalstData {

    private String 身份证号;
    private String 银行卡号;
    private String 手机号码;
    private String 电话;
    /**
     * Kept as text like the rest; arithmetic with it starts with parsing, which must handle null.
     */
    private String 缴费比例;
    private String 人员识别号;
    /**
     * These three fields are independent strings; the class enforces no link between them.
     */
    private String 职工养老保险签订标识;
    private String 职工医疗保险签订标识;
    private String 城镇居民医保签订标志;
    private String 签约日期;
    private String 签约操作网点;
    private String 签约经办人;
    /**
     * No check relates this field to 签约日期 or 作废标志; each is set on its own.
     */
    private String 作废日期;
    private String 作废操作网点;
    private String 作废经办人;
    private String 成年人标识;
    /**
     * Stored as text with no format check; a caller that wants a java.util.UUID must call
     * UUID.fromString, which throws IllegalArgumentException on a malformed value.
     */
    private String 协议GUID;
    private String 地址;
    private String 委托银行;
    private String 客户名称;
    private String 协议月份;
    private String 作废标志;
    private String 打印流水号;
    private String 监护人姓名;
    private String 监护人身份证号;

    /**
     * Getters return the stored reference, null until the matching setter runs; because Chinese
     * characters have no case, the JavaBeans property name matches the field name exactly.
     */
    public String get身份证号() {
        return 身份证号;
    }

    /**
     * Setters overwrite without merging; calling one twice keeps only the second value.
     */
    public void set身份证号(String 身份证号) {
        this.身份证号 = 身份证号;
    }

    public String get银行卡号() {
        return 银行卡号;
    }

    public void set银行卡号(String 银行卡号) {
        this.银行卡号 = 银行卡号;
    }

    public String get手机号码() {
        return 手机号码;
    }

    public void set手机号码(String 手机号码) {
        this.手机号码 = 手机号码;
    }

    public String get电话() {
        return 电话;
    }

    public void set电话(String 电话) {
        this.电话 = 电话;
    }

    public String get缴费比例() {
        return 缴费比例;
    }

    public void set缴费比例(String 缴费比例) {
        this.缴费比例 = 缴费比例;
    }

    public String get人员识别号() {
        return 人员识别号;
    }

    public void set人员识别号(String 人员识别号) {
        this.人员识别号 = 人员识别号;
    }

    public String get职工养老保险签订标识() {
        return 职工养老保险签订标识;
    }

    public void set职工养老保险签订标识(String 职工养老保险签订标识) {
        this.职工养老保险签订标识 = 职工养老保险签订标识;
    }

    public String get职工医疗保险签订标识() {
        return 职工医疗保险签订标识;
    }

    public void set职工医疗保险签订标识(String 职工医疗保险签订标识) {
        this.职工医疗保险签订标识 = 职工医疗保险签订标识;
    }

    public String get城镇居民医保签订标志() {
        return 城镇居民医保签订标志;
    }

    public void set城镇居民医保签订标志(String 城镇居民医保签订标志) {
        this.城镇居民医保签订标志 = 城镇居民医保签订标志;
    }

    public String get签约日期() {
        return 签约日期;
    }

    public void set签约日期(String 签约日期) {
        this.签约日期 = 签约日期;
    }

    public String get签约操作网点() {
        return 签约操作网点;
    }

    public void set签约操作网点(String 签约操作网点) {
        this.签约操作网点 = 签约操作网点;
    }

    public String get签约经办人() {
        return 签约经办人;
    }

    public void set签约经办人(String 签约经办人) {
        this.签约经办人 = 签约经办人;
    }

    public String get作废日期() {
        return 作废日期;
    }

    public void set作废日期(String 作废日期) {
        this.作废日期 = 作废日期;
    }

    public String get作废操作网点() {
        return 作废操作网点;
    }

    public void set作废操作网点(String 作废操作网点) {
        this.作废操作网点 = 作废操作网点;
    }

    public String get作废经办人() {
        return 作废经办人;
    }

    public void set作废经办人(String 作废经办人) {
        this.作废经办人 = 作废经办人;
    }

    public String get成年人标识() {
        return 成年人标识;
    }

    public void set成年人标识(String 成年人标识) {
        this.成年人标识 = 成年人标识;
    }

    public String get协议GUID() {
        return 协议GUID;
    }

    public void set协议GUID(String 协议GUID) {
        this.协议GUID = 协议GUID;
    }

    public String get地址() {
        return 地址;
    }

    public void set地址(String 地址) {
        this.地址 = 地址;
    }

    public String get委托银行() {
        return 委托银行;
    }

    public void set委托银行(String 委托银行) {
        this.委托银行 = 委托银行;
    }

    public String get客户名称() {
        return 客户名称;
    }

    public void set客户名称(String 客户名称) {
        this.客户名称 = 客户名称;
    }

    public String get协议月份() {
        return 协议月份;
    }

    public void set协议月份(String 协议月份) {
        this.协议月份 = 协议月份;
    }

    public String get作废标志() {
        return 作废标志;
    }

    public void set作废标志(String 作废标志) {
        this.作废标志 = 作废标志;
    }

    public String get打印流水号() {
        return 打印流水号;
    }

    public void set打印流水号(String 打印流水号) {
        this.打印流水号 = 打印流水号;
    }

    public String get监护人姓名() {
        return 监护人姓名;
    }

    public void set监护人姓名(String 监护人姓名) {
        this.监护人姓名 = 监护人姓名;
    }

    public String get监护人身份证号() {
        return 监护人身份证号;
    }

    /**
     * The class overrides neither equals nor hashCode, so two rows with identical values are
     * distinct keys in a HashMap.
     */
    public void set监护人身份证号(String 监护人身份证号) {
        this.监护人身份证号 = 监护人身份证号;
    }
}
