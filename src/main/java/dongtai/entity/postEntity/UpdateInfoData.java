/*
 * Three write-only strings that Gson sends under their field names. A setter that is never called
 * leaves that key out of the request.
 */
package dongtai.entity.postEntity;

/**
 * Request body of PutEditChildAccount.
 */
public class UpdateInfoData {
    private String Aac002;
    private String Mobile;
    private String HomeAddress;

    public void setAac002(String aac002) {
        Aac002 = aac002;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setHomeAddress(String homeAddress) {
        HomeAddress = homeAddress;
    }
}
