/*
 * Shows the signed-in person's outstanding premium items and passes a tapped item on to the
 * bank-card chooser. onCreate reads the stored person number, insured-object number, name and ID
 * number into fields. It then shows the name and a masked ID, creates the listeners and calls
 * updataData, which sends the amount query. The response reaches amountPayOnNext, which keeps both
 * the detail rows and the header and calls initdata to fill the list. A row tap merges that row's
 * fields with the header into Intent extras, so both must come from the same response.
 */
package cn.velnonia.dtinsurance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.adapter.PremiumneedAdapter;
import dongtai.entity.main.AmountPayEntity;
import dongtai.entity.main.AmountPayEntityDataHeader;
import dongtai.entity.main.AmountPayEntityDatalstData;
import dongtai.entity.main.PersonalWithholdEntity;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;

import java.util.List;

public class Premiumneed1Activity extends RtxBaseActivity implements View.OnClickListener{
    private ListView lv_premiumneed;
    private RelativeLayout back;
    private TextView tvtitle;
    private TextView tv_name,tv_zjhm;
    /**
     * Overwritten in onCreate with the stored insured-object number, which is the value the amount
     * query sends.
     */
    private String cbdxbh="JSJ000000001";
    private String zjlx= ToolsClass.zjlx;
    private String zjhm="110101199001011234";
    private List<AmountPayEntityDatalstData> lstdata;
    private SubscriberOnNextListener amountPayOnNext;
    private SubscriberOnNextListener getSSAccountChangeOnNext;
    private SubscriberOnNextListener getPersonalWithholdOnNext;
    private String aac001;
    /**
     * Header of the latest amount response; it is null until amountPayOnNext runs, and every row
     * tap reads the payer's type, number, name and ID from it.
     */
    private AmountPayEntityDataHeader amountPayEntityDataHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premiumneed);

        // All these preference reads happen before updataData at the end of onCreate, so the query
        // sends the stored values rather than the field initializers.
        aac001 = MySharePreferences.GetInstance(this).getMbh();
        cbdxbh = MySharePreferences.GetInstance(this).getMrysbh();
        String xingming = MySharePreferences.GetInstance(this).getMxm();
        zjhm = MySharePreferences.GetInstance(this).getMzjhm();

        tvtitle = findViewById(R.id.tv_title);
        tvtitle.setText("应缴保费");
        back = findViewById(R.id.rl_back);
        back.setOnClickListener(this);

        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(xingming);


        tv_zjhm = findViewById(R.id.tv_sfzh);
        //隐藏证件号码中间部分
        String head = zjhm.substring(0,6);
        // For an 18-character number this keeps characters 0-5 and 14-17, so eight stars replace
        // the eight middle characters and the shown length stays 18; a number shorter than 14
        // characters makes substring throw.
        String tail = zjhm.substring(14);
        tv_zjhm.setText(head+"********"+tail);

        lv_premiumneed = findViewById(R.id.lv_premiumneed);

        amountPayOnNext = new SubscriberOnNextListener<AmountPayEntity>(){
            @Override
            public void onNext(AmountPayEntity object) {
                // Rows and header are both stored before initdata attaches the click listener, so
                // the header is already in place when any row can be tapped.
                lstdata = object.getData().getLstData();//明细部分
                amountPayEntityDataHeader = object.getData().getHeader();
                initdata(lstdata);
            }
        };

        getSSAccountChangeOnNext = new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Log.i("L   Z   H","成功获取医保账户变动");
            }
        };

        getPersonalWithholdOnNext = new SubscriberOnNextListener<PersonalWithholdEntity>() {
            @Override
            public void onNext(PersonalWithholdEntity object) {
                Log.i("LLLLLLLL","sssssssssss");
            }
        };

        updataData();
    }

    /**
     * A fresh adapter is built on each response, so a repeated query replaces the shown rows
     * instead of appending to them.
     */
    private void initdata(final List<AmountPayEntityDatalstData> lstdata) {
        PremiumneedAdapter premiumneedAdapter = new PremiumneedAdapter(Premiumneed1Activity.this,lstdata);
        lv_premiumneed.setAdapter(premiumneedAdapter);
        premiumneedAdapter.notifyDataSetChanged();

        // position indexes the same list the adapter was built from, so the row fields in the
        // extras describe the tapped item.
        lv_premiumneed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Premiumneed1Activity.this,BankCardChooseActivity.class);
                //保险种类
                intent.putExtra("baoxiantype",lstdata.get(position).get保险种类编码());
                intent.putExtra("baoxiantypetext",lstdata.get(position).get保险种类());
                intent.putExtra("baoxianjine",lstdata.get(position).get金额最大值());  //缴费金额
                //缴费人的信息
                intent.putExtra("cbdxlx",amountPayEntityDataHeader.get参保对象类型());  //参保对象的类别
                intent.putExtra("cbdxbh", amountPayEntityDataHeader.get参保对象编号()); //参保对象的编号
                intent.putExtra("userName", amountPayEntityDataHeader.get名称());  //参保对象的名字
                intent.putExtra("cardNo", amountPayEntityDataHeader.get证件号码());   //参保对象的证件号码
                intent.putExtra("ywlb",lstdata.get(position).get业务类别());  //业务类别
                intent.putExtra("startNY",lstdata.get(position).get开始年月());  //开始年月
                intent.putExtra("endNY",lstdata.get(position).get终止年月());  //终止年月
                intent.putExtra("jfdjh",lstdata.get(position).get缴费单据号());  //缴费单据号
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back bar is handled; any other clicked view falls through and does nothing.
        switch (v.getId()){
            case  R.id.rl_back:
                finish();
                break;
        }
    }

    private void amountPay() {
        try {
            // ProgressSubscriber delivers the parsed AmountPayEntity to amountPayOnNext; an
            // exception thrown while issuing the call is only printed, and the list stays empty.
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

    private void getPersonalWithhold() {
        try {
            MainApi.getPersonalWithhold(new ProgressSubscriber<PersonalWithholdEntity>(getPersonalWithholdOnNext,this),SharedPreferencesToken.getToken(),zjhm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the base class's refresh step first, then issues the amount query; onCreate calls this
     * once, after all fields and listeners are set.
     */
    @Override
    public void updataData() {
        super.updataData();
        amountPay();
    }
}
