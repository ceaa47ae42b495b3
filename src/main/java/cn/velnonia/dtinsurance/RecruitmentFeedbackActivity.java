/*
 * Shows the signed-in person's recruitment feedback entries in a list. onCreate reads the stored
 * ID number and sets up the back bar and the response listener. It then requests one page of
 * job-fair records for that ID, and the response's data list goes to initData, which builds the
 * adapter. This class extends Activity directly, so onCreate sends the request itself rather than
 * through updataData.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.adapter.RecruitmentFeedbackAdapter;
import dongtai.entity.main.MarketEntity;
import dongtai.entity.main.MarketEntityData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;

import java.util.List;

public class RecruitmentFeedbackActivity extends Activity implements View.OnClickListener{

    private ListView lv_recruitmentfeedback;
    private RelativeLayout back;
    private TextView tvtitle;

    private SubscriberOnNextListener getMarketOnNext;
    private String sfzh;
    /**
     * Page index and size sent with the query; nothing in this class changes them, so only page 0
     * with a size of 6 is ever requested.
     */
    private int page=0;
    private int pageSize=6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitmentfeedback);

        // Read before the request at the end of onCreate, because it is the key the query sends.
        sfzh = MySharePreferences.GetInstance(this).getMzjhm();
        tvtitle = findViewById(R.id.tv_title);
        tvtitle.setText("招聘反馈");
        back = findViewById(R.id.rl_back);
        back.setOnClickListener(this);

        lv_recruitmentfeedback = findViewById(R.id.lv_recruitmentfeedback);

        getMarketOnNext = new SubscriberOnNextListener<MarketEntity>() {
            @Override
            public void onNext(MarketEntity object) {
                initData(object.getData());
                Log.i("L   Z   H","成功获取招聘会信息");

            }
        };

        geyMarketByQiYePage();

    }

    /**
     * Each response builds a new adapter, replacing whatever list was shown before.
     */
    private void initData(List<MarketEntityData> data) {
        RecruitmentFeedbackAdapter recruitmentFeedbackAdapter = new RecruitmentFeedbackAdapter(RecruitmentFeedbackActivity.this,data);
        lv_recruitmentfeedback.setAdapter(recruitmentFeedbackAdapter);
        recruitmentFeedbackAdapter.notifyDataSetChanged();

        lv_recruitmentfeedback.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back bar is handled; other views fall through.
        switch (v.getId()){
            case  R.id.rl_back:
                finish();
                break;
        }
    }

    private void geyMarketByQiYePage() {
        try {
            // ProgressSubscriber delivers the parsed MarketEntity to getMarketOnNext; an exception
            // while issuing the call is printed, and the list stays empty.
            MainApi.geyMarketByQiYePage(new ProgressSubscriber<MarketEntity>(getMarketOnNext,this),SharedPreferencesToken.getToken(),sfzh,page,pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
