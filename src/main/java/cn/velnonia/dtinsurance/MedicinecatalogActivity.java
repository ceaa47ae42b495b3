/*
 * Lets the user browse the drug catalog page by page, filtered either by a first letter picked
 * from an A–Z side list or by a keyword typed in the search box. The shared fields page,
 * first_code, keywords and keywordSearch decide which request is sent and with what arguments.
 * isload decides whether scrolling to the bottom asks for another page. Both response listeners
 * treat page 0 as a fresh result that replaces drugList, and later pages as additions. When a
 * response is empty, they show the no-data text on page 0 and the "no more" footer on later pages.
 * Tapping a drug row opens MedicineDetailActivity with that entry.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.adapter.MedicinecatalogAdapter;
import dongtai.adapter.ZimuAdapter;
import dongtai.entity.main.GetDrugsByFirstCodePageEntity;
import dongtai.entity.main.GetDrugsByFirstCodePageEntityData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MedicinecatalogActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener {
    private XListView lv_medicinecatalog;
    private ListView lv_zimu;
    private RelativeLayout back;
    private View footView;
    private TextView tvtitle, tv_content, tv_no_data;
    private MedicinecatalogAdapter medicinecatalogAdapter;
    private SubscriberOnNextListener getDrugsByPageOnNext,getDrugsByKeyPageOnNext;
    /**
     * page counts from 0 and is sent with each request together with the page size of 20. A letter
     * tap or a new search resets it to 0, and onLoadMore adds 1.
     */
    private int page = 0, pageSize = 20;
    private EditText etSearch;
    private List<GetDrugsByFirstCodePageEntityData> drugList = new ArrayList<>();
    /**
     * Starts at "A", so the first request in onCreate lists drugs filed under A.
     */
    private String first_code = "A", keywords;
    /**
     * Set false by an empty response and true by a non-empty one; while false, onLoadMore sends
     * nothing.
     */
    private boolean isload = true;
    /**
     * Chooses the endpoint that onLoadMore pages through: keyword search when true, first letter
     * when false.
     */
    private Boolean keywordSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicinecatalog);
        initView();
        // Created after initView because it touches the adapter and views. It must also exist
        // before getDrugsByPage, which wraps it in a ProgressSubscriber.
        getDrugsByPageOnNext = new SubscriberOnNextListener<GetDrugsByFirstCodePageEntity>() {
            @Override
            public void onNext(GetDrugsByFirstCodePageEntity object) {
                // The list is cleared only on page 0, so later pages append. For example, 20 drugs
                // on page 0 and 5 on page 1 give 25 rows.
                if (object != null && object.getData().size() != 0) {
                    if (page == 0) {
                        drugList.clear();
                    }
                    isload = true;
                    drugList.addAll(object.getData());
                    medicinecatalogAdapter.notifyDataSetChanged();
                    lv_medicinecatalog.setVisibility(View.VISIBLE);
                    lv_medicinecatalog.setPullLoadEnable(true);
                    tv_content.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.GONE);
                } else {
                    // After an empty page, paging stops until a later response is non-empty. That
                    // can happen only after a letter tap or a search resets page to 0.
                    isload = false;
                    if (page == 0) {
                        lv_medicinecatalog.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        lv_medicinecatalog.setPullLoadEnable(false);
                        tv_content.setVisibility(View.VISIBLE);
                    }

                }
            }
        };
        // Handles keyword results with the same rules as the letter listener above, so both modes
        // update drugList and the views the same way.
        getDrugsByKeyPageOnNext = new SubscriberOnNextListener<GetDrugsByFirstCodePageEntity>() {
            @Override
            public void onNext(GetDrugsByFirstCodePageEntity object) {
                if (object != null && object.getData().size() != 0) {
                    if (page == 0) {
                        drugList.clear();
                    }
                    isload = true;
                    drugList.addAll(object.getData());
                    medicinecatalogAdapter.notifyDataSetChanged();
                    lv_medicinecatalog.setVisibility(View.VISIBLE);
                    lv_medicinecatalog.setPullLoadEnable(true);
                    tv_content.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.GONE);
                } else {
                    isload = false;
                    if (page == 0) {
                        lv_medicinecatalog.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        lv_medicinecatalog.setPullLoadEnable(false);
                        tv_content.setVisibility(View.VISIBLE);
                    }

                }
            }
        };
        // First load: page 0 of letter "A".
        getDrugsByPage();
    }


    private void initView() {
        tvtitle = (TextView) findViewById(R.id.tv_title);
        tvtitle.setText("药品目录（通用名）");
        back = (RelativeLayout) findViewById(R.id.rl_back);

        tv_no_data = (TextView)findViewById(R.id.tv_no_data);
        lv_medicinecatalog = (XListView) findViewById(R.id.lv_medicinecatalog);
        etSearch = (EditText) findViewById(R.id.etSearch);

        //加载底部布局
        lv_medicinecatalog.setPullRefreshEnable(false);
        // Pull-to-refresh is turned off above, so paging is driven only by onLoadMore.
        lv_medicinecatalog.setXListViewListener(this);
        medicinecatalogAdapter = new MedicinecatalogAdapter(this, drugList);
        footView = getLayoutInflater().inflate(R.layout.textview_item, null);
        tv_content = (TextView) footView.findViewById(R.id.tv_content);
        tv_content.setText("——————没有更多了——————");
        // The footer is added before setAdapter. Its "no more" text is shown or hidden later only
        // through tv_content's visibility.
        lv_medicinecatalog.addFooterView(footView);
        lv_medicinecatalog.setAdapter(medicinecatalogAdapter);
        lv_medicinecatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击列表头或底部布局时不跳转
                if (position - 1 < 0 || position - 1 >= drugList.size()) {
                    return;
                }
                // The list position is one ahead of the drugList index, so position 1 opens
                // drugList[0].
                GetDrugsByFirstCodePageEntityData drugsEntity = drugList.get(position - 1);
                Intent intent = new Intent(MedicinecatalogActivity.this, MedicineDetailActivity.class);
                // The entity goes in as a Serializable extra under the key that
                // MedicineDetailActivity reads.
                intent.putExtra("drugsEntity",drugsEntity);
                startActivity(intent);
            }
        });

        lv_zimu = (ListView) findViewById(R.id.lv_zimu);
        String[] data = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        // Arrays.asList gives a fixed-size list backed by the 26 letters.
        final List<String> code_list = Arrays.asList(data);
        final ZimuAdapter adapter = new ZimuAdapter(this, R.layout.zimu_item, code_list);
        lv_zimu.setAdapter(adapter);
        lv_zimu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelect(position);
                //只有当与上次点击的字母不同或者是关键字搜索，才发起网络请求
                if (code_list.get(position) != first_code||keywordSearch) {
                    first_code = code_list.get(position);
                    page = 0;
                    keywordSearch = false;
                    // Clearing the search box and scrolling to the top make the screen match the
                    // new letter query, whose page 0 replaces the list.
                    etSearch.setText("");
                    getDrugsByPage();
                    lv_medicinecatalog.setSelection(0);
                }
            }
        });

        //返回键监听事件
        back.setOnClickListener(this);

        //搜索匹配事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH://监听到输入法搜索键事件
                        handled = true;
                        // Blank or whitespace-only input sends no request. The search action is
                        // still reported as handled, because handled was set to true before the
                        // check.
                        keywords = etSearch.getText().toString();
                        if (keywords != null && !keywords.trim().equals("")) {
                            // Resetting page makes the first keyword response replace the letter
                            // results instead of appending to them.
                            page = 0;
                            keywordSearch = true;
                            getDrugsByKeyPage();
                        }
                        break;
                }
                return handled;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Left empty; pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so after page 0 the first load-more asks for page 1.
        if (isload) {
            //滚动到底部加载数据
            page++;

            // Keeps paging in the current mode, so a keyword search is not followed by pages of
            // the last letter.
            if(keywordSearch){
                getDrugsByKeyPage();
            }else{
                getDrugsByPage();
            }
        }
    }

    private void getDrugsByPage() {
        try {
            // Sends the token, the current letter, page and pageSize; the ProgressSubscriber is
            // given this activity along with the letter listener.
            MainApi.getDrugsByFirstCodePage(
                    new ProgressSubscriber<GetDrugsByFirstCodePageEntity>(getDrugsByPageOnNext, MedicinecatalogActivity.this),
                    SharedPreferencesToken.getToken(),
                    first_code,
                    page,
                    pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDrugsByKeyPage() {
        try {
            // Same as the letter request, but sends the saved keywords and routes the response to
            // the keyword listener.
            MainApi.getDrugsByKeyPage(
                    new ProgressSubscriber<GetDrugsByFirstCodePageEntity>(getDrugsByKeyPageOnNext, MedicinecatalogActivity.this),
                    SharedPreferencesToken.getToken(),
                    keywords,
                    page,
                    pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新加载
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On message 0 this stops both the refresh and load-more indicators on the list and
            // sets its refresh time label to "刚刚"; any exception there is ignored.
            switch (msg.what) {
                case 0:
                    try {
                        if (lv_medicinecatalog != null) {
                            lv_medicinecatalog.stopRefresh();
                            lv_medicinecatalog.stopLoadMore();
                            lv_medicinecatalog.setRefreshTime("刚刚");
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
}
