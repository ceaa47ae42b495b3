/*
 * Shows one of several server-hosted HTML pages in a WebView, choosing the page from the "title"
 * extra and adding the stored session token and user details as query parameters. In onCreate,
 * payment extras from the launching intent are copied into fields and into a PayData request body,
 * along with the device model, the Android ID, the first non-loopback IPv4 address and that
 * interface's MAC. When a loaded page's URL carries the #PayPremium fragment, the activity posts
 * that body as an account check. On a positive result it forwards the same extras, plus the two
 * returned identifiers, to PayInsuranceActivity. Back navigation walks WebView history before
 * closing the activity.
 */
package cn.velnonia.dtinsurance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dongtai.entity.main.CheckAccountEntity;
import dongtai.entity.postEntity.PayData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.tools.ToolsClass;
import dongtai.view.ObservableScrollView;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;

public class WebNongBaoQY extends Activity implements View.OnClickListener {
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private TextView tvOperation;
    private TextView tvLoading;
    private RelativeLayout rlLoading;
    private ObservableScrollView sView_nbqy;
    private MySharePreferences mySharePreferences;
    private String title;
    private String MarketID;
    private int id;
    private WebView wview_nbqy;
    private String url;
    /**
     * The fields from here down to baoxiantypetext hold the launching intent's extras. They are
     * passed on to the payment screen under the same keys.
     */
    private String bankcardnum;//卡号码
    private String baoxianjine;//金额
    private String baoxiantype;//保险类型：参保
    private String cbdxlx;//参保对象类型
    private String cbdxbh;//参保对象编号
    private String userName;//姓名
    private String cardNo;//身份证号
    private String ywlb;//业务类别
    private String startNY;//开始年月
    private String endNY;//结束年月
    private String jfdjh;//缴费登记号
    private String baoxiantypetext;//保险类型文本
    private String qdlsh;//渠道流水号
    private String sjrzid;//实际认证id
    private String device_model;

