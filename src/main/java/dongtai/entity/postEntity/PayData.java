/*
 * Write-only request body: twenty string fields filled through setters, with no getters, so the
 * object is only read when Gson turns it into JSON. Under the Gson converter set in Buildservice,
 * each field name is its key, case included. A field that is still null is dropped from the body
 * rather than sent as null. The same class serves three calls, each setting the subset it needs.
 */
package dongtai.entity.postEntity;

/**
 * Request body of PutCheckAccount, PutCheckAgain and PutPay. Fields never set stay null.
 */
public class PayData {
    private String PayAccount;
    /**
     * Kept as text, so the amount goes out exactly as the caller formats it; for example "120.00"
     * stays "120.00".
     */
    private String ArrearsAmount;
    private String BankNo;
    private String InsuranceType;
    private String Cbdxlx;
    private String Cbdxbh;
    private String UserName;
    private String Ywlb;
    private String StartNY;
    private String EndNY;
    private String Jfdjh;
    private String CardNo;
    private String Qdlsh;
    private String Sjrzid;
    private String Mobile;
    /**
     * Terminal details are plain strings like the rest, and any left unset adds no key.
     */
    private String TerminalType;
    private String TerminalNo;
    private String TerminalIP;
    private String TerminalMAC;
    private String VerificationCode;

    public void setPayAccount(String payAccount) {
        PayAccount = payAccount;
    }

    public void setArrearsAmount(String arrearsAmount) {
        ArrearsAmount = arrearsAmount;
    }

    public void setBankNo(String bankNo) {
        BankNo = bankNo;
    }

    public void setInsuranceType(String insuranceType) {
        InsuranceType = insuranceType;
    }

    public void setCbdxlx(String cbdxlx) {
        Cbdxlx = cbdxlx;
    }

    public void setCbdxbh(String cbdxbh) {
        Cbdxbh = cbdxbh;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setYwlb(String ywlb) {
        Ywlb = ywlb;
    }

    public void setStartNY(String startNY) {
        StartNY = startNY;
    }

    public void setEndNY(String endNY) {
        EndNY = endNY;
    }

    public void setJfdjh(String jfdjh) {
        Jfdjh = jfdjh;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setQdlsh(String qdlsh) {
        Qdlsh = qdlsh;
    }

    public void setSjrzid(String sjrzid) {
        Sjrzid = sjrzid;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setTerminalType(String terminalType) {
        TerminalType = terminalType;
    }

    public void setTerminalNo(String terminalNo) {
        TerminalNo = terminalNo;
    }

    public void setTerminalIP(String terminalIP) {
        TerminalIP = terminalIP;
    }

    public void setTerminalMAC(String terminalMAC) {
        TerminalMAC = terminalMAC;
    }

    public void setVerificationCode(String verificationCode) {
        VerificationCode = verificationCode;
    }
}
