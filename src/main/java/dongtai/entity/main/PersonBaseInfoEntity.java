/*
 * Wraps a reply whose Data key holds one PersonBaseInfoEntityData, null when absent.
 */
package dongtai.entity.main;

public class PersonBaseInfoEntity {
    private PersonBaseInfoEntityData Data;

    public PersonBaseInfoEntityData getData() {
        return Data;
    }

    public void setData(PersonBaseInfoEntityData data) {
        Data = data;
    }
}
