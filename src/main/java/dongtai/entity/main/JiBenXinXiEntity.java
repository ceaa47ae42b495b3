/*
 * Wraps a reply whose Data key holds one JiBenXinXiEntityData, null when absent.
 */
package dongtai.entity.main;

public class JiBenXinXiEntity {
    private JiBenXinXiEntityData Data;

    public JiBenXinXiEntityData getData() {
        return Data;
    }

    public void setData(JiBenXinXiEntityData data) {
        Data = data;
    }
}
