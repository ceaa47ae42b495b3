/*
 * Wraps a reply whose Data key holds a list of GetMedicalVisitPurchaseByYearEntityData. The getter
 * returns that list itself, null when absent.
 */
package dongtai.entity.main;

import java.util.List;

public class GetMedicalVisitPurchaseByYearEntity {
    private List<GetMedicalVisitPurchaseByYearEntityData> Data;

    public List<GetMedicalVisitPurchaseByYearEntityData> getData() {
        return Data;
    }

    public void setData(List<GetMedicalVisitPurchaseByYearEntityData> data) {
        Data = data;
    }
}
