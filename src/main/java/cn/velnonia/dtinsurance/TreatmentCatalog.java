/*
 * Shows a paged catalog of diagnosis and treatment items, fetched either by a first letter picked
 * from an A–Z index or by a typed keyword. Both kinds of request go through MainApi with the
 * stored token, page and pageSize. Their results land in listeners that share treatmentList, page
 * and isload, so a new search must reset page to 0 before it is sent. onLoadMore asks for the next
 * page of whichever search keywordSearch marks as current, until an empty page clears isload.
 * Tapping a row opens TreatmentDetailActivity with that row's entity.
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

import dongtai.adapter.TreatmentCatalogAdapter;
import dongtai.adapter.ZimuAdapter;
import dongtai.entity.main.getDiagnosisTreatmentByFirstCodePageEntity;
import dongtai.entity.main.getDiagnosisTreatmentByFirstCodePageEntityData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 诊疗目录
 *
 */
public class TreatmentCatalog extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {

	private TextView tvtitle;// 标题
	private TextView tv_no_data;// 如果无数据，显示的文字
	private RelativeLayout back;// 标题左边的返回键
	private XListView lv_medicinecatalog;// 诊疗目录列表
	private TreatmentCatalogAdapter treatmentCatalogAdapter;// 诊疗目录列表适配器
	private ListView lv_zimu;// 字母索引列表
	private EditText etSearch;// 关键字搜索
	/**
	 * Zero-based page index sent with every request. Page 0 is a fresh query, so its results
	 * replace treatmentList instead of being appended.
	 */
	private int page = 0;// 页码
	private int pageSize = 20;// 每页数据
	private TextView tv_content;// 加载完数据之后显示的文字
	private List<getDiagnosisTreatmentByFirstCodePageEntityData> treatmentList = new ArrayList<getDiagnosisTreatmentByFirstCodePageEntityData>();// 诊疗目录数据
	private String first_code = "A";// 首字母
	private View footView;// 底部脚
	/**
	 * Set to true by any non-empty page and to false by an empty one; onLoadMore only advances
	 * page while it is true.
	 */
	private boolean isload = true;// 判断数据是否加载完毕，从而决定能否执行上滑加载更多方法
	private String keywords;// 关键字
	private Boolean keywordSearch = false;// 刷新数据时使用，用来判断是使用关键字搜索还是首字母搜索,false为首字母搜索，True为关键字搜索
	private SubscriberOnNextListener getDiagnosisTreatmentOnNext;// 诊疗目录
	private SubscriberOnNextListener getDiagnosisTreatmentByKeyPageOnNext;// 关键字搜索诊疗目录
	// 停止列表的刷新和加载状态
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 0 is handled, and the null check lets a message that arrives before
			// initView has set the list do nothing.
			switch (msg.what) {
			case 0:
				try {
					if (lv_medicinecatalog != null) {
						lv_medicinecatalog.stopRefresh();
						lv_medicinecatalog.stopLoadMore();
						lv_medicinecatalog.setRefreshTime("刚刚");
					}
					break;
				} catch (Exception e) {
					break;
				}
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treatmentcatalog);
		initView();

		getDiagnosisTreatmentOnNext = new SubscriberOnNextListener<getDiagnosisTreatmentByFirstCodePageEntity>() {

			@Override
			public void onNext(getDiagnosisTreatmentByFirstCodePageEntity object) {
				// 返回符合条件的诊疗目录
				if (object != null && object.getData().size() != 0) {
					// 刷新时清空数据源，避免生成脏数据影响业务。
					if (page == 0) {
						treatmentList.clear();
					}
				  	// Reset here because an earlier search may have ended on an empty page;
				  	// without it onLoadMore would stay blocked for the new results.
				  	isload=true;
					treatmentList.addAll(object.getData());
					treatmentCatalogAdapter.notifyDataSetChanged();
					lv_medicinecatalog.setVisibility(View.VISIBLE);
					// An earlier empty page turns pull-to-load off and shows the footer text; each
					// non-empty page turns load-more back on and hides that text.
					lv_medicinecatalog.setPullLoadEnable(true);
					tv_content.setVisibility(View.GONE);
					tv_no_data.setVisibility(View.GONE);

				}
				else{
					// A null response also lands here. Example: letter A returns 20 rows on page 0
					// and 5 on page 1; page 2 comes back empty, so load-more stops, the footer
					// text appears and the 25 rows stay. If page 0 itself is empty, the list is
					// hidden and tv_no_data is shown instead.
					isload = false;
					// 刷新时无数据
					if(page == 0){
						lv_medicinecatalog.setVisibility(View.GONE);
						tv_no_data.setVisibility(View.VISIBLE);
					}
					else{
						lv_medicinecatalog.setPullLoadEnable(false);
						tv_content.setVisibility(View.VISIBLE);
					}

				}


			}
		};
		// Uses the same handling as the first-letter listener, so both searches share one treatmentList
		// and one paging state.
		getDiagnosisTreatmentByKeyPageOnNext = new SubscriberOnNextListener<getDiagnosisTreatmentByFirstCodePageEntity>() {

			@Override
			public void onNext(getDiagnosisTreatmentByFirstCodePageEntity object) {
				// 返回符合关键字的诊疗目录
				if (object != null && object.getData().size() != 0) {
					// 刷新时清空数据源，避免生成脏数据影响业务。
					if (page == 0) {
						treatmentList.clear();
					}
					isload=true;
					treatmentList.addAll(object.getData());
					treatmentCatalogAdapter.notifyDataSetChanged();
					lv_medicinecatalog.setVisibility(View.VISIBLE);
					lv_medicinecatalog.setPullLoadEnable(true);
					tv_content.setVisibility(View.GONE);
					tv_no_data.setVisibility(View.GONE);

				}
				else{
					isload = false;
					// 刷新时无数据
					if(page == 0){
						lv_medicinecatalog.setVisibility(View.GONE);
						tv_no_data.setVisibility(View.VISIBLE);

					}
					else{
						lv_medicinecatalog.setPullLoadEnable(false);
						tv_content.setVisibility(View.VISIBLE);
					}

				}


			}
		};

