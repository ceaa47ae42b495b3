/*
 * Shows one category of news as a paged XListView with pull-to-refresh and load-more. Each request
 * sends the category type, the search key, the zero-based page and a fixed page size. The response
 * listener replaces the list for page 0 and appends to it for later pages. The shared Handler does
 * two jobs: message 0 stops the refresh and load-more indicators, and message 3 decides whether a
 * new view fetches data or reuses newslist. page, isload and key are shared by the refresh,
 * load-more and search paths.
 */
package cn.velnonia.dtinsurance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import cn.velnonia.dtinsurance.R;

import dongtai.adapter.NewsAdapter;
import dongtai.entity.main.NewsInfoEntity;
import dongtai.entity.main.NewsInfoEntityData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment implements XListView.IXListViewListener {
    private Activity activity;
    /**
     * Read from the "type" argument, so it stays 0 when no arguments are given, and it is sent as
     * a string.
     */
    private long type;
    private XListView mListView;
    /**
     * Zero-based page index. With a pageSize of 6, page 2 requests rows 12–17 of the result.
     */
    private int page=0;
    private int pageSize=6;
    /**
     * Controls whether onLoadMore requests another page or only shows 暂无更多数据.
     */
    private boolean isload=true;
    private List<NewsInfoEntityData> newslist =new ArrayList<NewsInfoEntityData>();
    private String key="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle=getArguments();
        if (bundle!=null){
            // The category is read before super.onCreate, so it is already set for the first
            // request.
            type = bundle.getLong("type");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        System.out.println("NSJ CREATEVIEW");
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news, null);
        mListView = (XListView) view.findViewById(R.id.mListView);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        getNewsInfoByTypeOnNext=new SubscriberOnNextListener<NewsInfoEntity>() {
            @Override
            public void onNext(NewsInfoEntity object) {
                Log.i("L  Z   H","成功获取分类新闻");
                // Posted before the data is checked, so the indicators stop for empty responses as
                // well as full ones.
                handler.obtainMessage(0).sendToTarget();
                if (object.getData()!=null&&object.getData().size()>0) {
                    isload=true;
                    if(page==0){
                        initReleaseList(object.getData());
                    }else{
                        newslist.addAll(object.getData());
                        // A copy is needed because initReleaseList clears newslist before it adds
                        // the items, and passing newslist itself would leave it empty. For
                        // example, 6 loaded rows plus a page of 6 give 12.
                        List<NewsInfoEntityData> itemEntities = new ArrayList<NewsInfoEntityData>();
                        itemEntities.addAll(newslist);
                        initReleaseList(itemEntities);
                    }
                }else {
                    // An empty or null page stops further paging until a non-empty response sets
                    // isload back to true. The page counter is not rolled back. The footer stays, so
                    // a later load-more shows 暂无更多数据 (onLoadMore). An empty first page empties
                    // the list.
                    isload=false;
                    if(page==0){
                        initReleaseList(new ArrayList<NewsInfoEntityData>());
                    }
                    Toast.makeText(getActivity(),"没有查询到相关内容",Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Fetches only when nothing has been loaded yet; otherwise the new view shows newslist.
        handler.obtainMessage(3).sendToTarget();
        return view;
    }

    /**
     * Replaces the list contents. The first call on a view attaches the adapter; later calls
     * refresh it, so the list keeps its scroll position.
     */
    private void initReleaseList(List<NewsInfoEntityData> items) {
        newslist.clear();
        newslist.addAll(items);
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(new NewsAdapter(getActivity(), newslist));
        } else {
            ((BaseAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
    }

    public void setKey(String key){
        this.key=key;
        // A new search restarts at page 0, so its response replaces the list instead of appending
        // to it.
        this.page=0;
        getNewsInfoBySearch2();
    }

    @Override
    public void onRefresh() {
        this.page=0;
        getNewsInfoBySearch2();
    }

    @Override
    public void onLoadMore() {
        if(isload){
            // For example, after pages 0 and 1 have loaded, this requests page 2.
            this.page=this.page+1;
            getNewsInfoBySearch2();
        }else{
            Toast.makeText(getActivity(),"暂无更多数据",Toast.LENGTH_SHORT).show();
            // Stops the load-more footer that XListView started, even though no request is made.
            handler.obtainMessage(0).sendToTarget();
        }
    }

    private SubscriberOnNextListener getNewsInfoByTypeOnNext;
    private void getNewsInfoBySearch2(){
        try {
            MainApi.getNewsInfoBySearch2(new ProgressSubscriber(getNewsInfoByTypeOnNext, getActivity()), SharedPreferencesToken.getToken(),type+"",key,page,pageSize);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created when the fragment is constructed, so it uses that thread's looper. Each request is
     * started from its message 3 branch or directly from the listener callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // The view may not exist yet, or may already be gone, when a response
                        // arrives.
                        if (mListView != null) {
                            mListView.stopRefresh();
                            mListView.stopLoadMore();
                            mListView.setRefreshTime("刚刚");
                        }
                    }catch (Exception e){

                    }
                    break;
                case 3:
                    if (newslist == null || newslist.size() == 0) {
                        getNewsInfoBySearch2();
                    } else {
                        // The pager made this page's view again: show the rows already loaded.
                        mListView.setAdapter(new NewsAdapter(getActivity(), newslist));
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
