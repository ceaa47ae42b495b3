/*
 * Keeps one delayed finish task on the main looper. onActivity and onResume cancel it and post it
 * again; onPause and shutdown cancel it. The activity therefore finishes five minutes after the
 * last restart, unless it is paused first.
 */
package com.ralvovan.phoneface.ui.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ralvovan.utils.LogUtil;

/**
 * 无操作计时：采集界面在前台停留 5 分钟没有任何结果时关闭界面，避免摄像头一直开着。
 * onActivity() 重新开始计时。
 */
final class InactivityTimer {
    private static final String TAG = InactivityTimer.class.getSimpleName();

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final CameraFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.I(TAG, "Finishing activity due to inactivity");
            // getActivity can be null once the fragment is detached, and then nothing happens.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    };

    InactivityTimer(CameraFragment fragment) {
        this.fragment = fragment;
    }

    synchronized void onActivity() {
        // Cancelling first keeps only one task pending, so repeated calls push the deadline back
        // instead of stacking tasks.
        cancel();
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    synchronized void onPause() {
        cancel();
    }

    synchronized void onResume() {
        onActivity();
    }

    void shutdown() {
        cancel();
    }

    private synchronized void cancel() {
        handler.removeCallbacks(finishTask);
    }
}
