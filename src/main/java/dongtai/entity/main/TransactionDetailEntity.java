/*
 * Wraps a reply whose Data key holds one TransactionDetailEntityData; null when the key is absent.
 */
package dongtai.entity.main;

public class TransactionDetailEntity {
    private TransactionDetailEntityData Data;

    public TransactionDetailEntityData getData() {
        return Data;
    }

    public void setData(TransactionDetailEntityData data) {
        Data = data;
    }
}
