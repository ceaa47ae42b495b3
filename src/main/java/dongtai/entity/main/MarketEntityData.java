/*
 * Holds one record of twelve text values. Fields keep Chinese names, but eight of the accessor
 * pairs use English names, such as getName for 名称 and getLat for 招聘会纬度, while the three for 主办者,
 * 协办者 and 承办者 keep the field names and getID matches ID. Every field starts as null and no
 * accessor does more than read or assign.
 */
package dongtai.entity.main;

public class MarketEntityData {
    private String 主办者;
    private String 协办者;
    private String 承办者;
    private String ID;

    public String get主办者() {
        return 主办者;
    }

    public void set主办者(String 主办者) {
        this.主办者 = 主办者;
    }

    public String get协办者() {
        return 协办者;
    }

    public void set协办者(String 协办者) {
        this.协办者 = 协办者;
    }

    public String get承办者() {
        return 承办者;
    }

    public void set承办者(String 承办者) {
        this.承办者 = 承办者;
    }
    /**
     * Declared after the first accessors; where a field sits in the class body has no effect on
     * its behavior.
     */
    private String 名称;
    private String 地点;
    private String 时间;
    private String 电话;
    private String 规模;
    private String 简介;
    private String 招聘会纬度;
    private String 招聘会经度;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Under the JavaBeans naming rule this pair forms a property called name, not 名称, so code that
     * maps through accessors and code that maps through fields see different keys for the same
     * value.
     */
    public String getName() {
        return 名称;
    }

    public void setName(String 名称) {
        this.名称 = 名称;
    }

    public String getLocation() {
        return 地点;
    }

    public void setLocation(String 地点) {
        this.地点 = 地点;
    }

    public String getTime() {
        return 时间;
    }

    public void setTime(String 时间) {
        this.时间 = 时间;
    }

    public String getPhone() {
        return 电话;
    }

    public void setPhone(String 电话) {
        this.电话 = 电话;
    }

    public String getSize() {
        return 规模;
    }

    public void setSize(String 规模) {
        this.规模 = 规模;
    }

    public String getSummary() {
        return 简介;
    }

    public void setSummary(String 简介) {
        this.简介 = 简介;
    }

    /**
     * Coordinates are stored as text and returned unchanged, so a caller needing numbers must
     * parse them, for example with Double.parseDouble, which throws on null or malformed input.
     */
    public String getLat() {
        return 招聘会纬度;
    }

    public void setLat(String 招聘会纬度) {
        this.招聘会纬度 = 招聘会纬度;
    }

    public String getLng() {
        return 招聘会经度;
    }

    public void setLng(String 招聘会经度) {
        this.招聘会经度 = 招聘会经度;
    }
}
