package dongtai.entity.main;

/**
 * Reply of PutPay. Message (two s) carries the reason of a failed payment.
 */
public class PutPayEntity {
    private boolean Result;
    private String Message;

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
}
