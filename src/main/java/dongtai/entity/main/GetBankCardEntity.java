/*
 * Wraps a reply whose Data key holds one GetBankCardDataEntity, null when absent.
 */
package dongtai.entity.main;

public class GetBankCardEntity {
    private GetBankCardDataEntity Data;

    public GetBankCardDataEntity getData() {
        return Data;
    }

    public void setData(GetBankCardDataEntity data) {
        Data = data;
    }
}
