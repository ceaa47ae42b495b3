/*
 * Owns the single Camera and the order in which it is used. openDriver opens the camera once, sets
 * its display orientation and preview surface, and applies the settings from
 * CameraConfigurationManager. startPreview and stopPreview switch the previewing flag.
 * requestPreviewFrame arms a one-shot callback that delivers the next frame to a handler.
 * closeDriver stops the preview and releases the camera. Most methods are synchronized and do
 * nothing when there is no camera.
 */
package com.ralvovan.phoneface.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.ralvovan.phoneface.ui.fragment.CameraFragment;
import com.ralvovan.utils.LogUtil;

import java.io.IOException;

/**
 * 摄像头管理：打开/关闭摄像头、预览、按需取一帧预览数据、方向和闪光灯。
 */
public final class CameraManager {
    private static final String TAG = CameraManager.class.getSimpleName();

    private final Context context;
    private final CameraConfigurationManager configManager;
    /**
     * A single callback object is reused for every frame request. Its handler is replaced on each
     * request and cleared by stopPreview.
     */
    private final PreviewCallback previewCallback;
    private Camera camera;
    private boolean previewing;
    private int displayOrientation = -1;// 外部指定的显示方向，-1 为自动计算
    private int orientation;// 预览数据转正需要顺时针旋转的角度

    /**
     * @param view 摄像头画面所在的界面（预览由 SurfaceHolder 决定，这里不再使用）
     */
    public CameraManager(Context context, View view) {
        this.context = context;
        this.configManager = new CameraConfigurationManager();
        this.previewCallback = new PreviewCallback(configManager);
    }

    /**
     * Takes effect only on the next open, because openDriver reads it only while creating the
     * camera.
     */
    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 打开摄像头并把预览画到 holder 上。
     *
     * @param deviceIdx 0：后置摄像头，1：前置摄像头；没有对应朝向时用第一个摄像头
     */
    public synchronized void openDriver(SurfaceHolder holder, int deviceIdx) throws IOException {
        // If a camera is already open, the opening and orientation steps are skipped, and only the
        // surface and parameters are applied again.
        Camera theCamera = camera;
        if (theCamera == null) {
            int numCameras = Camera.getNumberOfCameras();
            if (numCameras <= 0) {
                throw new IOException("没发现设备");
            }
            int wantedFacing = deviceIdx == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            int cameraId = 0;
            Camera.CameraInfo cameraInfo = null;
            for (int i = 0; i < numCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == wantedFacing) {
                    cameraId = i;
                    cameraInfo = info;
                    break;
                }
            }
            if (cameraInfo == null) {
                LogUtil.E(TAG, "No camera facing " + wantedFacing + "; using camera #0");
                // The fallback reads the info of camera 0, so the orientation maths matches the
                // camera that is actually opened.
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, cameraInfo);
            }
            theCamera = Camera.open(cameraId);
            if (theCamera == null) {
                throw new IOException("打开设备失败");
            }
            camera = theCamera;

            int degrees = getDisplayRotationDegrees();
            boolean front = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            if (front) {
                // Example: a front camera with sensor orientation 270 on a display rotated 90
                // gives (270+90)%360 = 0. A back camera at 90 on the same display gives
                // (90-90+360)%360 = 0.
                orientation = (cameraInfo.orientation + degrees) % 360;
            } else {
                orientation = (cameraInfo.orientation - degrees + 360) % 360;
            }
            // A front camera's preview is mirrored, so it uses the complement: an orientation of
            // 90 gives a display rotation of 270. Any displayOrientation of 0 or more overrides
            // this.
            int display = displayOrientation >= 0 ? displayOrientation : (front ? (360 - orientation) % 360 : orientation);
            LogUtil.D(TAG, "camera #" + cameraId + " orientation=" + orientation + " display=" + display);
            theCamera.setDisplayOrientation(display);
        }
        theCamera.setPreviewDisplay(holder);
        configManager.initFromCameraParameters(theCamera);
        // Rejected parameters are only logged, and the preview runs without them.
        try {
            configManager.setDesiredCameraParameters(theCamera);
        } catch (RuntimeException re) {
            LogUtil.E(TAG, "Camera rejected parameters");
        }
    }

    private int getDisplayRotationDegrees() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return 0;
        }
        switch (manager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        Camera theCamera = camera;
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot callback is removed before stopping, so no frame arrives after
            // the preview ends.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, null, 0);
            previewing = false;
        }
    }

    /**
     * 请求一帧预览数据：下一帧到达时作为消息 message 发给 handler（只发一次）。
     */
    public synchronized void requestPreviewFrame(CameraFragment fragment, Handler handler, int message) {
        Camera theCamera = camera;
        // Without a running preview the request is dropped, and a caller waiting for a frame gets
        // nothing.
        if (theCamera != null && previewing) {
            previewCallback.setHandler(fragment, handler, message);
            theCamera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void setTorch(boolean newSetting) {
        if (camera != null) {
            configManager.setTorch(camera, newSetting);
        }
    }

    /**
     * 预览数据转正需要顺时针旋转的角度：0/90/180/270。
     */
    public int getOrientation() {
        return orientation;
    }
}
