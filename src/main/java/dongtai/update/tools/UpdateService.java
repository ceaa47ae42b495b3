package dongtai.update.tools;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import dongtai.update.model.UpdateInfo;

import java.net.URI;

/**
 * 检查新版本
 * Started with the extra "versionBundle" (Bundle with "version", the installed versionName). Posts
 * that version to the update server and broadcasts "cn.changxin.hb.update.action" with
 * "hasNew" and "updateInfo".
 *
 * The server answers one line of fields separated by '|':
 *   true|版本号|大小(字节)|更新内容|是否强制(true/false)|APK下载地址   when a newer version exists,
 *   false                                                       otherwise.
 * The content may itself contain '|': the first three and the last two fields are fixed. A
 * relative download address is resolved against the check URL.
 */
public class UpdateService extends Service {
    private static final String TAG = "UpdateService";
    public static final String UPDATE_ACTION = "cn.changxin.hb.update.action";
    public static final String CHECK_URL = "http://update.example:8081/versionInfonew/CheckUpServlet?project=13&platform=android";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String version = null;
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("versionBundle");
            if (bundle != null) {
                version = bundle.getString("version");
            }
        }
        final String currentVersion = version;
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkUpdate(currentVersion);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void checkUpdate(String version) {
        String result;
        try {
            result = new HttpDownloader().getPost(new URI(CHECK_URL), "version", version);
        } catch (Exception e) {
            Log.e(TAG, "update check failed: " + e);
            return;
        }
        Log.i(TAG, "result: " + result);
        if (result == null) {
            return;
        }
        String[] r = result.split("\\|", -1);
        boolean hasNew = "true".equals(r[0]) && r.length >= 6;
        Intent intent = new Intent(UPDATE_ACTION);
        if (hasNew) {
            UpdateInfo info = new UpdateInfo();
            info.setVersion(r[1]);
            info.setSize(r[2]);
            StringBuilder content = new StringBuilder(r[3]);
            for (int i = 4; i < r.length - 2; i++) {
                content.append('|').append(r[i]);
            }
            info.setContent(content.toString());
            info.setMust("true".equalsIgnoreCase(r[r.length - 2].trim()));
            info.setUrl(URI.create(CHECK_URL).resolve(r[r.length - 1].trim()).toString());
            intent.putExtra("updateInfo", info);
        }
        intent.putExtra("hasNew", hasNew);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
