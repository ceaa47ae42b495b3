/*
 * Six write-only strings that Gson serialises under their field names.
 */
package dongtai.entity.postEntity;

/**
 * Request body of PutIsOnly (LoginName only) and PutUserRegister.
 */
public class regData {
    /**
     * When only setLoginName is called, the other five fields stay null and Gson leaves them out,
     * so the body carries that single key.
     */
    private String LoginName;
    private String UserName;
    private String CardNo;
    private String Mobile;
    private String Password;
    private String Recommender;

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setRecommender(String recommender) {
        Recommender = recommender;
    }
}
