/*
 * Splash screen that fades its layout in over one second, then opens RenSheServiceActivity when
 * the stored login flag is true or LoginActivity otherwise. If the flag is true, it also requests
 * a fresh person token with the saved login name and password and stores it. Device and display
 * metrics are only written to the log.
 */
package cn.velnonia.dtinsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import dongtai.entity.main.PersonTokenEntity;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;

public class WelcomeActivity extends Activity {
    private MySharePreferences mySharePreferences;
    private String loginName;
    private String passWord;
    /**
     * Saves any non-null token from the login request; a null token leaves the stored token
     * unchanged.
     */
    private SubscriberOnNextListener getPersonTokenOnNext;

    View view;
    private AlphaAnimation start_anima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(this, R.layout.welcome, null);
        setContentView(view);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        float density = metric.density;      // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）

        String info = "机顶盒型号: " + Build.MODEL
                + ",\nSDK版本:" + Build.VERSION.SDK
                + ",\n系统版本:" + Build.VERSION.RELEASE
                + "\n屏幕宽度（像素）: " + width
                + "\n屏幕高度（像素）: " + height
                + "\n屏幕密度: " + density
                + "\n屏幕密度DPI: " + densityDpi;
        Log.d("System INFO", info);


        mySharePreferences = MySharePreferences
                .GetInstance(getApplicationContext());

        getPersonTokenOnNext = new SubscriberOnNextListener<PersonTokenEntity>() {
            @Override
            public void onNext(PersonTokenEntity subject) {
                if (subject.getToken() != null) {
                    SharedPreferencesToken.savaToken(subject
                            .getToken());
                    Log.i("SZ PersonTokenEntity", "PersonTokenEntity received");
                }
                Log.e("LoginActivity", "登录验证");
            }
        };

        // getMlogin can return null, so it is checked before its value is used as a condition.
        if (mySharePreferences.getMlogin() != null) {

            if (mySharePreferences.getMlogin()) {
                passWord = mySharePreferences.getMpassword();
                loginName = mySharePreferences.getMloginName();
                Log.i("szWelcomeActivity","loginName"+loginName);
                // The token request runs while the fade plays; redirectTo does not wait for the
                // response before switching screens.
                getPersonToken();
            }

            Log.i("szsetlogin(true)", "welcome" + "mySharePreferences.getMzjhm()" + mySharePreferences.getMlogin());

        }


        initData();


    }

    /**
     * Exceptions thrown while issuing the request are caught and discarded, so the splash still
     * redirects.
     */
    private void getPersonToken() {
        try {
            MainApi.getPersonToken(new ProgressSubscriber<PersonTokenEntity>(
                            getPersonTokenOnNext, this),
                    loginName, passWord);
        } catch (Exception error) {
            String text = error.toString();
        }
    }

    private void initData() {
        // 添加渐变效果
        start_anima = new AlphaAnimation(0.3f, 1.0f);
        start_anima.setDuration(1000);
        view.startAnimation(start_anima);
        start_anima.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                redirectTo();// 跳转
            }
        });
    }

    /**
     * 动画结束后跳转
     */
    private void redirectTo() {
        // Both branches finish this activity, so pressing back from the next screen does not
        // return to the splash.
        if (mySharePreferences.getMlogin()) {

            startActivity(new Intent(this,
                    RenSheServiceActivity.class));
            finish();
        } else {
            startActivity(new Intent(this,
                    LoginActivity.class));
            finish();
        }
    }
}
