package cn.velnonia.dtinsurance.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnonia.dtinsurance.AliveCertificateActivity;
import cn.velnonia.dtinsurance.CurrentLocationActivity;
import cn.velnonia.dtinsurance.JobFairActivity;
import cn.velnonia.dtinsurance.MakeCardActivity;
import cn.velnonia.dtinsurance.MedicinecatalogActivity;
import cn.velnonia.dtinsurance.MessageActivity;
import cn.velnonia.dtinsurance.NewsActivity;
import cn.velnonia.dtinsurance.Premiumneed1Activity;
import cn.velnonia.dtinsurance.PremiumneedActivity;
import cn.velnonia.dtinsurance.PremiumpayedActivity;
import cn.velnonia.dtinsurance.R;
import cn.velnonia.dtinsurance.RetirementpayActivity;
import cn.velnonia.dtinsurance.TreatmentCatalog;
import cn.velnonia.dtinsurance.VillagemedicalManageActivity;
import cn.velnonia.dtinsurance.WebNongBaoQY;

import com.google.gson.Gson;

import dongtai.adapter.SimpleGridViewAdapter;
import dongtai.entity.main.CanFeedbackEntity;
import dongtai.entity.main.GetChildAccountEntity;
import dongtai.entity.main.GetChildAccountEntityData;
import dongtai.entity.main.MesssageStateEntity;
import dongtai.entity.main.NewsInfoEntity;
import dongtai.entity.main.NewsInfoEntityData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.sqlDao.HttpCacheDao;
import dongtai.tools.PxAndDpUtil;
import dongtai.tools.ToolsClass;
import dongtai.util.CheckoutEffectiveUtil;
import dongtai.view.ImageCycleView;
import dongtai.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen fragment. It shows a news banner, up to three headlines, an unread badge, an account
 * switcher and grids of service entries. Each grid entry either opens its own activity or opens
 * WebNongBaoQY with its label as the "title" extra.
 */
