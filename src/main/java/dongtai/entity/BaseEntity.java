/*
 * Holds one error-code string, null until set and returned exactly as stored.
 */
package dongtai.entity;

/***
 * 请求返回
 */

public class BaseEntity {
    private String ErrorCode;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }
    
}
