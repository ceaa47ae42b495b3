package dongtai.entity.postEntity;

/**
 * Request body of PutBindBandCard and PutUnBindBandCard: the holder's ID number and the bank card.
 */
public class BankCardData {
    private String CardNo;
    private String BankCardNo;

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getBankCardNo() {
        return BankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        BankCardNo = bankCardNo;
    }
}
