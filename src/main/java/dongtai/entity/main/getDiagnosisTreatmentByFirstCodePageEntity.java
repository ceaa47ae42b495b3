package dongtai.entity.main;

import java.util.List;

/**
 * One page of treatments; also the reply of GetDiagnosisTreatmentByKeyPage.
 */
public class getDiagnosisTreatmentByFirstCodePageEntity {
    private List<getDiagnosisTreatmentByFirstCodePageEntityData> Data;

    public List<getDiagnosisTreatmentByFirstCodePageEntityData> getData() {
        return Data;
    }

    public void setData(List<getDiagnosisTreatmentByFirstCodePageEntityData> data) {
        Data = data;
    }
}
