/*
 * Carries only a text message and a Boolean result; Result reads null until setResult is called,
 * so check it before unboxing.
 */
package dongtai.entity.main;

public class PutUserRegisterEntity {
    private String Messsage;
    private Boolean Result;

    public String getMesssage() {
        return Messsage;
    }

    public void setMesssage(String Messsage) {
        this.Messsage = Messsage;
    }

    public Boolean getResult() {
        return Result;
    }

    public void setResult(Boolean Result) {
        this.Result = Result;
    }
}
