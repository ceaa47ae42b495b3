package dongtai.sqlDao;

/**
 * One row of httpCachedao: the request key, the response JSON and the time it was saved (the
 * string form of the milliseconds from MyTimeUtil.getNowTime).
 */
public class CacheEntity {
    private String key;
    private String data;
    private String time;

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