public class RensheServiceFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Banner entries handed to ImageCycleView. initdata clears and refills this list before every
     * addview, so it always mirrors the latest banner data.
     */
    List<ImageCycleView.ImageInfo> list = new ArrayList<>();

    private View rootView;
    private View top;
    private ImageCycleView mImageCycleView;

    private MyGridView mgv_hr, mgv_publicservice, mgv_oldinsurance, mgv_medicalinsurance, mgv_shebaocard;
    private LinearLayout ll_morenews, ll_1, ll_2, ll_3;
    private TextView tvnews1, tvnews2, tvnews3;
    private ImageView ivMessage;
    private TextView tv_switchuser;
    private String current_name;
    private String personnelNo;
    private RelativeLayout rl_banner;
    /**
     * Neither value changes in this class, so every news and banner request asks for page 0 with 6
     * items.
     */
    private int page = 0, pageSize = 6;
    private List<NewsInfoEntityData> newsInfoEntityDataList;
    private TextView tvunread;
    private String sfzh;

    private MySharePreferences mySharePreferences;

    /**
     * Decides whether the "招聘反馈" entry is added to the HR grid. initfeedback reads it, so it must
     * be set before that grid is rebuilt.
     */
    private boolean result = false;

    private LinearLayout choose_user;
    private PopupWindow mPopWindow;
    /**
     * Starts empty rather than null so the size check in onClick works before any child-account
     * response arrives.
     */
    private List<GetChildAccountEntityData> childAccountEntityList = new ArrayList<>();

    private SubscriberOnNextListener getNewsInfoByPageOnNext, getLunBoTuOnNext, getReadByStateOnNext, getCanFeedbackOnNext, getChildAccountOnNext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_rensheservice, null);

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MessageUpdate");
        // Registered on the host activity, not the fragment, until onDestroyView. Each
        // "MessageUpdate" broadcast re-requests only the unread state.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);

        // Both values are read once per view creation and follow an account switch in the popup.
        // getCanFeedback and getReadByState send these copies.
        sfzh = MySharePreferences.GetInstance(getActivity()).getMzjhm();
        personnelNo = MySharePreferences.GetInstance(getActivity()).getMbh();

        //获取新闻
        getNewsInfoByPageOnNext = new SubscriberOnNextListener<NewsInfoEntity>() {
            @Override
            public void onNext(NewsInfoEntity object) {

                inNews(object);

                // The cache key is the endpoint path. updateData looks entries up by the same
                // literal, so the two strings must stay identical.
                HttpCacheDao.getInstance(getActivity()).savehttpCache("actionapi/NewsMessage/GetNewsInfoByPage", new Gson().toJson(object));

                Log.i("L   Z   H", "成功获取新闻分页");
            }
        };
        //获取轮播图片
        getLunBoTuOnNext = new SubscriberOnNextListener<NewsInfoEntity>() {
            @Override
            public void onNext(NewsInfoEntity object) {
                initdata(object.getData());

                HttpCacheDao.getInstance(getActivity()).savehttpCache("actionapi/NewsMessage/GetNewsInfoByRoll", new Gson().toJson(object));

                Log.i("L  Z  H", "成功获取轮播图");
            }
        };

        getChildAccountOnNext = new SubscriberOnNextListener<GetChildAccountEntity>() {
            @Override
            public void onNext(GetChildAccountEntity subject) {
                initChildAccount(subject);
            }
        };
        //获取消息状态
        getReadByStateOnNext = new SubscriberOnNextListener<MesssageStateEntity>() {
            @Override
            public void onNext(MesssageStateEntity object) {
                initReadByState(object);

                HttpCacheDao.getInstance(getActivity()).savehttpCache("actionapi/NewsMessage/GetReadByState", new Gson().toJson(object));

                Log.i("L   Z   H", "成功获取消息状态");
            }
        };
        //获取canfeedback
        getCanFeedbackOnNext = new SubscriberOnNextListener<CanFeedbackEntity>() {
            @Override
            public void onNext(CanFeedbackEntity object) {

                // This must run before initfeedback below, because initfeedback reads the flag set
                // here.
                inintCanFeedback(object);

                HttpCacheDao.getInstance(getActivity()).savehttpCache("actionapi/Rlzy/GetCanFeedBack", new Gson().toJson(object));

                Log.i("L   Z   H", "成功获取canfeedback");

                // Rebuilds the HR grid with a new adapter and listener, replacing the one built in
                // initview.
                initfeedback();

            }
        };
        // Views must be bound before updateData, because cached data is rendered synchronously
        // into tvunread, the news TextViews and rl_banner.
        initview();


        updateData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * A null or empty response keeps the previous child list, so the switcher still shows the last
     * known accounts.
     */
    private void initChildAccount(GetChildAccountEntity subject) {
        if (subject != null && subject.getData().size() > 0) {
            childAccountEntityList = subject.getData();
        }
        Log.i("L  Z  H", "获取主账号下所有子账号");

        if (subject != null && subject.getData().size() > 0) {
            childAccountEntityList = subject.getData();
        }
    }

    private void inintCanFeedback(CanFeedbackEntity object) {
        result = object.isResult();
    }

    private void initReadByState(MesssageStateEntity object) {

        // This local shadows the field result, so the unread state never changes the feedback
        // flag.
        boolean result = object.isResult();
        if (result) {
            tvunread.setVisibility(View.VISIBLE);
            tvunread.setText(object.getData());
        } else {
            // INVISIBLE rather than GONE, so the badge keeps its space and the layout does not
            // shift.
            tvunread.setVisibility(View.INVISIBLE);
        }

    }

    private void inNews(NewsInfoEntity object) {
        newsInfoEntityDataList = object.getData();
        initNews(newsInfoEntityDataList);
    }

    @Override
    public void updateData() {
        super.updateData();

        // A null flag counts as false. After a logout every section is fetched from the network,
        // and the flag is cleared so later calls use the cache path again.
        if (ToolsClass.exitLogin != null && ToolsClass.exitLogin) {
            getNewsInfoByPage();
            getLunBoTu();
            getReadByState();
            getCanFeedback();
            getChildAccount();
            ToolsClass.exitLogin = false;
        } else {
            // Each section goes through the cache independently: render from the stored JSON when
            // CheckoutEffectiveUtil reports it effective, otherwise fetch it.
            if (CheckoutEffectiveUtil.isEffective("actionapi/NewsMessage/GetNewsInfoByPage")) {
                inNews(CheckoutEffectiveUtil.returnKeyEntity("actionapi/NewsMessage/GetNewsInfoByPage", NewsInfoEntity.class));
            } else {
                getNewsInfoByPage();
            }
            if (CheckoutEffectiveUtil.isEffective("actionapi/NewsMessage/GetNewsInfoByRoll")) {
                initdata(CheckoutEffectiveUtil.returnKeyEntity("actionapi/NewsMessage/GetNewsInfoByRoll", NewsInfoEntity.class).getData());
            } else {
                getLunBoTu();
            }
            if (CheckoutEffectiveUtil.isEffective("actionapi/NewsMessage/GetReadByState")) {
                initReadByState(CheckoutEffectiveUtil.returnKeyEntity("actionapi/NewsMessage/GetReadByState", MesssageStateEntity.class));
            } else {
                getReadByState();
            }
            if (CheckoutEffectiveUtil.isEffective("actionapi/Rlzy/GetCanFeedBack")) {
                inintCanFeedback(CheckoutEffectiveUtil.returnKeyEntity("actionapi/Rlzy/GetCanFeedBack", CanFeedbackEntity.class));
                initfeedback();
            } else {
                getCanFeedback();
            }
            // Child accounts have no cache entry (their callback never saves one), so they are
            // requested on every call.
            getChildAccount();
        }
    }

    /**
     * Fills at most three headline slots; a list of 6 shows only items 0 to 2. A null or empty
     * list changes nothing. With one or two items, the slots not covered keep their earlier text
     * and click target. Click handlers capture this parameter, not the field.
     */
    private void initNews(final List<NewsInfoEntityData> newsInfoEntityDataList) {
        if (newsInfoEntityDataList != null) {
            if (newsInfoEntityDataList.size() == 1) {
                tvnews1.setText("【" + newsInfoEntityDataList.get(0).getINFO_TYPE() + "】" + newsInfoEntityDataList.get(0).getINFO_TITLE());
                tvnews1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), WebNongBaoQY.class);
                        intent.putExtra("id", newsInfoEntityDataList.get(0).getINFO_ID());
                        intent.putExtra("title", "新闻详情");
                        startActivity(intent);

                    }
                });
            }
            if (newsInfoEntityDataList.size() == 2) {

                tvnews1.setText("【" + newsInfoEntityDataList.get(0).getINFO_TYPE() + "】" + newsInfoEntityDataList.get(0).getINFO_TITLE());
                tvnews2.setText("【" + newsInfoEntityDataList.get(1).getINFO_TYPE() + "】" + newsInfoEntityDataList.get(1).getINFO_TITLE());

                tvnews1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), WebNongBaoQY.class);
                        intent.putExtra("id", newsInfoEntityDataList.get(0).getINFO_ID());
                        intent.putExtra("title", "新闻详情");
                        startActivity(intent);
                    }
                });
                tvnews2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), WebNongBaoQY.class);
                        intent.putExtra("id", newsInfoEntityDataList.get(1).getINFO_ID());
                        intent.putExtra("title", "新闻详情");
                        startActivity(intent);
                    }
                });

            }
            if (newsInfoEntityDataList.size() >= 3) {
                tvnews1.setText("【" + newsInfoEntityDataList.get(0).getINFO_TYPE() + "】" + newsInfoEntityDataList.get(0).getINFO_TITLE());
                tvnews2.setText("【" + newsInfoEntityDataList.get(1).getINFO_TYPE() + "】" + newsInfoEntityDataList.get(1).getINFO_TITLE());
                tvnews3.setText("【" + newsInfoEntityDataList.get(2).getINFO_TYPE() + "】" + newsInfoEntityDataList.get(2).getINFO_TITLE());
                tvnews1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), WebNongBaoQY.class);
                        intent.putExtra("id", newsInfoEntityDataList.get(0).getINFO_ID());
                        intent.putExtra("title", "新闻详情");
                        startActivity(intent);
                    }
                });
                tvnews2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), WebNongBaoQY.class);
                        intent.putExtra("id", newsInfoEntityDataList.get(1).getINFO_ID());
                        intent.putExtra("title", "新闻详情");
                        startActivity(intent);
                    }
                });
                tvnews3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), WebNongBaoQY.class);
                        intent.putExtra("id", newsInfoEntityDataList.get(2).getINFO_ID());
                        intent.putExtra("title", "新闻详情");
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * The INFO_ID goes in as a decimal string, e.g. 42 becomes "42". The banner click handler
     * parses sourceUrl back with Integer.parseInt.
     */
    private void initdata(List<NewsInfoEntityData> dataList) {
        list.clear();
        for (int i = 0; i < dataList.size(); i++) {
            String imgurl = dataList.get(i).getTHUMBNAIL();
            int id = dataList.get(i).getINFO_ID();

            list.add(new ImageCycleView.ImageInfo(imgurl, "", "", "" + id));
        }
        // Rebuilds the whole banner view, even when the list is unchanged.
        addview();
    }

    /**
     * Label and icon lists are index-aligned: appending a label without its icon, or in a
     * different order, shifts every icon after it. This is called from initview and again after
     * each feedback response.
     */
    private void initfeedback() {
        List<String> hrlist = new ArrayList<>();
        List<Integer> hriconlist = new ArrayList<>();
        hriconlist.add(R.drawable.icon_jobinfo);
        hriconlist.add(R.drawable.icon_jobfair);
        hriconlist.add(R.drawable.icon_examquery);
        hrlist.add("岗位信息");
        hrlist.add("招聘会信息");
        hrlist.add("考试成绩");
        // The label and icon are appended together so the two lists stay the same length.
        if (result) {
            hrlist.add("招聘反馈");
            hriconlist.add(R.drawable.icon_hr);
        }

        final SimpleGridViewAdapter hrAdapter = new SimpleGridViewAdapter(getActivity(), hrlist, hriconlist);

        mgv_hr.setAdapter(hrAdapter);
        mgv_hr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Dispatch is by label text, not position, so optional entries can be inserted
                // without remapping. Each label must match its case string exactly or the tap does
                // nothing.
                switch (hrAdapter.getItem(position)) {

                    case "岗位信息":
                        Intent intent = new Intent(getActivity(), WebNongBaoQY.class);
                        intent.putExtra("title", "岗位信息");
                        startActivity(intent);
                        break;
                    case "招聘会信息":

                        Intent intent2 = new Intent(getActivity(), JobFairActivity.class);
                        startActivity(intent2);

                        break;
                    case "考试成绩":
                        Intent intent3 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent3.putExtra("title", "考试成绩");
                        startActivity(intent3);
                        break;
                    case "招聘反馈":
                        Intent intent4 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent4.putExtra("title", "招聘反馈");
                        startActivity(intent4);
                        break;


                }

            }
        });
    }

    /**
     * Binds views, shows the current account name, and builds every service grid. The five grids
     * follow the same rule: labels and icons in matching order, taps dispatched by label.
     */
    private void initview() {
        tvunread = (TextView) rootView.findViewById(R.id.tv_unread);
        ll_morenews = (LinearLayout) rootView.findViewById(R.id.ll_morenews);
        ll_1 = (LinearLayout) rootView.findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) rootView.findViewById(R.id.ll_2);
        ll_3 = (LinearLayout) rootView.findViewById(R.id.ll_3);
        ll_morenews.setOnClickListener(this);
        tvnews1 = (TextView) rootView.findViewById(R.id.tv_news1);
        tvnews2 = (TextView) rootView.findViewById(R.id.tv_news2);
        tvnews3 = (TextView) rootView.findViewById(R.id.tv_news3);
        rl_banner = (RelativeLayout) rootView.findViewById(R.id.rl_banner);
        mgv_hr = (MyGridView) rootView.findViewById(R.id.gv_hr);
        mgv_publicservice = (MyGridView) rootView.findViewById(R.id.gv_publicservice);
        mgv_oldinsurance = (MyGridView) rootView.findViewById(R.id.gv_oldinsurance);
        mgv_medicalinsurance = (MyGridView) rootView.findViewById(R.id.gv_medicalinsurance);
        mgv_shebaocard = (MyGridView) rootView.findViewById(R.id.gv_insurancecard);

        choose_user = (LinearLayout) rootView.findViewById(R.id.choose_user);
        choose_user.setOnClickListener(this);
        tv_switchuser = (TextView) rootView.findViewById(R.id.tv_switchuser);
        mySharePreferences = MySharePreferences.GetInstance(getContext());
        current_name = mySharePreferences.getMxm();
        tv_switchuser.setText(current_name);
        ivMessage = (ImageView) rootView.findViewById(R.id.iv_message);
        ivMessage.setOnClickListener(this);

        List<String> publicservicelist = new ArrayList<>();
        List<Integer> publicserviceiconlist = new ArrayList<>();
        publicservicelist.add("新参保");
        publicservicelist.add("应缴保费");
        publicservicelist.add("社保账户");
        publicservicelist.add("保费缴纳");
        publicservicelist.add("签约查询");
        publicservicelist.add("生存认证");
        publicservicelist.add("社保权益");
        publicservicelist.add("当前位置");
        publicserviceiconlist.add(R.drawable.icon_newcanbao);
        publicserviceiconlist.add(R.drawable.icon_premiumneed);
        publicserviceiconlist.add(R.drawable.icon_shebaoaccount);
        publicserviceiconlist.add(R.drawable.icon_premiumpay);
        publicserviceiconlist.add(R.drawable.icon_signquery);
        publicserviceiconlist.add(R.drawable.icon_liveconfirm);
        publicserviceiconlist.add(R.drawable.icon_shebaobenifit);
        publicserviceiconlist.add(R.drawable.icon_location);
        // On first creation result is still false here; the feedback answer (from the network or
        // the cache) rebuilds the grid.
        initfeedback();

        final SimpleGridViewAdapter publicserviceAdapter = new SimpleGridViewAdapter(getActivity(), publicservicelist, publicserviceiconlist);

        mgv_publicservice.setAdapter(publicserviceAdapter);
        mgv_publicservice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Case order does not matter; only the label strings do.
                switch (publicserviceAdapter.getItem(position)) {

                    case "应缴保费":

                        Intent intent3 = new Intent(getActivity(), PremiumneedActivity.class);
                        startActivity(intent3);

                        break;
                    case "社保账户":
                        Intent intent4 = new Intent(getActivity(), PremiumpayedActivity.class);
                        startActivity(intent4);
                        break;
                    case "保费缴纳":
                        Intent intent = new Intent(getActivity(), Premiumneed1Activity.class);
                        startActivity(intent);
                        break;
                    case "签约查询":
                        Intent intent5 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent5.putExtra("title", "签约查询");
                        startActivity(intent5);
                        break;
                    case "生存认证":
                        Intent intent6 = new Intent(getActivity(), AliveCertificateActivity.class);
                        startActivity(intent6);
                        break;
                    case "社保权益":
                        Intent intent7 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent7.putExtra("title", "社保权益");
                        startActivity(intent7);
                        break;
                    case "当前位置":
                        Intent locationIntent=new Intent(getActivity(),CurrentLocationActivity.class);
                        startActivity(locationIntent);
                        break;
                    case "新参保":
                        Intent intent8 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent8.putExtra("title", "新参保");
                        startActivity(intent8);
                        break;
                }

            }
        });

        List<String> oldinsurancelist = new ArrayList<>();
        List<Integer> oldinsuranceiconlist = new ArrayList<>();
        oldinsurancelist.add("农保权益");
        oldinsurancelist.add("社保退休金");
        oldinsuranceiconlist.add(R.drawable.icon_nongbaobenifit);
        oldinsuranceiconlist.add(R.drawable.icon_retirementpay);

        final SimpleGridViewAdapter oldinsuranceAdapter = new SimpleGridViewAdapter(getActivity(), oldinsurancelist, oldinsuranceiconlist);

        mgv_oldinsurance.setAdapter(oldinsuranceAdapter);
        mgv_oldinsurance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (oldinsuranceAdapter.getItem(position)) {

                    case "农保权益":
                        Intent intent2 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent2.putExtra("title", "农保权益");
                        startActivity(intent2);
                        break;
                    case "社保退休金":

                        Intent intent3 = new Intent(getActivity(), RetirementpayActivity.class);
                        startActivity(intent3);

                        break;
                }

            }
        });
        List<String> medicalinsurancelist = new ArrayList<>();
        List<Integer> medicalinsuranceiconlist = new ArrayList<>();
        medicalinsurancelist.add("药品目录");
        medicalinsurancelist.add("诊疗目录");
        medicalinsurancelist.add("大慢病申请");
        medicalinsurancelist.add("异地居住医保申请");
        medicalinsurancelist.add("就诊明细");
        medicalinsurancelist.add("转院审批");
        medicalinsurancelist.add("医保账户");
        medicalinsurancelist.add("村居参保管理");
        medicalinsuranceiconlist.add(R.drawable.icon_medicinecatalog);
        medicalinsuranceiconlist.add(R.drawable.icon_zhenliaocatalog);
        medicalinsuranceiconlist.add(R.drawable.icon_bigdiseaseapply);
        medicalinsuranceiconlist.add(R.drawable.icon_yidiliveapply);
        medicalinsuranceiconlist.add(R.drawable.icon_seedoctordetail);
        medicalinsuranceiconlist.add(R.drawable.icon_hospitaltransfer);
        medicalinsuranceiconlist.add(R.drawable.icon_yibaoaccount);
        medicalinsuranceiconlist.add(R.drawable.icon_cunjumanage);
        final SimpleGridViewAdapter medicalinsuranceAdapter = new SimpleGridViewAdapter(getActivity(), medicalinsurancelist, medicalinsuranceiconlist);

        mgv_medicalinsurance.setAdapter(medicalinsuranceAdapter);
        mgv_medicalinsurance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (medicalinsuranceAdapter.getItem(position)) {

                    case "药品目录":

                        Intent intent2 = new Intent(getActivity(), MedicinecatalogActivity.class);
                        startActivity(intent2);

                        break;
                    case "诊疗目录":

                        Intent intent3 = new Intent(getActivity(), TreatmentCatalog.class);
                        startActivity(intent3);

                        break;
                    case "大慢病申请":
                        Intent intent4 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent4.putExtra("title", "大慢病申请");
                        startActivity(intent4);
                        break;

                    case "异地居住医保申请":
                        Intent intent5 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent5.putExtra("title", "异地居住医保申请");
                        startActivity(intent5);
                        break;

                    case "就诊明细":
                        Intent intent6 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent6.putExtra("title", "就诊明细");
                        startActivity(intent6);
                        break;

                    case "转院审批":
                        Intent intent7 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent7.putExtra("title", "转院审批");
                        startActivity(intent7);
                        break;

                    case "医保账户":
                        Intent intent8 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent8.putExtra("title", "医保账户");
                        startActivity(intent8);
                        break;

                    case "村居参保管理":
                        Intent intent9 = new Intent(getActivity(), VillagemedicalManageActivity.class);
                        startActivity(intent9);
                        break;

                }

            }
        });
        List<String> shebaocardlist = new ArrayList<>();
        List<Integer> shebaocardiconlist = new ArrayList<>();
        shebaocardlist.add("社保卡查询");
        shebaocardlist.add("临时挂失");
        shebaocardlist.add("制作社保卡");

        shebaocardiconlist.add(R.drawable.icon_shebaocardquery);
        shebaocardiconlist.add(R.drawable.icon_guashi);
        shebaocardiconlist.add(R.drawable.icon_shebaocardmake);

        final SimpleGridViewAdapter shebaocardAdapter = new SimpleGridViewAdapter(getActivity(), shebaocardlist, shebaocardiconlist);

        mgv_shebaocard.setAdapter(shebaocardAdapter);
        mgv_shebaocard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (shebaocardAdapter.getItem(position)) {

                    case "社保卡查询":

                        Intent intent2 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent2.putExtra("title", "社保卡查询");
                        startActivity(intent2);
                        break;
                    case "临时挂失":

                        Intent intent3 = new Intent(getActivity(), WebNongBaoQY.class);
                        intent3.putExtra("title", "临时挂失");
                        startActivity(intent3);

                        break;
                    case "制作社保卡":

                        Intent intent4 = new Intent(getActivity(), MakeCardActivity.class);
                        startActivity(intent4);
                        break;

                }

            }
        });

    }

    /**
     * A fresh view_change layout is inflated on every call. The previous one is removed first so
     * banners never stack inside rl_banner.
     */
    public void addview() {


        if (top != null || list.size() > 0) {
            System.out.println("NSJ REMOVE VIEW");
            rl_banner.removeView(top);
            top = null;
        }
        top = getActivity().getLayoutInflater().inflate(R.layout.view_change, null);

        mImageCycleView = (ImageCycleView) top.findViewById(R.id.icv_topView);
        // With a single image, auto-cycling is turned off; any other count turns it on.
        if (list.size() == 1) {
            mImageCycleView.setAutoCycle(false);
        } else {
            mImageCycleView.setAutoCycle(true);
        }
        //设置图片点击事件  
        mImageCycleView.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
            @Override
            public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) {
                // 点击轮播图打开对应新闻详情
                Log.e("RensheServiceFragment", "mImageCycleView onClick: ");
                // A non-numeric or missing id throws here. The exception is caught, so the tap
                // just logs and opens nothing.
                try {
                    int id = Integer.parseInt(imageInfo.sourceUrl);

                    Intent intent = new Intent(getActivity(), WebNongBaoQY.class);
                    intent.putExtra("id", id);
                    intent.putExtra("title", "新闻详情");
                    startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        //加载轮播图片（Base64 数据转换为 Bitmap）
        mImageCycleView.loadData(list, new ImageCycleView.LoadImageCallBack() {
            @Override
            public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {
                ImageView imageView = new ImageView(getActivity());
                // Decoded on the UI thread for each page. If the bytes are not a decodable image,
                // BitmapFactory returns null and the page stays blank.
                Bitmap bitmap = RensheServiceFragment.base64ToBitmap(imageInfo.image.toString());
                imageView.setImageBitmap(bitmap);
                return imageView;
            }
        });
        Log.i("NSJ ADD VIEW", "TOP");
        rl_banner.addView(top);

    }

    /**
     * Runs through ProgressSubscriber, which receives getActivity(). The result arrives in
     * getNewsInfoByPageOnNext, which renders it and refreshes the cache.
     */
    private void getNewsInfoByPage() {//获取新闻
        try {
            MainApi.getNewsInfoByPage(new ProgressSubscriber<NewsInfoEntity>(getNewsInfoByPageOnNext, getActivity()),
                    page, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same page and size as the news request; the response feeds initdata and the banner cache.
     */
    private void getLunBoTu() {//获取轮播图
        try {
            MainApi.getLunBoTu(new ProgressSubscriber<NewsInfoEntity>(getLunBoTuOnNext, getActivity()),
                    page, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the parent card number currently in preferences. Any exception while starting the
     * request is caught, so the previous child list stays in place.
     */
    private void getChildAccount() {
        Log.e("RensheServiceFragment", "getChildAccount: ");
        try {
            String parentCardNo = mySharePreferences.getmParentzjhm();
            MainApi.getChildAccount(new ProgressSubscriber<GetChildAccountEntity>(getChildAccountOnNext, getActivity()),
                    SharedPreferencesToken.getToken(), parentCardNo);
        } catch (Exception error) {
            error.toString();
        }
    }

    /**
     * Popup list of child accounts; each row shows USRE_NAME. Rows are recycled through ViewHolder
     * tags.
     */
    class UserListAdapter extends BaseAdapter {

        private List<GetChildAccountEntityData> mList;
        private Context mContext;
        LayoutInflater mInflater;

        public UserListAdapter(Context context, List<GetChildAccountEntityData> list) {
            this.mContext = context;
            this.mList = list;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the account. The click handler indexes
            // childAccountEntityList directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder viewHolder;
            String name = "";
            name = mList.get(position).getUSRE_NAME();
            if (convertView == null) {
                view = mInflater.inflate(R.layout.user_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.name = view.findViewById(R.id.user_name);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.name.setText(name);

            return view;
        }

        class ViewHolder {
            TextView name;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_user:
                // With no child accounts loaded, tapping the switcher does nothing.
                if (childAccountEntityList != null && childAccountEntityList.size() > 0) {
                    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.user_change_list, null);
                    final ListView userListView = contentView.findViewById(R.id.user_list);
                    final UserListAdapter adapter = new UserListAdapter(getContext(), childAccountEntityList);
                    userListView.setAdapter(adapter);
                    // The third argument makes the popup focusable, so it takes input while shown.
                    mPopWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // Drops below the switcher, shifted 15dp to the right, converted to pixels for
                    // the current density.
                    mPopWindow.showAsDropDown(choose_user, PxAndDpUtil.dip2px(getContext(), 15), 0);
                    userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            GetChildAccountEntityData childAccountEntity = childAccountEntityList.get(position);
                            if (current_name != childAccountEntity.getUSRE_NAME()) {
                                // Each preference is written only when the chosen account has a
                                // non-null value. A null field leaves the previous account's value
                                // stored.
                                if (childAccountEntity.getUSRE_NAME() != null) {
                                    mySharePreferences.setxm(childAccountEntity.getUSRE_NAME());
                                    current_name = childAccountEntity.getUSRE_NAME();
                                    tv_switchuser.setText(current_name);
                                }
                                if (childAccountEntity.getCARD_NO() != null) {
                                    mySharePreferences.setzjhm(childAccountEntity.getCARD_NO());
                                    sfzh = childAccountEntity.getCARD_NO();
                                }
                                if (childAccountEntity.getPARENT_CARD_NO() != null) {
                                    mySharePreferences.setParentzjhm(childAccountEntity.getPARENT_CARD_NO());
                                }
                                if (childAccountEntity.getPERSONNEL_NO() != null) {
                                    // The personnel number is stored under two keys, so readers of
                                    // either key see the switched account.
                                    mySharePreferences.setaac001(childAccountEntity.getPERSONNEL_NO());
                                    mySharePreferences.setbh(childAccountEntity.getPERSONNEL_NO());
                                    personnelNo = childAccountEntity.getPERSONNEL_NO();
                                }
                                if (childAccountEntity.getDISTINGUISH_NO() != null) {
                                    mySharePreferences.setrysbh(childAccountEntity.getDISTINGUISH_NO());
                                }
                                if (childAccountEntity.getID() != null) {
                                    mySharePreferences.setid(childAccountEntity.getID());
                                }
                                if (childAccountEntity.getMOBILE() != null) {
                                    mySharePreferences.setmobile(childAccountEntity.getMOBILE());
                                }
                                if (childAccountEntity.getHOME_ADDRESS() != null) {
                                    mySharePreferences.sethomeAddress(childAccountEntity.getHOME_ADDRESS());
                                }
                            }
                            // The popup closes after every selection, including re-selecting the
                            // current account.
                            mPopWindow.dismiss();
                        }
                    });
                    mPopWindow.setOutsideTouchable(false);
                    // A fully transparent background, so only the list content is visible.
                    mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Outside touches dismiss the popup and are consumed. All other events
                            // return false so the list still receives taps.
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                mPopWindow.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                }
                break;
            case R.id.iv_message:
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_morenews:
                Intent intent1 = new Intent(getActivity(), NewsActivity.class);
                startActivity(intent1);
                break;

        }
    }


    /**
     * 截取 string 中 startMark 与 endMark 之间的字符串，不存在标记时返回提示信息
     */
    public String subString(String string, String startMark, String endMark) {
        // Takes the first occurrence of each mark and returns the text between them, without the
        // marks. Example: subString("a[b]c", "[", "]") gives "b"; swapping the marks gives the
        // same result. A null string throws NullPointerException.
        String cut = "";
        int beginIndex = string.indexOf(startMark);
        int endIndex = string.indexOf(endMark);

        // A missing mark returns a message instead of null, so callers cannot tell it from a real
        // cut by type.
        if (beginIndex < 0) {
            return "[" + string + "] 中不存在 " + startMark + "，无法截取";
        }
        if (endIndex < 0) {
            return "[" + string + "] 中不存在 " + endMark + "，无法截取";
        }

        // 如果开始索引 大于 结束索引，则两者交换
        if (beginIndex > endIndex) {
            int tempIndex = beginIndex;
            String tempMark = startMark;

            beginIndex = endIndex;
            startMark = endMark;

            endIndex = tempIndex;
            endMark = tempMark;
        }

        cut = string.substring(beginIndex, endIndex);
        // If both marks sit at the same index, e.g. identical marks, the cut is shorter than
        // startMark and this throws StringIndexOutOfBoundsException.
        cut = cut.substring(startMark.length());
        return cut;
    }

    /**
     * Sends personnelNo (see onCreateView); also triggered by the "MessageUpdate" broadcast.
     */
    private void getReadByState() {//获取消息状态
        try {
            MainApi.getReadByState(new ProgressSubscriber<MesssageStateEntity>(getReadByStateOnNext, getActivity()),
                    SharedPreferencesToken.getToken(),
                    personnelNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends sfzh (see onCreateView). The response sets result and then rebuilds the HR grid.
     */
    private void getCanFeedback() {
        try {
            MainApi.getCanFeedback(new ProgressSubscriber<CanFeedbackEntity>(getCanFeedbackOnNext, getActivity()),
                    SharedPreferencesToken.getToken(),
                    sfzh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param base64Data String类型图片
     * @return Bitmap 类型图片
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.DEFAULT accepts standard Base64 with line breaks. Input that is not valid Base64
        // makes decode throw IllegalArgumentException.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only "MessageUpdate", so the default branch is not reached through
            // this registration.
            switch (intent.getAction()) {
                case "MessageUpdate":
                    getReadByState(); //更新消息数量
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a started activity re-runs updateData. Sections with an effective cache
        // entry re-render from cache; child accounts are always re-fetched.
        updateData();
    }
}
