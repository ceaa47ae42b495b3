package dongtai.entity.main;

/**
 * Reply of PutCheckAccount and PutCheckAgain. Unlike most entities the text is Message (two s)
 * and the flag a primitive boolean, as the callers read them with getMessage() and isResult().
 */
public class CheckAccountEntity {
    private boolean Result;
    private String Message;
    private CheckAccountEntityData Data;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public CheckAccountEntityData getData() {
        return Data;
    }

    public void setData(CheckAccountEntityData data) {
        Data = data;
    }
}
