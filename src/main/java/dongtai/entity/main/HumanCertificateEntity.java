/*
 * Wraps a reply whose Data key holds one HumanCertificateEntityData; null when the key is absent.
 */
package dongtai.entity.main;

public class HumanCertificateEntity {
    private HumanCertificateEntityData Data;

    public HumanCertificateEntityData getData() {
        return Data;
    }

    public void setData(HumanCertificateEntityData data) {
        Data = data;
    }
}
