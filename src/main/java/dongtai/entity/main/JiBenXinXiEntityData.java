package dongtai.entity.main;

/**
 * Data part of JiBenXinXiEntity: the person's number AAC001.
 */
public class JiBenXinXiEntityData {
    private String AAC001;

    public String getAAC001() {
        return AAC001;
    }

    public void setAAC001(String AAC001) {
        this.AAC001 = AAC001;
    }
}
