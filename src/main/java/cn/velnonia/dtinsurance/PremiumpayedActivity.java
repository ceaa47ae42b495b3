/*
 * Shows the signed-in person's social security account records as a list. onCreate reads the
 * stored ID number, name and person number, and shows the name and a masked ID. It then sets up
 * the response listener and calls updataData, which sends the account query. The row list from
 * that response goes straight to initdata.
 */
package cn.velnonia.dtinsurance;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.adapter.PremiumpayedAdapter;
import dongtai.entity.main.SSAccountEntity;
import dongtai.entity.main.SSAcountEntitylstdata;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;

import java.util.List;

public class PremiumpayedActivity extends RtxBaseActivity implements View.OnClickListener{
    private ListView lv_premiumpayed;
    private RelativeLayout back;
    private TextView tvtitle;
    private SubscriberOnNextListener SSAcountOnNext;
    private String zjhm,xm,rysbh;
    private String zjlx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premiumpayedrecord);
        tvtitle = findViewById(R.id.tv_title);
        tvtitle.setText("社保账户");
        back = findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        lv_premiumpayed = findViewById(R.id.lv_premiumpayed);

        // These fields must be set before updataData at the end of onCreate, because SSAccount
        // sends them as the query parameters.
        zjlx = ToolsClass.zjlx;
        zjhm = MySharePreferences.GetInstance(this).getMzjhm();
        xm = MySharePreferences.GetInstance(this).getMxm();
        rysbh = MySharePreferences.GetInstance(this).getMrysbh();


        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText("    "+xm);
        TextView tv_zjhm = findViewById(R.id.tv_sfzh);
        //隐藏证件号码中间部分
        String head = zjhm.substring(0,6);
        // For an 18-character number this shows characters 0-5, eight stars, then characters
        // 14-17; a number shorter than 14 characters makes substring throw.
        String tail = zjhm.substring(14);
        tv_zjhm.setText("    "+head+"********"+tail);

        SSAcountOnNext = new SubscriberOnNextListener<SSAccountEntity>() {
            @Override
            public void onNext(SSAccountEntity object) {
                // Rows are not kept in a field; each response rebuilds the adapter over its own
                // list.
                initdata(object.getData().getLstData());
                Log.i("L   Z   H","成功查询保费应缴");
            }
        };

        updataData();
    }

    private void initdata(List<SSAcountEntitylstdata> lstData) {
        // Setting a new adapter drops any rows shown from an earlier response.
        PremiumpayedAdapter premiumpayedAdapter = new PremiumpayedAdapter(PremiumpayedActivity.this,lstData);
        lv_premiumpayed.setAdapter(premiumpayedAdapter);
        premiumpayedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void updataData() {
        super.updataData();
        SSAccount();
    }

    /**
     * Sends the person number, name, ID type and ID number with the saved token; an exception
     * thrown while issuing the call is only printed, and the list stays empty.
     */
    private void SSAccount() {
        try {
            MainApi.SSAccount(new ProgressSubscriber<SSAccountEntity>(SSAcountOnNext,this),SharedPreferencesToken.getToken(),
                    rysbh,xm,zjlx,zjhm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
