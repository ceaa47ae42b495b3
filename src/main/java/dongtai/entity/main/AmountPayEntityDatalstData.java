/*
 * Holds one row of twelve text fields, from 业务类别 and 保险种类 through 缴费单据号 and an amount range.
 * Nothing is parsed, so dates and amounts reach callers as strings and all fields stay null until
 * set.
 */
package dongtai.entity.main;

public class AmountPayEntityDatalstData {
    private String 业务类别;
    private String 保险种类;
    private String 保险种类编码;
    private String 原业务流水号;
    private String 应缴方式;
    /**
     * 开始年月 and 终止年月 are text; compareTo orders them correctly only when both values share the same
     * fixed-width digit layout.
     */
    private String 开始年月;
    private String 终止年月;
    private String 缴费优先规则;
    private String 缴费单据号;
    private String 缴费档次;
    /**
     * The amount bounds are strings, so compare them numerically: "9".compareTo("10") is positive,
     * while new BigDecimal("9").compareTo(new BigDecimal("10")) is negative. BigDecimal compareTo
     * also treats "100.50" and "100.5" as equal, where String.equals does not.
     */
    private String 金额最大值;
    private String 金额最小值;

    public String get保险种类编码() {
        return 保险种类编码;
    }

    public void set保险种类编码(String 保险种类编码) {
        this.保险种类编码 = 保险种类编码;
    }

    public String get业务类别() {
        return 业务类别;
    }

    public void set业务类别(String 业务类别) {
        this.业务类别 = 业务类别;
    }

    public String get保险种类() {
        return 保险种类;
    }

    public void set保险种类(String 保险种类) {
        this.保险种类 = 保险种类;
    }

    public String get原业务流水号() {
        return 原业务流水号;
    }

    public void set原业务流水号(String 原业务流水号) {
        this.原业务流水号 = 原业务流水号;
    }

    public String get应缴方式() {
        return 应缴方式;
    }

    public void set应缴方式(String 应缴方式) {
        this.应缴方式 = 应缴方式;
    }

    public String get开始年月() {
        return 开始年月;
    }

    public void set开始年月(String 开始年月) {
        this.开始年月 = 开始年月;
    }

    public String get终止年月() {
        return 终止年月;
    }

    public void set终止年月(String 终止年月) {
        this.终止年月 = 终止年月;
    }

    public String get缴费优先规则() {
        return 缴费优先规则;
    }

    public void set缴费优先规则(String 缴费优先规则) {
        this.缴费优先规则 = 缴费优先规则;
    }

    public String get缴费单据号() {
        return 缴费单据号;
    }

    public void set缴费单据号(String 缴费单据号) {
        this.缴费单据号 = 缴费单据号;
    }

    public String get缴费档次() {
        return 缴费档次;
    }

    public void set缴费档次(String 缴费档次) {
        this.缴费档次 = 缴费档次;
    }

    public String get金额最大值() {
        return 金额最大值;
    }

    public void set金额最大值(String 金额最大值) {
        this.金额最大值 = 金额最大值;
    }

    public String get金额最小值() {
        return 金额最小值;
    }

    public void set金额最小值(String 金额最小值) {
        this.金额最小值 = 金额最小值;
    }
}
