/*
 * Carries only a login name, sent as the request body of putUnBindUserSSNCard in ApiService.
 */
package dongtai.entity.postEntity;

public class PutUnBindUserData {
    private String LoginName;

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }
}
