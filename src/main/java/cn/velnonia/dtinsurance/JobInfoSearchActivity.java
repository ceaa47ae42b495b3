/*
 * Runs a position search through MainApi, either by a typed keyword or by industry and function
 * filters. The keyboard's search action queries by keyword. The search button queries by the
 * industry and position code lists picked in IndustryChooseActivity and ZhinengChooseActivity.
 * onActivityResult reads those lists back from shared preferences and stores them as
 * comma-separated strings. A successful search of either kind opens JobDetailsActivity through
 * getIndustryPositionByPageOnNext.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dongtai.entity.main.PositionEntity;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.sharedPreferences.SharedPrefsStrListUtil;
import dongtai.tools.ToolsClass;

import java.util.List;

public class JobInfoSearchActivity extends Activity implements View.OnClickListener{
    private TextView tvtitle;
    private RelativeLayout back;
    private RelativeLayout rl_industry;
    private RelativeLayout rl_zhineng;
    private TextView tv_hangye;
    private TextView tv_zhineng;
    private TextView tvsearch;
    private EditText etSearch;
    private SubscriberOnNextListener getIndustryPositionByPageOnNext;
    /**
     * Never changed here, so both searches ask for page 0.
     */
    private int page = 0;
    private int pageSize = ToolsClass.pageSize;
    private String keyWord;
    /**
     * Comma-separated industry codes, set only after the industry chooser returns, and null until
     * then.
     */
    private String industryLst;
    private String positionLst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobinfosearch);
        tvtitle = (TextView) findViewById(R.id.tv_title);
        tvtitle.setText("岗位信息搜索");
        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        tvsearch = (TextView) findViewById(R.id.tv_search);
        tvsearch.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action starts a keyword query; returning false leaves the action
                // to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    keyWord = etSearch.getText().toString();
                    // Uses the same success listener as the filter search, so both paths end in
                    // the same screen.
                    MainApi.getRecruitPositionBySearchPage(new ProgressSubscriber(getIndustryPositionByPageOnNext, JobInfoSearchActivity.this),
                            SharedPreferencesToken.getToken(), keyWord, page, pageSize);
                }
                return false;
            }
        });
        rl_industry = (RelativeLayout) findViewById(R.id.rl_industry);
        rl_industry.setOnClickListener(this);
        rl_zhineng = (RelativeLayout) findViewById(R.id.rl_zhineng);
        rl_zhineng.setOnClickListener(this);
        tv_hangye = (TextView) findViewById(R.id.tv_hangye);
        tv_zhineng = (TextView) findViewById(R.id.tv_zhineng);

        getIndustryPositionByPageOnNext = new SubscriberOnNextListener<PositionEntity>() {
            @Override
            public void onNext(PositionEntity object) {
                Log.i("L   Z   H","成功搜索岗位信息");
                // The intent carries no extras, so JobDetailsActivity receives nothing from this
                // response.
                Intent intent = new Intent(JobInfoSearchActivity.this, JobDetailsActivity.class);
                startActivity(intent);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                getIndustryPositionByPage();
                break;
            case R.id.rl_industry:
                Intent intent1 = new Intent(this,IndustryChooseActivity.class);
                // Request code 1 marks the industry chooser and 2 the function chooser;
                // onActivityResult switches on these codes.
                startActivityForResult(intent1,1);
                break;
            case R.id.rl_zhineng:
                Intent intent2 = new Intent(this,ZhinengChooseActivity.class);
                startActivityForResult(intent2,2);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any result code. The codes come from shared preferences rather than from the
        // returned intent, so they are reloaded even when data is null.
        switch (requestCode) {
            case 1:
                List<String> industrycode = SharedPrefsStrListUtil.getStrListValue(this, "industrycodelst");
                // List.toString gives "[01, 03]"; stripping the brackets leaves "01, 03", the form
                // the search request sends.
                industryLst = industrycode.toString().replace("[","").replace("]","");

                if (data != null) {
                    List<String> industryname = data.getStringArrayListExtra("industryname");
                    // The label shows the stored name list with its brackets, for example "[A,
                    // B]".
                    tv_hangye.setText(SharedPrefsStrListUtil.getStrListValue(this, "industrynamelst").toString());

                }
                break;
            case 2:
                List<String> typecode = SharedPrefsStrListUtil.getStrListValue(this, "typecodelst");
                // Same bracket stripping as for industries, giving the position codes as one
                // comma-separated string.
                positionLst = typecode.toString().replace("[","").replace("]","");
                if (data != null) {
                    List<String> typename = data.getStringArrayListExtra("typename");
                    tv_zhineng.setText(SharedPrefsStrListUtil.getStrListValue(this, "typenamelst").toString());
                }
                break;
        }

    }

    private void getIndustryPositionByPage() {
        try {
            // Passes the stored token and both code strings; a filter that was never chosen is
            // still null here.
            MainApi.getIndustryPositionByPage(new ProgressSubscriber(getIndustryPositionByPageOnNext, this),
                                                SharedPreferencesToken.getToken(),
                                                industryLst,
                                                positionLst,
                                                page,
                                                pageSize
                                                );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh() {
        // Runs onCreate again, which reinflates the layout and replaces every view reference and
        // listener.
        JobInfoSearchActivity.this.onCreate(null);
    }
}
