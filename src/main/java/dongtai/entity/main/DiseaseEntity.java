/*
 * Wraps a list of DiseaseEntityData; getData returns the stored reference itself, which is null
 * until setData runs.
 */
package dongtai.entity.main;

import java.util.List;

public class DiseaseEntity {
    private List<DiseaseEntityData> Data;

    public List<DiseaseEntityData> getData() {
        return Data;
    }

    public void setData(List<DiseaseEntityData> data) {
        Data = data;
    }
}
