package dongtai.http.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import dongtai.App.AppAplication;

/**
 * 定时通知更新消息数量
 * Every AppAplication.MAIN_TIME sends the "MessageUpdate" broadcast; the home screen
 * (RensheServiceFragment) then asks for the unread state again.
 */
public class MessageUpdateService extends Service {
    public static final String ACTION_MESSAGE_UPDATE = "MessageUpdate";
    private Handler handler;

    private Runnable updateMessage = new Runnable() {
        @Override
        public void run() {
            sendBroadcast(new Intent(ACTION_MESSAGE_UPDATE));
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
        handler.removeCallbacks(updateMessage);
        handler.postDelayed(updateMessage, AppAplication.MAIN_TIME);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(updateMessage);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
