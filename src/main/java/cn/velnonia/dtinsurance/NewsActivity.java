/*
 * Builds a three-column news screen. initColumnData fixes the column names and type ids, and
 * initTabColumn inflates one tab per column into ll_newscolumn. initFragment makes one
 * NewsFragment per column, with its type in the arguments, and binds them to the ViewPager. Tab
 * clicks move the pager and page changes call selectTab, so each tab's selected flag and the
 * underline drawn by selectEffect follow the current page. Search text goes to the fragment at the
 * current pager position through setKey. mItemWidth is computed in onCreate before setChangelView,
 * so the tabs can use it.
 */
package cn.velnonia.dtinsurance;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnonia.dtinsurance.fragment.NewsFragment;

import dongtai.adapter.NewsFragmentPagerAdapter;
import dongtai.entity.main.NewsClassify;

import java.util.ArrayList;

public class NewsActivity extends FragmentActivity implements View.OnClickListener {
    private TextView tvtitle;
    private RelativeLayout back;
    private LinearLayout ll_newscolumn;
    private ViewPager mViewPager;
    private TextView tv_search;
    private ImageView iv_searchicon;
    /**
     * Index i in this list matches tab child i and fragment i, because all three are filled in the
     * same order.
     */
    private ArrayList<NewsClassify> newsClassify = new ArrayList<NewsClassify>();
    /**
     * Starts at 0, so the first tab is the one marked selected when the tabs are built.
     */
    private int columnSelectIndex = 0;
    private int mScreenWidth = 0;
    /**
     * One third of the screen width, so the three tabs fill the row; for example, 1080 px gives
     * 360 px per tab.
     */
    private int mItemWidth = 0;
    private ArrayList<NewsFragment> fragments = new ArrayList<NewsFragment>();
    private EditText etSearch;
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        tvtitle = (TextView) findViewById(R.id.tv_title);
        tvtitle.setText("新闻");
        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        iv_searchicon = (ImageView) findViewById(R.id.iv_searchicon);
        iv_searchicon.setOnClickListener(this);
        ll_newscolumn = (LinearLayout) findViewById(R.id.ll_newscolumn);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.et_search);
        // The keyboard search action does the same as a tv_search tap. Returning false leaves the
        // event unconsumed.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    key = etSearch.getText().toString();
                    // The pager position is used as the index into fragments, which works because
                    // the adapter was built from this same list.
                    fragments.get(mViewPager.getCurrentItem()).setKey(key);
                }
                return false;
            }
        });
        // Assigned after the editor listener is attached; the listener reads it only later, when
        // an action fires.
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mItemWidth = mScreenWidth / 3;
        //配置
        setChangelView();
    }

    private void setChangelView() {
        //初始化数据
        initColumnData();
        //Tab列表
        initTabColumn();
        //Fragment列表
        initFragment();
    }

    private void initColumnData() {
        NewsClassify rc1 = new NewsClassify("要闻动态", 2L);
        NewsClassify rc2 = new NewsClassify("公告通知", 3L);
        NewsClassify rc3 = new NewsClassify("办事指南", 4L);
        newsClassify.add(rc1);
        newsClassify.add(rc2);
        newsClassify.add(rc3);
    }
    private void initTabColumn() {
        // Clearing first means a repeated call does not append duplicate tabs.
        ll_newscolumn.removeAllViews();
        int count = newsClassify.size();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            //加载分栏布局
            View v = LayoutInflater.from(this).inflate(R.layout.item_newscolumn, null);
            TextView newstype = (TextView) v.findViewById(R.id.tv_newstype);
            newstype.setText(newsClassify.get(i).getName());
            if (columnSelectIndex == i) {
                v.setSelected(true);
            }
            // Walks every tab, marks only the tapped view selected and moves the pager to its
            // index. When the page changes, the pager's onPageSelected calls selectTab, which also
            // updates columnSelectIndex.
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    for (int i = 0; i < ll_newscolumn.getChildCount(); i++) {
                        View localview = ll_newscolumn.getChildAt(i);
                        if (localview == v) {
                            localview.setSelected(true);
                            mViewPager.setCurrentItem(i);
                        } else {
                            localview.setSelected(false);
                        }
                        // Called inside the loop, so the underlines are recomputed on every pass;
                        // the final pass, after every flag is set, gives the shown state.
                        selectEffect();
                    }
                }
            });
            selectEffect();
            ll_newscolumn.addView(v, i, params);

        }
    }

    /**
     * Records the index and leaves exactly one tab selected; for position 2, children 0 and 1 are
     * cleared and child 2 is set. It then redraws the underlines.
     */
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        for (int j = 0; j < ll_newscolumn.getChildCount(); j++) {
            View checkView = ll_newscolumn.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
        selectEffect();
    }

    private void initFragment() {
        int count = newsClassify.size();
        System.out.println("XYZ FRAGMENTS SIZE" + fragments.size());
        // Clearing keeps repeated calls from appending a second set of fragments to the adapter's
        // list.
        fragments.clear();
        // 创建fragment的集合
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            // Each fragment receives its column's type under "type"; for example, "公告通知" gives 3.
            data.putLong("type", newsClassify.get(i).getType());
            NewsFragment newfragment = new NewsFragment();
            newfragment.setArguments(data);
            fragments.add(newfragment);

        }
        //初始化适配器
        NewsFragmentPagerAdapter mAdapetr = new NewsFragmentPagerAdapter(
                getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapetr);
        //切换改变
        mViewPager.setOnPageChangeListener(pageListener);
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any scroll-state change empties non-blank search text, so typed text is not carried
            // to another page. Whitespace-only text is left, and fragments keep any key they were
            // already given.
            if (!etSearch.getText().toString().trim().equals("")) {
                etSearch.setText("");
            }
        }
    };

    /**
     * Shows the v_newsline child of every selected tab and hides it on the others; INVISIBLE keeps
     * the line's space, so the tab height does not change.
     */
    private void selectEffect() {
        for (int i = 0; i < ll_newscolumn.getChildCount(); i++) {
            View localview = ll_newscolumn.getChildAt(i);
            if (localview.isSelected()) {
                localview.findViewById(R.id.v_newsline).setVisibility(View.VISIBLE);
            } else {
                localview.findViewById(R.id.v_newsline).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Same path as the keyboard search action: the text goes only to the fragment on
                // screen.
                key = etSearch.getText().toString();
                fragments.get(mViewPager.getCurrentItem()).setKey(key);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
