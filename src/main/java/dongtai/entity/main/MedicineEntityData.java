/*
 * Holds one AKA061 string, null until set, with a plain getter and setter.
 */
package dongtai.entity.main;

public class MedicineEntityData {
    private String AKA061;

    public String getAKA061() {
        return AKA061;
    }

    public void setAKA061(String AKA061) {
        this.AKA061 = AKA061;
    }


}