    /**
     * Handles the account-check response. It is assigned in onCreate before any page is loaded, so
     * putCheckAccount never runs before it exists.
     */
    private SubscriberOnNextListener putCheckAccountOnNext;
    /**
     * Request body, filled once in onCreate and sent each time the #PayPremium marker is seen.
     */
    private PayData postData = new PayData();
    /**
     * Result of the last account check; onNext uses it to decide whether to open the payment
     * screen.
     */
    private boolean Result = false;


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webnongbaoqy);
        mySharePreferences = MySharePreferences.GetInstance(
                getApplicationContext());
        title = getIntent().getStringExtra("title");
        id = getIntent().getIntExtra("id", 0);
        MarketID = getIntent().getStringExtra("MarketID");
        //接收农保

        bankcardnum = getIntent().getStringExtra("bankcardnum");//卡号码
        baoxiantype = getIntent().getStringExtra("baoxiantype");//保险类型：参保
        baoxianjine = getIntent().getStringExtra("baoxianjine");//金额
        cbdxlx = getIntent().getStringExtra("cbdxlx");//参保对象类型
        cbdxbh = getIntent().getStringExtra("cbdxbh");//参保对象编号
        userName = getIntent().getStringExtra("userName");//姓名
        cardNo = getIntent().getStringExtra("cardNo");//身份证号
        ywlb = getIntent().getStringExtra("ywlb");
        startNY = getIntent().getStringExtra("startNY");
        endNY = getIntent().getStringExtra("endNY");
        jfdjh = getIntent().getStringExtra("jfdjh");
        baoxiantypetext = getIntent().getStringExtra("baoxiantypetext");
        device_model = Build.MODEL;

        //参保核保验证，保费缴纳
        postData.setPayAccount(baoxianjine);//缴费金额
        postData.setBankNo(bankcardnum);//缴费卡号
        postData.setInsuranceType(baoxiantype);//保险类型
        postData.setCbdxlx(cbdxlx);//参保人员类型
        postData.setCbdxbh(cbdxbh);//参保对象编号
        postData.setUserName(userName);//姓名
        postData.setYwlb(ywlb);//业务类型
        postData.setStartNY(startNY);//开始年月
        postData.setEndNY(endNY);//结束年月
        postData.setJfdjh(jfdjh);//缴费登记号
        postData.setCardNo(cardNo);
        // These start as empty strings; the server returns the real values in its response, and
        // they are stored in the qdlsh and sjrzid fields rather than written back into postData.
        postData.setQdlsh("");//渠道流水号
        postData.setSjrzid("");//实际认证id
        postData.setMobile(MySharePreferences.GetInstance(this).getMmobile());//电话
        postData.setTerminalType(device_model);//终端
        postData.setTerminalNo(getDeviceId(this));//终端号
        // Null when no non-loopback IPv4 address is found or enumeration fails; an empty IP string
        // is sent in that case.
        InetAddress localAddress = getLocalInetAddress();
        postData.setTerminalIP(localAddress != null ? localAddress.getHostAddress() : "");
        // getLocalMacAddressFromIp catches every exception and yields null, so the MAC in the body
        // can be null.
        postData.setTerminalMAC(getLocalMacAddressFromIp());

        // Runs when the check request completes. On a negative result only a toast with the server
        // message appears; the intent is still built but is started only when Result is true.
        putCheckAccountOnNext = new SubscriberOnNextListener<CheckAccountEntity>() {
            @Override
            public void onNext(CheckAccountEntity object) {
                Result = object.isResult();
                if (Result) {
                    //核保成功
                    sjrzid = object.getData().get认证标识();
                    qdlsh = object.getData().get渠道流水号();
                } else {
                    //核保失败
                    Toast.makeText(WebNongBaoQY.this, object.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // The extras use the same keys this activity reads, so the payment screen gets the
                // values exactly as launched plus sjrzid and qdlsh.
                Intent mIntent = new Intent(WebNongBaoQY.this, PayInsuranceActivity.class);
                mIntent.putExtra("bankcardnum", bankcardnum);//卡号
                mIntent.putExtra("baoxianjine", baoxianjine);//金额

                mIntent.putExtra("baoxiantype", baoxiantype);//保险类型：参保
                mIntent.putExtra("cbdxlx", cbdxlx);//参保对象类型
                mIntent.putExtra("cbdxbh", cbdxbh);//参保对象编号
                mIntent.putExtra("userName", userName);//姓名
                mIntent.putExtra("cardNo", cardNo);//身份证号
                mIntent.putExtra("ywlb", ywlb);//综合信息 ：业务类别
                mIntent.putExtra("startNY", startNY);//开始年月
                mIntent.putExtra("endNY", endNY);//结束年月
                mIntent.putExtra("jfdjh", jfdjh);//缴费登记号
                mIntent.putExtra("baoxiantypetext", baoxiantypetext);//保险类型文本

                //核保成功后进入保费缴纳
                if (Result){
                    mIntent.putExtra("sjrzid", sjrzid);//实际认证id
                    mIntent.putExtra("qdlsh", qdlsh);//渠道流水号
                    startActivity(mIntent);
                }
            }

        };
        // Views must be bound first, because initData uses wview_nbqy, rlLoading and tvOperation.
        inintView();
        initData();
    }

    private void inintView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvOperation = (TextView) findViewById(R.id.tv_operation);
        tvLoading = (TextView) findViewById(R.id.tv_loading);
        rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        wview_nbqy = (WebView) findViewById(R.id.webview_nbqy);

        rlBack.setOnClickListener(this);
        tvOperation.setOnClickListener(this);
        tvTitle.setText(title);
    }

    /**
     * Configures the WebView, builds url from title and loads it; exactly one branch of the title
     * chain runs, and a title matching none leaves url unassigned here.
     */
    private void initData() {

        WebSettings webSettings = wview_nbqy.getSettings();
        wview_nbqy.requestFocus();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        wview_nbqy.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {


                // The loading overlay and the WebView swap visibility: the overlay shows for any
                // progress below 100 and the page shows only at 100.
                if (newProgress == 100) {
                    rlLoading.setVisibility(View.GONE);
                    wview_nbqy.setVisibility(View.VISIBLE);
                } else {

                    rlLoading.setVisibility(View.VISIBLE);
                    wview_nbqy.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, newProgress);
            }
        });
        wview_nbqy.setWebViewClient(new TWebViewClient());

        // Only ticket and xm are URL-encoded below; zjhm, rysbh, bh, mobile, bankcardnum and
        // MarketID go into the query exactly as stored.
        String ticket = SharedPreferencesToken
                .getToken();
        String xm = mySharePreferences.getMxm();
        String zjhm = mySharePreferences.getMzjhm();
        String rysbh = mySharePreferences.getMrysbh();
        String bh = mySharePreferences.getMbh();
        String mobile = mySharePreferences.getMmobile();
        try {
            // If UnsupportedEncodingException were thrown, the raw value would be kept; UTF-8 is a
            // charset every Java platform is required to support.
            ticket = URLEncoder.encode(ticket,
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            xm = URLEncoder.encode(xm,
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every branch builds on ToolsClass.dturl, and every page except the drug detail one
        // receives the encoded token as dtPersonToken.
        if (title != null && "农保权益".equals(title)) {
            url = ToolsClass.dturl + "NBRightsAndInterests.html?dtPersonToken="
                    + ticket + "&sfzh=" + zjhm;
        } else if (title != null && "考试成绩".equals(title)) {
            url = ToolsClass.dturl + "exam-result.html?dtPersonToken="
                    + ticket;
        } else if (title != null && "新参保".equals(title)) {
            url = ToolsClass.dturl + "InsuredNewConfirm.html?dtPersonToken="
                    + ticket + "&userName=" + xm;
        } else if (title != null && "社保卡查询".equals(title)) {
            url = ToolsClass.dturl + "card-search.html?dtPersonToken="
                    + ticket;
        } else if (title != null && "异地居住医保申请".equals(title)) {
            url = ToolsClass.dturl + "live-application.html?dtPersonToken="
                    + ticket + "&cardNo=" + zjhm + "&userName=" + xm;
        } else if (title != null && "签约查询".equals(title)) {
            url = ToolsClass.dturl + "SignQuery.html?dtPersonToken="
                    + ticket + "&cardNo=" + zjhm;
        } else if (title != null && "临时挂失".equals(title)) {
            url = ToolsClass.dturl + "card_loss.html?dtPersonToken="
                    + ticket + "&userName=" + xm + "&cardNo=" + zjhm + "&distinguishNo=" + rysbh;
        } else if (title != null && "药品详情".equals(title)) {
            url = ToolsClass.dturl
                    + "drug-detail.html?para1=1010101012103&para2=阿洛西林&para3=西药&para4=乙类&para5=0.05&para6=注射剂&para7=阿洛西林&para8=null&para9=null";
        } else if (title != null && "诊疗详情".equals(title)) {
            url = ToolsClass.dturl + "zhenliao.html?dtPersonToken="
                    + ticket;
        } else if (title != null && "新闻详情".equals(title)) {
            // id comes from the "id" extra and defaults to 0 when it is absent.
            url = ToolsClass.dturl + "news_detail.html?dtPersonToken="
                    + ticket + "&ID=" + id;
        } else if (title != null && "转院审批".equals(title)) {
            url = ToolsClass.dturl + "changeHospitalApproval.html?dtPersonToken="
                    + ticket + "&userName=" + xm + "&cardNo=" + zjhm+ "&personnelNo=" + bh;
        } else if (title != null && "医保账户".equals(title)) {
            url = ToolsClass.dturl + "card_service.html?dtPersonToken="
                    + ticket + "&userName=" + xm + "&distinguishNo=" + rysbh + "&cardNo=" + zjhm + "&personnelNo=" + bh;
        } else if (title != null && "药品目录".equals(title)) {
            url = ToolsClass.dturl + "drug_list.html?dtPersonToken="
                    + ticket;
        } else if (title != null && "诊疗目录".equals(title)) {
            url = ToolsClass.dturl + "treat_list.html?dtPersonToken="
                    + ticket;
        } else if (title != null && "就诊明细".equals(title)) {
            url = ToolsClass.dturl + "consultationDetails.html?dtPersonToken="
                    + ticket + "&userName=" + xm + "&cardNo=" + zjhm+ "&personnelNo=" + bh;
        } else if (title != null && "大慢病申请".equals(title)) {
            url = ToolsClass.dturl + "illnessApplyQuery.html?dtPersonToken="
                    + ticket+ "&personnelNo=" + bh+ "&userName=" + xm + "&cardNo=" + zjhm;
        } else if (title != null && "社保权益".equals(title)) {
            url = ToolsClass.dturl + "shebaoquanyi.html?dtPersonToken="
                    + ticket+ "&userName=" + xm + "&cardNo=" + zjhm+ "&personnelNo=" + bh;
        } else if (title != null && "保费缴纳".equals(title)) {
            // bankcardnum comes from the launching intent, whereas the other parameters here come
            // from preferences.
            url = ToolsClass.dturl + "Authorization.html?dtPersonToken="
                    + ticket+ "&userName=" + xm + "&mobile=" + mobile+ "&cardNo=" + zjhm+ "&bankNo=" + bankcardnum;
        } else if (title != null && "岗位信息".equals(title)) {
            url = ToolsClass.dturl + "jobInforSearch.html?dtPersonToken="
                    + ticket;
        } else if (title != null && "招聘反馈".equals(title)) {
            url = ToolsClass.dturl + "recruitFeedback.html?dtPersonToken="
                    + ticket + "&cardNo=" + zjhm;
        } else if (title != null && "招聘会详情".equals(title)) {
            // Java string concatenation turns a missing MarketID extra into the text null in the
            // URL.
            url = ToolsClass.dturl + "qiYeJobDetails.html?dtPersonToken="
                    + ticket + "&cardNo=" + zjhm + "&recruitId=" + MarketID;
        } else if (title != null && "选择职能".equals(title)) {
            url = ToolsClass.dturl + "setPosition.html?dtPersonToken="
                    + ticket + "&cardNo=" + zjhm;
        }
        wview_nbqy.loadUrl(url);
        // This replaces the listener set in inintView, so a tvOperation tap runs the page's
        // gobackOver script instead of going to onClick.
        tvOperation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wview_nbqy.loadUrl("javascript:gobackOver()");

            }
        });
    }

    /**
     * Keeps link navigation inside this WebView and reacts to marker text in URLs.
     */
    private class TWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写方法，相应url变化
            // Loading the URL here and returning true keeps every link in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // This runs for each loaded resource, so the title follows in-page navigation;
            // #finishWeb closes the activity from here or from onPageFinished, whichever sees it
            // first.
            if (url.contains("ChoicePosition.html")) {
                tvTitle.setText("选择职能");
            } else if (url.contains("ChoiceIndustry.html")) {
                tvTitle.setText("选择行业");
            } else if (url.contains("jobInforSearch.html")) {
                tvTitle.setText("岗位信息");
            } else if (url.contains("#finishWeb")) {
                finish();
            }


            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Each page finish whose URL contains #PayPremium sends one account-check request with
            // postData.
            if (url.contains("#PayPremium")) {
                putCheckAccount();

            } else if (url.contains("#finishWeb")) {
                finish();
            }
            super.onPageFinished(view, url);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Steps back in WebView history and clears the operation text; with no history
                // left, the activity closes.
                if (wview_nbqy.canGoBack()) {
                    wview_nbqy.goBack();
                    tvOperation.setText("");
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps through WebView history like the back bar but leaves
        // tvOperation's text unchanged; with no history, the default key handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wview_nbqy.canGoBack()) {
            wview_nbqy.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts postData with the current stored token; ProgressSubscriber routes the response to
     * putCheckAccountOnNext, and an exception thrown while issuing the call is only printed.
     */
    private void putCheckAccount(){
        try {
            MainApi.putCheckAccount(new ProgressSubscriber<CheckAccountEntity>(
                    putCheckAccountOnNext, this), SharedPreferencesToken
                    .getToken(),postData);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * The Settings.Secure ANDROID_ID value is sent as the terminal number.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * Walks every interface and its addresses and returns the first one that is not loopback and
     * has no colon in its text, or null if none matches or a SocketException occurs.
     */
    private static InetAddress getLocalInetAddress() {

        InetAddress ip = null;
        try {

            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
                NetworkInterface ni = en_netInterface.nextElement();
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // IPv6 host strings contain colons, so only IPv4 passes; a rejected candidate
                    // is reset to null so the outer check sees no match.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1){
                        break;
                    } else {
                        ip = null;
                    }
                }
                // Stops at the first interface that produced a match; otherwise ip is null after
                // the inner loop and the search moves on.
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }
    /**
     * Formats the hardware address of the interface that owns the local IP as colon-separated
     * upper-case hex pairs, or returns null on any exception.
     */
    private static String getLocalMacAddressFromIp(){
        String strMacAddr = null;
        try{
            //get the network interface of the local address
            InetAddress ip = getLocalInetAddress();
            byte[] b = NetworkInterface.getByInetAddress(ip).getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                // Masking with 0xFF treats the byte as unsigned, and a one-digit result gets a
                // leading zero: byte 0x0A gives "a", then "0a", then "0A" after upper-casing.
                String str = Integer.toHexString(b[i] & 0xFF);
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            strMacAddr = buffer.toString().toUpperCase();//字母大写

        }catch (Exception e) {

        }
        return strMacAddr;
    }
}
