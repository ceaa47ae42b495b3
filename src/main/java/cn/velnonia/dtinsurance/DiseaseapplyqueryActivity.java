/*
 * Lists the logged-in user's serious and chronic illness application records. onCreate reads the
 * user identifier from preferences, binds the title, back button and list, and then issues one
 * query through MainApi with the stored token. ProgressSubscriber delivers the response to
 * getDBMBApprovalResultsOnNext, which hands its data list to initdata to build the adapter.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.adapter.DiseaseapplyAdapter;
import dongtai.entity.main.DiseaseEntity;
import dongtai.entity.main.DiseaseEntityData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;

import java.util.List;

/**
 * 大慢病申请记录界面
 * */
public class DiseaseapplyqueryActivity extends Activity implements View.OnClickListener {

    private ListView lv_diseaseapplyquery;//大慢病申请记录的listview
    /**
     * The logged-in person's identifier, sent with every query.
     */
    private String aac001;//用户识别号
    private RelativeLayout rl_back;//返回键
    private TextView tvtitle;//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diseaseapplyquery);
        // Must be read before getDBMBApprovalResults runs, since the query sends this value.
        aac001= MySharePreferences.GetInstance(this).getMbh();

        tvtitle = (TextView) findViewById(R.id.tv_title);
        tvtitle.setText("大慢病申请查询");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        lv_diseaseapplyquery=(ListView)findViewById(R.id.lv_diseaseapply);
        //获取大慢病申请记录
        getDBMBApprovalResults();
    }


    /**
     * 显示申请记录
     */
    private void initdata(List<DiseaseEntityData> data) {
        // A new adapter replaces any previous one, so the list shows exactly the records of the
        // latest response.
        DiseaseapplyAdapter diseaseapplyAdapter = new DiseaseapplyAdapter(DiseaseapplyqueryActivity.this, data);
        lv_diseaseapplyquery.setAdapter(diseaseapplyAdapter);
        diseaseapplyAdapter.notifyDataSetChanged();
    }
    //返回键的点击事件
    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
    //大慢病申请结果接口回调
    private SubscriberOnNextListener<DiseaseEntity> getDBMBApprovalResultsOnNext = new SubscriberOnNextListener<DiseaseEntity>() {
        @Override
        public void onNext(DiseaseEntity object) {
            // Runs once the subscriber receives a response; the data list from the response goes
            // to the adapter as it is.
            initdata(object.getData());
            Log.i("L  Z  H", "成功查询大慢病申请");
        }
    };

    /**
     * 调用大慢病申请结果
     */
    private void getDBMBApprovalResults() {
        try {
            // Any exception thrown while starting the request is printed and swallowed, and the
            // list stays empty.
            MainApi.getDBMBApprovalResults(new ProgressSubscriber<>(getDBMBApprovalResultsOnNext, DiseaseapplyqueryActivity.this), SharedPreferencesToken.getToken(), aac001);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
