/*
 * Wraps a reply whose Data key holds one PersonalinsuredDataEntity, null when absent.
 */
package dongtai.entity.main;

public class PersonalinsuredEntity {
    private PersonalinsuredDataEntity Data;

    public PersonalinsuredDataEntity getData() {
        return Data;
    }

    public void setData(PersonalinsuredDataEntity data) {
        Data = data;
    }
}
