/*
 * Holds one row of the SSAccountEntityData list: an insurance type, a balance change date and a
 * current balance. All three are Strings, so the balance needs parsing before any arithmetic.
 */
package dongtai.entity.main;

public class SSAcountEntitylstdata {

    private String 参保险种;
    private String 余额变更日期;
    private String 当前余额;

    public String get参保险种() {
        return 参保险种;
    }

    public void set参保险种(String 参保险种) {
        this.参保险种 = 参保险种;
    }

    public String get余额变更日期() {
        return 余额变更日期;
    }

    public void set余额变更日期(String 余额变更日期) {
        this.余额变更日期 = 余额变更日期;
    }

    public String get当前余额() {
        return 当前余额;
    }

    public void set当前余额(String 当前余额) {
        this.当前余额 = 当前余额;
    }
}
