/*
 * Holds a bank-card record as four strings: record number, owning card number, bank card number
 * and a state code, stored as given.
 */
package dongtai.entity.main;

public class BankCardEntity {
    private String RECORD_NO;//银行卡记录号
    private String CARD_NO;//所属亲情卡卡号
    private String BANK_CARD_NO;//银行卡号
    /**
     * STATE is text, so test it with "1".equals(getSTATE()), which also gives false when STATE is
     * null; == on strings compares references, not content.
     */
    private String STATE;//银行卡状态 0：注销 1：正常 2：冻结

    public String getRECORD_NO() {
        return RECORD_NO;
    }

    public void setRECORD_NO(String RECORD_NO) {
        this.RECORD_NO = RECORD_NO;
    }

    public String getCARD_NO() {
        return CARD_NO;
    }

    public void setCARD_NO(String CARD_NO) {
        this.CARD_NO = CARD_NO;
    }

    public String getBANK_CARD_NO() {
        return BANK_CARD_NO;
    }

    public void setBANK_CARD_NO(String BANK_CARD_NO) {
        this.BANK_CARD_NO = BANK_CARD_NO;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }
}
