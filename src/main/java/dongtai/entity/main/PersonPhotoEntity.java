/*
 * Wraps a reply whose Data key holds one PersonPhotoEntityData, null when absent.
 */
package dongtai.entity.main;

public class PersonPhotoEntity {
    private PersonPhotoEntityData Data;

    public PersonPhotoEntityData getData() {
        return Data;
    }

    public void setData(PersonPhotoEntityData data) {
        Data = data;
    }
}
