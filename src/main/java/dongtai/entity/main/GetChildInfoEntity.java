/*
 * Wraps a reply with a Result flag and one GetChildInfoEntityData. Gson fills both from the keys
 * Result and Data and leaves either null when it is absent.
 */
package dongtai.entity.main;

public class GetChildInfoEntity {
    /**
     * Boxed Boolean, null until set. Unboxing null throws NullPointerException.
     */
    private Boolean Result;
    private GetChildInfoEntityData Data;

    public Boolean getResult() {
        return Result;
    }

    public void setResult(Boolean result) {
        Result = result;
    }

    public GetChildInfoEntityData getData() {
        return Data;
    }

    public void setData(GetChildInfoEntityData data) {
        Data = data;
    }
}
