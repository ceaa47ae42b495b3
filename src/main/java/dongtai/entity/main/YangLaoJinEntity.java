/*
 * Wraps a list of YangLaoJinEntityData rows; getData returns the same list reference that setData
 * stored.
 */
package dongtai.entity.main;

import java.util.List;

public class YangLaoJinEntity {

    private List<YangLaoJinEntityData> Data;

    public List<YangLaoJinEntityData> getData() {
        return Data;
    }

    public void setData(List<YangLaoJinEntityData> Data) {
        this.Data = Data;
    }
}
