/*
 * Combines a header of identity fields with a list of String rows, a message and a Boolean result.
 * Because lstData is declared as ArrayList, setLstData accepts only an ArrayList and not other
 * List types.
 */
package dongtai.entity.main;

import java.util.ArrayList;

public class TransactionDetailEntityData {

    private TransactionDetailEntityDataheader header;
    private ArrayList<String> lstData;
    private String Messsage;
    /**
     * Result stays null until set, so check it for null before unboxing.
     */
    private Boolean Result;

    public TransactionDetailEntityDataheader getHeader() {
        return header;
    }

    public void setHeader(TransactionDetailEntityDataheader header) {
        this.header = header;
    }

    public ArrayList<String> getLstData() {
        return lstData;
    }

    public void setLstData(ArrayList<String> lstData) {
        this.lstData = lstData;
    }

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
