package dongtai.entity.main;

public class GetIsDistinguishEntity {
    /**
     * True once the account has passed face recognition. Boxed, null until set.
     */
    private Boolean Result;

    public Boolean getResult() {
        return Result;
    }

    public void setResult(Boolean result) {
        Result = result;
    }
}
