/*
 * Holds one drug or item entry as eight strings, among them AKA060, AKA061 and AKA079, and
 * implements Serializable so instances can be written with Java serialization.
 */
package dongtai.entity.main;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and makes older serialized instances fail with
 * InvalidClassException.
 */
public class GetDrugsByFirstCodePageEntityData implements Serializable {
    /**
     * A ratio kept as text; parse it with BigDecimal before arithmetic so "0.1" stays exact rather
     * than becoming a binary double.
     */
    private String AKA060;//自付比例
    private String AKA061;//项目/疾病名称
    private String AKA063;//收费等级
    private String AKA065;//剂型
    private String AKA069;//有效期
    private String AKA070;//规格系数
    private String AKA072;//项目/疾病简拼
    private String AKA079;//项目/疾病规格  名称和规格组合就是药品全称

    public String getAKA061() {
        return AKA061;
    }

    public void setAKA061(String AKA061) {
        this.AKA061 = AKA061;
    }

    public String getAKA060() {
        return AKA060;
    }

    public void setAKA060(String AKA060) {
        this.AKA060 = AKA060;
    }

    public String getAKA079() {
        return AKA079;
    }

    public void setAKA079(String AKA079) {
        this.AKA079 = AKA079;
    }

    public String getAKA070() {
        return AKA070;
    }

    public void setAKA070(String AKA070) {
        this.AKA070 = AKA070;
    }

    public String getAKA072() {
        return AKA072;
    }

    public void setAKA072(String AKA072) {
        this.AKA072 = AKA072;
    }

    public String getAKA063() {
        return AKA063;
    }

    public void setAKA063(String AKA063) {
        this.AKA063 = AKA063;
    }

    public String getAKA065() {
        return AKA065;
    }

    public void setAKA065(String AKA065) {
        this.AKA065 = AKA065;
    }

    public String getAKA069() {
        return AKA069;
    }

    public void setAKA069(String AKA069) {
        this.AKA069 = AKA069;
    }
}
