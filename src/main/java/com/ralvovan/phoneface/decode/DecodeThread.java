/*
 * Runs a dedicated looper thread that creates a DecodeHandler bound to itself. getHandler blocks
 * on a one-count latch until run has built that handler, so the thread must be started before
 * getHandler is called, or the caller waits indefinitely.
 */
package com.ralvovan.phoneface.decode;

import android.os.Handler;
import android.os.Looper;

import com.meltavik.face.SsDuck;
import com.ralvovan.phoneface.model.result.ResultPointCallback;
import com.ralvovan.phoneface.ui.fragment.BaseCameraHandler;
import com.ralvovan.phoneface.ui.fragment.CameraFragment;
import com.ralvovan.utils.LogUtil;

import java.util.concurrent.CountDownLatch;

/**
 *      算法运行线程
 */
public final class DecodeThread extends Thread {

	private  Handler handler;
	private  BaseCameraHandler baseHandler;
	private final CameraFragment fragment;
	private final CountDownLatch handlerInitLatch;
	private final ResultPointCallback resultPointCallback;
	private final SsDuck ssDuck;

	public DecodeThread(BaseCameraHandler baseHandler, CameraFragment fragment, SsDuck ssDuck,
			ResultPointCallback resultPointCallback) {
		this.baseHandler = baseHandler;
		this.fragment = fragment;

		this.ssDuck = ssDuck;
		this.handlerInitLatch = new CountDownLatch(1);
		this.resultPointCallback = resultPointCallback;
	}

	public Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			LogUtil.E("DecodeThread", "InterruptedException");
			// Restores the interrupt flag, then returns the field, which may still be null.
			Thread.currentThread().interrupt();
			ie.printStackTrace();
		}
		return handler;
	}

	@Override
	public void run() {
		// prepare must come before the handler is created so the handler binds to this thread's
		// looper; loop then blocks until the looper quits.
		Looper.prepare();
		handler = new DecodeHandler(baseHandler, fragment, ssDuck, resultPointCallback);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
