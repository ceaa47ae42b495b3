/*
 * Shows the signed-in user's social-insurance rights records. On start it requests the first page
 * from MainApi.getPayProve, keyed by the user number stored in preferences, and displays a
 * placeholder list at once. When the response arrives, the adapter is replaced with one over the
 * returned records.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.adapter.PersonalinsuredAdapter;
import dongtai.entity.main.SheBaoQuanYiEntity;
import dongtai.entity.main.SheBaoQuanYiEntityData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PersonalInsuranceProveActivity extends Activity implements View.OnClickListener{

    private MyListView mgv_insuredprove;
    private SubscriberOnNextListener getPayProveOnNext;
    private String aac001;
    /**
     * Page 0 with six items is the only page requested; neither value changes anywhere in this
     * class.
     */
    private int page=0;
    private int pageSize=6;
    private TextView tvtitle,tvdaochu;
    private RelativeLayout back;
    /**
     * Untyped list that only ever holds the placeholder strings; server records go into a separate
     * list in initdata.
     */
    private List listdata=new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinsuredprove);
        // User number read from stored preferences; it is sent as the aac001 argument of the
        // request.
        aac001= MySharePreferences.GetInstance(this).getMbh();
        tvdaochu= (TextView) findViewById(R.id.tv_operation);
        tvtitle= (TextView) findViewById(R.id.tv_title);
        tvtitle.setText("社保权益");
        back= (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        tvdaochu.setText("导出");

        mgv_insuredprove= (MyListView) findViewById(R.id.mgv_personalinsuranceprove);
        getPayProveOnNext=new SubscriberOnNextListener<SheBaoQuanYiEntity>() {
            @Override
            public void onNext(SheBaoQuanYiEntity object) {
                initdata(object.getData());
                Log.i("L  Z  H","成功获取社保权益");
            }
        };
        getPayProve();
        // These four blank entries are shown until the server response replaces them (initdata).
        listdata.add(" ");
        listdata.add(" ");
        listdata.add(" ");
        listdata.add(" ");
        PersonalinsuredAdapter personalinsuredAdapter=new PersonalinsuredAdapter(this,listdata);
        mgv_insuredprove.setAdapter(personalinsuredAdapter);
    }

    /**
     * Builds a fresh adapter over the server's list rather than refilling listdata, so the
     * placeholders are dropped entirely.
     */
    private void initdata(List<SheBaoQuanYiEntityData> data) {
        PersonalinsuredAdapter personalinsuredAdapter=new PersonalinsuredAdapter(this,data);
        mgv_insuredprove.setAdapter(personalinsuredAdapter);
        personalinsuredAdapter.notifyDataSetChanged();
    }

    /**
     * Only the back control is handled; other clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;

        }
    }

    /**
     * 获取社保缴纳凭证
     * */
    private void getPayProve(){
        // Exceptions thrown while starting the request are printed and swallowed, leaving the
        // placeholder rows on screen; a reply reaches getPayProveOnNext through
        // ProgressSubscriber.
        try {
            MainApi.getPayProve(new ProgressSubscriber<SheBaoQuanYiEntity>(getPayProveOnNext, this),
                    SharedPreferencesToken.getToken(),aac001,page,pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
