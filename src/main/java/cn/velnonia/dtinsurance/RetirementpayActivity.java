/*
 * Shows retirement pension payment records for one chosen year in a paged list with load-more.
 * initView builds a horizontal strip of year views and defaults year to the current year. Tapping
 * a year resets page to 0 and requests again; onLoadMore raises page only while isload holds. Each
 * response reaches the onNext listener, which stops the list indicators through handler message 0
 * and then either replaces or extends yanglaojinList. The listener is assigned after initView, and
 * no request is sent until it exists, because each request wraps that field.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dongtai.adapter.RetirementpayAdapter;
import dongtai.entity.main.YangLaoJinEntity;
import dongtai.entity.main.YangLaoJinEntityData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;
import dongtai.view.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * 社保退休金
 *
 */
public class RetirementpayActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener {
	private TextView tvtitle;
	private RelativeLayout back;
	private LayoutInflater layoutInflater;
	private SubscriberOnNextListener getYangLaoJinDaiYuZhiChuByYearOnNext;
	private String aac001;
	private LinearLayout ll_year;
	private int mYear;
	/**
	 * Index of the year view marked selected when the strip is built; 0 is the first child, the
	 * current year.
	 */
	private int selectedindex = 0;
	private List<String> listyear = new ArrayList<String>();
	private XListView lv_retirementpay;
	/**
	 * Zero-based page sent with each request; year taps and onRefresh set it to 0, and onLoadMore
	 * raises it.
	 */
	private int page = 0;
	/**
	 * Gate for onLoadMore: an empty page sets it false and the next non-empty page sets it true
	 * again.
	 */
	private boolean isload = true;
	private String year;
	private List<YangLaoJinEntityData> yanglaojinList = new ArrayList<YangLaoJinEntityData>();
	private SubscriberOnNextListener getMedicalVisitPurchaseByYearOnNext;

	/**
	 * Created without a Looper, so it is bound to the thread that builds the activity and can
	 * touch the list; message 0 ends both the refresh and the load-more indicators, and errors
	 * from that are dropped.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				try {
					if (lv_retirementpay != null) {
						lv_retirementpay.stopRefresh();
						lv_retirementpay.stopLoadMore();
						lv_retirementpay.setRefreshTime("刚刚");
					}
				} catch (Exception e) {
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retirementpay);
		// Id read once from preferences and sent unchanged with every request.
		aac001=MySharePreferences.GetInstance(RetirementpayActivity.this).getMbh();
		initView();
		getYangLaoJinDaiYuZhiChuByYearOnNext=new SubscriberOnNextListener<YangLaoJinEntity>() {
			@Override
			public void onNext(YangLaoJinEntity subject) {
				// Indicators are stopped before the data check, so they end whether or not rows
				// came back.
				handler.obtainMessage(0).sendToTarget();
				// An empty page sets isload to false, so later load-more gestures only toast
				// instead of requesting; an empty first page also empties the list.
				if (subject.getData() != null && subject.getData().size() > 0) {
					isload = true;
					if (page == 0) {
						// Page 0 replaces the list; later pages append to yanglaojinList, the list the
						// shown adapter holds, and refresh it, so the list keeps its place.
						yanglaojinList = subject.getData();
						initdata(subject.getData());
					} else {
						yanglaojinList.addAll(subject.getData());
						((BaseAdapter) ((HeaderViewListAdapter) lv_retirementpay.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
					}
				} else {
					isload = false;
					if (page == 0) {
						// A fresh empty adapter clears the previous year's rows; later pages don't
						// reset the list.
						initdata(new ArrayList<YangLaoJinEntityData>());
					}
					Toast.makeText(RetirementpayActivity.this, "没有查询到相关内容",
							Toast.LENGTH_SHORT).show();
				}
				Log.e("RetirementpayActivity", "养老保险待遇支付按年查询");
			}
		};
		getYangLaoJinDaiYuZhiChuByYear();
		
	}

	/**
	 * Builds a new adapter on each call. Later pages append only because the page-0 path passes
	 * the same list object it stores in yanglaojinList.
	 */
	private void initdata(List<YangLaoJinEntityData> data) {
		RetirementpayAdapter retirementpayAdapter=new RetirementpayAdapter(this, data);
		lv_retirementpay.setAdapter(retirementpayAdapter);
		retirementpayAdapter.notifyDataSetChanged();
		
	}

