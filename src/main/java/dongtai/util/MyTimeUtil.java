/*
 * Gives the current wall-clock time in milliseconds since the epoch.
 */
package dongtai.util;

/**
 * 时间工具
 */
public class MyTimeUtil {
    /**
     * 当前时间（毫秒）
     */
    public static long getNowTime() {
        return System.currentTimeMillis();
    }
}
