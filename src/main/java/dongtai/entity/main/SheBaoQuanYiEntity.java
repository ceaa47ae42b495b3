/*
 * Wraps a list of SheBaoQuanYiEntityData rows; setData keeps the caller's list reference without
 * copying it.
 */
package dongtai.entity.main;

import java.util.List;

public class SheBaoQuanYiEntity {
    private List<SheBaoQuanYiEntityData> Data;

    public List<SheBaoQuanYiEntityData> getData() {
        return Data;
    }

    public void setData(List<SheBaoQuanYiEntityData> Data) {
        this.Data = Data;
    }
}
