/*
 * Wraps a list of NewsInfoEntityData items; getData returns the stored list, which is null until
 * setData runs.
 */
package dongtai.entity.main;

import java.util.List;

public class NewsInfoEntity {

    private List<NewsInfoEntityData> Data;

    public List<NewsInfoEntityData> getData() {
        return Data;
    }

    public void setData(List<NewsInfoEntityData> Data) {
        this.Data = Data;
    }

}
