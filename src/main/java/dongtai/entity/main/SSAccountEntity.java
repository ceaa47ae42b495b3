/*
 * Wraps a reply whose Data key holds one SSAccountEntityData, null when absent.
 */
package dongtai.entity.main;

public class SSAccountEntity {
    private SSAccountEntityData Data;

    public SSAccountEntityData getData() {
        return Data;
    }

    public void setData(SSAccountEntityData data) {
        Data = data;
    }
}
