package dongtai.http.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import dongtai.App.AppAplication;
import dongtai.entity.main.PersonTokenEntity;
import dongtai.http.Api.MainApi;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;

import rx.Subscriber;

/**
 * 定时更新Token
 * Every AppAplication.MAIN_TIME, while a login is stored, asks for a new token with the stored
 * login name and password and saves it, as WelcomeActivity does once at start. It runs without a
 * screen, so it uses a plain Subscriber instead of ProgressSubscriber and fails silently.
 */
public class TokenUpdateService extends Service {
    private static final String TAG = "TokenUpdateService";
    private Handler handler;

    private Runnable updateToken = new Runnable() {
        @Override
        public void run() {
            getPersonToken();
            handler.postDelayed(this, AppAplication.MAIN_TIME);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }

    /**
     * A repeated start restarts the countdown instead of adding a second loop.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(updateToken);
        handler.postDelayed(updateToken, AppAplication.MAIN_TIME);
        return START_STICKY;
    }

    private void getPersonToken() {
        MySharePreferences mySharePreferences = MySharePreferences.GetInstance(getApplicationContext());
        Boolean login = mySharePreferences.getMlogin();
        String loginName = mySharePreferences.getMloginName();
        String passWord = mySharePreferences.getMpassword();
        if (login == null || !login || loginName == null || "".equals(loginName)) {
            return;
        }
        try {
            MainApi.getPersonToken(new Subscriber<PersonTokenEntity>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "token update failed: " + e);
                }

                @Override
                public void onNext(PersonTokenEntity subject) {
                    if (subject != null && subject.getToken() != null) {
                        SharedPreferencesToken.savaToken(subject.getToken());
                        Log.i(TAG, "token updated");
                    }
                }
            }, loginName, passWord);
        } catch (Exception e) {
            Log.e(TAG, "token update failed: " + e);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(updateToken);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
