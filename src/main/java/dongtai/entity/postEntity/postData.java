/*
 * Mutable bean of string fields, passed as the request body of putCardCompare,
 * putBindDistinguishNo and unBindChild in ApiService. Each getter returns its field as last set,
 * or null until then, with no checks. Two fields differ only in the case of their first letter and
 * are stored apart: getDistinguishNo and setDistinguishNo use DistinguishNo, while
 * getdistinguishNo and setdistinguishNo use distinguishNo. A value set through one pair is not
 * seen by the other.
 */
package dongtai.entity.postEntity;

public class postData {
    private String zjlx;
    private String zjhm;
    /**
     * Read and written only by getDistinguishNo and setDistinguishNo, and kept separate from
     * distinguishNo below.
     */
    private String DistinguishNo;
    private String featureSTR;
    private String mobile;
    private String rysbh;
    /**
     * acc002 and aac002 are distinct fields with their own accessors, so setting one leaves the
     * other unchanged.
     */
    private String acc002;
    private String xm;
    private String liveplace;
    private String userName;
    private String aac002;
    /**
     * Reached only through the lowercase-named getdistinguishNo and setdistinguishNo.
     */
    private String distinguishNo;
    private String clientType;
    private String child;

    public String getAac002() {
        return aac002;
    }

    public void setAac002(String aac002) {
        this.aac002 = aac002;
    }

    public String getLiveplace() {
        return liveplace;
    }

    public void setLiveplace(String liveplace) {
        this.liveplace = liveplace;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns distinguishNo, not DistinguishNo.
     */
    public String getdistinguishNo() {
        return distinguishNo;
    }

    public void setdistinguishNo(String distinguishNo) {
        this.distinguishNo = distinguishNo;
    }

    public String getAcc002() {
        return acc002;
    }

    public void setAcc002(String acc002) {
        this.acc002 = acc002;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRysbh() {
        return rysbh;
    }

    public void setRysbh(String rysbh) {
        this.rysbh = rysbh;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getFeatureSTR() {
        return featureSTR;
    }

    public void setFeatureSTR(String featureSTR) {
        this.featureSTR = featureSTR;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getDistinguishNo() {
        return DistinguishNo;
    }

    /**
     * No this. is needed here because the parameter distinguishNo shadows only the lowercase
     * field, so the bare name DistinguishNo still refers to the capitalized field.
     */
    public void setDistinguishNo(String distinguishNo) {
        DistinguishNo = distinguishNo;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }
}
