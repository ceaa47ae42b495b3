/*
 * Carries five text values, AAE030, AAE031, AKB059, AKC172 and AKC175, each in a private String
 * field with a getter that returns it and a setter that replaces it; all start as null and nothing
 * is validated.
 */
package dongtai.entity.main;

public class HospitalTransferEntityData {

    private String AAE030;
    private String AAE031;
    private String AKB059;
    private String AKC172;
    private String AKC175;

    public String getAAE030() {
        return AAE030;
    }

    /**
     * Each setter here accepts null and keeps only its latest value.
     */
    public void setAAE030(String AAE030) {
        this.AAE030 = AAE030;
    }

    public String getAAE031() {
        return AAE031;
    }

    public void setAAE031(String AAE031) {
        this.AAE031 = AAE031;
    }

    public String getAKB059() {
        return AKB059;
    }

    public void setAKB059(String AKB059) {
        this.AKB059 = AKB059;
    }

    public String getAKC172() {
        return AKC172;
    }

    public void setAKC172(String AKC172) {
        this.AKC172 = AKC172;
    }

    public String getAKC175() {
        return AKC175;
    }

    public void setAKC175(String AKC175) {
        this.AKC175 = AKC175;
    }
}
