package dongtai.entity.main;

/**
 * Reply of GetQRCode. Data is the QR image as Base64 text; Message (two s) is shown on failure.
 */
public class getQRCodeEntity {
    /**
     * Boxed Boolean, null until set. Unboxing null throws NullPointerException.
     */
    private Boolean Result;
    private String Message;
    private String Data;

    public Boolean getResult() {
        return Result;
    }

    public void setResult(Boolean result) {
        Result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
