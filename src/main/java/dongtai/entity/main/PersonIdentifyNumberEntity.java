/*
 * Holds a single rysbh string with a plain getter and setter; it is null until set.
 */
package dongtai.entity.main;

public class PersonIdentifyNumberEntity {

    private String rysbh;

    public String getRysbh() {
        return rysbh;
    }

    public void setRysbh(String rysbh) {
        this.rysbh = rysbh;
    }

}
