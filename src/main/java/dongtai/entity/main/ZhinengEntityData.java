/*
 * Holds a TYPECODE and TYPENAME pair of Strings for one row of the ZhinengEntity list, with no
 * check that both are set.
 */
package dongtai.entity.main;

public class ZhinengEntityData {

    private String TYPECODE;
    private String TYPENAME;

    public String getTYPECODE() {
        return TYPECODE;
    }

    public void setTYPECODE(String TYPECODE) {
        this.TYPECODE = TYPECODE;
    }

    public String getTYPENAME() {
        return TYPENAME;
    }

    public void setTYPENAME(String TYPENAME) {
        this.TYPENAME = TYPENAME;
    }
}
