/*
 * Shows the stored user's hospital transfer approval. onCreate reads name, ID number and aac001
 * from MySharePreferences, masks the ID number on screen, and builds the listener before sending
 * the request through MainApi. ProgressSubscriber delivers the HospitalTransferEntity to onNext,
 * which passes its data list to initdata. initdata fills the status, from, to and time fields from
 * the first record only, or hides ll_main when the list is empty.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.entity.main.HospitalTransferEntity;
import dongtai.entity.main.HospitalTransferEntityData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;

import java.util.List;

public class HospitalTransferActivity extends Activity implements View.OnClickListener{
    private TextView tv_title;
    private RelativeLayout rl_back;
    private TextView tv_name;
    private TextView tv_sfzh;
    private LinearLayout ll_main;
    /**
     * Page 0 with size 6 is sent as-is; only the first returned record is displayed.
     */
    private int pageSize=6;
    private int page=0;
    /**
     * Identifier sent as the person argument of the approval request.
     */
    private String aac001;
    private String zjhm;
    private TextView tv_state;
    private TextView tv_from;
    private TextView tv_to;
    private TextView starttime;
    private TextView endtime;
    private SubscriberOnNextListener getReferralApprovalResultsOnNext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitaltransfer);
        String xingming= MySharePreferences.GetInstance(this).getMxm();
        zjhm=MySharePreferences.GetInstance(this).getMzjhm();
        aac001=MySharePreferences.GetInstance(this).getMbh();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("转院审批");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(xingming);
        tv_sfzh = (TextView) findViewById(R.id.tv_sfzh);
        // Keeps the first 6 characters and everything from index 14 on, with eight stars between.
        // For an 18-character number that is 6 + 8 + 4 = 18 characters. zjhm must be non-null and
        // at least 14 long.
        String head=zjhm.substring(0,6);
        String tail=zjhm.substring(14);
        tv_sfzh.setText(head+"********"+tail);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_to = (TextView) findViewById(R.id.tv_to);
        starttime = (TextView) findViewById(R.id.tv_starttime);
        endtime = (TextView) findViewById(R.id.tv_endtime);
        // Created before getReferralApprovalResults() because the ProgressSubscriber wraps this
        // listener.
        getReferralApprovalResultsOnNext=new SubscriberOnNextListener<HospitalTransferEntity>() {
            @Override
            public void onNext(HospitalTransferEntity object) {
                initdata(object.getData());
                Log.i("L   Z   H","成功获取转院审批");
            }
        };
        getReferralApprovalResults();
    }
    private void initdata(List<HospitalTransferEntityData> data) {
        // A null or empty list hides the whole detail block instead of showing blank fields.
        if(data!=null&&!data.isEmpty()){
            ll_main.setVisibility(View.VISIBLE);
            // Status codes "0" to "4" map to fixed labels; any other value leaves tv_state with
            // whatever text the layout gives it.
            switch (data.get(0).getAKC175()){
                case "0":
                    tv_state.setText("审批状态：未审批");
                break;
                case "1":
                    tv_state.setText("审批状态：已通过");
                    break;
                case "2":
                    tv_state.setText("审批状态：未通过");
                    break;
                case "3":
                    tv_state.setText("审批状态：二次返院");
                    break;
                case "4":
                    tv_state.setText("审批状态：普通住院");
                    break;
            }
            // Hospital names and the start and end times are shown exactly as the server strings
            // arrive.
            tv_from.setText(data.get(0).getAKB059());
            tv_to.setText(data.get(0).getAKC172());
            starttime.setText(data.get(0).getAAE030());
            endtime.setText(data.get(0).getAAE031());
        }else{
            ll_main.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
    /**
     * 获取个人转院审批信息明细
     */
    private void getReferralApprovalResults() {
        try {
            // Sends the stored token, aac001, page and pageSize. An exception thrown while issuing
            // the call is only printed, and onNext never fills the screen.
            MainApi.getReferralApprovalResults(new ProgressSubscriber<>(getReferralApprovalResultsOnNext, HospitalTransferActivity.this), SharedPreferencesToken.getToken(), aac001,page, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
