/*
 * Bundles a message, a result, one personBase record and a list of SSAcountEntitylstdata rows;
 * setLstData stores the caller's list reference itself, so later changes to that list show through
 * getLstData.
 */
package dongtai.entity.main;

import java.util.List;

public class SSAccountEntityData {

    private String Messsage;
    /**
     * Result is a String here, not a Boolean as in the sibling classes, so callers compare its
     * text instead of unboxing it.
     */
    private String Result;
    private List<SSAcountEntitylstdata> lstData;
    private SSAccountEntityDatapersonBase personBase;

    public List<SSAcountEntitylstdata> getLstData() {
        return lstData;
    }

    public void setLstData(List<SSAcountEntitylstdata> lstData) {
        this.lstData = lstData;
    }

    public SSAccountEntityDatapersonBase getPersonBase() {
        return personBase;
    }

    public void setPersonBase(SSAccountEntityDatapersonBase personBase) {
        this.personBase = personBase;
    }

    public String getMesssage() {
        return Messsage;
    }

    public void setMesssage(String Messsage) {
        this.Messsage = Messsage;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }
}
