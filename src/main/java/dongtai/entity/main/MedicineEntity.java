/*
 * Wraps a list of MedicineEntityData items, each holding a single AKA061 string, behind getData
 * and setData.
 */
package dongtai.entity.main;

import java.util.List;

public class MedicineEntity {

     private List<MedicineEntityData> Data;

    public List<MedicineEntityData> getData() {
        return Data;
    }

    public void setData(List<MedicineEntityData> Data) {
        this.Data = Data;
    }

}
