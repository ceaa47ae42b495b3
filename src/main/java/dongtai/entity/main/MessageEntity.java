/*
 * Wraps a list of MessageEntityData items; setData stores the given list and getData returns that
 * same list.
 */
package dongtai.entity.main;

import java.util.List;

public class MessageEntity {
    private List<MessageEntityData> Data;

    public List<MessageEntityData> getData() {
        return Data;
    }

    public void setData(List<MessageEntityData> data) {
        Data = data;
    }

}
