/*
 * Shows a user's face-comparison result and lets them start a new capture. onCreate sets up two
 * response listeners, then requests the stored comparison result for the ID number kept in
 * MySharePreferences. If the launching intent carries an "imgeBase64" image, it also submits that
 * image for comparison and, when the server accepts it, requests the result again. Each result
 * fills the photo, score, state and date views and records the card photo. The start button needs
 * that card photo before it opens FaceCaptureActivity with the capture parameter XML held in
 * editParams.
 */
package cn.velnonia.dtinsurance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovan.utils.LogUtil;

import dongtai.entity.main.GetCompareResultEntity;
import dongtai.entity.main.PutCardCompareEntity;
import dongtai.entity.postEntity.postData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;

/**
 * Description: 生存认证
 */
public class AliveCertificateActivity extends RtxBaseActivity implements View.OnClickListener {
    
    private static final String TAG = "AliveCertificateActivity";
    /**
     * Request body for putCardCompare, built in onCreate only when an image was passed in.
     */
    private postData postdata;
    private MySharePreferences mySharePreferences;
    /**
     * Raw-typed listeners assigned in onCreate; each is handed to a ProgressSubscriber, so both
     * must exist before either request is made.
     */
    private SubscriberOnNextListener getCompareResultOnNext, putCardCompareOnNext;
    private TextView tvtitle,tv_xm, tv_sfzh, tv_startSB, tv_xiangshidu, tv_success,tv_date;
    private ImageView ivCamera, ivCard;
    private RelativeLayout back;
    /**
     * Capture parameter XML read from the "params_file" preferences in initView and passed
     * unchanged as the "param" extra of FaceCaptureActivity.
     */
    String editParams;
    private String featureSTR;
    /**
     * Base64 card photo from the latest comparison result; it stays empty until a result with a
     * card photo arrives, and the start button refuses to proceed while it is empty.
     */
    private String cardPhot = "";
    /**
     * Default capture parameters, written back to preferences whenever the stored version code
     * differs from the installed one.
     */
    private static final String DEFAULT_EDITPARAMS =
            "<param>" + "<imgWidth>480</imgWidth>" + "<imgHeight>480</imgHeight>" + "<imgCompress>85</imgCompress>"
                    + "<pupilDistMin>90</pupilDistMin>" + "<pupilDistMax>130</pupilDistMax>"
                    + "<isActived>2</isActived>" + "<isAudio>1</isAudio>" + "<timeOut>80</timeOut>"
                    + "<version>v1.0.4</version>" + "<deviceIdx>0</deviceIdx>" + "<definitionAsk>1</definitionAsk>"
                    + "<cryptType>0</cryptType>" + "<interfaceType>3</interfaceType>"
                    + "<cryptKey>YOUR_CRYPT_KEY</cryptKey>" + "<action>3</action>" + "<headLeft>-20</headLeft>"
                    + "<headRight>20</headRight>" + "<headLow>10</headLow>" + "<headHigh>-10</headHigh>"
                    + "<eyeDegree>25</eyeDegree>" + "<mouthDegree>25</mouthDegree>" + "<outType>0</outType>"
                    + "<supportLow>1</supportLow>" + "<actionList>12A</actionList>" + "<actionOrder>**A</actionOrder>"
                    + "</param>";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alivecertificate);
        mySharePreferences = MySharePreferences.GetInstance(getApplicationContext());
        featureSTR = getIntent().getStringExtra("imgeBase64");
        
        // Runs for every comparison result, both the initial one and the one fetched after a
        // successful submission; a null data block leaves the views and cardPhot untouched.
        getCompareResultOnNext = new SubscriberOnNextListener<GetCompareResultEntity>() {
            @Override
            public void onNext(GetCompareResultEntity subject) {
                if (subject.getData() != null) {
                    initDate(subject);
                    if (subject.getData().getCARD_BASE64() != null) {
                        cardPhot = subject.getData().getCARD_BASE64();
                    }
                }
                Log.e("AliveCertActivity", "获取人脸比对结果");
            }
        };
        
        putCardCompareOnNext = new SubscriberOnNextListener<PutCardCompareEntity>() {
            @Override
            public void onNext(PutCardCompareEntity subject) {
                // On a false result only a toast is shown and the displayed result is not
                // refreshed.
                if (subject.getResult()) {
                    getCompareResult();
                } else {
                    Toast.makeText(AliveCertificateActivity.this, "未通过", Toast.LENGTH_SHORT).show();
                }
                Log.e("RegisterActivity", "人脸比对");
            }
        };
        updataData();
        initView();
        // A submission is built only when the launching intent supplied a non-empty image; name,
        // ID number and person code come from the saved preferences.
        if (featureSTR != null && !"".equals(featureSTR)) {
            System.out.println("##########featureSTR############");
            postdata = new postData();
            postdata.setFeatureSTR(featureSTR);
            postdata.setRysbh(mySharePreferences.getMrysbh());
            postdata.setZjlx(ToolsClass.zjlx);
            postdata.setZjhm(mySharePreferences.getMzjhm());
            postdata.setXm(mySharePreferences.getMxm());
            postdata.setClientType(ToolsClass.clientType);
            putCardCompare();
        }
    }
    
    @Override
    public void updataData() {
        super.updataData();
        // Each refresh queries the result again by the ID number held in preferences.
        getCompareResult();
    }
    
    private void initDate(GetCompareResultEntity subject) {
        if (subject.getData().getCAMERA_BASE64() != null) {
            byte[] bitmapArray;
            // The camera and card images both arrive as Base64 strings and are decoded to bitmaps
            // the same way.
            bitmapArray = Base64.decode(subject.getData().getCAMERA_BASE64(), Base64.NO_WRAP);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            ivCamera.setImageBitmap(bitmap);
        }
        if (subject.getData().getCARD_BASE64() != null) {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(subject.getData().getCARD_BASE64(), Base64.NO_WRAP);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            ivCard.setImageBitmap(bitmap);
        }
        // The score is shown with a percent sign appended, e.g. a score of 87 displays as "87%".
        tv_xiangshidu.setText(subject.getData().getSCORE()+"%");
        tv_success.setText(subject.getData().getTEST_STATE());

        if (subject.getData().getTEST_TIME() != null) {
            // Keeps the first ten characters and turns hyphens into commas, e.g. "yyyy-MM-dd
            // hh:mm" becomes "yyyy,MM,dd"; the time string needs at least ten characters.
            tv_date.setText(subject.getData().getTEST_TIME().substring(0, 10).replace("-", ","));
        }


    }
    
    private void putCardCompare() {
        try {
            // Any exception thrown while starting the request is caught here and goes no further,
            // so the screen stays as it was.
            MainApi.putCardCompare(new ProgressSubscriber<PutCardCompareEntity>(putCardCompareOnNext, this),
                    SharedPreferencesToken.getToken(), postdata);
        } catch (Exception e) {
            e.toString();
        }
    }
    
    private void getCompareResult() {
        try {
            // The ID number is the only key sent for the result lookup.
            String zjhm = mySharePreferences.getMzjhm();
            MainApi.getCompareResult(new ProgressSubscriber<GetCompareResultEntity>(getCompareResultOnNext, this),
                    SharedPreferencesToken.getToken(), zjhm);
        } catch (Exception e) {
            e.toString();
        }
    }
    
    private void initView() {
        tvtitle= (TextView) findViewById(R.id.tv_title);
        tv_xm = (TextView) findViewById(R.id.tv_xm);
        tv_sfzh = (TextView) findViewById(R.id.tv_sfzh);
        tv_startSB = (TextView) findViewById(R.id.tv_startSB);
        tv_xiangshidu = (TextView) findViewById(R.id.tv_xiangshidu);
        tv_success = (TextView) findViewById(R.id.tv_success);
        tv_date=(TextView)findViewById(R.id.tv_date);
        ivCamera = (ImageView) findViewById(R.id.iv_01);
        ivCard = (ImageView) findViewById(R.id.iv_02);


        tvtitle.setText("生存认证");

        //头部
        back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_startSB.setOnClickListener(this);
        back.setOnClickListener(this);

        tv_xm.setText(mySharePreferences.getMxm());
        // A 15-character ID keeps its first six and last one characters around six stars, giving
        // 13 characters; an 18-character ID keeps its first six and last four around eight stars,
        // still 18. Other lengths leave the field unset.
        if (mySharePreferences.getMzjhm().length() == 15) {
            String HM = mySharePreferences.getMzjhm();
            HM = HM.substring(0, 6) + "******" + HM.substring(14, HM.length());
            tv_sfzh.setText(HM);
        } else {
            if (mySharePreferences.getMzjhm().length() == 18) {
                String HM = mySharePreferences.getMzjhm();
                HM = HM.substring(0, 6) + "********" + HM.substring(14, HM.length());
                tv_sfzh.setText(HM);
            }
        }
        LogUtil.dbug = true;
        
        // Stored parameters are reused only while the stored version code matches the installed
        // one; the stored code defaults to 0, so on first run any non-zero installed version code
        // resets them to the default.
        int currentVersionCode = getVersionCode();
        SharedPreferences pf = getSharedPreferences("params_file", Context.MODE_PRIVATE);
        editParams = pf.getString("editParams", DEFAULT_EDITPARAMS);
        int versionCode = pf.getInt("version_code", 0);
        if (versionCode != currentVersionCode) {
            editParams = DEFAULT_EDITPARAMS;
            SharedPreferences.Editor editor = pf.edit();
            editor.putInt("version_code", currentVersionCode);
            editor.putString("editParams", DEFAULT_EDITPARAMS);
            // commit writes synchronously, so the new version code and parameters are saved before
            // the screen continues.
            editor.commit();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_startSB:
                // Capture starts only when a card photo has been received and editParams is
                // non-empty; otherwise a toast says what is missing.
                if (!"".equals(cardPhot)) {
                    if (editParams == null) {
                        Toast.makeText(this, "请设置参数信息", Toast.LENGTH_SHORT).show();
                    } else {
                        if (editParams.equals("")) {
                            Toast.makeText(this, "请设置参数信息", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(this, FaceCaptureActivity.class);
                            intent.putExtra("param", editParams);
                            intent.putExtra("style", "生存认证");
                            if (intent != null) {
                                startActivity(intent);
                                // This screen closes after launching capture, so going back from
                                // FaceCaptureActivity does not return to this instance.
                                finish();
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, "系统中没有录入照片，无法进行人脸识别", Toast.LENGTH_LONG).show();
                }
                
                break;

            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
        
    }
    
    /**
     * 获取该APP本地版本号
     * 
     * @return version code
     */
    public int getVersionCode() {
        // Stays 0 when the package lookup fails, and that 0 is then the code compared with the
        // stored one in initView.
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.E(TAG, "PackageManager.NameNotFoundException");
            e.printStackTrace();
        }
        return versionCode;
    }
}
