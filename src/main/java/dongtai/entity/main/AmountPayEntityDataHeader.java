/*
 * Plain holder for eight text fields, among them 参保对象编号, 证件号码, 社保流水号 and 银行流水号, each stored and
 * returned as given with no parsing or check.
 */
package dongtai.entity.main;

public class AmountPayEntityDataHeader {
    private String 参保对象类型;
    private String 参保对象编号;
    private String 名称;
    private String 备注;
    /**
     * Serial numbers are opaque strings; test them with equals, not ==, since two equal values can
     * be distinct String objects.
     */
    private String 社保流水号;
    /**
     * Kept as text, so leading zeros or a trailing letter survive; only callers pair it with 证件类型,
     * as nothing here links the two fields.
     */
    private String 证件号码;
    private String 证件类型;
    private String 银行流水号;

    public String get参保对象类型() {
        return 参保对象类型;
    }

    public void set参保对象类型(String 参保对象类型) {
        this.参保对象类型 = 参保对象类型;
    }

    public String get参保对象编号() {
        return 参保对象编号;
    }

    public void set参保对象编号(String 参保对象编号) {
        this.参保对象编号 = 参保对象编号;
    }

    public String get名称() {
        return 名称;
    }

    public void set名称(String 名称) {
        this.名称 = 名称;
    }

    public String get备注() {
        return 备注;
    }

    public void set备注(String 备注) {
        this.备注 = 备注;
    }

    public String get社保流水号() {
        return 社保流水号;
    }

    public void set社保流水号(String 社保流水号) {
        this.社保流水号 = 社保流水号;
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

    public String get银行流水号() {
        return 银行流水号;
    }

    public void set银行流水号(String 银行流水号) {
        this.银行流水号 = 银行流水号;
    }
}
