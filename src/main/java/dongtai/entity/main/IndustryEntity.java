/*
 * Wraps a list of IndustryEntityData items under one field named Data.
 */
package dongtai.entity.main;

import java.util.List;

public class IndustryEntity {

     /**
      * No access modifier, so classes in the same package can read or replace it directly,
      * bypassing setData.
      */
     List<IndustryEntityData> Data;

    public List<IndustryEntityData> getData() {
        return Data;
    }

    public void setData(List<IndustryEntityData> data) {
        Data = data;
    }

}
