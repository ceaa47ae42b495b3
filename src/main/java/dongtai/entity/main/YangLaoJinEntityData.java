/*
 * Holds one row with a String AAE080 and a float AIC263.
 */
package dongtai.entity.main;

public class YangLaoJinEntityData {

    private String AAE080;
    /**
     * As a float, AIC263 keeps about seven significant digits, so 16777217 is stored as 16777216
     * and 0.1 is not exact.
     */
    private float AIC263;

    public String getAAE080() {
        return AAE080;
    }

    public void setAAE080(String AAE080) {
        this.AAE080 = AAE080;
    }

    public float getAIC263() {
        return AIC263;
    }

    public void setAIC263(float AIC263) {
        this.AIC263 = AIC263;
    }
}
