/*
 * Wraps a list of MarketEntityData items; getData returns that same list, which is null until
 * setData runs.
 */
package dongtai.entity.main;

import java.util.List;

public class MarketEntity {
    private List<MarketEntityData> Data;

    public List<MarketEntityData> getData() {
        return Data;
    }

    public void setData(List<MarketEntityData> data) {
        Data = data;
    }

}
