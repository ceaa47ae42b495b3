/*
 * Edits the phone number and home address of an account whose identifier arrives in the
 * "childSFZH" intent extra. initView fills both fields from the "mobile" and "homeAddress" extras.
 * On confirm, the inputs are checked, the trimmed values are copied into postData and
 * putEditChildAccount sends them. The listener shows the server message as a toast; on the exact
 * text "修改成功" it returns RESULT_OK to the caller and closes.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.entity.main.AddCardStateEntity;
import dongtai.entity.postEntity.UpdateInfoData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToastUtil;

/**
 * 设置
 *
 */
public class SettingActivity extends Activity implements View.OnClickListener{
	private Context mContext;
	private TextView tv_title;
	private RelativeLayout rl_back;
	private RelativeLayout rl_choose_position;
	private EditText et_phone_num,et_address;
	private String aac002;
	private String mobile;
	private String homeAddress;
	private TextView tv_confirm;
	/**
	 * A single reused request object; each valid confirm overwrites its three fields before
	 * sending.
	 */
	private UpdateInfoData postData=new UpdateInfoData();
	private SubscriberOnNextListener putEditChildAccountOnNext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		mContext = this;
		initView();
		putEditChildAccountOnNext=new SubscriberOnNextListener<AddCardStateEntity>() {
			@Override
			public void onNext(AddCardStateEntity object) {
				ToastUtil.showLongToast(object.getMesssage());
				// Success is detected only by exact message text; any other reply leaves the
				// screen open for another try.
				if (object.getMesssage().equals("修改成功")) {
					Intent intent =new Intent();
					// The intent carries no data, so the caller receives only the result code.
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		};
	}
	
	
	
	private void initView() {
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("设置");
		rl_back = (RelativeLayout) this.findViewById(R.id.rl_back);
		rl_choose_position = (RelativeLayout) this.findViewById(R.id.rl_choose_position);
		et_phone_num = (EditText) this.findViewById(R.id.et_phone_num);
		et_address = (EditText) this.findViewById(R.id.et_address);
		tv_confirm = (TextView) this.findViewById(R.id.tv_confirm);
		rl_back.setOnClickListener(this);
		rl_choose_position.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		// The account identifier is not shown or editable here; it is sent back unchanged.
		aac002=getIntent().getStringExtra("childSFZH");
		mobile=getIntent().getStringExtra("mobile");
		homeAddress=getIntent().getStringExtra("homeAddress");
		et_phone_num.setText(mobile);
		et_address.setText(homeAddress);
	
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_choose_position:		
			// Opens a page titled "选择职能"; no result is read back from it.
			intent=new Intent(mContext,WebNongBaoQY.class);
			intent.putExtra("title", "选择职能");
			startActivity(intent);
			break;
		case R.id.tv_confirm:
			// Checks run in order: empty phone, empty address, then length. A 10-character phone
			// fails only the third check and shows "请填写正确的手机号码".
			if (et_phone_num.getText().toString().trim().equals("")) {
				ToastUtil.showLongToast("请填写手机号码");
			}else if (et_address.getText().toString().trim().equals("")) {
				ToastUtil.showLongToast("请填写居住地址");
			}else if (et_phone_num.getText().toString().trim().length()!=11) {
				ToastUtil.showLongToast("请填写正确的手机号码");
			}else {
				postData.setAac002(aac002);
				// Values are trimmed, so the 11-character rule counts characters without
				// surrounding spaces.
				postData.setMobile(et_phone_num.getText().toString().trim());
				postData.setHomeAddress(et_address.getText().toString().trim());
				putEditChildAccount();
			}
			break;
		default:
			break;
		}
	}
	private void putEditChildAccount() {
		try {
			// The stored token goes with the request; ProgressSubscriber wraps the listener, and
			// errors thrown while sending are dropped.
			MainApi.putEditChildAccount(new ProgressSubscriber(putEditChildAccountOnNext, SettingActivity.this),SharedPreferencesToken.getToken(),postData);
		} catch (Exception error) {
			error.toString();
		}
	}

}
