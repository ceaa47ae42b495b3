/*
 * Captures face images with CameraFragment and forwards the result to the next screen. onCreate
 * requests whichever of the storage write, storage read and camera permissions are missing. Only
 * once all are granted does start() inflate the layout, read the param and style extras and begin
 * capture. The capture callback turns each negative return code into a toast. On code 0 it saves
 * the decoded frames, shows the last one, keeps the Base64 image in picture and opens the screen
 * chosen by style with it as the imgeBase64 extra. The return button takes the same route with
 * whatever picture holds at the time.
 */
package cn.velnonia.dtinsurance;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovan.phoneface.model.GResult;
import com.ralvovan.phoneface.model.SInfo;
import com.ralvovan.phoneface.ui.fragment.CameraFragment;
import com.ralvovan.utils.LogUtil;
import com.ralvovan.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头
 * **/
public class FaceCaptureActivity extends FragmentActivity {
    /**
     * Assigned in start(); it stays null until permissions are granted and the layout has been
     * inflated.
     */
    private CameraFragment faceFragment;

    private static final String TAG = FaceCaptureActivity.class.getSimpleName();

    /**
     * Built once in start() from two fixed strings and the caller's param extra.
     */
    private SInfo sInfo;
    /**
     * The caller-chosen mode: "生存认证" leads to AliveCertificateActivity, "绑定人员识别号" leads to
     * BindingcdkeyActivity, and null or empty leads to LoginActivity; any other value leads
     * nowhere.
     */
    private String style;
    /**
     * Base64 image from the last successful capture; it is null until a capture succeeds, so the
     * return button may forward null.
     */
    private String picture;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 请求动态权限
        List<String> permissionList = new ArrayList<>();

