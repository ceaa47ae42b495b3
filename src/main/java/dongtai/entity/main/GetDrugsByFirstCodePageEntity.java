package dongtai.entity.main;

import java.util.List;

/**
 * One page of drugs; also the reply of GetDrugsByKeyPage.
 */
public class GetDrugsByFirstCodePageEntity {
    private List<GetDrugsByFirstCodePageEntityData> Data;

    public List<GetDrugsByFirstCodePageEntityData> getData() {
        return Data;
    }

    public void setData(List<GetDrugsByFirstCodePageEntityData> data) {
        Data = data;
    }
}
