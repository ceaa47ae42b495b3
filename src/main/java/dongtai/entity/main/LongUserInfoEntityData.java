/*
 * Plain holder for the account fields of a login reply. Gson fills the fields by name, so each
 * field must match its JSON key exactly, case included.
 */
package dongtai.entity.main;

/**
 * Data part of LongUserInfoEntity. All values are text; any of them may be null.
 */
public class LongUserInfoEntityData {
    /**
     * A key missing from the reply leaves its field null rather than failing the parse, and a
     * misspelt field name does the same.
     */
    private String UserName;
    private String CardNo;
    private String ParentCardNo;
    private String PersonnelNo;
    private String DistinguishNo;
    private String LoginName;
    /**
     * Kept as text, so an id with leading zeros keeps them.
     */
    private String Id;
    private String Mobile;
    private String HomeAddress;

    public String getUserName() {
        return UserName;
    }

    /**
     * Gson sets the fields directly by reflection. The setters serve code that builds or edits an
     * instance by hand.
     */
    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getParentCardNo() {
        return ParentCardNo;
    }

    public void setParentCardNo(String parentCardNo) {
        ParentCardNo = parentCardNo;
    }

    public String getPersonnelNo() {
        return PersonnelNo;
    }

    public void setPersonnelNo(String personnelNo) {
        PersonnelNo = personnelNo;
    }

    public String getDistinguishNo() {
        return DistinguishNo;
    }

    public void setDistinguishNo(String distinguishNo) {
        DistinguishNo = distinguishNo;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getHomeAddress() {
        return HomeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        HomeAddress = homeAddress;
    }
}
