/*
 * Bundles a header object, a list of strings, a Messsage text and a Result flag, all reached
 * through plain accessors. Nothing in this class links the header's contents to the list or to the
 * flag.
 */
package dongtai.entity.main;

import java.util.ArrayList;

public class HumanCertificateEntityData {

    private HumanCertificateEntityDatahumanHeader humanHeader;

    public HumanCertificateEntityDatahumanHeader getHumanHeader() {
        return humanHeader;
    }

    public void setHumanHeader(HumanCertificateEntityDatahumanHeader humanHeader) {
        this.humanHeader = humanHeader;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or clears it changes this object.
     */
    public ArrayList<String> getLstData() {
        return lstData;
    }

    public void setLstData(ArrayList<String> lstData) {
        this.lstData = lstData;
    }

    private ArrayList<String> lstData;

    private String Messsage;
    /**
     * A Boolean wrapper, so it can be null; unboxing a null, as in if (getResult()), throws
     * NullPointerException.
     */
    private Boolean Result;

    public String getMesssage() {
        return Messsage;
    }

    public void setMesssage(String Messsage) {
        this.Messsage = Messsage;
    }

    public Boolean getResult() {
        return Result;
    }

    public void setResult(Boolean Result) {
        this.Result = Result;
    }
}
