/*
 * Exercises the self-update feature against the stubbed backend under Robolectric. UpdateService
 * runs the version check, and its answer makes the home screen show a SplitDialog. Choosing to
 * update asks for permissions, then DownloadService writes the APK under FileUtils.SDCardRoot and
 * an install prompt and install intent follow. SystemSettingActivity shows a new-version label.
 * Each test first shapes the server's versions with publishVersion or withdrawVersionsAfter, opens
 * the home screen, then runs the needed service by hand through runService, since Robolectric only
 * records started services.
 */
package cn.velnonia.dtinsurance;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import dongtai.update.tools.DownloadService;
import dongtai.update.tools.FileUtils;
import dongtai.update.tools.UpdateService;
import dongtai.update.view.SplitDialog;
import stubs.backend.BackendState;

import static cn.velnonia.dtinsurance.AppTestSupport.runService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6's jobs: the new-version check on the home screen, the APK download and install prompt, the version screen. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    /**
     * Expected to be the newest version in the backend's data; withdrawing versions after it
     * removes 2.2.0 published by a test.
     */
    private static final String SEED_NEWEST = "2.1.0";

    private BackendState server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        // Taken after the reset so each test edits the fresh server state it will then query.
        server = AppTestSupport.backend().state();
    }

    @After
    public void deleteApk() {
        // the card's directory outlives a test (FileUtils.SDCardRoot is static)
        apk("2.2.0").delete();
    }

    /** Logs in as demo_user and opens the home screen the login screen starts. */
    private static RenSheServiceActivity home() throws Exception {
        return AppTestSupport.launch(AppTestSupport.logIn("demo_user", "YOUR_PASSWORD"));
    }

    private static SplitDialog updateDialog() {
        // Returns the first SplitDialog still showing; dismissed ones stay in the shadow's list
        // and are skipped, and null means none shows.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SplitDialog && d.isShowing()) {
                return (SplitDialog) d;
            }
        }
        return null;
    }

    /** Opens the home screen, runs the update check it starts, and waits for the new-version dialog. */
    private static SplitDialog offered(RenSheServiceActivity home) throws Exception {
        // The home screen only records the service start, so the check is run here and the dialog
        // waited for.
        runService(UpdateService.class);
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return updateDialog() != null;
            }
        });
        return updateDialog();
    }

    private static Callable<Boolean> installPromptShows() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // The prompt is recognised only by an exact title match on the latest alert
                // dialog.
                return d != null && d.isShowing()
                        && "检测到新版升版包,现在进行升级吗？".equals(shadowOf(d).getTitle().toString());
            }
        };
    }

    private static File apk(String version) {
        // For "2.2.0" this is SDCardRoot followed by dt44/DongTaiSheBao_2.2.0.apk, the file the
        // download writes and the install intent points at.
        return new File(FileUtils.SDCardRoot + "dt44/DongTaiSheBao_" + version + ".apk");
    }

    @Test
    public void homeScreenOffersNewerVersionAndLaterClosesIt() throws Exception {
        // The third argument is false here, and the 下次再说 button is expected below; the forced case
        // with true follows in the next test.
        server.publishVersion("2.2.0", "修复闪退", false);
        RenSheServiceActivity home = home();
        SplitDialog dlg = offered(home);

        assertEquals("检测到新版本", dlg.dialogTitle.getText().toString());
        String body = dlg.dialogText.getText().toString();
        // The body has the form 最新版本:2.2.0, newline, 大小: and a size, then 更新内容: and the notes;
        // only the size in between is left unchecked.
        assertTrue(body, body.startsWith("最新版本:2.2.0\n大小:"));
        assertTrue(body, body.endsWith("\n更新内容:\n修复闪退"));
        assertEquals("立即更新", dlg.dialogLeftBtn.getText().toString());
        assertEquals(View.VISIBLE, dlg.dialogRightBtn.getVisibility());
        assertEquals("下次再说", dlg.dialogRightBtn.getText().toString());

        dlg.dialogRightBtn.performClick();
        assertFalse(dlg.isShowing());

        // a home screen that closes stops listening for update and download answers
        Intent update = new Intent("cn.changxin.hb.update.action");
        Intent download = new Intent("cn.changxin.hb.download.action");
        // Receivers for both actions are counted first, so a second home screen that is built and
        // destroyed must leave the count unchanged.
        int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(update).size()
                + shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(download).size();
        Robolectric.buildActivity(RenSheServiceActivity.class).setup().destroy();
        assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(update).size()
                + shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(download).size());
    }

    @Test
    public void mustUpdateHasNoLaterAndCannotBeCancelled() throws Exception {
        server.publishVersion("3.0", "必须升级", true);
        SplitDialog dlg = offered(home());

        assertEquals(View.GONE, dlg.dialogRightBtn.getVisibility());
        // A forced update offers no 下次再说 and cannot be dismissed with back.
        assertFalse(shadowOf(dlg).isCancelable());
    }

    @Test
    public void noDialogWithoutNewerVersion() throws Exception {
        // Only versions up to 1.0 remain, matching the 1.0 the version screen shows, so no newer
        // version exists.
        server.withdrawVersionsAfter("1.0");
        RenSheServiceActivity home = home();
        // answer[0] marks that the broadcast arrived; answer[1] holds hasNew, defaulting to true
        // so a missing extra fails the assertion.
        final boolean[] answer = new boolean[2];
        home.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer[0] = true;
                answer[1] = intent.getBooleanExtra("hasNew", true);
            }
        }, new IntentFilter("cn.changxin.hb.update.action"));
        runService(UpdateService.class);
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0];
            }
        });

        assertFalse(answer[1]);
        // With nothing newer, the answer reports hasNew false and no dialog opens.
        assertNull(updateDialog());
    }

    @Test
    public void updateNowDownloadsAfterPermissionAndInstalls() throws Exception {
        server.publishVersion("2.2.0", "修复闪退", false);
        RenSheServiceActivity home = home();
        offered(home).dialogLeftBtn.performClick();

        // Tapping 立即更新 asks for two permissions, which are granted here before the result callback
        // is sent by hand.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        home.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Granted permissions lead to this toast; the download service is only recorded, then run
        // on the next line.
        assertEquals("升级包正在下载", ShadowToast.getTextOfLatestToast());

        runService(DownloadService.class);
        AppTestSupport.idleUntil(installPromptShows());
        File apk = apk("2.2.0");
        assertTrue(apk.isFile() && apk.length() > 0);
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification exists while the APK is downloaded and waiting for install.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog delivers the click through its handler
        Intent install = shadowOf(home).getNextStartedActivity();
        // A permission request may be queued before the install intent; it is skipped so the view
        // intent is checked.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(install.getAction())) {
            install = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Starting the install removes the download notification.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void apkAlreadyOnCardGoesStraightToInstallPrompt() throws Exception {
        server.publishVersion("2.2.0", "修复闪退", false);
        RenSheServiceActivity home = home();
        File apk = apk("2.2.0");
        apk.getParentFile().mkdirs();
        // An empty file is enough: the app treats an existing APK as already downloaded.
        new FileOutputStream(apk).close();

        offered(home).dialogLeftBtn.performClick();
        AppTestSupport.idleUntil(installPromptShows());
        // An existing file skips the permission request and starts no download service.
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    @Test
    public void deniedPermissionStartsNoDownload() throws Exception {
        server.publishVersion("2.2.0", "修复闪退", false);
        RenSheServiceActivity home = home();
        offered(home).dialogLeftBtn.performClick();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;

        home.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Denied permissions show this toast and start no download.
        assertEquals("请在设置中打开相应权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    @Test
    public void failedDownloadShowsToast() throws Exception {
        server.publishVersion("2.2.0", "修复闪退", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RenSheServiceActivity home = home();
        offered(home).dialogLeftBtn.performClick();
        // the version is withdrawn before the download starts: the server no longer has its APK
        server.withdrawVersionsAfter(SEED_NEWEST);

        runService(DownloadService.class);
        AppTestSupport.idleUntil(AppTestSupport.toastShows("升级包下载失败！"));
        // A failed download leaves no APK file behind.
        assertFalse(apk("2.2.0").exists());
    }

    @Test
    public void versionScreenShowsVersionAndNewVersionLabel() throws Exception {
        final RenSheServiceActivity home = home();
        // The settings entry appears only after switching to the my-home tab, so the test waits
        // for it before clicking.
        home.findViewById(R.id.ll_myhome).performClick();
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.tv_system_setting) != null;
            }
        });
        home.findViewById(R.id.tv_system_setting).performClick();
        final SystemSettingActivity screen = AppTestSupport.launch(AppTestSupport.nextStarted(home));

        // The version label shows the app's own version followed by 版本.
        assertEquals("1.0版本", AppTestSupport.text(screen, R.id.tv_app_version));
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The label turns visible only once the check finds a newer version, so the test
                // waits rather than asserting at once.
                return screen.findViewById(R.id.tv_new_version).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void versionScreenHidesLabelWithoutNewerVersion() throws Exception {
        server.withdrawVersionsAfter("1.0");
        // Built directly without logging in; the screen starts its own version check.
        final SystemSettingActivity screen = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The log line 无新版本 marks the check as finished, so the label's final visibility
                // can be asserted.
                return ShadowLog.getLogsForTag("SystemSettingActivity").toString().contains("无新版本");
            }
        });
        assertEquals(View.GONE, screen.findViewById(R.id.tv_new_version).getVisibility());
        // The logged result false shows the check itself reported no newer version.
        assertTrue(ShadowLog.getLogsForTag("SystemSettingActivity").toString().contains("result: false"));
    }
}
