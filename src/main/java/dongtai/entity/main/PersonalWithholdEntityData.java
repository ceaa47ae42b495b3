/*
 * Groups a header object and a list of PersonalWithholdEntityDatalstData rows with a Messsage
 * string and a Result flag. Each field has a plain accessor pair, and nothing here ties the header
 * to the rows.
 */
package dongtai.entity.main;

import java.util.ArrayList;

public class PersonalWithholdEntityData {

    private PersonalWithholdEntityDataheader header;
    private ArrayList<PersonalWithholdEntityDatalstData> lstData;
    private String Messsage;
    private Boolean Result;

    public PersonalWithholdEntityDataheader getHeader() {
        return header;
    }

    public void setHeader(PersonalWithholdEntityDataheader header) {
        this.header = header;
    }

    /**
     * Returns the stored ArrayList itself; it is null until setLstData runs, so iterate only after
     * a null check.
     */
    public ArrayList<PersonalWithholdEntityDatalstData> getLstData() {
        return lstData;
    }

    public void setLstData(ArrayList<PersonalWithholdEntityDatalstData> lstData) {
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
