/*
 * Wraps a reply whose Data key holds one CardStateEntityData, null when absent.
 */
package dongtai.entity.main;

public class CardStateEntity {
    private CardStateEntityData Data;

    public CardStateEntityData getData() {
        return Data;
    }

    public void setData(CardStateEntityData data) {
        Data = data;
    }
}
