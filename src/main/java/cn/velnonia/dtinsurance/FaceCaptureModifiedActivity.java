/*
 * Asks for storage and camera permissions, then runs a face capture through a CameraFragment and
 * forwards the captured Base64 image to another screen. onCreate requests only the permissions not
 * yet granted. start() runs either at once or from onRequestPermissionsResult, and only when every
 * requested permission was granted. start() sets the layout, reads the "param" and "style" extras,
 * wires the return button and begins capture. The capture callback turns return codes into
 * messages, and on success stores the image in picture. The return button reads that same field.
 * The style value picks the destination on both paths: "添加用户" opens AddUserModifiedActivity,
 * "生存认证" opens AliveCertificateActivity, and a null or empty value opens LoginActivity.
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

public class FaceCaptureModifiedActivity extends FragmentActivity {
    private static final String TAG = FaceCaptureModifiedActivity.class
            .getSimpleName();
    /**
     * Found in the layout by start(); the capture callback uses it to split and preview images and
     * to restart capture.
     */
    private CameraFragment faceFragment;
    private SInfo sInfo;
    /**
     * Base64 image from the last successful capture; it stays null until code 0 arrives, so
     * pressing return before that forwards a null extra.
     */
    private String picture;
    /**
     * Destination selector read from the intent; null or empty means the login route, and any
     * other value than the two known labels leads nowhere.
     */
    private String style;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 将需要申请使用的权限加到List中
        List<String> permissionList = new ArrayList<String>();
        // Each check adds only a permission that is not yet granted, so the request array holds
        // just the missing ones (zero to three entries).
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (!permissionList.isEmpty()) {
            // 不为空，则要去申请使用相对应的权限
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
            // Request code 1 must match case 1 in onRequestPermissionsResult, which is where
            // start() runs in this branch.
            ActivityCompat.requestPermissions(this, permissions, 1);

        } else {
            start();
        }
    }
    // 动态申请权限后需要用户进行确认的，会在此方法中回调。
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array is treated as an unknown error: a short message is shown
                // and the screen closes.
                if (grantResults.length > 0) {
                    // A single denial shows the "open permissions in settings" message and
                    // finishes; start() is reached only after the loop finds no denial.
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "请在设置中打开相应权限", Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                    }
                    start();
                } else {
                    Toast.makeText(this, "发生未知错误", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            // Other request codes are ignored.
            default:
        }
    }
    private void start() {
        // The content view is set here rather than in onCreate, so the fragment and buttons only
        // exist once all permissions are in place.
        setContentView(R.layout.activity_facecapture);

        // 人脸检测后要回去的页面
        Intent intent = getIntent();
        // param is passed as the third argument of the SInfo built below.
        String param=intent.getStringExtra("param");
        style=intent.getStringExtra("style");
        if(style!=null&&!"".equals(style)){
            System.out.println("##########SZintentgetStringExtra############"+style);
            Log.i("SZintentgetStringExtra",style);
        }
        // 自定义的 fragment
        faceFragment = (CameraFragment) getSupportFragmentManager().findFragmentById(R.id.sampleFragment);
        // 返回按钮，在布局xml中。
        TextView tvReturn = (TextView) findViewById(R.id.return_button);
        // 返回按钮监听。
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a style that matches neither label, the press does nothing at all: no
                // screen is started and the activity stays open.
                if(style!=null&&!"".equals(style)){
                    if(style.equals("添加用户")){
                        Intent intent = new Intent(FaceCaptureModifiedActivity.this,AddUserModifiedActivity.class);

                        intent.putExtra("imgeBase64",picture);
                        // Only the add-user route carries the extra "rlsbcg", on this path and in
                        // the success path alike.
                        intent.putExtra("rlsbcg","rlsbcg");
                        System.out.println("##########picture############");
                        startActivity(intent);
                        finish();
                    }else if(style.equals("生存认证")){
                        Intent intent = new Intent(FaceCaptureModifiedActivity.this,AliveCertificateActivity.class);

                        intent.putExtra("imgeBase64",picture);
                        System.out.println("##########picture############");
                        startActivity(intent);
                        finish();
                    }
                }else{
                    Intent intent = new Intent(FaceCaptureModifiedActivity.this,LoginActivity.class);

                    intent.putExtra("imgeBase64",picture);
                    System.out.println("##########picture############");
                    startActivity(intent);
                    finish();
                }

            }
        });

        // Built from two fixed strings plus the param extra, then handed to the fragment to start
        // the first capture.
        sInfo = new SInfo("110101199001011234", "12345678901234567890123456789012",param);

        // The callback runs once per capture attempt; at its end it calls
        // startCaptureWithResult(null, null) to start the next attempt.
        faceFragment.startCaptureWithResult(sInfo, new CameraFragment.ICameraCallback()
        {
            @Override
            public void result(GResult result) {
                // A null result skips all handling but still reaches the restart at the end of the
                // callback.
                if (result != null) {
                    // 返回码
                    int code = result.getReturnCode();
                    LogUtil.D(TAG, "returnCode=" + code);
                    // Error codes only show a short message and do not navigate; codes not listed
                    // fall to default silently. In every case, capture restarts afterwards.
                    switch (code) {
                        case -5:
                            Toast.makeText(FaceCaptureModifiedActivity.this, "没发现设备", Toast.LENGTH_SHORT).show();
                            break;
                        case -2:
                            Toast.makeText(FaceCaptureModifiedActivity.this, "非活体(照片)", Toast.LENGTH_SHORT).show();
                            break;
                        case -1:
                            Toast.makeText(FaceCaptureModifiedActivity.this, "超时", Toast.LENGTH_SHORT).show();
                            break;
                        case -6:
                            Toast.makeText(FaceCaptureModifiedActivity.this, "打开设备失败", Toast.LENGTH_SHORT).show();
                            break;
                        case -10:
                            Toast.makeText(FaceCaptureModifiedActivity.this, "检测过程丢帧", Toast.LENGTH_SHORT).show();
                            break;
                        case -9:
                            Toast.makeText(FaceCaptureModifiedActivity.this, "摄像头被禁用", Toast.LENGTH_SHORT).show();
                            break;
                        case -3:
                            Toast.makeText(FaceCaptureModifiedActivity.this, "获取Mac地址失败", Toast.LENGTH_SHORT).show();
                            break;

                        case -4:
                            Toast.makeText(FaceCaptureModifiedActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
                            break;

                        case -7:
                            Toast.makeText(FaceCaptureModifiedActivity.this, "设备断开了", Toast.LENGTH_SHORT).show();
                            break;

                        case -8:
                            Toast.makeText(FaceCaptureModifiedActivity.this, "设备繁忙", Toast.LENGTH_SHORT).show();
                            break;

                        case 0:
                            String imgBase64 = result.getImgBase64();
                            LogUtil.D(TAG, "SZ+imgBase64 is null: "+(imgBase64 == null));

                            // picCount and the Base64 string go to getImgA, which returns one byte
                            // array per image.
                            int picCount = result.getPicCount();
                            if (imgBase64 != null) {
                                ArrayList<byte[]> list = faceFragment.getImgA(picCount, imgBase64);

                                // 保存每张采集到的图片
                                for (int i = 0; list != null && i < list.size(); i++) {
                                    Util.saveBitmap("img" + i + ".jpg", Util.Bytes2Bimap(list.get(i)));
                                }

                                // A null or empty list, or a last image that fails to decode,
                                // returns from the whole callback: the success message, navigation
                                // and the capture restart are all skipped.
                                if (list == null) {
                                    LogUtil.E(TAG, "list is null.");
                                    return;
                                }
                                if (list.size() == 0) {
                                    LogUtil.E(TAG, "list size is 0.");
                                    return;
                                }

                                // The last element is the preview; for a list of three it is index
                                // 2.
                                byte[] imgdata = list.get(list.size() - 1);
                                Bitmap bitmap = Util.Bytes2Bimap(imgdata);
                                if (bitmap == null) {
                                    LogUtil.E(TAG, "Bitmap object  is null.");
                                    return;
                                }

                                //设定图片
                                faceFragment.showImgA(bitmap);
                            }

                            // This is also reached when imgBase64 was null, so the message shows
                            // and navigation proceeds with a null "imgeBase64" extra.
                            Toast.makeText(FaceCaptureModifiedActivity.this, "操作成功,采集"+picCount+"张", Toast.LENGTH_SHORT).show();
                            // Stored so that the return button can forward the same image.
                            FaceCaptureModifiedActivity.this.picture=imgBase64;
                            // Same style-to-destination mapping as the return button, checked in
                            // the reverse order.
                            if(style!=null&&!"".equals(style)){
                                if(style.equals("生存认证")){
                                    Intent intent = new Intent(FaceCaptureModifiedActivity.this,AliveCertificateActivity.class);
                                    intent.putExtra("imgeBase64",imgBase64);
                                    System.out.println("##########imgeBase64############");
                                    startActivity(intent);
                                    finish();
                                }else if(style.equals("添加用户")){
                                    Intent intent = new Intent(FaceCaptureModifiedActivity.this,AddUserModifiedActivity.class);
                                    intent.putExtra("imgeBase64",imgBase64);
                                    intent.putExtra("rlsbcg","rlsbcg");
                                    System.out.println("##########imgeBase64############");
                                    startActivity(intent);
                                    finish();
                                }
                            }else{
                                Intent intent = new Intent(FaceCaptureModifiedActivity.this,LoginActivity.class);
                                intent.putExtra("imgeBase64",imgBase64);
                                System.out.println("##########imgeBase64############");
                                startActivity(intent);
                                finish();
                            }
                            break;

                        default:
                            break;
                    }

                }

                // 供循环调用运行
                faceFragment.startCaptureWithResult(null, null);
            }
        });
    }
}
