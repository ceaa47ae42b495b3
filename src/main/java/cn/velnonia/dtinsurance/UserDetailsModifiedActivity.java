/*
 * After UserDetailsActivity builds the page, this class puts the BASE64_PHOTO extra, when present,
 * into the round avatar. It also sets an OK result whose isIndexUser flag is true only when the id
 * extra equals the mid stored in MySharePreferences.
 */
package cn.velnonia.dtinsurance;

import android.content.Intent;
import android.os.Bundle;

import cn.velnonia.dtinsurance.fragment.RensheServiceFragment;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.view.RoundImageView;

/**
 * 用户详情（我的家园）：即UserDetailsActivity，另外先显示列表传来的照片（BASE64_PHOTO），
 * 并向我的家园返回RESULT_OK，isIndexUser表示看的是否是登录用户本人，返回后列表重新加载。
 */
public class UserDetailsModifiedActivity extends UserDetailsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String photo = getIntent().getStringExtra("BASE64_PHOTO");
		if (photo != null) {
			((RoundImageView) findViewById(R.id.roundImageView)).setImageBitmap(RensheServiceFragment.base64ToBitmap(photo));
		}
		String id = getIntent().getStringExtra("id");
		setResult(RESULT_OK, new Intent().putExtra("isIndexUser",
				id != null && id.equals(MySharePreferences.GetInstance(this).getMid())));
	}
}
