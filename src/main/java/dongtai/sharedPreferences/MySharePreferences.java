/*
 * Keeps login and profile values in a private preferences file named Perference1, with an
 * in-memory copy of each value. GetInstance builds one shared instance and loads every key into
 * its field, using "" for a missing string and false for a missing flag. Each setter commits the
 * value to the file and then updates the field. Each getter returns only that field, so reads
 * never touch the file after loading.
 */
package dongtai.sharedPreferences;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class MySharePreferences {


    /**
     * Wraps the Context passed in so that getSharedPreferences can be called on it.
     */
    private ContextWrapper mWrapper = null;
    /**
     * Handle to the Perference1 file; every setter edits through it.
     */
    private SharedPreferences mPreferences = null;
    /**
     * Cached copies of stored values, one per key. Each stays null until GetInstance loads it, so
     * an instance made with the public constructor alone returns null from a getter until the
     * matching setter is called.
     */
    private String mpassword;
    private String mxm;
    private String mzjhm;
    private String mmobile;
    private String mrysbh;
    private String maac001;
    private String mbh;
    private String mloginName;
    private String mremberPW;
    /**
     * Boxed flags are loaded as false when the key is absent. A setter given null fails with
     * NullPointerException, because putBoolean takes a primitive and unboxes the value.
     */
    private Boolean mlogin;
    private String mzxm;
    private String mzsfzh;
    private String mParentzjhm;
    private String mzsbh;
    private String mzmoblie;
    private String mzlivePlace;
    private String mid;
    private String mhomeAddress;
    private Boolean mAddSuccess;
    /**
     * The one shared instance, set on the first GetInstance call and never reset by this class.
     */
    private static MySharePreferences mySharePreferences = null;

    /**
     * Opens the file in MODE_PRIVATE but loads no values; the cached fields are filled only by
     * GetInstance.
     */
    public MySharePreferences(Context base) {
        mWrapper = new ContextWrapper(base);
        mPreferences = mWrapper.getSharedPreferences("Perference1",
                Context.MODE_PRIVATE);

    }

    /**
     * Creates and loads the shared instance on the first call; later calls return it unchanged and
     * ignore base. Each key read here must match the key its setter writes, or a saved value comes
     * back as the default after a restart. For example, setzliveplace writes zlivePlace, the same
     * key read below.
     */
    public static MySharePreferences GetInstance(Context base) {
        if (mySharePreferences == null) {
            mySharePreferences = new MySharePreferences(base);
            mySharePreferences.mpassword = mySharePreferences.mPreferences
                    .getString("password", "");
            mySharePreferences.mxm = mySharePreferences.mPreferences.getString(
                    "xm", "");
            mySharePreferences.mzjhm = mySharePreferences.mPreferences
                    .getString("zjhm", "");
            mySharePreferences.mmobile = mySharePreferences.mPreferences
                    .getString("mobile", "");
            mySharePreferences.maac001 = mySharePreferences.mPreferences
                    .getString("aac001", "");
            mySharePreferences.mbh = mySharePreferences.mPreferences.getString(
                    "bh", "");
            mySharePreferences.mrysbh = mySharePreferences.mPreferences
                    .getString("rysbh", "");
            mySharePreferences.mloginName = mySharePreferences.mPreferences
                    .getString("loginName", "");
            mySharePreferences.mremberPW = mySharePreferences.mPreferences.getString("remberPW", "");
            // Flags default to false, so with no saved file getMlogin and getmAddSuccess return
            // false.
            mySharePreferences.mlogin = mySharePreferences.mPreferences.getBoolean("login", false);
            mySharePreferences.mzxm = mySharePreferences.mPreferences.getString("zxm", "");
            mySharePreferences.mzsfzh=mySharePreferences.mPreferences.getString("zsfzh","");
            mySharePreferences.mzsbh = mySharePreferences.mPreferences.getString("zsbh", "");
            mySharePreferences.mParentzjhm = mySharePreferences.mPreferences.getString("Parentzjhm", "");
            mySharePreferences.mzmoblie = mySharePreferences.mPreferences.getString("zmoblie", "");
            mySharePreferences.mzlivePlace = mySharePreferences.mPreferences.getString("zlivePlace", "");
            mySharePreferences.mid = mySharePreferences.mPreferences.getString("id", "");
            mySharePreferences.mhomeAddress = mySharePreferences.mPreferences.getString("homeAddress", "");
            mySharePreferences.mAddSuccess = mySharePreferences.mPreferences.getBoolean("addSuccess", false);

        }
        return mySharePreferences;
    }

    /**
     * Same pattern as every setter: commit writes the file synchronously before the field changes,
     * so the stored value and the getter agree once this returns.
     */
    public void setmaddSuccess( Boolean addSuccess) {
        Editor editor = mPreferences.edit();
        editor.putBoolean("addSuccess", addSuccess);
        editor.commit();
        mAddSuccess = addSuccess;
    }

    /**
     * Stores the flag that getMlogin reads. Because it is written under key login, GetInstance
     * reloads it after a restart.
     */
    public void setlogin(Boolean login) {
        Editor editor = mPreferences.edit();
        editor.putBoolean("login", login);
        editor.commit();
        mlogin = login;
    }

    public void setParentzjhm(String Parentzjhm) {
        Editor editor = mPreferences.edit();
        editor.putString("Parentzjhm", Parentzjhm);
        editor.commit();
        mParentzjhm = Parentzjhm;
    }

    /**
     * Stores the string exactly as given under key password, and getMpassword then returns that
     * same string.
     */
    public void setPassword(String password) {
        Editor editor = mPreferences.edit();
        editor.putString("password", password);
        editor.commit();
        mpassword = password;
    }

    public void setzxm(String zxm) {
        Editor editor = mPreferences.edit();
        editor.putString("zxm", zxm);
        editor.commit();
        mzxm = zxm;
    }

    public void setzsfzh(String zsfzh) {
        Editor editor = mPreferences.edit();
        editor.putString("zsfzh", zsfzh);
        editor.commit();
        mzsfzh = zsfzh;
    }

    public void setzsbh(String zsbh) {
        Editor editor = mPreferences.edit();
        editor.putString("zsbh", zsbh);
        editor.commit();
        mzsbh = zsbh;
    }

    public void setbh(String bh) {
        Editor editor = mPreferences.edit();
        editor.putString("bh", bh);
        editor.commit();
        mbh = bh;

    }

    /**
     * Writes key remberPW, the key GetInstance reads for getMremberPW. The this prefix is needed
     * because the parameter shadows the field.
     */
    public void setRember(String mremberPW) {
        Editor editor = mPreferences.edit();
        editor.putString("remberPW", mremberPW);
        editor.commit();
        this.mremberPW = mremberPW;
    }

    public void setxm(String xm) {
        Editor editor = mPreferences.edit();
        editor.putString("xm", xm);
        editor.commit();
        mxm = xm;
    }

    /**
     * The parameter shadows the field, so the assignment must use this. A plain mzjhm = mzjhm
     * would change the file but leave the cached value stale.
     */
    public void setzjhm(String mzjhm) {
        Editor editor = mPreferences.edit();
        editor.putString("zjhm", mzjhm);
        editor.commit();
        this.mzjhm = mzjhm;
    }

    public void setmobile(String mmobile) {
        Editor editor = mPreferences.edit();
        editor.putString("mobile", mmobile);
        editor.commit();
        this.mmobile = mmobile;
    }

    public void setrysbh(String mrysbh) {
        Editor editor = mPreferences.edit();
        editor.putString("rysbh", mrysbh);
        editor.commit();
        this.mrysbh = mrysbh;
    }

    public void setaac001(String maac001) {
        Editor editor = mPreferences.edit();
        editor.putString("aac001", maac001);
        editor.commit();
        this.maac001 = maac001;

    }

    public void setloginName(String mloginName) {
        Editor editor = mPreferences.edit();
        editor.putString("loginName", mloginName);
        editor.commit();
        this.mloginName = mloginName;

    }

    public void setzmoblie(String mzmoblie) {
        Editor editor = mPreferences.edit();
        editor.putString("zmoblie", mzmoblie);
        editor.commit();
        this.mzmoblie = mzmoblie;

    }

    /**
     * The parameter name differs from the field only in case (mzliveplace vs mzlivePlace). The key
     * zlivePlace matches the one GetInstance reads.
     */
    public void setzliveplace(String mzliveplace) {
        Editor editor = mPreferences.edit();
        editor.putString("zlivePlace", mzliveplace);
        editor.commit();
        this.mzlivePlace = mzliveplace;

    }

    public void setid(String mid) {
        Editor editor = mPreferences.edit();
        editor.putString("id", mid);
        editor.commit();
        this.mid = mid;

    }

    public void sethomeAddress(String mhomeaddress) {
        Editor editor = mPreferences.edit();
        editor.putString("homeAddress", mhomeaddress);
        editor.commit();
        this.mhomeAddress = mhomeaddress;

    }


    /**
     * Getters return only the cached field, so a change made to the file by another editor after
     * loading is not seen here.
     */
    public String getMpassword() {
        return mpassword;
    }


    public String getMremberPW() {
        return mremberPW;
    }

    public String getMxm() {
        return mxm;
    }

    public String getMzjhm() {
        return mzjhm;
    }


    public String getMmobile() {
        return mmobile;
    }


    public String getMrysbh() {
        return mrysbh;
    }


    public String getMloginName() {
        return mloginName;
    }


    public String getMaac001() {
        return maac001;
    }


    public String getMbh() {
        return mbh;
    }

    /**
     * Boxed return value; it is null only on an instance that was not loaded by GetInstance and
     * whose flag was never set.
     */
    public Boolean getMlogin() {
        return mlogin;
    }

    public String getMzxm() {
        return mzxm;
    }

    public String getMzsfzh() {
        return mzsfzh;
    }

    public String getMzsbh() {
        return mzsbh;
    }

    /**
     * Cached Parentzjhm value, either set by setParentzjhm or loaded by GetInstance.
     */
    public String getmParentzjhm() {
        return mParentzjhm;
    }

    public String getMzmoblie() {
        return mzmoblie;
    }

    public String getMzlivePlace() {
        return mzlivePlace;
    }

    public String getMid() {
        return mid;
    }

    /**
     * Returns the addSuccess flag as last set or loaded, which is false by default.
     */
    public Boolean getmAddSuccess() {
        return mAddSuccess;
    }

    public String getMhomeAddress() {
        return mhomeAddress;
    }
}
