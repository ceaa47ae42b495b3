/*
 * Holds ten String fields, AKA090, AKA065, AKA063, AKA069, AKA075, AKA087, AKA088, AKA163, AKA601
 * and AKA091, each with a plain getter and setter. It implements Serializable, so whole instances
 * can be written to and read from Java object streams.
 */
package dongtai.entity.main;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class's members;
 * adding, removing or retyping a field changes that value and makes earlier serialized instances
 * fail to read with InvalidClassException.
 */
public class getDiagnosisTreatmentByFirstCodePageEntityData implements Serializable {

    /**
     * Every field is a String, which is itself Serializable, so serializing an instance pulls in
     * no other types.
     */
    private String AKA090;
    private String AKA065;
    private String AKA063;
    private String AKA069;
    private String AKA075;
    private String AKA087;
    private String AKA088;
    private String AKA163;
    private String AKA601;
    private String AKA091;

    public String getAKA090() {
        return AKA090;
    }

    public void setAKA090(String AKA090) {
        this.AKA090 = AKA090;
    }

    public String getAKA065() {
        return AKA065;
    }

    public void setAKA065(String AKA065) {
        this.AKA065 = AKA065;
    }

    public String getAKA063() {
        return AKA063;
    }

    public void setAKA063(String AKA063) {
        this.AKA063 = AKA063;
    }

    public String getAKA069() {
        return AKA069;
    }

    public void setAKA069(String AKA069) {
        this.AKA069 = AKA069;
    }

    public String getAKA075() {
        return AKA075;
    }

    public void setAKA075(String AKA075) {
        this.AKA075 = AKA075;
    }

    public String getAKA087() {
        return AKA087;
    }

    public void setAKA087(String AKA087) {
        this.AKA087 = AKA087;
    }

    public String getAKA088() {
        return AKA088;
    }

    public void setAKA088(String AKA088) {
        this.AKA088 = AKA088;
    }

    public String getAKA163() {
        return AKA163;
    }

    public void setAKA163(String AKA163) {
        this.AKA163 = AKA163;
    }

    public String getAKA601() {
        return AKA601;
    }

    public void setAKA601(String AKA601) {
        this.AKA601 = AKA601;
    }

    public String getAKA091() {
        return AKA091;
    }

    public void setAKA091(String AKA091) {
        this.AKA091 = AKA091;
    }
}
