/*
 * CameraManager uses this class in two steps. initFromCameraParameters picks and remembers a
 * preview size. setDesiredCameraParameters then writes that size back to the camera, together with
 * continuous-video focus when the camera supports it. cameraResolution links the two steps: if no
 * size was found it stays null and the second step does nothing. setTorch is independent and
 * changes the flash mode only when needed.
 */
package com.ralvovan.phoneface.ui.camera;

import android.graphics.Point;
import android.hardware.Camera;

import com.ralvovan.utils.LogUtil;

import java.util.List;

/**
 * 摄像头参数：选预览尺寸并写回摄像头。
 */
final class CameraConfigurationManager {
    private static final String TAG = CameraConfigurationManager.class.getSimpleName();

    // 算法默认按 640x480（旋转后 480x640）的预览帧工作
    private static final int WANTED_WIDTH = 640;
    private static final int WANTED_HEIGHT = 480;

    private Point cameraResolution;

    CameraConfigurationManager() {
    }

    /**
     * 从摄像头支持的预览尺寸中选出与 640x480 面积最接近的一个。
     */
    void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            // Areas are compared as longs. Example: against 307200, a 1280x720 size differs by
            // 614400 and a 640x360 size by 76800, so 640x360 is chosen. On a tie the earlier size
            // is kept, because only a strictly smaller difference replaces it.
            long wanted = (long) WANTED_WIDTH * WANTED_HEIGHT;
            long bestDiff = Long.MAX_VALUE;
            for (Camera.Size size : sizes) {
                long diff = Math.abs((long) size.width * size.height - wanted);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        // An empty or missing size list falls back to the camera's current preview size.
        if (best == null) {
            best = parameters.getPreviewSize();
        }
        if (best != null) {
            cameraResolution = new Point(best.width, best.height);
        }
        LogUtil.D(TAG, "Camera resolution: " + cameraResolution);
    }

    void setDesiredCameraParameters(Camera camera) {
        if (cameraResolution == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    /**
     * 打开或关闭闪光灯（摄像头不支持时不做任何事）。
     */
    void setTorch(Camera camera, boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Skipping when the mode is already set avoids a setParameters call on every light-sensor
        // reading.
        if (flashModes != null && flashModes.contains(mode) && !mode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
