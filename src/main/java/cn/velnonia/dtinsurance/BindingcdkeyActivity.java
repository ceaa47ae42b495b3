/*
 * Binds a typed personal identification number to the user and chains the related face steps. When
 * the screen is opened with a non-empty "imgeBase64" extra, it builds a comparison request from
 * that image and the stored identity, then sends it through updataData. A true result opens
 * AddUserActivity, and a false one shows a toast. Without the extra, the next button saves the
 * typed number and sends a bind request, and a successful reply starts FaceCaptureActivity with
 * the capture parameter string. initView loads that string from preferences and resets it to the
 * default whenever the app's version code changes.
 */
package cn.velnonia.dtinsurance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovan.utils.LogUtil;

import dongtai.entity.main.PutCardCompareEntity;
import dongtai.entity.main.PutUserRegisterEntity;
import dongtai.entity.postEntity.postData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;

public class BindingcdkeyActivity extends RtxBaseActivity implements View.OnClickListener {
	private MySharePreferences mySharePreferences;
	private EditText etcdkey;
	private TextView tv_next;
	private RelativeLayout back;
	private TextView tvtitle;
	private String sbh;
	private postData postData;
	private SubscriberOnNextListener putBindDistinguishNoOnNext;
	/**
	 * Request body for both flows: onCreate fills it with the image and identity fields, while the
	 * next button replaces it with one holding only the typed number.
	 */
	private postData postdata;
	/**
	 * Default capture parameters, sent as the "param" extra and saved to preferences after a
	 * version change.
	 */
	private static final String DEFAULT_EDITPARAMS = "<param><imgWidth>480</imgWidth><imgHeight>480</imgHeight><imgCompress>85</imgCompress><pupilDistMin>90</pupilDistMin><pupilDistMax>130</pupilDistMax><isActived>2</isActived><isAudio>1</isAudio><timeOut>80</timeOut><version>v1.0.4</version><deviceIdx>0</deviceIdx><definitionAsk>1</definitionAsk><cryptType>0</cryptType><interfaceType>3</interfaceType><cryptKey>YOUR_CRYPT_KEY</cryptKey><action>5</action><headLeft>-20</headLeft><headRight>20</headRight><headLow>10</headLow><headHigh>-10</headHigh><eyeDegree>25</eyeDegree><mouthDegree>25</mouthDegree><outType>0</outType><supportLow>1</supportLow><actionList>1278A</actionList><actionOrder>****A</actionOrder></param>";
	String editParams;
	private SubscriberOnNextListener putCardCompareOnNext;
	private static final String TAG ="BindingcdkeyActivity";
	private String featureSTR;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindingcdkey);
		mySharePreferences = MySharePreferences.GetInstance(getApplicationContext());
		// Whether this extra is present and non-empty decides which flow the screen runs.
		featureSTR = getIntent().getStringExtra("imgeBase64");
		initView();
		putBindDistinguishNoOnNext = new SubscriberOnNextListener<PutUserRegisterEntity>() {
			@Override
			public void onNext(PutUserRegisterEntity subject) {
				// Face capture starts only on a true result, but the log line is written in every
				// case.
				if (subject.getResult() == true) {
                    Toast.makeText(getApplicationContext(),"绑定成功",Toast.LENGTH_SHORT).show();
                    faceCP();
				}
				Log.e(TAG,"绑定人员识别号");
			}
		};
		putCardCompareOnNext = new SubscriberOnNextListener<PutCardCompareEntity>() {
			@Override
			public void onNext(PutCardCompareEntity subject) {
				if (subject.getResult()==true) {
					Intent intent = new Intent(BindingcdkeyActivity.this,
							AddUserActivity.class);
					intent.putExtra("rlsbcg","rlsbcg");
					// The number comes from preferences, where the next button stored it in an
					// earlier run of this screen.
					intent.putExtra("sbh",mySharePreferences.getMzsbh());
					startActivity(intent);
				} else {
					Toast.makeText(BindingcdkeyActivity.this, "对比未通过", Toast.LENGTH_SHORT)
							.show();
				}
				Log.e("RegisterActivity","人脸比对");
			}
		};
		if (featureSTR != null && !"".equals(featureSTR)) {
			postdata = new postData();
			postdata.setFeatureSTR(featureSTR);
			postdata.setZjlx(ToolsClass.zjlx);
			postdata.setZjhm(mySharePreferences.getMzsfzh());
			postdata.setXm(mySharePreferences.getMzxm());
			postdata.setClientType(ToolsClass.clientType);
			Log.i("szBindingcdkeyActivity", "onCreate");
			updataData();
		}
	}

	/**
	 * Runs the base behaviour first, then sends the comparison using the postdata built in
	 * onCreate.
	 */
	@Override
	public void updataData() {
		super.updataData();
		putCardCompare();
	}

	private void faceCP() {
		// A null or empty parameter string stops here with a toast, so FaceCaptureActivity never
		// gets launched without parameters.
		if (editParams == null) {
			Toast.makeText(BindingcdkeyActivity.this, "请设置参数信息", Toast.LENGTH_SHORT).show();
			return;
		}
		if (editParams.equals("")) {
			Toast.makeText(BindingcdkeyActivity.this, "请设置参数信息", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(BindingcdkeyActivity.this,
				FaceCaptureActivity.class);
		intent.putExtra("param", editParams);
		intent.putExtra("style", "绑定人员识别号");
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void putCardCompare() {
		try {

			Log.i("szBindingcdkeyActivity", "onCreate");
			MainApi.putCardCompare(new ProgressSubscriber(putCardCompareOnNext, this), SharedPreferencesToken.getToken(), postdata);

		} catch (Exception error) {
			error.toString();
		}
	}
	private void putBindDistinguish() {
		try {
			MainApi.putBindDistinguishNo(new ProgressSubscriber(putBindDistinguishNoOnNext, this), SharedPreferencesToken.getToken(), postdata);
		} catch (Exception error) {
			error.toString();
		}

	}
	private void initView() {
		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setText("绑定人员识别号");
		tv_next = (TextView) findViewById(R.id.tv_next);
		etcdkey = (EditText) findViewById(R.id.et_cdkey);
		tv_next.setOnClickListener(this);
		back = (RelativeLayout) findViewById(R.id.rl_back);
		back.setOnClickListener(this);
		LogUtil.dbug = true;
		// The installed version code is compared with the stored one, so saved parameters survive
		// restarts but not app updates.
		int currentVersionCode = getVersionCode();
		SharedPreferences pf = getSharedPreferences("params_file", Context.MODE_PRIVATE);

		// 第二个参数是key不存在时返回的值
		editParams = pf.getString("editParams", DEFAULT_EDITPARAMS);

		// 第二个参数是key不存在时返回的值
		int versionCode = pf.getInt("version_code", 0);
		// On a first install the stored value defaults to 0, so a different version code writes
		// the default string and the current code. If getVersionCode also returned 0, nothing is
		// written, but editParams already holds the default.
		if (versionCode != currentVersionCode) {
			// 更新最新版本后，重置params_file中的数据
			editParams = DEFAULT_EDITPARAMS;
			SharedPreferences.Editor editor = pf.edit();
			editor.putInt("version_code", currentVersionCode);
			editor.putString("editParams", editParams);
			editor.commit();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_next:

				// The trimmed number is saved to preferences before the request is sent, whatever
				// the server later replies.
				sbh = etcdkey.getText().toString().trim();
				mySharePreferences.setzsbh(sbh);
				// A new request object is created, so any image and identity fields from onCreate
				// are not sent with the bind request.
				postdata=new postData();
				postdata.setDistinguishNo(sbh);
				putBindDistinguish();
				break;
			case R.id.rl_back:
				finish();
				break;
			default:
				break;

		}
	}
	public int getVersionCode() {

		// Stays 0 when the package lookup fails, and that 0 is then compared with the stored code.
		int versionCode = 0;

		try {
			// get the package info
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

			LogUtil.E(TAG, "PackageManager.NameNotFoundException");
			e.printStackTrace();
		}

		return versionCode;

	}
}
