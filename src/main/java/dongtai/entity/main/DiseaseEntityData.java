/*
 * Holds one disease entry as four strings: start date, end date, name and the AKA121 code, with no
 * date parsing.
 */
package dongtai.entity.main;

public class DiseaseEntityData {
    private String AAE030;//开始日期
    private String AAE034;//结束日期
    private String AKC175;//疾病名称
    /**
     * Kept as text, so a code such as "007" keeps its leading zeros, whereas parsing it to int
     * would give 7; its accessors come first but act like the others.
     */
    private String AKA121;
//AKA121	项目/疾病编号

    public String getAKA121() {
        return AKA121;
    }

    public void setAKA121(String AKA121) {
        this.AKA121 = AKA121;
    }

    public String getAAE030() {
        return AAE030;
    }

    public void setAAE030(String AAE030) {
        this.AAE030 = AAE030;
    }

    public String getAAE034() {
        return AAE034;
    }

    public void setAAE034(String AAE034) {
        this.AAE034 = AAE034;
    }

    public String getAKC175() {
        return AKC175;
    }

    public void setAKC175(String AKC175) {
        this.AKC175 = AKC175;
    }
}
