/*
 * Holds one news record of eleven values: eight strings and three ints, CLICK_NUM, INFO_ID and
 * ORDER. Each has a getter and setter with no logic, and nothing is checked or derived. The
 * accessors are declared in a different order from the fields, which has no effect.
 */
package dongtai.entity.main;

public class NewsInfoEntityData {
        private String THUMBNAIL;
        private String STATE;
        private String ISSUER;
        private String INFO_TITLE;
        /**
         * The int fields default to 0, so a record filled without a click count reports 0 rather
         * than a missing value.
         */
        private int CLICK_NUM;
        private String CREATE_DATE;
        /**
         * A plain string; nothing here checks its form.
         */
        private String SOURCE_URL;
        private int INFO_ID;
        private String SOURCE;
        private String INFO_TYPE;
        /**
         * The class does not implement Comparable, so sorting by this value needs an explicit
         * comparator such as Comparator.comparingInt(NewsInfoEntityData::getORDER).
         */
        private int ORDER;

    public String getTHUMBNAIL() {
        return THUMBNAIL;
    }

    public void setTHUMBNAIL(String THUMBNAIL) {
        this.THUMBNAIL = THUMBNAIL;
    }

    public int getINFO_ID() {
        return INFO_ID;
    }

    public void setINFO_ID(int INFO_ID) {
        this.INFO_ID = INFO_ID;
    }

    public String getINFO_TYPE() {
        return INFO_TYPE;
    }

    public void setINFO_TYPE(String INFO_TYPE) {
        this.INFO_TYPE = INFO_TYPE;
    }

    public String getINFO_TITLE() {
        return INFO_TITLE;
    }

    public void setINFO_TITLE(String INFO_TITLE) {
        this.INFO_TITLE = INFO_TITLE;
    }

    public String getSOURCE_URL() {
        return SOURCE_URL;
    }

    public void setSOURCE_URL(String SOURCE_URL) {
        this.SOURCE_URL = SOURCE_URL;
    }

    public String getISSUER() {
        return ISSUER;
    }

    public void setISSUER(String ISSUER) {
        this.ISSUER = ISSUER;
    }

    public int getORDER() {
        return ORDER;
    }

    public void setORDER(int ORDER) {
        this.ORDER = ORDER;
    }

    /**
     * Kept as text, so compareTo orders two values character by character; that matches date order
     * only when both share one fixed-width format.
     */
    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public int getCLICK_NUM() {
        return CLICK_NUM;
    }

    public void setCLICK_NUM(int CLICK_NUM) {
        this.CLICK_NUM = CLICK_NUM;
    }

    public String getSOURCE() {
        return SOURCE;
    }

    public void setSOURCE(String SOURCE) {
        this.SOURCE = SOURCE;
    }

}
