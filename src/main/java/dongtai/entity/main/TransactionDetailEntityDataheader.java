/*
 * Holds the name, document number and document type that TransactionDetailEntityData exposes as
 * its header; each String reads null until its setter runs.
 */
package dongtai.entity.main;

public class TransactionDetailEntityDataheader {

    private String 姓名;
    private String 证件号码;
    private String 证件类型;

    public String get姓名() {
        return 姓名;
    }

    public void set姓名(String 姓名) {
        this.姓名 = 姓名;
    }

    public String get证件号码() {
        return 证件号码;
    }

    public void set证件号码(String 证件号码) {
        this.证件号码 = 证件号码;
    }

    public String get证件类型() {
        return 证件类型;
    }

    public void set证件类型(String 证件类型) {
        this.证件类型 = 证件类型;
    }
}
