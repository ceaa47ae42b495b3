/*
 * Hosts the main screen, in which two tabs swap RensheServiceFragment and MyHomeModifiedFragment
 * into the R.id.contet container. It also runs the update flow: onCreate registers two broadcast
 * receivers and starts UpdateService with the app's versionName. When a newer version is reported,
 * UpdateInfoBroadcastReceiver fills managed dialog 1. Its left button either offers to install an
 * APK that is already on disk, or first obtains storage permissions and then starts
 * DownloadService. DownloadBroadcastReceiver then offers the install. The shared fields info,
 * updateDlg and progressDialog carry state between these steps, and the back key closes the screen
 * only on a second press within two seconds.
 */
package cn.velnonia.dtinsurance;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnonia.dtinsurance.fragment.MyHomeModifiedFragment;
import cn.velnonia.dtinsurance.fragment.RensheServiceFragment;

import dongtai.entity.main.JiBenXinXiEntity;
import dongtai.http.Api.MainApi;
import dongtai.http.subscribers.ProgressSubscriber;
import dongtai.http.subscribers.SubscriberOnNextListener;
import dongtai.sharedPreferences.MySharePreferences;
import dongtai.sharedPreferences.SharedPreferencesToken;
import dongtai.update.model.UpdateInfo;
import dongtai.update.tools.DialogUtil;
import dongtai.update.tools.DownloadService;
import dongtai.update.tools.FileUtils;
import dongtai.update.tools.UpdateService;
import dongtai.update.view.SplitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class RenSheServiceActivity extends FragmentActivity implements View.OnClickListener {

    private FrameLayout content;
    private LinearLayout ll_rensheservice;
    private LinearLayout ll_myhome;
    private TextView tv_rensheservice;
    private TextView tv_rensheservice1;
    private TextView tv_myhome;
    private TextView tv_myhome1;
    private RensheServiceFragment rensheServiceFragment;
    private MyHomeModifiedFragment myHomeModifiedFragment;
    private FragmentTransaction ft;
    private FragmentManager fm;
    /**
     * These two flags record the visible tab and are always set opposite to each other; the
     * service tab starts selected because onCreate shows its fragment.
     */
    private boolean rensheselected = true;
    private boolean myhomeselected = false;
    private String acc002;
    //进行连续两次返回键退出操作
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rensheserviceactivity_main);
        // The person number is read once at creation and later sent with the basic-information
        // request.
        acc002 = MySharePreferences.GetInstance(this).getMrysbh();
        content = (FrameLayout) findViewById(R.id.contet);
        ll_rensheservice = (LinearLayout) findViewById(R.id.ll_rensheservice);
        ll_myhome = (LinearLayout) findViewById(R.id.ll_myhome);
        ll_rensheservice.setOnClickListener(this);
        ll_myhome.setOnClickListener(this);
        tv_rensheservice = (TextView) findViewById(R.id.tv_rensheservice);
        tv_rensheservice1 = (TextView) findViewById(R.id.tv_rensheservice1);
        tv_myhome = (TextView) findViewById(R.id.tv_myhome);
        tv_myhome1 = (TextView) findViewById(R.id.tv_myhome1);

        content = (FrameLayout) findViewById(R.id.contet);
        tv_rensheservice = (TextView) findViewById(R.id.tv_rensheservice);
        tv_myhome = (TextView) findViewById(R.id.tv_myhome);
        // The text views share the same listener as their container layouts, so a tap on either
        // one reaches the same switch case.
        tv_rensheservice.setOnClickListener(this);
        tv_myhome.setOnClickListener(this);

        rensheServiceFragment = new RensheServiceFragment();
        fm = getSupportFragmentManager();
        // The first fragment is placed with replace, matching the initial tab flags.
        ft = fm.beginTransaction().replace(R.id.contet, rensheServiceFragment);
        ft.commit();

        //注册广播接受者
        if (updateReceiver == null) {
            updateReceiver = new UpdateInfoBroadcastReceiver();
            IntentFilter updateFilter = new IntentFilter();
            updateFilter.addAction("cn.changxin.hb.update.action");
            this.registerReceiver(updateReceiver, updateFilter);
        }
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadBroadcastReceiver();
            IntentFilter downloadFilter = new IntentFilter();
            downloadFilter.addAction("cn.changxin.hb.download.action");
            this.registerReceiver(downloadReceiver, downloadFilter);
        }
        // Runs after both receivers are registered, so a reply broadcast from the update service
        // can already be received.
        queryUpdateInfo();
        // The listener stores the returned AAC001 in shared preferences for other screens to read.
        getJiBenXinXiOnNext = new SubscriberOnNextListener<JiBenXinXiEntity>() {
            @Override
            public void onNext(JiBenXinXiEntity jiBenXinXiEntity) {
                String aac001 = jiBenXinXiEntity.getData().getAAC001();
                MySharePreferences.GetInstance(RenSheServiceActivity.this).setaac001(aac001);
            }
        };

    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered here, matching their registration in onCreate.
        unregisterReceiver(updateReceiver);
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A new transaction is opened on every click and committed at the end, even when tapping
        // the tab that is already shown leaves it empty.
        ft = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.ll_rensheservice:
            case R.id.tv_rensheservice:
                // Only a switch from the other tab recolours the icons and labels and replaces the
                // fragment; tapping the current tab changes nothing visible.
                if (!rensheselected) {
                    tv_rensheservice.setBackground(getResources().getDrawable(R.drawable.renshe_blue));
                    tv_rensheservice1.setTextColor(getResources().getColor(R.color.longin_bg));
                    tv_myhome.setBackground(getResources().getDrawable(R.drawable.myhome_grey));
                    tv_myhome1.setTextColor(getResources().getColor(R.color.renshe_grey));
                    rensheselected = true;
                    myhomeselected = false;
                    // A fragment is created once and reused afterwards, so returning to a tab
                    // shows the same instance; both branches replace the container.
                    if (rensheServiceFragment == null) {
                        rensheServiceFragment = new RensheServiceFragment();
                        ft.replace(R.id.contet, rensheServiceFragment);
                    } else {
                        ft.replace(R.id.contet, rensheServiceFragment);
                    }
                    break;
                }

                break;
            case R.id.ll_myhome:
            case R.id.tv_myhome:
                if (!myhomeselected) {
                    tv_rensheservice.setBackground(getResources().getDrawable(R.drawable.renshe_grey));
                    tv_rensheservice1.setTextColor(getResources().getColor(R.color.renshe_grey));
                    tv_myhome.setBackground(getResources().getDrawable(R.drawable.myhome_blue));
                    tv_myhome1.setTextColor(getResources().getColor(R.color.longin_bg));
                    myhomeselected = true;
                    rensheselected = false;
                    if (myHomeModifiedFragment == null) {
                        myHomeModifiedFragment = new MyHomeModifiedFragment();
                        ft.replace(R.id.contet, myHomeModifiedFragment);
                    } else {
                        ft.replace(R.id.contet, myHomeModifiedFragment);
                    }
                    break;
                }
                break;
        }

        ft.commit();

    }

    /**
     * 查询基本信息
     */
    private SubscriberOnNextListener getJiBenXinXiOnNext;

    private void getJiBenXinXi() {
        try {
            // Sends the stored token together with acc002; an exception raised while starting the
            // call is only printed.
            MainApi.getJiBenXinXi(new ProgressSubscriber<JiBenXinXiEntity>(getJiBenXinXiOnNext, this), SharedPreferencesToken.getToken(), acc002);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 快速双击两次退出界面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Worked example: with mExitTime at 10000, a press at 11500 gives 1500, which is not
            // above 2000, so the screen finishes; a press at 13000 gives 3000, so the hint shows
            // and mExitTime becomes 13000.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                finish();
            }
            // Both branches return true, so the back key never reaches the default handling that
            // would close the activity at once.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检查更新相关
     */
    private BroadcastReceiver updateReceiver = null;
    private BroadcastReceiver downloadReceiver = null;
    private ProgressDialog progressDialog = null;

    private void queryUpdateInfo() {
        Intent intent = new Intent();
        System.out.println("version===" + getVersion());

        Bundle bundle = new Bundle();
        // The version name goes inside a Bundle stored under the extra "versionBundle", not as a
        // top-level extra.
        bundle.putString("version", getVersion());
        intent.putExtra("versionBundle", bundle);
        intent.setClass(this, UpdateService.class);
        startService(intent);
    }

    /**
     * Returns the installed versionName, or the empty string when the package lookup throws.
     */
    protected String getVersion() {
        PackageManager pmanager = this.getPackageManager();
        PackageInfo info = null;
        String version = "";
        try {
            info = pmanager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 开始下载
     */
    private void startLoad() {
        Toast.makeText(this, "升级包正在下载", Toast.LENGTH_SHORT).show();
        showWaitting();
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("updateInfo", info);
        startService(intent);
    }

    class DownloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress dialog is closed before the result is read, so it goes away on failure
            // too. A missing "SUCC" extra counts as failure.
            dismissWaitting();
            boolean succ = intent.getBooleanExtra("SUCC", false);
            String version = intent.getStringExtra("version");
            if (succ) {
                updateDialog(version);
            } else {
                Toast.makeText(RenSheServiceActivity.this, "升级包下载失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 进行提示是否现在安装app信息
     */
    private void updateDialog(final String version) {
        AlertDialog.Builder updateBuilder = new AlertDialog.Builder(this);
        updateBuilder.setTitle("检测到新版升版包,现在进行升级吗？");
        updateBuilder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons clear the download notifications, but only the confirm button opens
                // the installer.
                if (DownloadService.mNotificationManager != null) {
                    DownloadService.mNotificationManager.cancelAll();
                }
                // The path uses the same "dt44" folder and version-based file name that the update
                // receiver checks with FileUtils.isFileExist before downloading.
                String fpath = FileUtils.SDCardRoot + "dt44" + File.separator + "DongTaiSheBao_" + version + ".apk";
                openFile(new File(fpath));
            }
        });
        updateBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DownloadService.mNotificationManager != null) {
                    DownloadService.mNotificationManager.cancelAll();
                }
            }
        });
        // The user has to pick one of the two buttons; back or an outside tap does not close the
        // dialog.
        updateBuilder.setCancelable(false);
        updateBuilder.show();
    }

    private void openFile(File file) {
        Intent intent = new Intent();
        // ACTION_VIEW with the package-archive MIME type hands the file to the system installer,
        // in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, type);
        startActivity(intent);
    }

    protected void showWaitting() {
        // A new dialog replaces the reference each time, so dismissWaitting closes only the most
        // recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        System.out.println("$$$$$$$$$$$$$$显示进度对话框$$$$$$$$$$$$$$");
    }

    protected void dismissWaitting() {
        // Does nothing when no dialog was created or it is already hidden.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    class UpdateInfoBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            /* 取出下载信息 */
            info = (UpdateInfo) intent
                    .getSerializableExtra("updateInfo");
            // The info field is set before hasNew is checked, so the click handler and startLoad
            // later read this UpdateInfo. A missing "hasNew" extra means no dialog.
            boolean hasNew = intent.getBooleanExtra("hasNew", false);
            if (hasNew) {
                // The first showDialog(1) calls onCreateDialog, which assigns updateDlg; later
                // calls reuse that cached dialog, so updateDlg is set before the next line.
                showDialog(1);
                updateDlg.setBodyText("最新版本:" + info.getVersion() + "\n"
                        + info.getViewSize() + "\n更新内容:\n" + info.getContent());
                // Because the dialog is reused, both branches set the second button's visibility
                // and cancelability explicitly. A mandatory update hides the "later" button and
                // cannot be dismissed.
                if (info.isMust()) {
                    updateDlg.dialogRightBtn.setVisibility(View.GONE);
                    updateDlg.setCancelable(false);
                } else {
                    updateDlg.dialogRightBtn.setVisibility(View.VISIBLE);
                    updateDlg.setCancelable(true);
                }
                updateDlg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog(1);
                        // The buttons are told apart by their tags, "L" for update and "R" for
                        // later, after managed dialog 1 has been dismissed.
                        if (v.getTag().equals("L")) {
                            System.out.println("LLLL:" + info.getVersion());
                            // An APK for this exact version already in the folder skips the
                            // download and goes straight to the install prompt.
                            if (FileUtils.isFileExist("DongTaiSheBao_" + info.getVersion() + ".apk", "dt44")) {
                                updateDialog(info.getVersion());
                            } else {
                                // Only the storage permissions not yet granted are requested, with
                                // request code 1; if none are missing, the download starts at
                                // once.
                                List<String> permissionList = new ArrayList<>();
                                if (ContextCompat.checkSelfPermission(RenSheServiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                                if (ContextCompat.checkSelfPermission(RenSheServiceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                }
                                if (!permissionList.isEmpty()) {
                                    String[] permissions = permissionList.toArray(new String[permissionList.size()]);
                                    ActivityCompat.requestPermissions(RenSheServiceActivity.this, permissions, 1);
                                } else {
                                    startLoad();
                                }
                            }
                        } else if (v.getTag().equals("R")) {
                            updateDlg.dismiss();
                            System.out.println("RRRR");
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantRexsults) {
        switch (requestCode) {
            case 1:
                // Any single denial stops the download with a hint to open settings. An empty
                // result array, as when the request is interrupted, shows a generic error instead.
                if (grantRexsults.length > 0) {
                    for (int result : grantRexsults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "请在设置中打开相应权限", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    startLoad();
                } else {
                    Toast.makeText(this, "发生未知错误", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * 提示按钮
     *
     * @param id
     * @return
     */
    private UpdateInfo info;
    /**
     * Assigned only in onCreateDialog, and reused by every update broadcast after the first.
     */
    private SplitDialog updateDlg;

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dlg = null;
        switch (id) {
            case 1:
                updateDlg = DialogUtil.createCustomDialog(this, "检测到新版本", "立即更新", "下次再说");
                dlg = updateDlg;
                break;
        }
        return dlg;
    }
}
