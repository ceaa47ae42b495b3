package dongtai.entity.main;

/**
 * Response of GetAmountPayable: one AmountPayEntityData with the header and the rows due.
 */
public class AmountPayEntity {
    private AmountPayEntityData Data;

    public AmountPayEntityData getData() {
        return Data;
    }

    public void setData(AmountPayEntityData data) {
        Data = data;
    }
}
