/*
 * Wraps a reply whose Data key holds one PersonalWithholdEntityData; null when the key is absent.
 */
package dongtai.entity.main;

public class PersonalWithholdEntity {
    private PersonalWithholdEntityData Data;

    public PersonalWithholdEntityData getData() {
        return Data;
    }

    public void setData(PersonalWithholdEntityData data) {
        Data = data;
    }
}
