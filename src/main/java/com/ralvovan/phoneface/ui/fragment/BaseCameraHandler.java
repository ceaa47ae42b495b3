/*
 * Main-thread side of the capture loop. The constructor starts DecodeThread and the preview, then
 * requests the first frame for the decode thread's handler. After that, each MSG_FACE_FRAME_DONE,
 * MSG_NO_FACE or MSG_CAPTURE from the decode thread asks the camera for one more frame. The
 * previewing flag ends the loop once the faces arrive, the countdown goes negative, or
 * quitSynchronously runs.
 */
package com.ralvovan.phoneface.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.meltavik.face.SsDuck;
import com.ralvovan.phoneface.decode.DecodeThread;
import com.ralvovan.phoneface.decode.IConstants;
import com.ralvovan.phoneface.model.GResult;
import com.ralvovan.phoneface.ui.camera.CameraManager;
import com.ralvovan.utils.LogUtil;

import java.util.ArrayList;

/**
 * 采集流程的主线程协调者：启动解析线程和预览，解析线程每处理完一帧就向摄像头再要一帧，
 * 转发倒计时，倒计时结束时给出超时结果（-1），采集完成时把 JPEG 列表交给 CameraFragment。
 */
public final class BaseCameraHandler extends Handler implements IConstants {
    private static final String TAG = BaseCameraHandler.class.getSimpleName();

    private final CameraFragment fragment;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    /** True while frames are wanted: until the faces are in, the time runs out or it quits. */
    private boolean previewing;

    public BaseCameraHandler(CameraFragment fragment, CameraManager cameraManager, SsDuck ssDuck) {
        this.fragment = fragment;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(this, fragment, ssDuck, fragment.getViewfinderView());
        decodeThread.start();

        // 开始预览并请求第一帧
        cameraManager.startPreview();
        previewing = true;
        // Frames go straight to the decode thread's handler, not to this one. Only that thread's
        // replies come back here.
        cameraManager.requestPreviewFrame(fragment, decodeThread.getHandler(), MSG_DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_FACE_FRAME_DONE:
            case MSG_NO_FACE:
            case MSG_CAPTURE:
                // 解析线程空闲了，再要一帧
                if (previewing) {
                    cameraManager.requestPreviewFrame(fragment, decodeThread.getHandler(), MSG_DECODE);
                }
                break;
            case MSG_FACE_LOST:
                // 检测中多次找不到人脸：重新开始本次动作的计时
                if (previewing) {
                    Message.obtain(decodeThread.getHandler(), MSG_START_TIMER).sendToTarget();
                }
                break;
            case MSG_FACE_IMAGES:
                // previewing is cleared first, so frame-done messages that arrive later stop
                // requesting frames.
                previewing = false;
                @SuppressWarnings("unchecked")
                ArrayList<byte[]> faces = (ArrayList<byte[]>) message.obj;
                fragment.handleFace(faces);
                break;
            case MSG_COUNTDOWN:
                fragment.setProgress(message.arg1);
                // Only the first negative countdown while previewing produces the timeout. Later
                // ticks, and any tick after the faces arrived, only update the progress.
                if (message.arg1 < 0 && previewing) {
                    LogUtil.E(TAG, "超时");
                    previewing = false;
                    fragment.handleResult(timeoutResult());
                }
                break;
            default:
                break;
        }
    }

    private GResult timeoutResult() {
        GResult result = new GResult();
        // The timeout result carries return code -1 and no pictures, but still takes the crypt
        // type, key and version from the fragment.
        result.setReturnCode(-1);
        result.setResultMsg("超时");
        result.setPicCount(0);
        result.setImgBase64(null);
        result.setCryptType(fragment.cryptType + "");
        result.setCryptKey(fragment.cryptKey);
        result.setCamType("01");
        result.setVersion(fragment.version);
        return result;
    }

    /**
     * 停止预览和解析线程，等解析线程退出（最多 500 毫秒）。
     */
    public void quitSynchronously() {
        previewing = false;
        cameraManager.stopPreview();
        // The quit message is added to the end of the decode thread's queue, after any frame
        // already waiting there.
        Message quit = Message.obtain(decodeThread.getHandler(), MSG_QUIT);
        quit.sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops replies the decode thread posted before it quit, so none of them reach the
        // fragment after shutdown.
        removeCallbacksAndMessages(null);
    }
}
