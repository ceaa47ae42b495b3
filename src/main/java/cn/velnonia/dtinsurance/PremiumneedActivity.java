/*
 * Lists the signed-in person's outstanding premium items without any row action. onCreate loads
 * the stored person number, insured-object number, name and ID number, and shows the name and a
 * masked ID. It then creates the response listener and calls updataData, which sends the amount
 * query. The response reaches amountPayOnNext, which hands only the detail rows to initdata to
 * fill the list.
 */
package cn.velnonia.dtinsurance;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.adapter.PremiumneedAdapter;
import dongtai.entity.main.AmountPayEntity;
import dongtai.entity.main.AmountPayEntityDatalstData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;

import java.util.List;

public class PremiumneedActivity extends RtxBaseActivity implements View.OnClickListener{

    private ListView lv_premiumneed;
    private RelativeLayout back;
    private TextView tvtitle;
    private TextView tv_name,tv_zjhm;
    /**
     * Overwritten in onCreate with the stored insured-object number before the query runs.
     */
    private String cbdxbh="JSJ000000002";
    private String zjlx= ToolsClass.zjlx;
    private String zjhm="110101199001015678";
    private List<AmountPayEntityDatalstData> lstdata;
    private SubscriberOnNextListener amountPayOnNext;
    private SubscriberOnNextListener getSSAccountChangeOnNext;
    private String aac001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premiumneed);

        aac001 = MySharePreferences.GetInstance(this).getMbh();
        cbdxbh = MySharePreferences.GetInstance(this).getMrysbh();
        String xingming = MySharePreferences.GetInstance(this).getMxm();
        zjhm = MySharePreferences.GetInstance(this).getMzjhm();

        tvtitle = findViewById(R.id.tv_title);
        tvtitle.setText("应缴保费");
        back = findViewById(R.id.rl_back);
        back.setOnClickListener(this);

        tv_name = findViewById(R.id.tv_name);
        // The four leading spaces indent the name in its label; the masked ID below gets the same
        // prefix.
        tv_name.setText("    "+xingming);


        tv_zjhm = findViewById(R.id.tv_sfzh);
        //隐藏证件号码中间部分
        String head = zjhm.substring(0,6);
        // Keeps the first six characters and everything from index 14: an 18-character number
        // shows 6 characters, eight stars, then the last 4; fewer than 14 characters makes
        // substring throw.
        String tail = zjhm.substring(14);
        tv_zjhm.setText("    "+head+"********"+tail);

        lv_premiumneed = findViewById(R.id.lv_premiumneed);

        amountPayOnNext = new SubscriberOnNextListener<AmountPayEntity>(){
            @Override
            public void onNext(AmountPayEntity object) {
                // Only the detail rows are kept; the response header is not used on this screen.
                lstdata = object.getData().getLstData();//明细部分
                initdata(lstdata);
            }
        };

        getSSAccountChangeOnNext = new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Log.i("L   Z   H","成功获取医保账户变动");
            }
        };

        updataData();
    }

    /**
     * A new adapter is built per response, so a repeated query replaces the rows already shown.
     */
    private void initdata(List<AmountPayEntityDatalstData> lstdata) {
        PremiumneedAdapter premiumneedAdapter = new PremiumneedAdapter(PremiumneedActivity.this,lstdata);
        lv_premiumneed.setAdapter(premiumneedAdapter);
        premiumneedAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.rl_back:
                finish();
                break;
        }
    }

    private void amountPay() {
        try {
            // The response reaches amountPayOnNext through the ProgressSubscriber; an exception
            // raised while issuing the call is printed, and the list stays empty.
            MainApi.amountPay(new ProgressSubscriber<AmountPayEntity>(amountPayOnNext,this), SharedPreferencesToken.getToken(),
                    cbdxbh,zjlx,zjhm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSSAccountChange() {
        try {
            MainApi.getSSAccountChange(new ProgressSubscriber(getSSAccountChangeOnNext,this),SharedPreferencesToken.getToken(),aac001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the base refresh step, then repeats the amount query with the fields loaded in
     * onCreate.
     */
    @Override
    public void updataData() {
        super.updataData();
        amountPay();
    }
}
