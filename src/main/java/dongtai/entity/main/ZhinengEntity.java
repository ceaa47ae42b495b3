/*
 * Wraps a list of ZhinengEntityData rows; setData keeps the passed reference, so the caller's list
 * is shared.
 */
package dongtai.entity.main;

import java.util.List;

public class ZhinengEntity {

    private List<ZhinengEntityData> Data;

    public List<ZhinengEntityData> getData() {
        return Data;
    }

    public void setData(List<ZhinengEntityData> Data) {
        this.Data = Data;
    }
}
