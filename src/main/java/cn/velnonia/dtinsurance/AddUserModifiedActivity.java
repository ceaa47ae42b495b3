/*
 * Collects a dependent user's name, ID number, rysbh, mobile and living place, and binds that
 * person to the current account through a chain of MainApi calls whose results arrive in four
 * SubscriberOnNextListener callbacks. The form path validates the fields, stores them in
 * MySharePreferences, binds the rysbh, then queries the person's photo. With no photo on record it
 * binds the ID card at once; otherwise it opens FaceCaptureModifiedActivity with the stored
 * capture parameters and closes. When started with an imgeBase64 extra, it sends that face data
 * for comparison and binds the ID card on a match. The photo query, face comparison and ID binding
 * read the person's details from MySharePreferences rather than from the form.
 */
package cn.velnonia.dtinsurance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovan.utils.LogUtil;

import dongtai.entity.main.PersonPhotoEntity;
import dongtai.entity.main.PutCardCompareEntity;
import dongtai.entity.main.PutUserRegisterEntity;
import dongtai.entity.postEntity.PostDataPutBindUserSSNChild;
import dongtai.entity.postEntity.postData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.IdcardUtil;
import dongtai.tools.ToolsClass;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加用户（与后台交互提交用户的相关信息）
 */
public class AddUserModifiedActivity extends RtxBaseActivity implements View.OnClickListener{
    private static final String TAG = "AddUserModifiedActivity";

    private Context mContext;

    /**
     * Persisted through setmaddSuccess once the ID binding succeeds; it is only ever set to true
     * here.
     */
    private Boolean AddSuccess = false;

    private TextView title;
    private RelativeLayout back;
    private TextView tv_complete;
    private EditText etUsername;
    private EditText etIdenNumber;
    private EditText etMobile;
    private EditText etRysbh;
    private EditText etLiveplace;

    private SubscriberOnNextListener putBindUserSSNChildCardOnNext;
    /**
     * postdata carries the face comparison request built in onCreate; rysbhData1 carries the rysbh
     * for the binding request and is rebuilt on each valid submit.
     */
    private postData postdata,rysbhData,rysbhData1;
    /**
     * Request body for the final ID-card binding, rebuilt from the preference values by whichever
     * callback reaches that step, the photo query or the face comparison.
     */
    private PostDataPutBindUserSSNChild pbdata;

    private SubscriberOnNextListener putCardCompareOnNext;
    private SubscriberOnNextListener getPersonPhotoOnNext;
    private SubscriberOnNextListener putBindDistinguishNoOnNext;

