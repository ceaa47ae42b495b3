/*
 * Wraps a reply whose Data key holds one GetCompareResultEntityData; null when the key is absent.
 */
package dongtai.entity.main;

public class GetCompareResultEntity {
    private GetCompareResultEntityData Data;

    public GetCompareResultEntityData getData() {
        return Data;
    }

    public void setData(GetCompareResultEntityData data) {
        Data = data;
    }
}
