/*
 * Holds one row of the SheBaoQuanYiEntity list: AAE003, an employer name, an insurance type and an
 * arrival flag as Strings, plus AAC150 as an int.
 */
package dongtai.entity.main;

public class SheBaoQuanYiEntityData {

    private String AAE003;
    private String 单位名称;
    private String 险种;
    private String 是否到帐;
    /**
     * AAC150 is a primitive int, so an object whose setter never ran reads 0, which cannot be told
     * apart from an explicit zero.
     */
    private int AAC150;

    public String getAAE003() {
        return AAE003;
    }

    public void setAAE003(String AAE003) {
        this.AAE003 = AAE003;
    }

    public String get单位名称() {
        return 单位名称;
    }

    public void set单位名称(String 单位名称) {
        this.单位名称 = 单位名称;
    }

    public String get险种() {
        return 险种;
    }

    public void set险种(String 险种) {
        this.险种 = 险种;
    }

    public String get是否到帐() {
        return 是否到帐;
    }

    public void set是否到帐(String 是否到帐) {
        this.是否到帐 = 是否到帐;
    }

    public int getAAC150() {
        return AAC150;
    }

    public void setAAC150(int AAC150) {
        this.AAC150 = AAC150;
    }
}