        // APP初始化，检查是否申请过权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Each permission is checked separately, so only those not yet granted are requested.
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        // With nothing missing, start() runs right away; otherwise it waits for
        // onRequestPermissionsResult.
        if (!permissionList.isEmpty()) {
            // 弹出权限申请对话框
            String[] permissions = permissionList.toArray(new String[permissionList
                    .size()]);
            // Request code 1 is the value onRequestPermissionsResult matches on.
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            // 无需动态申请权限
            start();
        }
    }

    // 权限申请回调函数
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 1:
                // An empty result array, which Android delivers when the request is interrupted,
                // is treated as an error and closes the screen.
                if (grantResults.length > 0) {
                    // A single denial is enough to close the activity; start() runs only when
                    // every requested permission was granted.
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "请在设置中打开相应权限", Toast.LENGTH_LONG)
                                    .show();
                            finish();
                            return;
                        }
                    }
                    // 授权成功
                    start();
                } else {
                    Toast.makeText(this, "发生未知错误", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            // Results for other request codes are ignored.
            default:
        }
    }

    private void start() {
        // The layout is inflated here rather than in onCreate, so the fragment and button lookups
        // below exist only after the permission question is settled.
        setContentView(R.layout.activity_facecapture);

        // param与style由启动方传入,style:点击的按钮
        Intent intent = getIntent();
        String param = intent.getStringExtra("param");
        style = intent.getStringExtra("style");
        // The style is logged only when it is non-empty.
        if (style != null && !"".equals(style)) {
            System.out.println("##########SZintentgetStringExtra############"
                    + style);
            Log.i("SZintentgetStringExtra", style);
        }
        // The fragment is declared in activity_facecapture, so this lookup depends on the
        // setContentView call above.
        faceFragment = (CameraFragment) getSupportFragmentManager()
                .findFragmentById(R.id.sampleFragment);
        TextView tvReturn = (TextView) findViewById(R.id.return_button);
        tvReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // style用来区分点击的功能，比如style=生存认证和style=绑定人员识别号两种
                if (style != null && !"".equals(style)) {
                    if (style.equals("生存认证")) {
                        Intent intent = new Intent(
                                FaceCaptureActivity.this,
                                AliveCertificateActivity.class);
                        intent.putExtra("imgeBase64", picture);
                        System.out.println("##########picture############");
                        startActivity(intent);
                        FaceCaptureActivity.this.finish();
                    } else if (style.equals("绑定人员识别号")) {
                        Intent intent = new Intent(
                                FaceCaptureActivity.this,
                                BindingcdkeyActivity.class);
                        intent.putExtra("imgeBase64", picture);
                        System.out.println("##########picture############");
                        startActivity(intent);
                        FaceCaptureActivity.this.finish();
                    }
                } else {
                    Intent intent = new Intent(FaceCaptureActivity.this,
                            LoginActivity.class);
                    intent.putExtra("imgeBase64", picture);
                    System.out.println("##########picture############");
                    startActivity(intent);
                    FaceCaptureActivity.this.finish();
                }
            }

        });
        // 构建SInfo对象,最后一个参数传入param
        sInfo = new SInfo("110101199001011234",
                "12345678901234567890123456789012", param);
        // 调用结果回调处理
        faceFragment.startCaptureWithResult(sInfo,
                new CameraFragment.ICameraCallback() {
                    @Override
                    public void result(GResult gResult) {
                        // A null result skips all handling and goes straight to restarting
                        // capture.
                        if (gResult != null) {
                            // 获取返回码
                            int returnCode = gResult.getReturnCode();
                            LogUtil.D(TAG, "returnCode=" + returnCode);

                            // 根据返回码进行不同的处理
                            switch (returnCode) {
                                case -1:
                                    // 超时
                                    Toast.makeText(FaceCaptureActivity.this,
                                            "超时", Toast.LENGTH_SHORT).show();
                                    break;
                                case -2:
                                    // 非活体
                                    Toast.makeText(FaceCaptureActivity.this,
                                            "非活体(照片)", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                case -4:
                                    // 参数错误
                                    Toast.makeText(FaceCaptureActivity.this,
                                            "参数错误", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                case -3:
                                    // 获取Mac地址失败
                                    Toast.makeText(FaceCaptureActivity.this,
                                            "获取Mac地址失败", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                case -6:
                                    // 打开设备失败
                                    Toast.makeText(FaceCaptureActivity.this,
                                            "打开设备失败", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                case -5:
                                    // 没发现设备
                                    Toast.makeText(FaceCaptureActivity.this,
                                            "没发现设备", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                case -7:
                                    // 设备断开了
                                    Toast.makeText(FaceCaptureActivity.this,
                                            "设备断开了", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                case -8:
                                    // 设备繁忙
                                    Toast.makeText(FaceCaptureActivity.this,
                                            "设备繁忙", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                case -9:
                                    // 摄像头被禁用
                                    Toast.makeText(FaceCaptureActivity.this,
                                            "摄像头被禁用", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                case -10:
                                    // 检测过程丢帧
                                    Toast.makeText(FaceCaptureActivity.this,
                                            "检测过程丢帧", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                case 0:
                                    // Code 0 means success; getImgA uses this string together with
                                    // picCount to produce a list of byte arrays, one per frame.
                                    String imgeBase64 = gResult.getImgBase64();

                                    LogUtil.D(TAG, "SZ+imgBase64 is null: " + (imgeBase64 == null));
                                    int picCount = gResult.getPicCount();
                                    if (imgeBase64 != null) {
                                        ArrayList<byte[]> list = faceFragment.getImgA(
                                                picCount, imgeBase64);
                                        // 把采集的图片保存到本地
                                        for (int i = 0; list != null && i < list.size(); i++) {
                                            Util.saveBitmap("img" + i + ".jpg",
                                                    Util.Bytes2Bimap(list.get(i)));
                                        }
                                        // 显示用户最后一帧面部图片
                                        if (list == null) {
                                            LogUtil.E(TAG, "list is null.");
                                            return;
                                        } else if (list.size() == 0) {
                                            LogUtil.E(TAG, "list size is 0.");
                                            return;
                                        }

                                        // The last element is the final frame; with three frames
                                        // that is index 2.
                                        byte[] imgdata = list.get(list.size() - 1);
                                        Bitmap bitmap = Util.Bytes2Bimap(imgdata);
                                        if (bitmap == null) {
                                            LogUtil.E(TAG,
                                                    "Bitmap object  is null.");
                                            return;
                                        } else
                                            faceFragment.showImgA(bitmap);
                                    }
                                    // When imgeBase64 is null the image steps are skipped, but
                                    // this toast and the navigation still run and forward null.
                                    Toast.makeText(FaceCaptureActivity.this,
                                            "操作成功,采集" + picCount + "张",
                                            Toast.LENGTH_SHORT).show();
                                    // Stored so that the return button can forward the same image
                                    // later.
                                    picture = imgeBase64;
                                    // Uses the same style routing as the return button; each
                                    // matched branch finishes this activity after starting the
                                    // next one.
                                    if (style != null && !"".equals(style)) {
                                        if (style.equals("生存认证")) {
                                            Intent intent = new Intent(
                                                    FaceCaptureActivity.this,
                                                    AliveCertificateActivity.class);
                                            intent.putExtra("imgeBase64",
                                                    imgeBase64);
                                            System.out.println("##########imgeBase64############");
                                            startActivity(intent);
                                            FaceCaptureActivity.this.finish();
                                        } else if (style.equals("绑定人员识别号")) {
                                            Intent intent = new Intent(
                                                    FaceCaptureActivity.this,
                                                    BindingcdkeyActivity.class);
                                            intent.putExtra("imgeBase64",
                                                    imgeBase64);
                                            System.out.println("##########imgeBase64############");
                                            startActivity(intent);
                                            FaceCaptureActivity.this.finish();
                                        }
                                    } else {
                                        Intent intent = new Intent(
                                                FaceCaptureActivity.this,
                                                LoginActivity.class);
                                        intent.putExtra("imgeBase64", imgeBase64);
                                        System.out.println("##########imgeBase64############");
                                        startActivity(intent);
                                        FaceCaptureActivity.this.finish();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // 启动下一次检测
                        faceFragment.startCaptureWithResult(null, null);
                    }
                });
    }

}
