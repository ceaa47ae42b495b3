/*
 * A plain holder for the CheckLogin reply: a Result flag and a Data object, each with a getter and
 * setter.
 */
package dongtai.entity.main;

/**
 * Reply of CheckLogin: the logged-in account's details.
 */
public class LongUserInfoEntity {
    /**
     * Boxed, so it stays null until set; unboxing it unchecked throws.
     */
    private Boolean Result;
    private LongUserInfoEntityData Data;

    public Boolean getResult() {
        return Result;
    }

    public void setResult(Boolean result) {
        Result = result;
    }

    public LongUserInfoEntityData getData() {
        return Data;
    }

    public void setData(LongUserInfoEntityData data) {
        Data = data;
    }
}
