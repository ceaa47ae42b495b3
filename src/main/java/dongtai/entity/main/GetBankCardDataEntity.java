/*
 * Holds a bank-card opening reply: 开户失败原因, 开户成功标记, 金融功能激活标记, 银行卡号 and 银行类别, plus a message and a
 * result, all stored as strings.
 */
package dongtai.entity.main;

public class GetBankCardDataEntity {
    private String 开户失败原因;
    /**
     * Both 标记 flags are strings; test them with equals on a literal, which also returns false on
     * null.
     */
    private String 开户成功标记;
    private String 金融功能激活标记;
    private String 银行卡号;
    private String 银行类别;
    private String Messsage;
    /**
     * Result is a String here, unlike the Boolean Result in AddCardStateEntity and
     * CardStateEntityData, so callers compare its text and cannot unbox it.
     */
    private String Result;


    public String get开户失败原因() {
        return 开户失败原因;
    }

    public void set开户失败原因(String 开户失败原因) {
        this.开户失败原因 = 开户失败原因;
    }

    public String get开户成功标记() {
        return 开户成功标记;
    }

    public void set开户成功标记(String 开户成功标记) {
        this.开户成功标记 = 开户成功标记;
    }

    public String get金融功能激活标记() {
        return 金融功能激活标记;
    }

    public void set金融功能激活标记(String 金融功能激活标记) {
        this.金融功能激活标记 = 金融功能激活标记;
    }

    public String get银行卡号() {
        return 银行卡号;
    }

    public void set银行卡号(String 银行卡号) {
        this.银行卡号 = 银行卡号;
    }

    public String get银行类别() {
        return 银行类别;
    }

    public void set银行类别(String 银行类别) {
        this.银行类别 = 银行类别;
    }

    public String getMesssage() {
        return Messsage;
    }

    public void setMesssage(String messsage) {
        Messsage = messsage;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
