/*
 * Runs the user registration screen: it reads the form fields, checks them locally in a fixed
 * order, packs them into a regData and sends that through MainApi.putUserRegister. When the
 * login-name field loses focus, a separate availability request sends only the login name, and a
 * toast shows the server message if the name is rejected. Both requests go through a
 * ProgressSubscriber built around listeners that onCreate assigns. A successful registration
 * stores the password and phone in MySharePreferences and closes the screen.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dongtai.entity.main.PutUserRegisterEntity;
import dongtai.entity.postEntity.postData;
import dongtai.entity.postEntity.regData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.tools.IdcardUtil;

/**
 * 注册界面
 */

public class RegisterActivity extends Activity implements View.OnClickListener {
    /**
     *真实姓名
     */
    private EditText etName;
    /**
     * 用户名
     */
    private EditText etUsername;
    /**
     * 身份证号
     */
    private EditText etIdenNumber;
    /**
     * 推荐人
     */
    private EditText etReperson;
    /**
     * 绑定社保卡
     */
    private TextView tvBindcard;
    /**
     * 手机号
     */
    private EditText etPhone;
    /**
     * 密码
     */
    private EditText etPasswrod;
    /**
     * 确认密码
     */
    private EditText etCfpassword;
    /**
     * 注册
     */
    private TextView tvRegister;

    /**
     * One request object serves both calls; each is built fresh before sending, and the
     * availability check's copy holds only the login name.
     */
    private regData regdata;
    /**
     * These strings are captured from the fields on each register click; registerSuccess later
     * reads password and phone from here, not from the views.
     */
    private String userName;
    private String name;
    private String phone;
    private String password;
    private String cfPasswrod;
    private String idenNumber;
    private String zjhm;
    private String rysbh;
    private String featureSTR;
    private postData postdata;
    private MySharePreferences mySharePreferences;
    private Context mContext;