	private void initView() {
		layoutInflater = LayoutInflater.from(RetirementpayActivity.this);
		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setText("社保退休金");
		back = (RelativeLayout) findViewById(R.id.rl_back);
		back.setOnClickListener(this);
		lv_retirementpay = (XListView) this.findViewById(R.id.lv_retirementpay);
		lv_retirementpay.setPullLoadEnable(true);
		lv_retirementpay.setXListViewListener(this);
		lv_retirementpay.setPullRefreshEnable(false);
		ll_year=(LinearLayout) findViewById(R.id.ll_year);
		// Years run from the current year down to 1992 inclusive, so a current year N gives N −
		// 1991 entries, with index 0 the current year.
		mYear = Calendar.getInstance().get(Calendar.YEAR);
		year=mYear+"";
		for (int i = mYear; i >=1992; i--) {
			listyear.add(i+"");
		}
		initHorizontalData(listyear);
	}
	private void initHorizontalData(final List<String> listyear) {
		if (ll_year != null) {
			ll_year.removeAllViews();
		}
		for (int i = 0; i < listyear.size(); i++) {
			View view = layoutInflater.inflate(R.layout.item_scrollyear, null);
			if (selectedindex == i) {
				view.setSelected(true);
			}
			TextView tvYear = (TextView) view.findViewById(R.id.tv_year);
			tvYear.setText(listyear.get(i));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Children are added in listyear order after removeAllViews, so child index i
					// matches listyear index i and gives the tapped year.
					for (int i = 0; i < ll_year.getChildCount(); i++) {
						View localview = ll_year.getChildAt(i);
						if (v != localview) {
							localview.setSelected(false);
						} else {
							localview.setSelected(true);
							year=listyear.get(i);
						}
					}
					// A new year restarts at page 0, so the response replaces the rows instead of
					// appending.
					page = 0;
					getYangLaoJinDaiYuZhiChuByYear();
					selectEffect();
				}
			});
			ll_year.addView(view);
		}
		// Styles the preselected view when the strip is first built.
		selectEffect();
	}
	/**
	 * Selected views get 12dip bold text and a visible dot; all other views get 11dip plain text
	 * with the dot gone.
	 */
	private void selectEffect() {
		for (int i = 0; i < ll_year.getChildCount(); i++) {
			View localview = ll_year.getChildAt(i);
			if (localview.isSelected()) {
				TextView year = (TextView) localview.findViewById(R.id.tv_year);
				year.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
				TextPaint tp = year.getPaint();
				tp.setFakeBoldText(true);
				ImageView orangedot = (ImageView) localview.findViewById(R.id.iv_orangedot);
				orangedot.setVisibility(View.VISIBLE);
			} else {
				TextView year = (TextView) localview.findViewById(R.id.tv_year);
				year.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
				TextPaint tp = year.getPaint();
				tp.setFakeBoldText(false);
				ImageView orangedot = (ImageView) localview.findViewById(R.id.iv_orangedot);
				orangedot.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onRefresh() {
		// Reloads the current year from the first page.
		page=0;
		getYangLaoJinDaiYuZhiChuByYear();
	}

	@Override
	public void onLoadMore() {
		if (isload) {
			page++;
			getYangLaoJinDaiYuZhiChuByYear();
		} else {
			Toast.makeText(RetirementpayActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
			// No request is sent here, so the message is what stops the load-more footer.
			handler.obtainMessage(0).sendToTarget();
		}
	}
	private void getYangLaoJinDaiYuZhiChuByYear() {
		// The current year, page and ToolsClass.pageSize go with the stored token and id;
		// exceptions thrown while sending are caught and dropped.
		try {
			MainApi.getYangLaoJinDaiYuZhiChuByYear(new ProgressSubscriber(getYangLaoJinDaiYuZhiChuByYearOnNext, RetirementpayActivity.this),
					SharedPreferencesToken.getToken(), aac001, year,page,ToolsClass.pageSize);
		} catch (Exception error) {
			error.toString();
		}
	}

}