		// The first screen loads letter A, page 0, because first_code starts as "A".
		getDiagnosisTreatmentByFirstCodePage();
	}

	private void initView() {
		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setText("诊疗目录");
		back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);

		lv_medicinecatalog = (XListView) findViewById(R.id.lv_medicinecatalog);
		etSearch = (EditText) findViewById(R.id.etSearch);
		//设置不能执行下拉刷新
		lv_medicinecatalog.setPullRefreshEnable(false);
		lv_medicinecatalog.setXListViewListener(TreatmentCatalog.this);
		// 初始化诊疗目录列表适配器
		treatmentCatalogAdapter = new TreatmentCatalogAdapter(
				TreatmentCatalog.this, treatmentList);
		footView = getLayoutInflater().inflate(R.layout.textview_item, null);
		tv_content = (TextView) footView.findViewById(R.id.tv_content);
		tv_content.setText("——————没有更多了——————");

		// The footer is added before setAdapter, as older ListView versions require. It holds the
		// end-of-list text, which stays hidden until a later page comes back empty.
		lv_medicinecatalog.addFooterView(footView);
		lv_medicinecatalog.setAdapter(treatmentCatalogAdapter);
		lv_medicinecatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of treatmentList indices, so row 1 maps to
				// treatmentList.get(0). A tap on the header or on the footer below the rows opens nothing.
				if (position - 1 < 0 || position - 1 >= treatmentList.size()) return;
				getDiagnosisTreatmentByFirstCodePageEntityData treatmentEntity = treatmentList.get(position - 1);
				Intent intent = new Intent(TreatmentCatalog.this, TreatmentDetailActivity.class);
				intent.putExtra("treatmentEntity", treatmentEntity);
				startActivity(intent);
			}
		});
		lv_zimu = (ListView) findViewById(R.id.lv_zimu);
		String data[] = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
				"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
				"W", "X", "Y", "Z" };
		final List<String> code_list = Arrays.asList(data);
		final ZimuAdapter adapter = new ZimuAdapter(TreatmentCatalog.this,
				R.layout.zimu_item, code_list);
		lv_zimu.setAdapter(adapter);
		lv_zimu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The highlight moves on every tap, even when no reload follows.
				adapter.changeSelect(position);
				// Reloads when a different letter is tapped or when the list is showing keyword
				// results; tapping the letter already shown in letter mode does nothing more.
				if (code_list.get(position) != first_code
						|| keywordSearch == true) {
					first_code = code_list.get(position);
					// page must be 0 before the request so that the listener replaces
					// treatmentList instead of appending to it. The search box is cleared because
					// the list now shows letter results.
					page = 0;
					keywordSearch = false;
					etSearch.setText("");
					getDiagnosisTreatmentByFirstCodePage();
					// Scrolls to the top as soon as the request is sent, before its results
					// arrive.
					lv_medicinecatalog.setSelection(0);

				}
			}
		});
		back.setOnClickListener(this);
		/**
		 * 关键字搜索
		 */
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keywords = etSearch.getText().toString();
					// A blank or whitespace-only entry sends nothing but still returns true, so
					// the search action is consumed. keywords is sent as typed, without trimming.
					if (keywords != null && !keywords.trim().equals("")) {
						page = 0;
						keywordSearch = true;
						getDiagnosisTreatmentByKeyPage();
					}
					return true;
				} else {
					return false;
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:// 标题返回按钮
			finish();
			break;

		}
	}





	/**
	 * Pull-to-refresh is switched off in initView, so nothing is defined for it here.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// 加载更多数据
		if (isload) {
			// page is raised before the request and is not lowered if the request fails or comes
			// back empty.
			page++;
			if (keywordSearch == true) {
				getDiagnosisTreatmentByKeyPage();
			} else {
				getDiagnosisTreatmentByFirstCodePage();
			}
		}
	}

	/**
	 * 分页获取诊疗目录
	 */
	private void getDiagnosisTreatmentByFirstCodePage() {

		try {

			// The result reaches getDiagnosisTreatmentOnNext through a ProgressSubscriber tied to
			// this activity. The catch only prints exceptions thrown while starting the call, and
			// the list stays as it was.
			MainApi.getDiagnosisTreatmentByFirstCodePage(
					new ProgressSubscriber<>(getDiagnosisTreatmentOnNext,
							TreatmentCatalog.this),
					SharedPreferencesToken.getToken(),
					first_code, page, pageSize);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 关键字搜索目录
	 */
	private void getDiagnosisTreatmentByKeyPage() {

		try {

			// Sends keywords as last read on the search action, so paging continues the same
			// search even if the box has been edited since.
			MainApi.getDiagnosisTreatmentByKeyPage(
					new ProgressSubscriber<>(
							getDiagnosisTreatmentByKeyPageOnNext,
							TreatmentCatalog.this),
					SharedPreferencesToken.getToken(), keywords, page, pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
