package dongtai.entity.main;

import java.util.List;

public class GetChildAccountEntity {
    /**
     * The stored list itself, not a copy.
     */
    private List<GetChildAccountEntityData> Data;

    public List<GetChildAccountEntityData> getData() {
        return Data;
    }

    public void setData(List<GetChildAccountEntityData> data) {
        Data = data;
    }
}
