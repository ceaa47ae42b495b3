/*
 * Binds an ID card number and a name to a sub-account, using a value passed in under "sbh". When
 * the "rlsbcg" extra is non-empty, onCreate fills the name and ID fields from MySharePreferences.
 * If both fields are then non-empty, it builds postdata and sends it through updataData and then
 * putBindUserSSNChildCard. The two fields write themselves back to preferences when they lose
 * focus, so a later visit can pre-fill them. The tv_bindidnum click saves the ID and opens
 * BindingcdkeyActivity, and onActivityResult stores a returned base64 string.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dongtai.entity.main.PutUserRegisterEntity;
import dongtai.entity.postEntity.PostDataPutBindUserSSNChild;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;

/**
 * 添加子帐号绑定用户界面
 */
public class AddUserActivity extends RtxBaseActivity implements View.OnClickListener{

    private RelativeLayout back;
    private EditText etUsername,etIdenNumber;//姓名、身份证号
    private TextView tv_bindidnum,title,tv_complete;
    private String sbh ,rl,featureSTR,password;
    /**
     * Stays null until the auto-bind path in onCreate or onActivityResult creates it; the request
     * sends whatever instance is current.
     */
    private PostDataPutBindUserSSNChild postdata;
    private Context mContext;
    private SubscriberOnNextListener putBindUserSSNChildCardOnNext;
    private MySharePreferences mySharePreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adduser);
        // Toasts and preferences use the application context, while the progress subscriber is
        // given the activity itself.
        mContext = getApplicationContext();
        mySharePreferences = MySharePreferences.GetInstance(mContext);
        rl = getIntent().getStringExtra("rlsbcg");//面板从rtx拿到的人脸更新成功与否
        sbh = getIntent().getStringExtra("sbh");//面板sbh采集成功与否
        Log.i("szrlsbcg+sbh",rl+sbh);
        initView();//初始化控件
        // Any delivered response shows the same fixed toast; the entity's content is not examined.
        putBindUserSSNChildCardOnNext = new SubscriberOnNextListener<PutUserRegisterEntity>() {
            @Override
            public void onNext(PutUserRegisterEntity subject) {
                Toast.makeText(mContext,"绑定成功",Toast.LENGTH_SHORT).show();
                Log.e(AddUserActivity.class.getSimpleName(),"子帐号绑身份证");
            }
        };
        /**
         * 当从RTX过来数据不为空时，判断姓名、身份证号是否为空；不为空时，请求网络绑定身份证
         */
        if( rl !=null && !"".equals(rl)) {
            if (mySharePreferences.getMzxm() != null || !"".equals(mySharePreferences.getMzxm())) {
                etUsername.setText(mySharePreferences.getMzxm());
            }
            if (mySharePreferences.getMzsfzh() != null || !"".equals(mySharePreferences.getMzsfzh())) {
                etIdenNumber.setText(mySharePreferences.getMzsfzh());
            }
            // The values are read back from the widgets after pre-filling and then trimmed, so a
            // stored value made only of spaces counts as missing.
            String xm = etUsername.getText().toString().trim();
            String sfzh = etIdenNumber.getText().toString().trim();
            // The name is checked first, so with both fields empty only the name prompt is shown.
            if (xm != null && !"".equals(xm)) {
                if (sfzh != null && !"".equals(sfzh)) {
                    postdata = new PostDataPutBindUserSSNChild();
                    postdata.setUserName(xm);
                    postdata.setAac002(sfzh);
                    // sbh is passed as received, so it is null if the launching intent did not
                    // supply it.
                    postdata.setDistinguishNo(sbh);
                    updataData();
                } else {
                    Toast.makeText(mContext, "请输入身份证号", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //绑身份证
    @Override
    public void updataData() {
        // The superclass step runs before the network request is started.
        super.updataData();
        putBindUserSSNChildCard();
    }

    /**
     * 把身份证绑到sbh上
     */
    private void putBindUserSSNChildCard() {
        try {
        // The token is read on every call. Exceptions while starting the request are caught here,
        // so the user sees no message.
        MainApi.putBindUserSSNChildCard(new ProgressSubscriber(putBindUserSSNChildCardOnNext,this), SharedPreferencesToken.getToken() , postdata);
        }catch (Exception error){
        error.toString();
    }
    }
    //findviewbyid初始化监听
    private void initView(){
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("添加用户");
        back=(RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        tv_bindidnum=(TextView) findViewById(R.id.tv_bindidnum);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_complete.setVisibility(View.GONE);

        tv_bindidnum.setOnClickListener(this);
        etUsername=(EditText)findViewById(R.id.et_username);
        etIdenNumber=(EditText)findViewById(R.id.et_idenNumber);
        // On leaving the field, the trimmed name is saved. For example, " Li " is stored as "Li"
        // and later pre-fills the field in onCreate.
        etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    mySharePreferences.setzxm(etUsername.getText().toString().trim());
                }
            }
        });
        etIdenNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    mySharePreferences.setzsfzh(etIdenNumber.getText().toString().trim());
                }
            }

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_bindidnum:
                // The ID is saved explicitly before navigating, in addition to the focus-loss
                // save.
                mySharePreferences.setzsfzh(etIdenNumber.getText().toString().trim());
                // This launch uses startActivity rather than startActivityForResult, so it never
                // delivers a result to onActivityResult.
                Intent intent = new Intent(this, BindingcdkeyActivity.class);
                startActivity(intent);
               break;
            }
    }


    //面板返回resultcode
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request codes 121 and 122 both store the returned "imgeBase64" string in featureSTR
            // and replace postdata with a new empty request. Any other code is ignored.
            case 121:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    featureSTR = data.getStringExtra("imgeBase64");
                    postdata = new PostDataPutBindUserSSNChild();
                }
            case  122:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    featureSTR = data.getStringExtra("imgeBase64");
                    postdata = new PostDataPutBindUserSSNChild();
                }
                break;

        }
    }
}