    /**
     * Only checked for being non-null and non-empty; when it is, the form is prefilled from the
     * stored values.
     */
    private String rl;
    private String featureSTR;
    private MySharePreferences mySharePreferences;
    private TextView tvHelp;
    //默认参数
    private static final String DEFAULT_EDITPARAMS = "<param><imgWidth>480</imgWidth><imgHeight>480</imgHeight>" +
            "<imgCompress>85</imgCompress><pupilDistMin>90</pupilDistMin><pupilDistMax>130</pupilDistMax>" +
            "<isActived>2</isActived><isAudio>1</isAudio><timeOut>80</timeOut><version>v1.0.4</version>" +
            "<deviceIdx>0</deviceIdx><definitionAsk>1</definitionAsk><cryptType>0</cryptType>" +
            "<interfaceType>3</interfaceType><cryptKey>YOUR_CRYPT_KEY</cryptKey>" +
            "<action>3</action><headLeft>-20</headLeft><headRight>20</headRight><headLow>10</headLow>" +
            "<headHigh>-10</headHigh><eyeDegree>25</eyeDegree><mouthDegree>25</mouthDegree><outType>0</outType>" +
            "<supportLow>1</supportLow><actionList>12A</actionList><actionOrder>**A</actionOrder></param>";
    /**
     * Capture parameters loaded in initView from the params_file preferences, falling back to
     * DEFAULT_EDITPARAMS; they are passed unchanged to the capture screen.
     */
    String editParams;
    private String password;
    private String sbh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adduser_modify);
        mContext = getApplicationContext();
        mySharePreferences = MySharePreferences.GetInstance(mContext);
        //人脸图片数据
        featureSTR = getIntent().getStringExtra("imgeBase64");
        rl = getIntent().getStringExtra("rlsbcg");
        // initView must run before the prefill below, since it looks up the EditText fields that
        // the prefill writes to.
        initView();

        //子帐号绑定身份证
        putBindUserSSNChildCardOnNext=new SubscriberOnNextListener<PutUserRegisterEntity>() {
            @Override
            public void onNext(PutUserRegisterEntity subject) {
                if(subject.getResult()){
                    Toast.makeText(mContext,"绑定成功",Toast.LENGTH_SHORT).show();
                    AddSuccess = true;
                    mySharePreferences.setmaddSuccess(AddSuccess);
                    Intent intent=new Intent();
                    // The Intent carries no extras, so the caller learns of success only through
                    // RESULT_OK.
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    Toast.makeText(mContext,subject.getMesssage(),Toast.LENGTH_SHORT).show();
                }
                Log.e("AddUserActivity","子帐号绑身份证");
            }
        };

        //绑定人员识别号
        putBindDistinguishNoOnNext=new SubscriberOnNextListener<PutUserRegisterEntity>() {
            @Override
            public void onNext(PutUserRegisterEntity subject) {
                if(subject.getResult()){
                    getPersonPhoto();
                }else{
                    Toast.makeText(mContext,"绑定人员识别号失败",Toast.LENGTH_SHORT).show();
                }
                Log.e("BindingcdkeyActivity","绑定人员识别号");
            }
        };

        //查询人照片
        getPersonPhotoOnNext=new SubscriberOnNextListener<PersonPhotoEntity>() {
            @Override
            public void onNext(PersonPhotoEntity subject) {
                if(subject.getData().get照片() == null){
                    pbdata = new PostDataPutBindUserSSNChild();
                    pbdata.setUserName(mySharePreferences.getMzxm());
                    pbdata.setAac002(mySharePreferences.getMzsfzh());
                    pbdata.setDistinguishNo(mySharePreferences.getMzsbh());
                    pbdata.setMobile(mySharePreferences.getMzmoblie());
                    pbdata.setHomeAddress(mySharePreferences.getMzlivePlace());
                    putBindUserSSNChildCard();
                }else{
                    faceCP();
                }
                Log.e("BindingcdkeyActivity","人员照片查询");
            }
        };

        //人脸比对
        putCardCompareOnNext=new SubscriberOnNextListener<PutCardCompareEntity>() {
            @Override
            public void onNext(PutCardCompareEntity subject) {
                if(subject.getResult()){
                    pbdata = new PostDataPutBindUserSSNChild();
                    pbdata.setUserName(mySharePreferences.getMzxm());
                    pbdata.setAac002(mySharePreferences.getMzsfzh());
                    pbdata.setDistinguishNo(mySharePreferences.getMzsbh());
                    pbdata.setMobile(mySharePreferences.getMzmoblie());
                    pbdata.setHomeAddress(mySharePreferences.getMzlivePlace());
                    putBindUserSSNChildCard();
                }else{
                    Toast.makeText(AddUserModifiedActivity.this,"未通过",Toast.LENGTH_SHORT).show();
                }
                Log.e("RegisterActivity","人脸比对");
            }
        };

        // The comparison starts only after all the listeners above are assigned, because each
        // ProgressSubscriber is handed the listener field at call time and would otherwise receive
        // null.
        if (featureSTR != null && !"".equals(featureSTR)) {
            System.out.println("##########featureSTR############");
            postdata =new postData();
            postdata.setFeatureSTR(featureSTR);
            // Apart from the face data, every field is taken from preferences, so the values saved
            // on an earlier submit are the ones that get compared.
            postdata.setRysbh(mySharePreferences.getMzsbh());
            postdata.setZjlx(ToolsClass.zjlx);
            postdata.setZjhm(mySharePreferences.getMzsfzh());
            postdata.setXm(mySharePreferences.getMzxm());
            postdata.setClientType(ToolsClass.clientType);
            Log.i("szBindingcdkeyActivity","onCreate:"+postdata.getZjlx()+postdata.getClientType());
            putCardCompare();
        }

        // Each field is filled only when its stored value is non-empty, so an empty preference
        // leaves that field as the layout defines it.
        if (rl != null && !"".equals(rl)) {
            if(mySharePreferences.getMzxm() != null && !"".equals(mySharePreferences.getMzxm())){
                etUsername.setText(mySharePreferences.getMzxm());
            }

            if(mySharePreferences.getMzsfzh() != null && !"".equals(mySharePreferences.getMzsfzh())){
                etIdenNumber.setText(mySharePreferences.getMzsfzh());
            }

            if(mySharePreferences.getMzsbh() != null && !"".equals(mySharePreferences.getMzsbh())){
                etRysbh.setText(mySharePreferences.getMzsbh());
            }

            if(mySharePreferences.getMzmoblie() != null && !"".equals(mySharePreferences.getMzmoblie())){
                etMobile.setText(mySharePreferences.getMzmoblie());
            }

            if(mySharePreferences.getMzlivePlace() != null && !"".equals(mySharePreferences.getMzlivePlace())){
                etLiveplace.setText(mySharePreferences.getMzlivePlace());
            }
        }
    }

    @Override
    public void updataData() {
        super.updataData();
        putBindDistinguish();
    }

    //获取人照片信息
    private void getPersonPhoto() {
        try{
            String xm = mySharePreferences.getMzxm();
            String rysbh= mySharePreferences.getMzsbh();
            String zjhm= mySharePreferences.getMzsfzh();
            MainApi.getPersonPhoto(new ProgressSubscriber<PersonPhotoEntity>(getPersonPhotoOnNext,this), SharedPreferencesToken.getToken(),rysbh,ToolsClass.zjlx,zjhm,xm);

        }catch (Exception error){
            error.toString();
        }
    }

    //子用户绑定证件
    private void putBindUserSSNChildCard() {
        try{
            MainApi.putBindUserSSNChildCard(new ProgressSubscriber<PutUserRegisterEntity>(putBindUserSSNChildCardOnNext,this), SharedPreferencesToken.getToken(),pbdata);
        }catch (Exception error){
            error.toString();
        }
    }

    //调用后台人脸比对接口
    private void putCardCompare() {
        try{
            Log.i("szBindingcdkeyActivity","onCreate:2"+postdata.getZjlx()+postdata.getClientType());
            MainApi.putCardCompare(new ProgressSubscriber<PutCardCompareEntity>(putCardCompareOnNext,this), SharedPreferencesToken.getToken(),postdata);
        }catch (Exception error){
            error.toString();
        }
    }

    //绑定人员识别号
    private void putBindDistinguish() {
        try{
            MainApi.putBindDistinguishNo(new ProgressSubscriber<PutUserRegisterEntity>(putBindDistinguishNoOnNext,this), SharedPreferencesToken.getToken(),rysbhData1);
        }catch (Exception error){
            error.toString();
        }
    }

    /**
     * Opens FaceCaptureModifiedActivity with editParams under param and a fixed style label, then
     * closes this screen; a null or empty editParams shows a prompt instead and opens nothing.
     */
    private void faceCP(){
        if (editParams == null) {
            Toast.makeText(this, "请设置参数信息", Toast.LENGTH_SHORT).show();
        } else {
            if (editParams.equals("")) {
                Toast.makeText(this, "请设置参数信息", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, FaceCaptureModifiedActivity.class);
                intent.putExtra("param", editParams);
                intent.putExtra("style","添加用户");
                if (intent != null) {
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Binds views and click targets, saves three fields to preferences whenever they lose focus,
     * and loads the capture parameters.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("添加用户");

        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);

        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(this);

        etUsername = (EditText) findViewById(R.id.et_username);
        etIdenNumber = (EditText) findViewById(R.id.et_idenNumber);
        etRysbh = (EditText) findViewById(R.id.et_rysbh);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etLiveplace = (EditText) findViewById(R.id.et_liveplace);

        tvHelp = (TextView) findViewById(R.id.tv_help);
        tvHelp.setOnClickListener(this);

        // Saving on focus loss keeps preferences in step with partial edits; the mobile and
        // living-place fields are saved only on a valid submit.
        etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    mySharePreferences.setzxm(etUsername.getText().toString().trim());
                }
            }
        });

        etIdenNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    mySharePreferences.setzsfzh(etIdenNumber.getText().toString().trim());
                }
            }
        });

        etRysbh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    mySharePreferences.setzsbh(etRysbh.getText().toString().trim());
                }
            }
        });
        /**
         * true:开启LOG
         * false:关闭LOG
         */
        LogUtil.dbug = true;
        // Reading the current version first lets a stored parameter set be replaced after an app
        // update.
        int currentVersionCode = getVersionCode();
        String fileName = "params_file";
        SharedPreferences pf = getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editParams = pf.getString("editParams",DEFAULT_EDITPARAMS);
        // The default of 0 means a first run with a nonzero current version also takes the reset
        // branch.
        int versionCode = pf.getInt("version_code", 0);
        //版本变化时重置为默认参数
        if (versionCode != currentVersionCode) {
            // Example: a stored version of 3 and a current version of 4 give a reset; editParams
            // becomes the default and both keys are rewritten, with commit writing synchronously
            // before initView returns.
            editParams = DEFAULT_EDITPARAMS;
            SharedPreferences.Editor editor = pf.edit();
            editor.putInt("version_code", currentVersionCode);
            editor.putString("editParams", DEFAULT_EDITPARAMS);
            editor.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_complete:
                // The checks run in form order and stop at the first failure, showing one toast
                // for it; nothing is stored or sent until all five pass.
                String xm = etUsername.getText().toString().trim();
                String sfzh = etIdenNumber.getText().toString().trim();
                String rysbh = etRysbh.getText().toString().trim();
                String mobile = etMobile.getText().toString().trim();
                String livePlace = etLiveplace.getText().toString().trim();

                if(xm == null || "".equals(xm)){
                    Toast.makeText(mContext,"请输入姓名",Toast.LENGTH_SHORT).show();
                }else{
                    // The ID number is checked by IdcardUtil.isIdcard rather than by the isCard
                    // digit pattern below.
                    if(!IdcardUtil.isIdcard(sfzh)){
                        Toast.makeText(mContext,"请输入正确身份证号",Toast.LENGTH_SHORT).show();
                    }else{
                        if(rysbh == null || "".equals(rysbh)){
                            Toast.makeText(mContext,"请输入人员识别号",Toast.LENGTH_SHORT).show();
                        } else{
                                if(!isMobileNO(mobile)){
                                    Toast.makeText(mContext,"请输入正确手机号",Toast.LENGTH_SHORT).show();
                                }else {
                                    if(livePlace == null || "".equals(livePlace)){
                                        Toast.makeText(mContext,"请输入居住地",Toast.LENGTH_SHORT).show();
                                    }else{
                                        // All five values go to preferences before the request,
                                        // because the photo query and the ID binding read them
                                        // from there.
                                        mySharePreferences.setzxm(xm);
                                        mySharePreferences.setzsfzh(sfzh);
                                        mySharePreferences.setzsbh(rysbh);
                                        mySharePreferences.setzmoblie(mobile);
                                        mySharePreferences.setzliveplace(livePlace);
                                        rysbhData1 = new postData();
                                        rysbhData1.setDistinguishNo(rysbh);
                                        updataData();
                                    }
                                }
                        }
                    }
                }
                break;

            case R.id.tv_help:
                Intent intent = new Intent(this,AddUserRysbhHelpActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns the installed package's versionCode, or 0 if the package lookup throws
     * NameNotFoundException.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.E(TAG,"PackageManager.NameNotFoundException");
            e.printStackTrace();
        }

        return versionCode;
    }
    /**
     * Accepts exactly 18 digits or exactly 15 digits and nothing else; a string of 17 digits
     * followed by a letter fails because the pattern allows no letters.
     */
    public Boolean isCard(String cardNumber){
        String regex = "(^\\d{18}$)|(^\\d{15}$)";
        return match(regex, cardNumber);
    }

    /**
     * Compiles the pattern on every call and uses matches, so the whole input must fit rather than
     * just a part of it; a null input throws from matcher.
     */
    private static boolean match(String regex, String input) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }
    /**
     * Returns false for null or empty input; otherwise the whole string must be 11 digits,
     * starting with 1 and then 3, 5 or 8. For example, 13812345678 passes, 12812345678 fails on
     * its second digit and 1381234567 fails on length.
     */
    public boolean isMobileNO(String mobiles) {
        String telRegex = "[1][358]\\d{9}";// "[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            return mobiles.matches(telRegex);
        }
    }
}
