/*
 * Holds three strings, 总笔数, 状态 and 信息, each with a same-named getter and setter and no logic.
 */
package dongtai.entity.main;

public class PersonalWithholdEntityDataheader {

    /**
     * Kept as a String; turning it into a number needs parsing and handling of null.
     */
    private String 总笔数;
    private String 状态;
    private String 信息;

    public String get总笔数() {
        return 总笔数;
    }

    public void set总笔数(String 总笔数) {
        this.总笔数 = 总笔数;
    }

    public String get状态() {
        return 状态;
    }

    public void set状态(String 状态) {
        this.状态 = 状态;
    }

    public String get信息() {
        return 信息;
    }

    public void set信息(String 信息) {
        this.信息 = 信息;
    }
}
