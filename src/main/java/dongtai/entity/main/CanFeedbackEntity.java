package dongtai.entity.main;

/**
 * Reply of GetCanFeedBack. It is also cached as JSON and read back with Gson, so the flag is a
 * field of its own: an absent key reads as false.
 */
public class CanFeedbackEntity {
    private boolean Result;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }
}
