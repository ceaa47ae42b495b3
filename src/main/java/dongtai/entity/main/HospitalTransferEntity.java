/*
 * Wraps a reply whose Data key holds a list of HospitalTransferEntityData, returned as stored;
 * null when absent.
 */
package dongtai.entity.main;

import java.util.List;

public class HospitalTransferEntity {
    private List<HospitalTransferEntityData> Data;

    public List<HospitalTransferEntityData> getData() {
        return Data;
    }

    public void setData(List<HospitalTransferEntityData> data) {
        Data = data;
    }
}
