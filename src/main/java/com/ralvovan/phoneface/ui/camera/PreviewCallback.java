/*
 * Forwards camera preview frames one at a time. setHandler arms it, and the next frame that
 * arrives while a camera resolution is known is sent to that handler. The handler is then cleared,
 * so each setHandler call delivers at most one frame, and later frames are dropped and logged
 * until it is armed again.
 */
package com.ralvovan.phoneface.ui.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.ralvovan.phoneface.ui.fragment.CameraFragment;
import com.ralvovan.utils.LogUtil;

/**
 * 视频流回调
 */
final class PreviewCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewCallback.class.getSimpleName();

    private final CameraConfigurationManager configManager;
    private CameraFragment fragment;
    private Handler previewHandler;
    private int previewMessage;
    PreviewCallback(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    void setHandler(CameraFragment fragment, Handler previewHandler, int previewMessage) {
        this.fragment = fragment;
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size=parameters.getPreviewSize();
        // A local copy keeps the null check and the send on the same reference.
        Handler thePreviewHandler = previewHandler;
        if (cameraResolution != null && thePreviewHandler != null) {
            // arg1 and arg2 carry the camera's actual preview width and height, and obj carries
            // the frame bytes; configManager's resolution is only checked for null.
            Message message = thePreviewHandler.obtainMessage(previewMessage, size.width,size.height, data);
            message.sendToTarget();
            // Disarms the callback until setHandler is called again.
            previewHandler = null;
        } else {
            LogUtil.D(TAG, "Got preview callback, but no handler or resolution available");
        }
    }

}
