/*
 * Holds one message record: an int ID plus title, content and push-time strings, each with a plain
 * accessor pair.
 */
package dongtai.entity.main;

public class MessageEntityData {
    /**
     * A primitive int, so an unset ID reads as 0 and cannot be told apart from a real 0.
     */
    private int ID;
    private String MESSAGE_TITLE;
    private String CONTENT;
    /**
     * Kept as text; no parsing or format check happens here.
     */
    private String PUSH_TIME;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getMESSAGE_TITLE() {
        return MESSAGE_TITLE;
    }

    public void setMESSAGE_TITLE(String MESSAGE_TITLE) {
        this.MESSAGE_TITLE = MESSAGE_TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getPUSH_TIME() {
        return PUSH_TIME;
    }

    public void setPUSH_TIME(String PUSH_TIME) {
        this.PUSH_TIME = PUSH_TIME;
    }
}
