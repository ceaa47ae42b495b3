/*
 * Gathers the payment details passed in the launching Intent and this device's identifiers into
 * one PayData request, shows them for review, and runs a two-step exchange with the server. The
 * get-code button asks MainApi.putCheckAgain to send a verification code and starts a 60-second
 * countdown. The pay button then adds the typed code and submits the same postData through
 * MainApi.putPay, so both requests carry identical terminal and policy fields. The payment
 * callback opens PaysuccessActivity or PayFailActivity and forwards display fields as extras, and
 * onDestroy cancels any running countdown.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dongtai.entity.main.CheckAccountEntity;
import dongtai.entity.main.PutPayEntity;
import dongtai.entity.postEntity.PayData;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class PayInsuranceActivity extends Activity implements View.OnClickListener {
    private TextView getyzm, pay,timecount, tvtitle;// 获取验证码
    private RelativeLayout back;
    private EditText et_yzm;
    private TextView tv_bankcardnum, tv_name, tv_sfzh, tv_phonenum, tv_insurancetype, tv_jine;
    /**
     * Filled once from Intent extras in onCreate and reused for the request, the on-screen labels
     * and the extras of the result screens; getStringExtra gives null for any extra the caller
     * left out.
     */
    private String bankcardnum, qdlsh, sjrzid,baoxianjine, baoxiantype, baoxiantypetext, cbdxlx, cbdxbh, userName, cardNo;
    private String ywlb,startNY,endNY,jfdjh;
    private SubscriberOnNextListener putCheckAccountOnNext;
    private SubscriberOnNextListener putPayOnNext;
    private PayData postData = new PayData();
    /**
     * Holds only the most recently started countdown, which is the one onDestroy cancels.
     */
    private MyCountDownTimer myCountDownTimer;

    String device_model;//设备型号,手机的型号
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payinsurance);
        bankcardnum = getIntent().getStringExtra("bankcardnum");
        baoxianjine = getIntent().getStringExtra("baoxianjine");
        baoxiantype = getIntent().getStringExtra("baoxiantype");
        device_model=android.os.Build.MODEL;
        cbdxlx=getIntent().getStringExtra("cbdxlx");
        cbdxbh=getIntent().getStringExtra("cbdxbh");
        userName=getIntent().getStringExtra("userName");
        cardNo=getIntent().getStringExtra("cardNo");
        ywlb=getIntent().getStringExtra("ywlb");
        startNY=getIntent().getStringExtra("startNY");
        endNY=getIntent().getStringExtra("endNY");
        jfdjh=getIntent().getStringExtra("jfdjh");
        baoxiantypetext=getIntent().getStringExtra("baoxiantypetext");
        sjrzid=getIntent().getStringExtra("sjrzid");
        qdlsh=getIntent().getStringExtra("qdlsh");
        Log.i("L   Z   H  payinsurance",sjrzid+" "+qdlsh);

        // Terminal fields are the device's ANDROID_ID, its model name, the first non-loopback IPv4
        // address and the MAC of the interface owning it; the IP and MAC stay null when no such
        // address or interface is found.
        postData.setTerminalNo(getDeviceId(this));
        postData.setTerminalType(device_model);
        InetAddress localAddress = getLocalInetAddress();
        postData.setTerminalIP(localAddress != null ? localAddress.getHostAddress() : null);
        postData.setTerminalMAC(getLocalMacAddressFromIp());
        postData.setBankNo(bankcardnum);
        postData.setArrearsAmount(baoxianjine);
        postData.setInsuranceType(baoxiantype);
        postData.setCbdxlx(cbdxlx);
        postData.setCbdxbh(cbdxbh);
        postData.setUserName(userName);
        postData.setYwlb(ywlb);
        postData.setStartNY(startNY);
        postData.setEndNY(endNY);
        postData.setJfdjh(jfdjh);
        postData.setCardNo(cardNo);
        postData.setQdlsh(qdlsh);
        postData.setSjrzid(sjrzid);
        // The mobile number comes from stored preferences rather than the Intent and is also shown
        // in tv_phonenum below.
        postData.setMobile(MySharePreferences.GetInstance(this).getMmobile());

        tvtitle = (TextView) findViewById(R.id.tv_title);
        tvtitle.setText("缴纳保费");
        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);

        tv_bankcardnum = (TextView) findViewById(R.id.tv_bankcardnum);
        tv_bankcardnum.setText(bankcardnum);
        tv_name = (TextView) findViewById(R.id.tv_username);
        tv_name.setText(userName);
        tv_sfzh = (TextView) findViewById(R.id.tv_sfzh);
        tv_sfzh.setText(cardNo);
        tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
        tv_phonenum.setText(MySharePreferences.GetInstance(this).getMmobile());
        tv_insurancetype = (TextView) findViewById(R.id.tv_insurancetype);
        tv_insurancetype.setText(baoxiantypetext);
        tv_jine = (TextView) findViewById(R.id.tv_jine);
        tv_jine.setText(baoxianjine);

        et_yzm = (EditText) findViewById(R.id.et_yzm);
        timecount= (TextView) findViewById(R.id.tv_timecount);
        getyzm = (TextView) findViewById(R.id.tv_getyzm);
        pay = (TextView) findViewById(R.id.tv_pay);
        pay.setOnClickListener(this);
        getyzm.setOnClickListener(this);

        // The code-request callback only logs; a successful send changes nothing on screen, since
        // the button label and timer were already updated in onClick.
        putCheckAccountOnNext=new SubscriberOnNextListener<CheckAccountEntity>() {
            @Override
            public void onNext(CheckAccountEntity object) {
                Log.i("L   Z   H","成功发送验证码");
            }
        };
        putPayOnNext=new SubscriberOnNextListener<PutPayEntity>() {
            @Override
            public void onNext(PutPayEntity object) {
                Log.i("DDDDDDDD","hhhhhhhhhh");
                // On success the receipt screen gets the policy period (startNY/endNY) for its
                // instruction text. On failure the fail screen gets the server message with its
                // first six characters removed instead of the period. Neither branch finishes this
                // activity, so going back returns here.
                if (object.isResult()){
                    Intent intent=new Intent(PayInsuranceActivity.this,PaysuccessActivity.class);
                    intent.putExtra("baoxiantypetext",baoxiantypetext);
                    intent.putExtra("baoxianjine",baoxianjine);
                    intent.putExtra("bankcardnum",bankcardnum);
                    intent.putExtra("userName",userName);
                    intent.putExtra("cardNo",cardNo);
                    intent.putExtra("startNY",startNY);
                    intent.putExtra("endNY",endNY);
                    startActivity(intent);
                }else{
                    String message=object.getMessage().substring(6);
                    Intent intent=new Intent(PayInsuranceActivity.this,PayFailActivity.class);
                    intent.putExtra("baoxiantypetext",baoxiantypetext);
                    intent.putExtra("baoxianjine",baoxianjine);
                    intent.putExtra("bankcardnum",bankcardnum);
                    intent.putExtra("userName",userName);
                    intent.putExtra("cardNo",cardNo);
                    intent.putExtra("message",message);
                    startActivity(intent);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_pay:
                // An empty code field shows a toast and sends nothing; otherwise the typed code is
                // added to postData before putPay.
                if (et_yzm.getText().length() > 0 && et_yzm.getText() != null) {
                    postData.setVerificationCode(et_yzm.getText().toString());
                    postData.setQdlsh(qdlsh);
                    postData.setSjrzid(sjrzid);
                    putPay();
                } else {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_getyzm:
                // The first tap is recognised by the original label; relabelling it to "重新获取"
                // routes every later tap to the else branch. Both branches send a code and start a
                // fresh 60 s timer with 1 s ticks.
                if (getyzm.getText().toString().equals("获取验证码")) {
                    putCheckAgain();
                    getyzm.setText("重新获取");
                    myCountDownTimer = new MyCountDownTimer(60000, 1000);
                    myCountDownTimer.start();

                } else {
                    putCheckAgain();
                    myCountDownTimer = new MyCountDownTimer(60000, 1000);
                    myCountDownTimer.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick/onFinish calls from touching this activity's views after
        // it is destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 重新发送验证码
     * */
    private void putCheckAgain() {
        // Any exception thrown while starting the request is printed and swallowed; the server
        // reply arrives later through ProgressSubscriber to putCheckAccountOnNext.
        try {
            MainApi.putCheckAgain(new ProgressSubscriber<CheckAccountEntity>(putCheckAccountOnNext, this),
                    SharedPreferencesToken.getToken(), postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 缴纳保费
     * */
    private void putPay(){
        // Sends postData as it stands, so the verification code must already have been set by
        // onClick; the reply reaches putPayOnNext.
        try {
            MainApi.putPay(new ProgressSubscriber<PutPayEntity>(putPayOnNext, this),
                    SharedPreferencesToken.getToken(),postData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //发送验证码计时器
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * Both values are in milliseconds; onClick passes 60000 and 1000.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            // 第一个参数表示总时间，第二个参数表示间隔时间，
            // 意味着每过countDownInterval毫秒会回调一次onTick()方法
            super(millisInFuture, countDownInterval);
        }
        /**
         * Keeps the get-code button unclickable while counting. Integer division truncates, e.g.
         * 59500 ms left shows "59s后重新获取".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // 每隔countDownInterval秒会回调一次onTick()方法
            getyzm.setClickable(false);
            timecount.setText(millisUntilFinished / 1000 + "s后重新获取");
        }
        /**
         * Re-enables the get-code button and clears the countdown text so the user can request
         * another code.
         */
        @Override
        public void onFinish() {
            // 如果总时间到了要执行的操作
            getyzm.setClickable(true);
            timecount.setText("");
        }
    }


    /**
     * 获取设备号
     */
    public static String getDeviceId(Context context) {
        // Reads Settings.Secure.ANDROID_ID, which onCreate stores as the terminal number.
        String id = android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID
        );
        return id;
    }


    /**
     * 获取本机IP
     *
     */
    private  static InetAddress getLocalInetAddress() {

        // Walks every interface and each of its addresses and keeps the first that is not loopback
        // and whose text has no ':', i.e. an IPv4 address. Rejected candidates reset ip to null so
        // a skipped last address is never returned. Returns null when nothing matches or
        // enumeration throws.
        InetAddress ip = null;
        try {
            //列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//是否还有元素
                NetworkInterface ni = en_netInterface.nextElement();//得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                            if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                                break;
                            else
                                ip = null;
                    }
                 // The inner break only leaves the address loop; this check stops scanning further
                 // interfaces once a match is held.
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
     * 获取本地手机mac地址
     * */
    private static String getLocalMacAddressFromIp() {
        // Finds the interface owning the address from getLocalInetAddress and formats its hardware
        // address as colon-separated uppercase hex pairs. Any exception, such as a null address or
        // interface, leaves the result null.
        String strMacAddr = null;
        try {

            InetAddress ip = getLocalInetAddress();

            byte[] b = NetworkInterface.getByInetAddress(ip)
                    .getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                // Masking with 0xFF turns negative bytes into 0–255. Single digits are padded:
                // 0x0a gives "a", then "0a", then "0A" after toUpperCase.
                String str = Integer.toHexString(b[i] & 0xFF);
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            strMacAddr = buffer.toString().toUpperCase();
        } catch (Exception e) {
        }
        return strMacAddr;
    }
}
