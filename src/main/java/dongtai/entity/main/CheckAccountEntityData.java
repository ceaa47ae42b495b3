/*
 * Holds two strings, 渠道流水号 and 认证标识, stored and returned as given and null until set.
 */
package dongtai.entity.main;

public class CheckAccountEntityData {
    private String 渠道流水号;
    private String 认证标识;

    public String get渠道流水号() {
        return 渠道流水号;
    }

    public void set渠道流水号(String 渠道流水号) {
        this.渠道流水号 = 渠道流水号;
    }

    public String get认证标识() {
        return 认证标识;
    }

    public void set认证标识(String 认证标识) {
        this.认证标识 = 认证标识;
    }
}
