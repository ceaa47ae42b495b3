/*
 * Signs a user in with name and password, copies their profile into local preferences, and then
 * either opens the service screen or sends them to face capture. A login click requests a token;
 * its callback saves the token and asks for user info. The user-info callback stores the profile
 * in MySharePreferences and asks whether the account has passed face recognition. A positive
 * answer marks the user logged in and opens RenSheServiceActivity, and a negative one starts
 * FaceCaptureActivity with the parameter XML that initView loaded. When started with a non-empty
 * "imgeBase64" extra, the activity instead posts that feature string with the stored ID number and
 * name for comparison, and a match also opens RenSheServiceActivity.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovan.utils.LogUtil;

import dongtai.entity.main.GetIsDistinguishEntity;
import dongtai.entity.main.LongUserInfoEntity;
import dongtai.entity.main.PersonTokenEntity;
import dongtai.entity.main.PutCardCompareEntity;
import dongtai.entity.postEntity.postData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;

/**
 * Description: 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";

    private TextView tvGetbackpw, tvLogin, tv_register;
    private ImageView ivRembpassword;
    private RelativeLayout rlRemberpw;
    /**
     * passwrod holds the last trimmed password text, even when empty; passWord is copied from it
     * only after both fields pass the empty check, and passWord is what the token request sends.
     */
    private String passwrod;
    private EditText etUsername, etPasswrod;
    private Context mContext;
    private Boolean remberPW = false;
    private Boolean login = false;
    private String passWord;
    /**
     * Set only by a successful login click; getPersonToken sends it and getIsDistinguish reads it
     * again later, so the face check relies on a login click in this same instance.
     */
    private String loginName;

    //% 存储用户信息的操作类
    private MySharePreferences mySharePreferences;
    /**
     * Response callbacks created once in onCreate and wrapped in a new ProgressSubscriber per
     * request; the first three chain the login steps in the order token, user info, face check.
     */
    private SubscriberOnNextListener getPersonTokenOnNext;
    private SubscriberOnNextListener longUserInfoOnNext;
    private SubscriberOnNextListener getIsDistinguishOnNext;

    private SubscriberOnNextListener putCardCompareOnNext;
    private postData postdata;
    /**
     * Feature string from the launching intent; a non-empty value selects the card comparison path
     * in onCreate.
     */
    private String featureSTR;

    /**
     * Face-capture parameter XML loaded in initView and passed to FaceCaptureActivity as the
     * "param" extra.
     */
    String editParams;
    /**
     * Default parameter XML, used when nothing is stored yet and whenever the stored version code
     * differs from the installed one.
     */
    private static final String DEFAULT_EDITPARAMS = "<param><imgWidth>480</imgWidth><imgHeight>480</imgHeight><imgCompress>85</imgCompress>"
            + "<pupilDistMin>90</pupilDistMin><pupilDistMax>130</pupilDistMax><isActived>2</isActived><isAudio>1</isAudio><timeOut>80</timeOut><version>v1.0.4</version><deviceIdx>0</deviceIdx>"
            + "<definitionAsk>1</definitionAsk><cryptType>0</cryptType><interfaceType>3</interfaceType>"
            + "<cryptKey>YOUR_CRYPT_KEY</cryptKey><action>3</action>"
            + "<headLeft>-20</headLeft><headRight>20</headRight><headLow>10</headLow><headHigh>-10</headHigh>"
            + "<eyeDegree>25</eyeDegree><mouthDegree>25</mouthDegree><outType>0</outType><supportLow>1</supportLow><actionList>12A</actionList><actionOrder>**A</actionOrder>" +
            "</param>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        mySharePreferences = MySharePreferences.GetInstance(mContext);
        setContentView(R.layout.activity_login);
        // Null when the extra is absent; the comparison branch below checks for both null and
        // empty.
        featureSTR = getIntent().getStringExtra("imgeBase64");
        getPersonTokenOnNext = new SubscriberOnNextListener<PersonTokenEntity>() {
            @Override
            public void onNext(PersonTokenEntity subject) {
                // A null token is treated as rejected credentials; only a non-null one is saved
                // and continues the chain to longUserInfo.
                if (subject.getToken() != null) {
                    SharedPreferencesToken.savaToken(subject.getToken());
                    // 获取登录用户信息
                    longUserInfo();
                    Log.i("SZ PersonTokenEntity", "PersonTokenEntity received");
                } else {
                    Toast.makeText(mContext, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, "登录验证");
            }
        };
        longUserInfoOnNext = new SubscriberOnNextListener<LongUserInfoEntity>() {
            @Override
            public void onNext(LongUserInfoEntity subject) {
                // saveInfo, and with it the face-check request, runs only when the server reports
                // success; otherwise the chain stops after the log line.
                if (subject.getResult()) {
                    saveInfo(subject);
                }
                Log.e(TAG, "登录后返回用户信息");
            }
        };

        getIsDistinguishOnNext = new SubscriberOnNextListener<GetIsDistinguishEntity>() {
            @Override
            public void onNext(GetIsDistinguishEntity subject) {
                // A true result means the account is already face-verified: the login flag goes
                // into preferences, RenSheServiceActivity opens, and this screen is finished so
                // back navigation does not return here.
                if (subject.getResult()){
                    login = true;
                    mySharePreferences.setlogin(true);
                    Intent intent = new Intent(LoginActivity.this,RenSheServiceActivity.class);
                    startActivity(intent);
                    finish();

                }else {
                    // Both a null and an empty parameter string stop here with a toast, leaving
                    // the user on the login screen.
                    if (editParams == null) {
                        Toast.makeText(LoginActivity.this, "请设置参数信息", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (editParams.equals("")) {
                            Toast.makeText(LoginActivity.this, "请设置参数信息", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The parameter XML travels under the "param" key; this screen is finished
                        // along with the start.
                        Intent intent = new Intent(LoginActivity.this, FaceCaptureActivity.class);
                        intent.putExtra("param", editParams);
                        finish();
                        startActivity(intent);
                        if (intent == null) return;
                    }
                }

                Log.e(TAG, "是否经过人脸识别验证");
            }
        };
        putCardCompareOnNext = new SubscriberOnNextListener<PutCardCompareEntity>() {
            @Override
            public void onNext(PutCardCompareEntity subject) {
                // Same success path as the face-verified case; a failed comparison keeps the user
                // on this screen with a toast.
                if (subject.getResult()){
                    login = true;
                    mySharePreferences.setlogin(true);
                    Intent intent = new Intent(LoginActivity.this,RenSheServiceActivity.class);
                    startActivity(intent);
                    finish();

                }else {
                    Toast.makeText(LoginActivity.this, "未通过", Toast.LENGTH_SHORT).show();
                }
                Log.e("RegisterActivity", "人脸比对");

            }
        };
        // The ID type and client type come from ToolsClass constants, while the ID number and name
        // are read from preferences; initView still runs afterwards, so the form is set up while
        // the request is pending.
        if (featureSTR != null && !"".equals(featureSTR)) {
            System.out.println("##########featureSTR############");
            //需要上传服务器身份证，姓名，以及提取到的人脸特征featureSTR
            postdata = new postData();
            postdata.setFeatureSTR(featureSTR);
            postdata.setZjlx(ToolsClass.zjlx);
            postdata.setZjhm(mySharePreferences.getMzjhm());
            postdata.setXm(mySharePreferences.getMxm());
            postdata.setClientType(ToolsClass.clientType);
            putCardCompare();
        }
        initView();
    }

    /**
     * Calls the matching setter only for non-null profile fields, then starts the face-recognition
     * check; when getData() is null nothing is saved and the chain stops here.
     */
    private void saveInfo(LongUserInfoEntity subject) {
        if (subject.getData() != null) {
            if (subject.getData().getUserName() != null) {
                mySharePreferences.setxm(subject.getData().getUserName());
            }
            if (subject.getData().getCardNo() != null) {

                mySharePreferences.setzjhm(subject.getData().getCardNo());
            }

            if (subject.getData().getParentCardNo() != null) {
                mySharePreferences.setParentzjhm(subject.getData().getParentCardNo());
            }

            if (subject.getData().getPersonnelNo() != null) {

                // The personnel number is written under two keys, aac001 and bh.
                mySharePreferences.setaac001(subject.getData().getPersonnelNo());
                mySharePreferences.setbh(subject.getData().getPersonnelNo());
            }

            if (subject.getData().getDistinguishNo() != null) {
                mySharePreferences.setrysbh(subject.getData().getDistinguishNo());
            }

            if (subject.getData().getLoginName() != null) {
                mySharePreferences.setloginName(subject.getData().getLoginName());
            }

            if (subject.getData().getId() != null) {
                mySharePreferences.setid(subject.getData().getId());
            }

            if (subject.getData().getMobile() != null) {
                mySharePreferences.setmobile(subject.getData().getMobile());
            }

            if (subject.getData().getHomeAddress() != null) {
                mySharePreferences.sethomeAddress(subject.getData().getHomeAddress());
            }

            Log.i("szsetlogin(true)", "mySharePrrences.getMzjhm()" + mySharePreferences.getMlogin() + mySharePreferences.getMloginName());
            getIsDistinguish();
        }
    }


    private void initView() {

        this.etUsername = (EditText) findViewById(R.id.et_username);
        this.etPasswrod = (EditText) findViewById(R.id.et_passwrod);
        // INVISIBLE hides this row but keeps its space in the layout.
        findViewById(R.id.rl_jzpassword).setVisibility(View.INVISIBLE);
        this.tvGetbackpw = (TextView) findViewById(R.id.tv_getbackpw);
        this.tvLogin = (TextView) findViewById(R.id.tv_login);
        this.tv_register = (TextView) findViewById(R.id.tv_register);
        LinearLayout group = (LinearLayout) findViewById(R.id.ll_main);
        tvGetbackpw.setOnClickListener(this);

        tvLogin.setOnClickListener(this);
        tv_register.setOnClickListener(this);

        //人脸采集参数
        LogUtil.dbug = true;
        // Example: a stored version_code of 3 against an installed 4 makes the defaults overwrite
        // any saved editParams; a missing key reads as 0, so a first run with a nonzero version
        // also resets, while a getVersionCode failure (0) against a missing key leaves the loaded
        // value.
        int currentVersionCode = getVersionCode();
        SharedPreferences pf = getSharedPreferences("params_file", Context.MODE_PRIVATE);
        /**
         * params_file:参数文件名字
         * MODE_PRIVATE：读写模式
         */
        editParams = pf.getString("editParams", DEFAULT_EDITPARAMS);
        int versionCode = pf.getInt("version_code", 0);
        if (versionCode != currentVersionCode) {
            //如果版本号不一致，则更新版本号，重新保存配置
            editParams = DEFAULT_EDITPARAMS;
            SharedPreferences.Editor editor = pf.edit();
            editor.putInt("version_code", currentVersionCode);
            editor.putString("editParams", DEFAULT_EDITPARAMS);
            // commit() writes synchronously, so the reset values are stored before initView
            // returns.
            editor.commit();
        }
    }

    /**
     * Sends the face feature data with the saved token; the outcome arrives in
     * putCardCompareOnNext.
     */
    private void putCardCompare() {
        try {
            MainApi.putCardCompare(new ProgressSubscriber(putCardCompareOnNext, LoginActivity.this),
                    SharedPreferencesToken.getToken(), postdata);
        } catch (Exception e) {
            String error = e.toString();
        }
    }

    /**
     * Sends the saved token with the loginName from the last login click; the answer is handled by
     * getIsDistinguishOnNext.
     */
    private void getIsDistinguish() {
        try {
            MainApi.getIsDistinguish(new ProgressSubscriber(getIsDistinguishOnNext, LoginActivity.this),
                    SharedPreferencesToken.getToken(), loginName);
        } catch (Exception e) {
            String error = e.toString();
        }
    }

    /**
     * Requests the signed-in user's profile using the token getPersonTokenOnNext has just saved;
     * the reply goes to longUserInfoOnNext.
     */
    private void longUserInfo() {
        try {
            MainApi.longUserInfo(new ProgressSubscriber(longUserInfoOnNext, LoginActivity.this),
                    SharedPreferencesToken.getToken());
        } catch (Exception e) {
            String error = e.toString();
        }
    }
    /**
     * First network step of a login, sending the name and password that onClick set; the token
     * comes back in getPersonTokenOnNext.
     */
    private void getPersonToken() {
        try {
            MainApi.getPersonToken(new ProgressSubscriber(getPersonTokenOnNext, LoginActivity.this),
                    loginName, passWord);
        } catch (Exception e) {
            String error = e.toString();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_login:
                // Both fields are trimmed, so input of only spaces counts as empty; the name is
                // checked first, so with both empty only the name toast shows.
                String userName = etUsername.getText().toString().trim();
                passwrod = etPasswrod.getText().toString().trim();
                if (userName != null && !"".equals(userName)) {
                    if (passwrod != null && !"".equals(passwrod)) {
                        passWord = passwrod;
                        loginName = userName;

                        // Name and password are saved to preferences before the request, so they
                        // stay stored even if the server then rejects them.
                        mySharePreferences.setPassword(passWord);
                        mySharePreferences.setloginName(loginName);

                        getPersonToken();

                    } else {
                        Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;

        }

    }
    @Override
    protected void onResume() {
        super.onResume();


    }
    /**
     * 获取当前的版本号
     * @return
     * 0代表是获取版本信息失败
     */
    public int getVersionCode(){
        int versionCode = 0;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Reads the integer version from the package's own info; the catch below leaves the
            // initial 0.
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.E(TAG,"PackageManager.NameNotFoundException");
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    //点击空白区域键盘隐藏
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only ACTION_DOWN hides the keyboard; Activity.onTouchEvent receives just the touches no
        // view consumed, so taps on touch-handling views do not reach here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    //隐藏键盘
    protected void hideInputKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view must be attached to a window for the
        // hide to take effect.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    //显示键盘
    protected void showInputKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }
}
