/*
 * Holds three independent Strings, rysbh, xm and zjhm, each with a getter and setter; no method
 * requires any of them, so an unset one simply reads null.
 */
package dongtai.entity.main;

public class QueryPhotoEntity {
    /**
     * rysbh : 人员识别号
     * xm : 姓名
     * zjhm : 证件号码
     */

    private String rysbh;
    private String xm;
    private String zjhm;

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getRysbh() {
        return rysbh;
    }

    public void setRysbh(String rysbh) {
        this.rysbh = rysbh;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }
}
