/*
 * Holds one face-comparison record: record ID, child card number, test time, score, result state,
 * client type and two photo strings, all text stored as given.
 */
package dongtai.entity.main;

public class GetCompareResultEntityData {
    private String ID;//记录流水号
    private String CARD_NO;//子账号
    private String TEST_TIME;//识别时间
    /**
     * SCORE is text, so a numeric check needs parsing, e.g. Double.parseDouble("85.5") gives 85.5,
     * while a null value throws NullPointerException and an empty one NumberFormatException.
     */
    private String SCORE;//比对结果
    /**
     * Here 0 means success, the reverse of the 1-means-yes flags in other entities, so test
     * "0".equals(getTEST_STATE()).
     */
    private String TEST_STATE;//识别结果 0：识别成功 1：不成功
    private String CLIENT_TYPE;//应用类型 0：亲情App
    private String CAMERA_BASE64;//现场照片
    private String CARD_BASE64;//库照片

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCARD_NO() {
        return CARD_NO;
    }

    public void setCARD_NO(String CARD_NO) {
        this.CARD_NO = CARD_NO;
    }

    public String getTEST_TIME() {
        return TEST_TIME;
    }

    public void setTEST_TIME(String TEST_TIME) {
        this.TEST_TIME = TEST_TIME;
    }

    public String getSCORE() {
        return SCORE;
    }

    public void setSCORE(String SCORE) {
        this.SCORE = SCORE;
    }

    public String getTEST_STATE() {
        return TEST_STATE;
    }

    public void setTEST_STATE(String TEST_STATE) {
        this.TEST_STATE = TEST_STATE;
    }

    public String getCLIENT_TYPE() {
        return CLIENT_TYPE;
    }

    public void setCLIENT_TYPE(String CLIENT_TYPE) {
        this.CLIENT_TYPE = CLIENT_TYPE;
    }

    public String getCAMERA_BASE64() {
        return CAMERA_BASE64;
    }

    public void setCAMERA_BASE64(String CAMERA_BASE64) {
        this.CAMERA_BASE64 = CAMERA_BASE64;
    }

    public String getCARD_BASE64() {
        return CARD_BASE64;
    }

    public void setCARD_BASE64(String CARD_BASE64) {
        this.CARD_BASE64 = CARD_BASE64;
    }
}
