package dongtai.entity.main;

public class PutCardCompareEntity {
    /**
     * True when the face matched. Boxed, null until set.
     */
    private Boolean Result;

    public Boolean getResult() {
        return Result;
    }

    public void setResult(Boolean result) {
        Result = result;
    }
}
