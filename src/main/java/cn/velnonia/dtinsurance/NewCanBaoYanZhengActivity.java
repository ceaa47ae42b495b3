/*
 * Guards the new-enrolment screen with a server check. Tapping apply reads the et_sfzh text and,
 * if it is non-empty, sends it with the stored token to MainApi.getIsCanBao. The listener opens
 * NewCanBaoActivity when the answer is true and otherwise shows an "已参保" toast. The listener is
 * built in onCreate, and sfzh is set in onClick right before getIsCanBao reads it.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dongtai.entity.main.getIsCanBaoEntity;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.SharedPreferencesToken;

public class NewCanBaoYanZhengActivity extends Activity implements View.OnClickListener {
    private TextView tv_title;
    private RelativeLayout back;
    private TextView tv_apply;
    private EditText et_sfzh;
    /**
     * Holds the text read at the last apply tap; getIsCanBao sends this field, not the live
     * EditText content.
     */
    private String sfzh;
    /**
     * The last getIsCanBao answer for the typed ID number.
     */
    private boolean canbao = false;
    private SubscriberOnNextListener getIsCanBaoOnNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcanbaoyz);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("新参保");
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        et_sfzh = (EditText) findViewById(R.id.et_sfzh);
        tv_apply.setOnClickListener(this);
        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        getIsCanBaoOnNext = new SubscriberOnNextListener<getIsCanBaoEntity>() {
            @Override
            public void onNext(getIsCanBaoEntity object) {
                canbao = object.getCanBao();
                if (canbao == true) {
                    Intent intent = new Intent(NewCanBaoYanZhengActivity.this, NewCanBaoActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(NewCanBaoYanZhengActivity.this, "已参保", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply:
                sfzh = et_sfzh.getText().toString();
                // Only a zero-length string is rejected here. Text of spaces, for example "   ",
                // passes and is sent as typed.
                if (sfzh.isEmpty()) {
                    Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                } else {
                    // The check runs for the typed number; its answer decides (onNext).
                    getIsCanBao();
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void getIsCanBao() {
        try {
            // An exception thrown while building the request is printed only, so the user sees no
            // message and nothing navigates.
            MainApi.getIsCanBao(new ProgressSubscriber(getIsCanBaoOnNext, this),SharedPreferencesToken.getToken(),sfzh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
