/*
 * Shows a paged list of job fairs fetched from MainApi six at a time, and loads the next page when
 * the user pulls up on the XListView. Each response arrives in getMarketOnNext. It first stops the
 * list's loading indicators through the handler, then either replaces or extends lstdata and
 * passes it to initData for display. An empty page clears isload, so further pulls show a toast
 * instead of requesting more. Tapping an entry opens a detail web page only when the fair's date
 * is today or later.
 */
package cn.velnonia.dtinsurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dongtai.adapter.JobFairAdapter;
import dongtai.entity.main.MarketEntity;
import dongtai.entity.main.MarketEntityData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.view.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JobFairActivity extends RtxBaseActivity implements View.OnClickListener,XListView.IXListViewListener{
    private XListView lvjobfair;
    private JobFairAdapter jobFairAdapter;
    private TextView tvtitle;
    private List listdata = new ArrayList();
    private RelativeLayout back;
    private SubscriberOnNextListener getMarketOnNext;
    /**
     * Zero-based page index sent with each request; onLoadMore advances it before fetching, and
     * onNext treats 0 as the first load.
     */
    private int page = 0;
    private int pageSize = 6;
    /**
     * Holds the entries of every page received so far.
     */
    private List<MarketEntityData> lstdata = new ArrayList<>();
    /**
     * Cleared when a response comes back empty, after which onLoadMore stops requesting.
     */
    private boolean isload = true;
    /**
     * Recomputed on each item click from the entry's date.
     */
    private boolean canclick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobfair);
        lvjobfair = (XListView) findViewById(R.id.lv_jobfair);
        lvjobfair.setPullLoadEnable(true);
        lvjobfair.setPullRefreshEnable(false);
        lvjobfair.setXListViewListener(this);
        jobFairAdapter  = new JobFairAdapter(this);
        lvjobfair.setAdapter(jobFairAdapter);
        tvtitle = (TextView) findViewById(R.id.tv_title);
        tvtitle.setText("招聘会");
        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        getMarketOnNext = new SubscriberOnNextListener<MarketEntity>() {
            @Override
            public void onNext(MarketEntity object) {
                // Sent before the data is checked, so the refresh and load-more indicators stop
                // whether or not the page had entries.
                handler.obtainMessage(0).sendToTarget();
                if (object.getData() != null && object.getData().size()>0){
                    isload = true;
                    if (page == 0){
                        //是第一次加载数据
                        lstdata = object.getData();
                        initData(object.getData());
                    }else {
                        // Later pages are appended, and a fresh copy of the whole list goes to the
                        // adapter, so the adapter does not hold lstdata itself.
                        lstdata.addAll(object.getData());
                        List<MarketEntityData> itemEntities = new ArrayList<MarketEntityData>();
                        itemEntities.addAll(lstdata);
                        initData(itemEntities);
                    }

                }else {
                    // An empty or null page is taken as the end of the list, and pull-to-load is
                    // switched off.
                    isload = false;
                    Toast.makeText(JobFairActivity.this,"没有查询到相关内容",Toast.LENGTH_SHORT).show();
                    lvjobfair.setPullLoadEnable(false);
                }

            }
        };

        updataData();
    }

    @Override
    public void updataData() {
        super.updataData();
        getMarketByPage();
    }

    /**
     * 初始化数据
     */
    private void initData(final List<MarketEntityData> listdata) {
        jobFairAdapter.setDatalist(listdata);
        jobFairAdapter.notifyDataSetChanged();
        // The listener is reattached on every update so that it reads the newest list.
        lvjobfair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is reduced by one before indexing, so position 1 maps to the
                // first entry. The time string is read as year at characters 0-3, month at 5-6 and
                // day at 8-9.
                String shorttime = listdata.get(position - 1).getTime().substring(0,10);
                int myear = Integer.parseInt( shorttime.substring(0,4) );
                int mmonth = Integer.parseInt( shorttime.substring(5,7) );
                int mday = Integer.parseInt( shorttime.substring(8,10) );

                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month= c.get(Calendar.MONTH)+1;
                int day  = c.get(Calendar.DAY_OF_MONTH);

                // Compares year, then month, then day, and allows the click when the entry's date
                // is today or later. With the same year and month, a current day of 12 against an
                // entry day of 10 gives false, while 10 against 12, or 12 against 12, gives true.
                if (year < myear){
                    canclick = true;
                }else if (year == myear){
                    if (month < mmonth){
                        canclick = true;
                    }else if (month > mmonth){
                        canclick = false;
                    }else {
                        if (day < mday){
                            canclick = true;
                        }else if (day == mday){
                            canclick = true;
                        }else {
                            canclick = false;
                        }
                    }
                }else {
                    canclick = false;
                }

                String ID = jobFairAdapter.getItem(position - 1).getID();
                Log.i("sz id","ID"+ID);
                if (canclick){
                    Intent intent = new Intent(JobFairActivity.this, WebNongBaoQY.class);
                    intent.putExtra("MarketID",ID);
                    intent.putExtra("title","招聘会详情");
                    startActivity(intent);
                }

            }
        });
    }

    private void getMarketByPage(){
        try {
            // ProgressSubscriber delivers the parsed MarketEntity to getMarketOnNext.
            MainApi.getMarketByPage(new ProgressSubscriber(getMarketOnNext,this),page,pageSize);
        } catch (Exception e) {
            e.printStackTrace();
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

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // A request is made only when the last response had entries; otherwise the footer is
        // stopped through the handler.
        if (isload){
            page++;
            getMarketByPage();
        }else {
            Toast.makeText(this,"暂无更多数据",Toast.LENGTH_SHORT).show();
            handler.obtainMessage(0).sendToTarget();
        }
    }

    /**
     * Message 0 ends both the refresh and load-more states of the list and sets its refresh label;
     * any exception raised while doing so is dropped.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    try {
                        if (lvjobfair != null) {
                            lvjobfair.stopRefresh();
                            lvjobfair.stopLoadMore();
                            lvjobfair.setRefreshTime("刚刚");
                        }
                        break;
                    }catch (Exception e){
                        break;
                    }
            }
        }
    };

}
