/*
 * Downloads an APK on a background thread for each start request and shows its progress in one
 * notification. The result, success or failure, is announced in a broadcast. onCreate prepares the
 * shared NotificationManager, and on Android 8 and later the channel, before any notification is
 * posted. A start without an UpdateInfo is answered at once with failure and a null version.
 */
package dongtai.update.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import dongtai.update.model.UpdateInfo;

import java.io.File;

/**
 * 下载升级包
 * Started with the extra "updateInfo". Downloads the APK to
 * FileUtils.SDCardRoot + "dt44/DongTaiSheBao_<version>.apk", shows the progress in a notification
 * and then broadcasts "cn.changxin.hb.download.action" with "SUCC" and "version".
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    public static final String DOWNLOAD_ACTION = "cn.changxin.hb.download.action";
    private static final String CHANNEL_ID = "update_download";
    /**
     * Every notification uses this one id, so each new one replaces the last instead of stacking.
     */
    private static final int NOTIFY_ID = 0x44;

    /**
     * Read by RenSheServiceActivity to clear the notification once the user has chosen.
     */
    public static NotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; older systems build notifications without
        // a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "升级包下载",
                    NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final UpdateInfo info = intent != null ? (UpdateInfo) intent.getSerializableExtra("updateInfo") : null;
        if (info == null) {
            sendResult(false, null);
            // stopSelf with this startId stops the service only if no later start request has
            // arrived, so another download in progress keeps running.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean succ = download(info);
                sendResult(succ, info.getVersion());
                stopSelf(startId);
            }
        }).start();
        // With START_NOT_STICKY, the system does not restart the service to redo the work if the
        // process is killed.
        return START_NOT_STICKY;
    }

    private boolean download(UpdateInfo info) {
        String fileName = "DongTaiSheBao_" + info.getVersion() + ".apk";
        // The version is part of the file name, so different versions do not overwrite each other.
        File dir = FileUtils.createSDDir("dt44");
        File apk = new File(dir, fileName);
        showNotification("正在下载 " + fileName, 0, false);
        try {
            new HttpDownloader().downFile(info.getUrl(), apk, new HttpDownloader.DownloadListener() {
                private int lastPercent = 0;

                @Override
                public void onProgress(long downloaded, long total) {
                    if (total > 0) {
                        // Example: 1,300,000 of 2,600,000 bytes gives 50. When the server sends no
                        // length, total is -1 and no percentage is shown.
                        int percent = (int) (downloaded * 100 / total);
                        // Updating on every block would flood the notification service.
                        if (percent >= lastPercent + 5) {
                            lastPercent = percent;
                            // Because each update must be at least 5 points above the last, at
                            // most about 20 updates are posted.
                            showNotification("正在下载 " + percent + "%", percent, false);
                        }
                    }
                }
            });
            showNotification("下载完成", 100, true);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + e);
            // On failure the ongoing progress notification is removed; the broadcast tells
            // receivers about the failure.
            mNotificationManager.cancel(NOTIFY_ID);
            return false;
        }
    }

    private void showNotification(String text, int progress, boolean done) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("升级包下载")
                .setContentText(text)
                .setOngoing(!done)
                .setAutoCancel(done);
        // A finished notification has no progress bar, is no longer ongoing and disappears when
        // tapped.
        if (!done) {
            builder.setProgress(100, progress, false);
        }
        mNotificationManager.notify(NOTIFY_ID, builder.build());
    }

    private void sendResult(boolean succ, String version) {
        Intent intent = new Intent(DOWNLOAD_ACTION);
        intent.putExtra("SUCC", succ);
        intent.putExtra("version", version);
        // Receivers of DOWNLOAD_ACTION read SUCC and version; version is null when no UpdateInfo
        // was given.
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
