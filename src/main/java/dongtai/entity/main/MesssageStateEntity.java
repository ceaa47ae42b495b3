package dongtai.entity.main;

/**
 * Reply of GetReadByState. Data is the unread count as text (it goes straight into a TextView).
 * It is also cached as JSON and read back with Gson.
 */
public class MesssageStateEntity {
    private boolean Result;
    private String Data;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
