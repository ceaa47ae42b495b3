/*
 * Five write-only strings describing one person to bind. Gson sends each under its field name, so
 * Aac002 goes out as the key Aac002, and any field never set is left out of the body.
 */
package dongtai.entity.postEntity;

/**
 * Request body of PutBindUserSSNChildCard: the family member to bind.
 */
public class PostDataPutBindUserSSNChild {
    private String UserName;
    private String Aac002;
    private String DistinguishNo;
    private String Mobile;
    private String HomeAddress;

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setAac002(String aac002) {
        Aac002 = aac002;
    }

    public void setDistinguishNo(String distinguishNo) {
        DistinguishNo = distinguishNo;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setHomeAddress(String homeAddress) {
        HomeAddress = homeAddress;
    }
}
