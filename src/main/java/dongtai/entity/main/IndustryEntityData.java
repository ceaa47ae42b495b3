package dongtai.entity.main;

/**
 * One industry of GetIndustryByPage. A three-character code is a category; the codes of its
 * industries start with it.
 */
public class IndustryEntityData {
    private String IndustryCode;
    private String IndustryName;

    public String getIndustryCode() {
        return IndustryCode;
    }

    public void setIndustryCode(String industryCode) {
        IndustryCode = industryCode;
    }

    public String getIndustryName() {
        return IndustryName;
    }

    public void setIndustryName(String industryName) {
        IndustryName = industryName;
    }
}
