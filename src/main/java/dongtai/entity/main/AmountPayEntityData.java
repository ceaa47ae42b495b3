package dongtai.entity.main;

import java.util.List;

/**
 * Data part of AmountPayEntity: the insured party's header and the premiums due, one row each.
 */
public class AmountPayEntityData {
    private AmountPayEntityDataHeader Header;
    /**
     * Returned as stored, not copied; null when the reply has no rows.
     */
    private List<AmountPayEntityDatalstData> LstData;

    public AmountPayEntityDataHeader getHeader() {
        return Header;
    }

    public void setHeader(AmountPayEntityDataHeader header) {
        Header = header;
    }

    public List<AmountPayEntityDatalstData> getLstData() {
        return LstData;
    }

    public void setLstData(List<AmountPayEntityDatalstData> lstData) {
        LstData = lstData;
    }
}
