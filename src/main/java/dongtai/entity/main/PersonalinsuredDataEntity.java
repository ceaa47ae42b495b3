/*
 * Holds one person's record as ten String attributes (identification number, nationality, address,
 * name, sex, occupation, phone, administrative division code, document number and document type)
 * plus a message and a result flag, each read and written through its own plain getter and setter.
 */
package dongtai.entity.main;

public class PersonalinsuredDataEntity {

    private String 人员识别号;
    private String 国籍;
    private String 地址;
    private String 姓名;
    private String 性别;
    private String 职业;
    private String 联系电话;
    private String 行政区划代码;
    private String 证件号码;
    private String 证件类型;

    /**
     * Messsage and Result share the object with the person fields, and no setter links them, so
     * setting Result to false leaves any person fields already set in place.
     */
    private String Messsage;
    /**
     * Result is a boxed Boolean that stays null until setResult runs, so unboxing it, as in if
     * (getResult()), throws NullPointerException on an object where it was never set.
     */
    private Boolean Result;

    public String get人员识别号() {
        return 人员识别号;
    }

    public void set人员识别号(String 人员识别号) {
        this.人员识别号 = 人员识别号;
    }

    public String get国籍() {
        return 国籍;
    }

    public void set国籍(String 国籍) {
        this.国籍 = 国籍;
    }

    public String get地址() {
        return 地址;
    }

    public void set地址(String 地址) {
        this.地址 = 地址;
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

    public String get职业() {
        return 职业;
    }

    public void set职业(String 职业) {
        this.职业 = 职业;
    }

    public String get联系电话() {
        return 联系电话;
    }

    public void set联系电话(String 联系电话) {
        this.联系电话 = 联系电话;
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
