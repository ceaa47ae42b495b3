/*
 * Holds a message string and a boxed Boolean result, both null until set.
 */
package dongtai.entity.main;

public class AddCardStateEntity {
    private String Messsage;
    private Boolean Result;

    public String getMesssage() {
        return Messsage;
    }

    public void setMesssage(String messsage) {
        Messsage = messsage;
    }

    /**
     * Boxed, so it can be null; unboxing it in a condition then throws NullPointerException, while
     * Boolean.TRUE.equals(getResult()) simply yields false.
     */
    public Boolean getResult() {
        return Result;
    }

    public void setResult(Boolean result) {
        Result = result;
    }
}
