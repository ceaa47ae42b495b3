/*
 * Adds a pull-down refresh header and a load-more footer to a ListView, and reports both through
 * one IXListViewListener. onTouchEvent follows the drag: it resizes the header and counts how far
 * the user pulls up at the bottom. On release it calls startRefresh or startLoadMore, and onScroll
 * and a footer click can also call startLoadMore. mPullRefreshing and mPullLoading block repeat
 * triggers until stopRefresh, stopLoadMore or endLoading clears them. mHeaderHeight is the
 * threshold for both gestures.
 */
package dongtai.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 固定只有一个头（下拉刷新头，位置0），所以数据行的位置是下标+1；加载更多的底部在setAdapter时加在所有底部之后。
 * 加载更多由点击底部、在底部上拉或滚动到底部触发。适配器数据变化、换适配器或重新设置setPullLoadEnable时，
 * 加载中的状态自行结束（调用方不必调用stopLoadMore）；点击或上拉可以再次触发。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 下拉距离与头部展开高度之比 */
    private static final float OFFSET_RATIO = 1.8f;

    private IXListViewListener mListViewListener;

    private View mHeaderView;
    private View mHeaderContainer;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /**
     * This is the header content's full height taken from its layout. Pulling past it arms a
     * refresh, and pulling up past it arms a load.
     */
    private int mHeaderHeight;
    /**
     * This is the header container's current height. Zero means the header is collapsed and only
     * takes up a zero-height row.
     */
    private int mVisibleHeaderHeight = 0;

    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;
    private boolean mFooterAdded = false;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    /**
     * -1 marks that no move has been seen since the last up or cancel. The first ACTION_MOVE then
     * starts from its own Y, so deltaY is 0.
     */
    private float mLastY = -1;
    private float mPullUpDistance = 0;
    private int mScrollState = SCROLL_STATE_IDLE;

    private ListAdapter mAdapter;
    /**
     * Any change or invalidation of the adapter's data ends both refresh and load, so the caller
     * only has to update the adapter.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            endLoading();
        }

        @Override
        public void onInvalidated() {
            endLoading();
        }
    };

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // The list listens to its own scrolling to load more at the end. A caller that sets
        // another OnScrollListener replaces this one, and then auto-loading stops.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContainer = mHeaderView.findViewById(R.id.xlistview_header_container);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        // The full height is read from the content's layout params before collapsing.
        // setHeaderHeight changes only the container, so this value is kept.
        mHeaderHeight = mHeaderContent.getLayoutParams().height;
        setHeaderHeight(0);
        // The header is not selectable, so taps on it give no item click. Data rows start at
        // position 1.
        addHeaderView(mHeaderView, null, false);

        mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer row stays in the list but its content is hidden until setPullLoadEnable(true)
        // is called.
        showFooter(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 加载更多的底部只加一次，并且排在调用方自己加的底部之后
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        // The old adapter is unhooked first; otherwise its data changes would still end loading on
        // this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Loading is ended before the new adapter is attached, so a hint of "正在加载..." from the old
        // data does not remain.
        endLoading();
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * 开关下拉刷新；关闭时头部收起（头仍在，位置不变）。
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    /**
     * 开关加载更多；关闭时底部隐藏。任一设置都结束正在进行的加载。
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Loading state is cleared whether the flag is turned on or off, and showFooter also
        // resets the hint.
        mPullLoading = false;
        showFooter(enable);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHint.setText("查看更多");
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    private void endLoading() {
        stopRefresh();
        stopLoadMore();
    }

    private void showFooter(boolean show) {
        mFooterContent.setVisibility(show ? View.VISIBLE : View.GONE);
        mFooterHint.setText("查看更多");
    }

    private void setHeaderHeight(int height) {
        // A negative height, such as one from dragging back up past zero, is clamped to 0.
        mVisibleHeaderHeight = Math.max(height, 0);
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = mVisibleHeaderHeight;
        mHeaderContainer.setLayoutParams(lp);
        // INVISIBLE rather than GONE keeps the content's layout, so the header keeps its full
        // height to expand back to.
        mHeaderContent.setVisibility(mVisibleHeaderHeight > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderHeight(mHeaderHeight);
        mHeaderHint.setText("正在刷新...");
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Clicks on a hidden footer and pull-ups while loading is off do nothing. A repeat call
        // while already loading is not blocked here.
        if (!mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private boolean isAtBottom() {
        // Counts include the header and footer rows, so this becomes true once the last view,
        // normally the load-more footer, is shown.
        return getCount() > 0 && getLastVisiblePosition() >= getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUpDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                // Raw screen Y is used, so the delta is not affected by the list's own scrolling
                // under the finger.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mVisibleHeaderHeight > 0 || deltaY > 0)) {
                    // 在顶部下拉：展开刷新头
                    setHeaderHeight((int) (mVisibleHeaderHeight + deltaY / OFFSET_RATIO));
                    mHeaderHint.setText(mVisibleHeaderHeight > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                } else if (mEnablePullLoad && isAtBottom() && deltaY < 0) {
                    // 在底部上拉：记下上拉距离
                    mPullUpDistance -= deltaY;
                    if (!mPullLoading) {
                        mFooterHint.setText(mPullUpDistance > mHeaderHeight ? "松开加载更多" : "查看更多");
                    }
                }
                break;
            // Up, cancel and any other action end the gesture. The header either starts refreshing
            // or collapses back to zero.
            default:
                mLastY = -1;
                if (!mPullRefreshing && mVisibleHeaderHeight > 0) {
                    // A release below the full height, or with refresh turned off, only collapses
                    // the header.
                    if (mEnablePullRefresh && mVisibleHeaderHeight > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // A pull-up counts only if it went past the header's full height and the end is
                // still visible on release.
                if (mPullUpDistance > mHeaderHeight && isAtBottom()) {
                    startLoadMore();
                }
                // The distance is reset on every release, so pulls are not added up across
                // gestures.
                mPullUpDistance = 0;
                break;
        }
        // The event always goes on to ListView, so normal scrolling and clicks still happen during
        // pulls.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 用户滚动到最后一行时自动加载下一页（正在加载时不重复触发）
        int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // Requiring a non-idle scroll state means layout passes such as setAdapter, which also
        // call onScroll, do not start a load; only user scrolls and flings do.
        if (mScrollState != SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading && dataCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
