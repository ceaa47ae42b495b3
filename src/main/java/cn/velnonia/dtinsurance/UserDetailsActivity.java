/*
 * Shows the details of one sub-account bound to the user and lets the user unbind it. onCreate
 * reads the sub-account "id" extra, builds the response listeners and then calls updataData, which
 * requests the sub-account info. A successful info response stores the name, card number and
 * identification number, fills the name, number and photo, and requests the person photo with
 * those values. The photo response sets the photo and identification number again. The unbind
 * button posts the stored card number.
 */
package cn.velnonia.dtinsurance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.entity.main.GetChildInfoEntity;
import dongtai.entity.main.PersonPhotoEntity;
import dongtai.entity.main.PutUserRegisterEntity;
import dongtai.entity.postEntity.postData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;
import dongtai.view.RoundImageView;

public class UserDetailsActivity extends RtxBaseActivity implements View.OnClickListener {

	private RelativeLayout back;
	private RoundImageView myRoundImageView;
	private TextView unbind;
	private TextView title;
	private TextView tvUsername, tvIdnum;
	private Context mContext;
	private MySharePreferences mySharePreferences;
	private postData postdata;
	private String id;
	/**
	 * These three are filled only by a successful child-info response; until then they are null,
	 * and getPersonPhoto and unBindChild send whatever they hold.
	 */
	private String childXM;// 子账号姓名
	private String childSFZH;// 子账号证件号码
	private String childRYSBH;// 子账号人员识别号

	private SubscriberOnNextListener getPersonPhotoOnNext, putUnBindUserSSNCardOnNext, getChildInfoOnNext, unBindChildOnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userdetails);
		mContext = getApplicationContext();
		mySharePreferences= MySharePreferences.GetInstance(mContext);
		id = getIntent().getStringExtra("id");
		initView();

		/**
		 * 人员照片查询
		 */
		getPersonPhotoOnNext = new SubscriberOnNextListener<PersonPhotoEntity>() {

			@Override
			public void onNext(PersonPhotoEntity subject) {
				// 人员照片
				initPoto(subject);
				Log.e("MyHomeFragment", "人员照片查询");
			}
		};
		/**
		 * 取消绑定主账号
		 */
		putUnBindUserSSNCardOnNext = new SubscriberOnNextListener<PutUserRegisterEntity>() {

			@Override
			public void onNext(PutUserRegisterEntity subject) {
				// 主账号解绑返回数据
				Log.e("UserDetailsActivity", "主账号解绑");
			}
		};
		/**
		 * 获取子账号信息
		 */
		getChildInfoOnNext = new SubscriberOnNextListener<GetChildInfoEntity>() {

			@Override
			public void onNext(GetChildInfoEntity subject) {
				// A false result leaves the fields and views unchanged and sends no photo request.
				if (subject.getResult()) {
					childSFZH = subject.getData().getCARD_NO();
					childXM = subject.getData().getUSRE_NAME();
					childRYSBH = subject.getData().getDISTINGUISH_NO();
					Log.i("szchildSFZHxmRYSBH", childSFZH + childXM + childRYSBH);
					// The photo request is sent before the views are filled, but its result is
					// applied only when its response comes back. When that photo is non-null, its
					// image and number replace the ones set by ininData.
					getPersonPhoto();
					ininData(subject);
				}
				Log.e("UserDetailsActivity", "获取子账号信息");
			}
		};
		/**
		 * 解除子账号绑定
		 */
		unBindChildOnNext = new SubscriberOnNextListener<PutUserRegisterEntity>() {

			@Override
			public void onNext(PutUserRegisterEntity subject) {
				Log.e("UserDetailsActivity", "解绑子卡");
			}

		};
		// Calls the overridden updataData, so the parent's update runs first and then
		// getChildInfo.
		updataData();
	}

	@Override
	public void updataData() {
		// The base activity's update runs before the sub-account info is fetched again, which
		// refreshes the screen from the server.
		super.updataData();
		getChildInfo();
	}

	private void ininData(GetChildInfoEntity subject) {

		/** 个人信息 */
		if (subject.getData() != null) {

			// A null or empty name or number leaves the view with its layout text.
			if (subject.getData().getUSRE_NAME() != null && !"".equals(subject.getData().getUSRE_NAME())) {
				tvUsername.setText(subject.getData().getUSRE_NAME());
			}

			if (subject.getData().getDISTINGUISH_NO() != null && !"".equals(subject.getData().getDISTINGUISH_NO())) {
				tvIdnum.setText(subject.getData().getDISTINGUISH_NO());
			}

			if (subject.getData().getPHOTO() != null) {
				// The photo is Base64 text without line breaks. BitmapFactory returns null for
				// bytes it cannot decode, and that null clears the image.
				byte[] bytes = Base64.decode(subject.getData().getPHOTO(), Base64.NO_WRAP);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				myRoundImageView.setImageBitmap(bitmap);
			}

		}
	}

	private void initPoto(PersonPhotoEntity subject) {

		/** 人员照片查询 */
		if (subject.getData().get照片() != null) {

			byte[] bytes = Base64.decode(subject.getData().get照片(), Base64.NO_WRAP);
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			myRoundImageView.setImageBitmap(bitmap);
			String rysbh = subject.getData().get人员识别号();
			tvIdnum.setText(rysbh);

		}
	}

	private void unBindChild() {

		// 解绑子账号

		try {
			postdata = new postData();
			// The request names the sub-account by its card number, taken from the last successful
			// child-info response.
			postdata.setChild(childSFZH);
			// The response is only logged, and the screen stays open with the same details.
			MainApi.unBindChild(new ProgressSubscriber<>(unBindChildOnNext, UserDetailsActivity.this),
					SharedPreferencesToken.getToken(), postdata);

		} catch (Exception error) {
			// Exceptions thrown while starting a request end here, and the screen keeps what it
			// shows.
			error.toString();
		}
	}

	private void getChildInfo() {

		// 获取子账号信息
		try {

			MainApi.getChildInfo(new ProgressSubscriber<>(getChildInfoOnNext, UserDetailsActivity.this),
					SharedPreferencesToken.getToken(),id);

		} catch (Exception error) {
			error.toString();
		}
	}

	private void getPersonPhoto() {

		try {
			Log.i("szchild人员照片查询", childSFZH + childXM + childRYSBH);

			MainApi.getPersonPhoto(new ProgressSubscriber<>(getPersonPhotoOnNext, UserDetailsActivity.this),
					SharedPreferencesToken.getToken(), childRYSBH, ToolsClass.zjlx, childSFZH, childXM);

		} catch (Exception error) {
			error.toString();
		}
	}

	private void initView() {

		unbind = (TextView) findViewById(R.id.unbind);
		title = (TextView) findViewById(R.id.tv_title);
		myRoundImageView = (RoundImageView) findViewById(R.id.roundImageView);
		tvUsername = (TextView) findViewById(R.id.tv_username);
		tvIdnum = (TextView) findViewById(R.id.tv_idnum);
		title.setText("用户详情");
		unbind.setOnClickListener(this);
		back = (RelativeLayout) findViewById(R.id.rl_back);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unbind:
			unBindChild();
			break;
		case R.id.rl_back:
			finish();
			break;
		}
	}

}