    /**
     * 去登陆
     */
    private TextView tvToLogion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The application context is used for every toast on this screen and for the shared
        // preferences instance.
        mContext = getApplicationContext();
        mySharePreferences = MySharePreferences.GetInstance(mContext);
        initView();
        // The listeners are assigned here, before the user can touch the form, so they exist
        // before any request is built around them.
        putUserRegisterOnNext = new SubscriberOnNextListener<PutUserRegisterEntity>() {
            @Override
            public void onNext(PutUserRegisterEntity putUserRegisterEntity) {
                registerSuccess(putUserRegisterEntity);
                Log.e("RegisterActivity","注册");
            }
        };
        // Only a rejected name produces a message; an accepted name is silent, and the result
        // never blocks the register button.
        putIsOnlyOnNext = new SubscriberOnNextListener<PutUserRegisterEntity>() {
            @Override
            public void onNext(PutUserRegisterEntity putUserRegisterEntity) {
                if (!putUserRegisterEntity.getResult()){
                    Toast.makeText(mContext,putUserRegisterEntity.getMesssage(),Toast.LENGTH_SHORT).show();
                }
                Log.e("RegisterActivity","判断注册账号是否可用");
            }
        };
    }

    //注册成功后保存数据
    private void registerSuccess(PutUserRegisterEntity putUserRegisterEntity) {
        // Only a true result saves credentials and finishes; otherwise the server message is shown
        // and the form stays filled in.
        if (putUserRegisterEntity.getResult()){
            mySharePreferences.setPassword(password);
            mySharePreferences.setmobile(phone);
            Toast.makeText(mContext,"注册成功", Toast.LENGTH_SHORT).show();
            finish();
        }else {
            Toast.makeText(mContext,putUserRegisterEntity.getMesssage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 绑定控件监听事件
     */
    private void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        etUsername = (EditText) findViewById(R.id.et_username);
        etIdenNumber = (EditText) findViewById(R.id.et_idenNumber);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPasswrod = (EditText) findViewById(R.id.et_passwrod);
        etCfpassword = (EditText) findViewById(R.id.et_cfpassword);
        tvBindcard = (TextView) findViewById(R.id.tv_bindcard);
        // Hidden at start, so the tv_bindcard click case runs only if this view is shown again.
        tvBindcard.setVisibility(View.GONE);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvToLogion = (TextView) findViewById(R.id.tv_toLogion);
        etReperson = (EditText) findViewById(R.id.et_reperson);
        tvBindcard.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvToLogion.setOnClickListener(this);
        // The availability check fires whenever the field loses focus, including when it is empty
        // or unchanged.
        etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    regdata = new regData();
                    regdata.setLoginName(etUsername.getText().toString().trim());
                    putIsOnly();
                }
            }
        });
    }

    /**
     * 判断账户是否可用
     */
    private SubscriberOnNextListener putIsOnlyOnNext;
    private void putIsOnly() {
        try {
            // The activity is passed so the subscriber can show progress over this screen; an
            // exception thrown while starting the request is caught below and produces no message.
            MainApi.putIsOnly(new ProgressSubscriber<PutUserRegisterEntity>(putIsOnlyOnNext,this),regdata);
        }catch (Exception error){
            error.toString();
        }
    }
    /**
     * 注册
     */
    private SubscriberOnNextListener putUserRegisterOnNext;

    private void putUserRegister() {
        try {
            // Sends the regData that onClick has just filled; this is the only place the
            // registration request is started.
            MainApi.putUserRegister(new ProgressSubscriber<PutUserRegisterEntity>(putUserRegisterOnNext,this),regdata);
        }catch (Exception error){
            error.toString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bindcard:  //绑定社保卡
                Intent intent = new Intent(RegisterActivity.this, BindingcdkeyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_register:  //点击注册
                // Every value is trimmed, so "  alice " is sent as "alice" and a field of only
                // spaces counts as empty.
                userName = etUsername.getText().toString().trim();
                name = etName.getText().toString().trim();
                idenNumber = etIdenNumber.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                password = etPasswrod.getText().toString().trim();
                cfPasswrod = etCfpassword.getText().toString().trim();
                // The checks run in order and the first failure shows its toast and leaves the
                // switch, so only one problem is reported per tap.
                if (userName==null||"".equals(userName)) {
                    Toast.makeText(mContext,"请输入登陆名",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (name==null||"".equals(name)){
                    Toast.makeText(mContext,"请输入姓名",Toast.LENGTH_SHORT).show();
                    break;
                }
                //验证身份证格式
                if (!IdcardUtil.isIdcard(idenNumber)) {
                    Toast.makeText(mContext, "请输入正确身份证号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (phone==null||"".equals(phone)){
                    Toast.makeText(mContext,"请输入电话号码",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (password==null||"".equals(password)){
                    Toast.makeText(mContext,"请输入密码",Toast.LENGTH_SHORT).show();
                    break;

                }
                //验证两次密码正确性
                etCfpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            if (!etCfpassword.getText().toString().trim().equals(etPasswrod.getText().toString().trim())) {
                                Toast.makeText(mContext, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                // The confirm field is not checked for emptiness on its own: with password
                // "abc123" and an empty confirm field the comparison fails and the mismatch toast
                // is shown. The recommender is optional and may be sent as an empty string.
                if (cfPasswrod.equals(password)) {
                    regdata = new regData();
                    regdata.setLoginName(userName);
                    regdata.setUserName(name);
                    regdata.setCardNo(idenNumber);
                    regdata.setMobile(phone);
                    regdata.setPassword(password);
                    regdata.setRecommender(etReperson.getText().toString().trim());
                    putUserRegister();
                    break;
                } else {
                    Toast.makeText(mContext, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_toLogion:  //跳转到登陆界面
                Intent intent1 = new Intent(this,LoginActivity.class);
                startActivity(intent1);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 101 carries a base64 image string under "imgeBase64"; it is stored in
            // featureSTR, and a new postData is created only when the result is RESULT_OK.
            case 101:
                if (resultCode == RESULT_OK) {
                    featureSTR = data.getStringExtra("imgeBase64");
                    postdata = new postData();
                }
                break;
        }
    }


    /**
     * 点击键盘之外关闭键盘
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives only touches that no child view consumed, so tapping blank space
        // on ACTION_DOWN hides the keyboard of whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on
                    // screen.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event still goes to the default handling, so hiding the keyboard does not consume
        // the touch.
        return super.onTouchEvent(event);
    }
}
