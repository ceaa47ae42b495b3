/*
 * Runs face liveness capture on a looper thread: each MSG_DECODE preview frame is converted from
 * YUV to RGB, rotated, center-cropped and passed to SsDuck for face detection and attribute reads.
 * A frame with a face is checked for eye distance against fragment.pmin/pmax. In range, it goes to
 * the check picked by randomState, which buffers TEMP_VALUE_LENGTH samples and, when their spread
 * and the clarity pass fragment thresholds, stores the frame in faceRgbList and takes the next
 * action from fragment.arr. Once liveCheckSuccess and normalPicSuccess are both set, sendFaceData
 * JPEG-encodes the stored frames and posts them to baseHandler. A countdown AsyncTask, restarted
 * by onTimerAction after each step, shares mTimeout and downTime with this thread.
 */
package com.ralvovan.phoneface.decode;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavik.face.FaceAttr;
import com.meltavik.face.SsDuck;
import com.ralvovan.phoneface.common.executor.AsyncTaskExecInterface;
import com.ralvovan.phoneface.common.executor.AsyncTaskExecManager;
import com.ralvovan.phoneface.model.result.ResultPointCallback;
import com.ralvovan.phoneface.ui.fragment.BaseCameraHandler;
import com.ralvovan.phoneface.ui.fragment.CameraFragment;
import com.ralvovan.utils.FileUtils;
import com.ralvovan.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;

/*************************************人脸解析类********************************************
 * 利用SsMobiFrame函数接口解析人脸数据，通过回调接口返回动作提示、距离提示等，完成活体检测并采集有效人脸照片
 * ************************************************************************************************/
public final class DecodeHandler extends Handler implements IConstants {
	private static final String TAG = DecodeHandler.class.getSimpleName();
	/**
	 * Window size for the action checks: tempValue, tempNodValue and tempTurnValue each hold this
	 * many samples, and a check is judged only once times reaches it.
	 */
	private static final int TEMP_VALUE_LENGTH = 4;// 参数缓存长度
	/**
	 * zhishi adds each frame's oneFrameTime into frontFacePrepareTime and checks the pose only
	 * after this total is reached; with 200 ms frames that is the third face frame.
	 */
	private static final int CHECK_INTERVAL_TIME = 600;// 直视检测前需累计的单帧耗时（毫秒）
	/**
	 * onTimerAction sleeps this long on the calling thread before it starts a new countdown.
	 */
	private static final int DELAYMS = 500;// 交互间隔时间（毫秒）

	/**
	 * Receives the UI messages: MSG_NO_FACE, MSG_FACE_LOST, MSG_FACE_FRAME_DONE, MSG_FACE_IMAGES
	 * and the MSG_COUNTDOWN ticks from the timer task.
	 */
	private final BaseCameraHandler baseHandler;
	/**
	 * Supplies thresholds, timeout and mode settings. Its arr action list and randomState are also
	 * changed here as actions are used up.
	 */
	private final CameraFragment fragment;
	/**
	 * Gets a prompt code string, a flag and the current isSended value for every state change
	 * shown to the user.
	 */
	private final ResultPointCallback resultPointCallback;
	private final SsDuck ssDuck;// SDK对象

	/**
	 * Built once in the constructor; each new TimerActionAsyncTask is handed to it by
	 * onTimerAction.
	 */
	private AsyncTaskExecInterface taskExecAction;// 线程执行器
	/**
	 * Only the latest countdown task is kept, so timerActionCancel can cancel it before a new one
	 * is created.
	 */
	private TimerActionAsyncTask timerActionAsyncTask; // 显示倒计时

	/**
	 * After MSG_QUIT clears this, handleMessage drops every later message.
	 */
	private boolean running = true;// 执行循环，退出置为false
	/**
	 * Shared counter: the action checks use it as the next index into the sample buffers, while
	 * noLiveCheck and zhishi use it as a count of passing frames. Face loss, distance prompts and
	 * completed actions reset it to 0.
	 */
	private int times = 0;// 循环调用检测方法次数
	/**
	 * sendFaceData delivers images only when this and normalPicSuccess are both true; every check
	 * sets the two together.
	 */
	private boolean liveCheckSuccess = false;// 活体
	private boolean normalPicSuccess = false;// 单张照片
	/**
	 * Gates the countdown ticks; timerActionCancel and sendFaceData clear it, and onTimerAction
	 * sets it again after starting a task.
	 */
	private boolean downTime = true;// 是否执行倒计时显示控件 true:执行 ,默认执行
	/**
	 * Once set by sendFaceData, later MSG_DECODE frames are ignored, so images are sent at most
	 * once per handler.
	 */
	private boolean isSended = false;// 是否已经发送过人脸图片 true：已经发送过，false：尚未发送过
	/**
	 * Set on the first face frame. From then on, onTimerAction recomputes mTimeout from the
	 * fragment and checkingNoFace counts missed frames.
	 */
	private boolean isStartChecking = false;// 是否开始检测中,true:开始检测记时，false：未开始检测

	/**
	 * ylCount and kjCount are cleared only in detectAction, so out-of-range frames add up until an
	 * in-range frame arrives. From the third one on, every further out-of-range frame gives a
	 * prompt and a one-second sleep.
	 */
	private int ylCount = 0;// 距离偏远计数
	private int kjCount = 0; // 距离偏近计数

	// ---------------活体验证-------------------

	private String randomState = "-1";// 验证状态
	/**
	 * Allocated in the constructor and sorted in place when a window is judged; the order is lost,
	 * which is harmless because the next window refills it from index 0.
	 */
	private int[] tempValue;

	// ---------------end-------------------
	private ArrayList<byte[]> faceRgbList = new ArrayList<byte[]>();

	/**
	 * hasFaceAttr fills its arrays through getFaceInfo each frame, and the action checks read them
	 * back through its getters during the same frame.
	 */
	private FaceAttr mFaceAttr = new FaceAttr();

	/**
	 * Reaches 3 in checkingNoFace, then resets to 0; face frames do not clear it.
	 */
	private int countNoFace = 0;// 识别不到人脸次数

	/**
	 * Read by rotateData to pick the single-camera branch; sendFaceData sets it to -1, so later
	 * frames use the other branches.
	 */
	private int numCameras = -1;// 摄像头个数

	/**
	 * Width and height of faceRgb24; it is passed to DoRotate and then used for the center crops
	 * in cropFaceData and sendFaceData.
	 */
	int[] hWdHi = new int[2];// 旋转后宽、高
	/**
	 * A new array is allocated for every frame, so references kept in faceRgbList or faceTempEye
	 * keep their own frame's pixels.
	 */
	byte[] faceRgb24 = null;// YuvToRgb后的RGB数据byte

	/** 基本参数 **/
	private int mCropImgW;// 裁剪后宽
	private int mCropImgH;// 裁剪后高
	/**
	 * The center crop given to SsMobiFrame; saveRgbToDisk encodes this same buffer.
	 */
	byte[] dstRgb24 = null;// 裁剪后人脸RGB数据byte
	/**
	 * Recreated by distribute on every face frame; sendFaceData requires it to be non-null before
	 * delivering.
	 */
	com.ralvovan.phoneface.model.result.Result faceResult = null;// 返回对象
	/**
	 * Time from the start of YUV conversion to the end of detection for the last frame; zhishi
	 * sums it.
	 */
	private long oneFrameTime;// 单帧结果耗时时间

	/**
	 * Reset to 0 on every frame without a face, so zhishi's wait starts again after a lost face.
	 */
	long frontFacePrepareTime = 0;
	/**
	 * Last frame in closeEye whose eye degree was above 30. When the blink passes, this frame is
	 * stored in place of the current one.
	 */
	byte[] faceTempEye = null;
	/**
	 * tempNodValue is filled by closeEye, openMouth and yaw; tempTurnValue only by closeEye and
	 * openMouth.
	 */
	int tempNodValue[] = new int[TEMP_VALUE_LENGTH];// 点头动作
	int tempTurnValue[] = new int[TEMP_VALUE_LENGTH];// 摇头动作

	/**
	 * Seconds left. onTimerAction sets it, the timer task decrements it on its own thread, and
	 * timerActionCancel sets it to -1, which ends the task's loop.
	 */
	int mTimeout = 20;// 倒计时秒数

	private int middleInit;
	/**
	 * Held by the timer task for the whole countdown loop.
	 */
	final byte[] lock = new byte[0];

	/**
	 * Counts cameras and builds the executor, then starts a countdown at once through
	 * onTimerAction, which also sleeps DELAYMS on the constructing thread. tempValue is allocated
	 * only after that call.
	 */
	DecodeHandler(BaseCameraHandler baseHandler, CameraFragment fragment, SsDuck ssDuck, ResultPointCallback resultPointCallback) {
		numCameras = Camera.getNumberOfCameras();
		LogUtil.E(TAG, "摄像头数目:" + numCameras);

		this.baseHandler = baseHandler;
		this.fragment = fragment;
		this.ssDuck = ssDuck;
		this.resultPointCallback = resultPointCallback;
		taskExecAction = new AsyncTaskExecManager().build();
		onTimerAction();
		tempValue = new int[TEMP_VALUE_LENGTH];
	}

	/**
	 * Runs on the looper thread that owns this handler, so frames, quit and timer starts are
	 * handled one at a time in queue order.
	 */
	@Override
	public void handleMessage(Message message) {
		if (!running) {
			LogUtil.E(TAG, "消息队列已经关闭");
			return;
		}
		switch (message.what) {
			// arg1 and arg2 carry the frame width and height, and obj carries the YUV bytes.
			case MSG_DECODE:
				if (isSended) {
					LogUtil.D(TAG, "检活完毕");
					break;
				}
				decodeArray((byte[]) message.obj, message.arg1, message.arg2);
				break;
			// running is cleared first so that anything still queued is dropped; the looper then
			// stops and the countdown is cancelled.
			case MSG_QUIT:// 退出
				running = false;
				Looper.myLooper().quit();
				timerActionCancel();
				break;
			case MSG_START_TIMER:// 开始记时
				onTimerAction();
				break;
			default:
				break;
		}
	}

	/**
	 * 解析一帧预览数据并进行人脸检测与动作判断。
	 * 
	 * @param data
	 *        The YUV preview frame.
	 * @param width
	 *        The width of the preview frame.
	 * @param height
	 *        The height of the preview frame.
	 */
	private void decodeArray(byte[] data, int width, int height) {
		// Each guard logs and drops the frame without sending MSG_NO_FACE, so a dropped frame
		// causes no UI change.
		if (fragment == null) {
			LogUtil.E(TAG, "fragment为空");
			return;
		}

		if (fragment.command == null) {
			LogUtil.E(TAG, "command为空");
			return;
		}

		if (resultPointCallback == null) {
			LogUtil.E(TAG, "resultPointCallback为空");
			return;
		}

		if (ssDuck == null) {
			LogUtil.E(TAG, "ssduck为空");
			return;
		}

		if (data == null) {
			LogUtil.E(TAG, "想数据data为空");
			return;
		}

		if (fragment.getCameraManager() == null) {
			LogUtil.E(TAG, "CameraManager对象为空");
			return;
		}

		if (detectFaceData(data, width, height)) {
			// 1、根据不同手机输出不同图片 2、检活 3、初步距离判断和点击动作提示
			if (!isStartChecking) {
				// The first face frame starts timing; with isStartChecking now true, onTimerAction
				// takes mTimeout from the fragment settings.
				isStartChecking = true;
				onTimerAction();
			}

			// ######################当达到有效距离时开始 检测动作指令######################
			distribute();

			// ~~~~~~~~~~~~~~~~~~~~~~~~~~发送处理~~~~~~~~~~~~~~~~~~~~~~ ~~~~~~~~~
			sendFaceData();
		} else {
			LogUtil.D(TAG, "正在找脸！");
			// Clearing this makes zhishi wait a full CHECK_INTERVAL_TIME again once a face
			// returns.
			frontFacePrepareTime = 0;
			checkingNoFace(isStartChecking);
			// 画面慢慢变淡，把标记清除！
			if (baseHandler != null) {
				Message message = Message.obtain(baseHandler, MSG_NO_FACE);
				message.sendToTarget();
			}
		}

	}

	// 检测多次无法人脸可以重置交互开始时间
	private void checkingNoFace(boolean isStartChecking) {
		// Counts missed frames only after checking has started. On the third one it sends the "-1"
		// prompt, drops any partly filled sample window by resetting times, and posts
		// MSG_FACE_LOST.
		if (isStartChecking) {
			countNoFace++;
			if (countNoFace >= 3) {
				resultPointCallback.foundPossibleResultPoint("-1", 0, isSended);
				countNoFace = 0;
				times = 0;
				Message message = Message.obtain(baseHandler, MSG_FACE_LOST);
				message.sendToTarget();
			}
		}
	}

	/**
	 * Converts, rotates and detects in that order; returns true only when at least one face is
	 * found and all attribute reads succeed. oneFrameTime covers all three steps.
	 */
	private boolean detectFaceData(byte[] data, int width, int height) {
		hWdHi[0] = width;
		hWdHi[1] = height;

		// -------------解析预览回调中的图像数据(YUV)转RGB-------------------
		long frameStart = System.currentTimeMillis();
		// Three bytes per pixel, so a 640x480 frame needs 921600 bytes.
		faceRgb24 = new byte[width * height * 3];
		ssDuck.YuvToRgb(data, width, height, faceRgb24);

		long end = System.currentTimeMillis();
		LogUtil.I(TAG, "YuvToRgb花费时间 " + (end - frameStart));

		rotateData(faceRgb24);// 数据旋转
		int faceNum = detectFaceRGB(); // 人脸检测

		long frameEnd = System.currentTimeMillis();
		oneFrameTime = frameEnd - frameStart;

		// A face count of 0 or less returns false without reading attributes; otherwise a failed
		// attribute read also makes the frame count as no face.
		if (faceNum > 0) {
			return hasFaceAttr();
		}
		return false;
	}

	/**
	 * Sorts a face frame by eye distance in pixels: above pmax feeds ylCount, below pmin feeds
	 * kjCount, and only an in-range frame reaches detectAction. For a distance of 75 with pmin 40
	 * and pmax 80, the action check runs.
	 */
	private void distribute() {
		faceResult = new com.ralvovan.phoneface.model.result.Result("FIND_FACE", null);// 返回对象
		// Sent on every face frame before the distance decision, so the found-face prompt shows
		// even when a distance prompt follows.
		resultPointCallback.foundPossibleResultPoint("-1", 1, isSended);// 显示找到人脸

		int pmax = fragment.pmax;
		int pmin = fragment.pmin;
		double distanceEyes = getEyeDistance();
		LogUtil.D(TAG, "distanceEyes=" + distanceEyes);
		if (distanceEyes > pmax) {
			ylCount++;
			if (ylCount >= 3) {
				times = 0;
				resultPointCallback.foundPossibleResultPoint("12", 1, isSended);
				// Sleeps this handler's thread, which also holds back processing of the next
				// queued frames for a second.
				setDelayMs(1000);
			}
		} else if (distanceEyes < pmin) {
			kjCount++;
			if (kjCount >= 3) {
				times = 0;
				resultPointCallback.foundPossibleResultPoint("11", 1, isSended);
				setDelayMs(1000);
			}
		} else {
			detectAction();
		}
	}

	/**
	 * MSG_FACE_FRAME_DONE goes out for every face frame; images are built only once both success
	 * flags are set.
	 */
	private void sendFaceData() {
		if (baseHandler != null) {
			Message message = Message.obtain(baseHandler, MSG_FACE_FRAME_DONE);
			message.sendToTarget();
		}

		if (faceResult != null && liveCheckSuccess && normalPicSuccess) {
			// Set before the list is checked, so even an empty list ends decoding for later
			// frames.
			isSended = true;
			downTime = false;
			resultPointCallback.foundPossibleResultPoint("100", 0, isSended);// 显示已经发现人脸
			timerActionCancel();
			
			
			if (faceRgbList.size() > 0) {
				// Output size is fragment.imgWidth x imgHeight clamped to the frame. For a 480x640
				// frame and 600x400 request: W=480, H=400, crop rect {0,120,480,400}.
				int W = fragment.imgWidth;
				int H = fragment.imgHeight;
				if (hWdHi[0] < W) {
					W = hWdHi[0];
				}
				if (hWdHi[1] < H) {
					H = hWdHi[1];
				}
				// Both buffers are sized as raw RGB; RgbToJpg returns the encoded length, which is
				// then copied into an array of exactly that size.
				byte tempJpg[] = new byte[W * H * 3];
				byte dstRgb[] = new byte[W * H * 3];
				ArrayList<byte[]> lists = new ArrayList<byte[]>();
				long getBitmapStart = System.currentTimeMillis();
				// Null entries are skipped; each stored frame is cropped, rotated with mode -1000
				// and encoded in turn, reusing the same two buffers.
				for (int i = 0; i < faceRgbList.size(); i++) {
					if (faceRgbList.get(i) != null) {
						int crop_rect[] = { hWdHi[0] / 2 - W / 2, hWdHi[1] / 2 - H / 2, W, H };
						ssDuck.CropImg(dstRgb, crop_rect, faceRgbList.get(i), hWdHi[0], hWdHi[1], 0, SsDuck.ENV_SET);
						int size[] = { W, H };
						ssDuck.DoRotate(dstRgb, size, -1000);
						int l_dst_len = ssDuck.RgbToJpg(dstRgb, W, H, tempJpg, 0, 0);
						byte[] faceJpg = new byte[l_dst_len];
						System.arraycopy(tempJpg, 0, faceJpg, 0, l_dst_len);
						lists.add(faceJpg);
					}
				}
				long getBitmapStop = System.currentTimeMillis();
				LogUtil.D(TAG, "转化图像花费时间 " + (getBitmapStop - getBitmapStart) + " ms");
				// The message carries the list of JPEG arrays.
				Message message = Message.obtain(baseHandler, MSG_FACE_IMAGES, lists);
				message.sendToTarget();

				// Resets the capture state: flags, action state, the shared arr, and the stored
				// frames, which are cleared and released.
				times = 0;
				liveCheckSuccess = false;
				normalPicSuccess = false;
				if (fragment.arr != null) {
					fragment.arr = null;
				}
				if (faceRgbList != null) {
					faceRgbList.clear();
					faceRgbList = null;
				}

				faceResult = null;
				fragment.randomState = "-1";
				randomState = "-1";
				numCameras = -1;
			} else {
				LogUtil.E(TAG, "采集图片数据失败");
			}
		}
	}

	/**
	 * Picks DoRotate mode codes from the camera count, fragment.deviceIdx and the camera
	 * orientation, then sets the crop size. The single-camera branch also makes one more call with
	 * mode -1000 after the switch, and orientations outside 0, 90, 180 and 270 get no rotation in
	 * the switch.
	 */
	private void rotateData(byte[] faceRgb24) {
		LogUtil.E(TAG, "DoRotate旋转前宽：" + hWdHi[0] + ",高：" + hWdHi[1]);
		int orientation = fragment.getCameraManager().getOrientation();
		
		long rotateStart = System.currentTimeMillis();
			// 单摄像头设备
			if (numCameras == 1) {
				switch (orientation) {
				case 0:
					// SDK提供，不旋转
					ssDuck.DoRotate(faceRgb24, hWdHi, 0);
					break;
				case 90:
					// SDK提供，旋转90度
					 ssDuck.DoRotate(faceRgb24, hWdHi, 1);
					break;
				case 180:
					// SDK提供，旋转180
					ssDuck.DoRotate(faceRgb24, hWdHi, 2);
					break;
				case 270:
					// SDK提供，旋转270度
					ssDuck.DoRotate(faceRgb24, hWdHi, 3);
					 break;

				default:
					break;
				}
				ssDuck.DoRotate(faceRgb24, hWdHi, -1000);
			} else if (fragment.deviceIdx ==1) {
							switch (orientation) {
							case 0:
								// SDK提供，不旋转
								ssDuck.DoRotate(faceRgb24, hWdHi, 0);
								break;
							case 90:
								// SDK提供，旋转90度
								ssDuck.DoRotate(faceRgb24, hWdHi, 1);
								break;
							case 180:
								// SDK提供，旋转180
								ssDuck.DoRotate(faceRgb24, hWdHi, 2);
								break;
							case 270:
								// SDK提供，旋转270度
								ssDuck.DoRotate(faceRgb24, hWdHi, 3);
								break;

							default:
								break;
							}
							LogUtil.D(TAG, "decodeArray:orientation=" + orientation);
			} else {
				switch (orientation) {
				case 0:
					// SDK提供，不旋转
					ssDuck.DoRotate(faceRgb24, hWdHi, 0);
					break;
				case 90:
					ssDuck.DoRotate(faceRgb24, hWdHi, -1);
					break;
				case 180:
					// SDK提供，旋转180
					ssDuck.DoRotate(faceRgb24, hWdHi, 2);
					break;
				case 270:
					ssDuck.DoRotate(faceRgb24, hWdHi, 1);
					break;

				default:
					break;
				}
				LogUtil.D(TAG, "decodeArray:orientation=" + orientation);
			}	
       long rotateStop = System.currentTimeMillis();
	 

		// Default crop of 360x440, clamped to the rotated frame; a 320x240 frame gives a 320x240
		// crop.
		mCropImgW = 360;
		mCropImgH = 440;

		if (hWdHi[0] < mCropImgW) {
			mCropImgW = hWdHi[0];
		}
		if (hWdHi[1] < mCropImgH) {
			mCropImgH = hWdHi[1];
		}

		long	rotateTime = (rotateStop - rotateStart);
		LogUtil.D(TAG, "DoRotate花费时间 " + rotateTime+ "MS");
	}

	/**
	 * Crops, then runs SsMobiFrame on the crop; its return value is used as the face count, and
	 * decodeArray treats values above 0 as a face.
	 */
	private int detectFaceRGB() {
		long start = System.currentTimeMillis();
		dstRgb24 = cropFaceData(mCropImgW, mCropImgH);
		/****** 实现人脸检测 ******/
		long SsMobiFrameStart = System.currentTimeMillis();
		
		int tcInt = ssDuck.SsMobiFrame(dstRgb24, 0, 1, SsDuck.ENV_SET);
		LogUtil.D(TAG, "tcInt=" + tcInt);
		long SsMobiFrameStop = System.currentTimeMillis();
		LogUtil.D(TAG, "SsMobiFrame接口: " + tcInt + " 花费时间" + (SsMobiFrameStop - SsMobiFrameStart) + "ms");

		LogUtil.D(TAG, "单帧时间: " + (SsMobiFrameStop - start) + "ms");
		return tcInt;
	}

	/**
	 * Centers a W x H rectangle in the frame; for a 480x640 frame and a 360x440 crop the rect is
	 * {60,100,360,440}. Alginit is called with the crop size each frame before detectFaceRGB runs
	 * SsMobiFrame.
	 */
	private byte[] cropFaceData(int W, int H) {
		long start = System.currentTimeMillis();
		byte dstRgb[] = new byte[W * H * 3];
		int crop_rect[] = { hWdHi[0] / 2 - W / 2, hWdHi[1] / 2 - H / 2, W, H };
		ssDuck.CropImg(dstRgb, crop_rect, faceRgb24, hWdHi[0], hWdHi[1], 0, SsDuck.ENV_SET);
		LogUtil.D(TAG, "裁剪后宽:" + W + ",高:" + H);
		ssDuck.Alginit(W, H);

		long end = System.currentTimeMillis();
		LogUtil.D(TAG, "cropImg时间：" + (end - start) + "ms");
		return dstRgb;
	}

	/*******************************************  点击检测 ****************************************************/
	private boolean hasFaceAttr() {
		// 获取头像质量
		boolean rst = getFaceInfo(10004, mFaceAttr.getClarityArray());
		// Reads stop at the first failure, and the frame is then handled as no face, which also
		// feeds checkingNoFace.
		if (!rst)
			return false;
		// 双眼坐标
		rst = getFaceInfo(5, mFaceAttr.getEyePoints());
		if (!rst)
			return false;

		// 睁眼闭眼
		rst = getFaceInfo(6, mFaceAttr.getEyeArrayDegree());
		if (!rst)
			return false;
		// 张口闭口
		rst = getFaceInfo(8, mFaceAttr.getMouthArrayDegree());
		if (!rst)
			return false;

		// 获取人脸角度
		rst = getFaceInfo(0, mFaceAttr.getHeadPosition());
		if (!rst)
			return false;
		
		return true;
	}

	/**
	 * Writes the requested attribute into attrValues; only a negative SDK result counts as
	 * failure, and zero or positive counts as success.
	 */
	private boolean getFaceInfo(int ATTRI_TYPE, int[] attrValues) {
		int rst = ssDuck.SsMobiIsoGo(ATTRI_TYPE, attrValues, 0, 0, SsDuck.ENV_SET);
		if (rst < 0) {
			return false;
		}
		return true;
	}

	/**
	 * 检测动作
	 */
	private void detectAction() {
		// An in-range frame clears both distance counters, so later out-of-range frames start
		// counting from 0.
		ylCount = 0;
		kjCount = 0;

		if (fragment.command.isCheckLive()) {
			// "-1" means no action is active yet, so the first one is taken from
			// fragment.randomState; later ones come from arr as checks pass.
			if (randomState.equals("-1")) {
				randomState = fragment.randomState;
			}
			LogUtil.E(TAG, "randomState=" + randomState);
			resultPointCallback.foundPossibleResultPoint(randomState + "", 1, isSended);// 传递动作指令
			// A state that matches no case does nothing for this frame.
			switch (randomState) {
			case "1":

				long SsMobiIsoGoStart = System.currentTimeMillis();
				long SsMobiIsoGoStop = System.currentTimeMillis();
				LogUtil.D(TAG, "获取属性花费时间" + (SsMobiIsoGoStop - SsMobiIsoGoStart) + "ms");
				closeEye(mFaceAttr.getEyeArrayDegree());

				break;
			case "2":
				openMouth(mFaceAttr.getMouthArrayDegree());
				break;
			case "3":
				yawLeft(mFaceAttr.getTurnedDegree());
				break;
			case "4":
				yawRight(mFaceAttr.getTurnedDegree());
				break;
			case "5":
				nodHeadUp(mFaceAttr.getHeadPosition());
				break;
			case "6":
				nodHeadDown(mFaceAttr.getHeadPosition());
				break;
			case "7":
				yaw(mFaceAttr.getTurnedDegree());
				break;
			case "8":
				nodHead(mFaceAttr.getNodDegree());
				break;
			case "A":
				zhishi();
				break;
			}
		} else {
			// Silent mode sends the "-2" prompt and collects a frame without any action.
			resultPointCallback.foundPossibleResultPoint("-2", 1, isSended);
			noLiveCheck(faceRgb24);
		}
	}

	/**
	 * eyePoints holds two points as x1, y1, x2, y2; the distance is Euclidean. For (100,200) and
	 * (160,245), sqrt(3600+2025) = 75.
	 */
	private double getEyeDistance() {
		int[] eyePoints = mFaceAttr.getEyePoints();

		double distance_eyes = Math.sqrt((eyePoints[2] - eyePoints[0]) * (eyePoints[2] - eyePoints[0])
				+ (eyePoints[3] - eyePoints[1]) * (eyePoints[3] - eyePoints[1]));

		return distance_eyes;
	}

	/**
	 * 静默模式处理方法
	 * 
	 * @param element
	 *            人脸图片数据
	 */
	private void noLiveCheck(byte[] element) {
		// Counts in-range face frames; on the fourth, times goes above 3, the frame is stored, the
		// thread sleeps one second and both flags are set, so sendFaceData delivers on this same
		// frame.
		times++;
		if (times > 3) {
			faceRgbList.add(element);
			setDelayMs(1000);
			times = 0;
			liveCheckSuccess = true;// 无活体检测
			normalPicSuccess = true;
		}
	}

	/****************************** 直视检测 *****************************************/
	private void zhishi() {

		// Both guards return before frontFacePrepareTime grows, so no time builds up while they
		// fail.
		if (fragment == null) {
			LogUtil.E(TAG, "fragment为空");
			return;
		}

		if (fragment.soundPool == null) {
			LogUtil.E(TAG, "fragment.soundPool为空");
			return;
		}

		frontFacePrepareTime += oneFrameTime;

		if (frontFacePrepareTime >= CHECK_INTERVAL_TIME) {
			int openEye = mFaceAttr.getEyeDegree();
			int closeMouth = mFaceAttr.getMouthDegree();
			int turned = mFaceAttr.getTurnedDegree();
			int noded = mFaceAttr.getNodDegree();

			int sharp = mFaceAttr.getClarity();
			LogUtil.D(TAG, "sharp" + "=" + sharp);
			LogUtil.D(TAG, "closeEye" + "当前值" + "======" + openEye);

			LogUtil.D(TAG, "mouthDegree" + "当前值" + "======" + closeMouth);

			LogUtil.D(TAG, "turnedDegree" + "当前值" + "======" + turned);

			LogUtil.D(TAG, "nodDegree" + "当前值" + "======" + noded);

			// All conditions must hold on one frame: eye degree over 30, mouth under 20, turn
			// between -6 and 14, nod between 0 and 25, and clarity above definitionAsk.
			if (openEye > 30 && closeMouth < 20) {
				if (turned < 14 && turned > -6) {
					if (noded < 25 && noded > 0) {
						if (sharp > fragment.definitionAsk) {
							times++;
							// A frame that misses the conditions does not reset times, so the two
							// passing frames need not be consecutive.
							if (times >= 2) {// 连续两帧满足条件才采集
								faceRgbList.add(faceRgb24);// 符合动作指令后，向集合中添加图片

								if (fragment.IsAudio == 1) { // 是否需要声音
									// 播放声音
									fragment.soundPool.play(1, 1, 1, 1, 0, 1);
								}

								times = 0;
								// Index 0 of arr is skipped; the first entry not equal to "-100"
								// becomes the next action and is marked "-100" so it is used once.
								int j = 1;// 从索引数组中第二位开始。
								for (; j < fragment.arr.length; j++) {
									// 除开不动作，其他动作都不为"-100",直接赋值，和添加保存进集合中。
									if (!fragment.arr[j].equals("-100")) {
										randomState = fragment.arr[j];
										fragment.arr[j] = "-100";
										break;
									}
								}

								// If the scan finds no action left, j equals the length and both
								// flags are set, which lets sendFaceData deliver on this frame.
								if (j == fragment.arr.length) {
									normalPicSuccess = true;
									liveCheckSuccess = true;// 活体检测
								}

								// Restarts the countdown for the next action, or returns early in
								// onTimerAction if capture is complete.
								onTimerAction();
							}
						}
					}
				}
			}
		}
	}

	/****************************** 闭眼检测开始 *****************************************/
	private void closeEye(int[] data) {
		// Frames that fail these guards leave times and the buffers unchanged.
		if (fragment == null) {
			LogUtil.E(TAG, "fragment为空");
			return;
		}

		if (fragment.soundPool == null) {
			LogUtil.E(TAG, "fragment.soundPool为空");
			return;
		}
		int closeEye = mFaceAttr.getEyeDegree();
		int turned = mFaceAttr.getTurnedDegree();
		int noded = mFaceAttr.getNodDegree();

		// Outside the turn window of -15..15 or the nod window of -5..25, times is reset, so the
		// current sample window is dropped.
		if ((turned > -15 && turned < 15)) {
			if ((noded > -5 && noded < 25)) {
				// 记下最近一张睁眼图片，闭眼通过时优先保存
				if (closeEye > 30) {
					faceTempEye = faceRgb24;
				}

				LogUtil.D(TAG, "closeEye" + "当前值" + "======" + closeEye);

				// Each in-pose frame adds one sample. The window is full on the fourth sample and
				// is judged on that same frame.
				if (times < tempValue.length) {
					LogUtil.D(TAG, "closeEye" + "缓存值" + "======" + times + " :" + closeEye);
					tempValue[times] = closeEye;
					tempNodValue[times] = noded;
					tempTurnValue[times] = turned;
					times++;
				}

				// --------------用户参数请求开始-------------------
				if (times >= tempValue.length) {
					// Windows do not overlap: after judging, times is 0 whether the action passed
					// or not.
					times = 0;
					Arrays.sort(tempValue);
					Arrays.sort(tempNodValue);
					Arrays.sort(tempTurnValue);
					// Spread is max minus min after sorting. Eye degrees 45, 40, 12, 38 sort to
					// 12, 38, 40, 45, giving 33 with a minimum of 12 below 30, so the blink passes
					// if eyeDegree is under 33.
					int fabs = tempValue[tempValue.length - 1] - tempValue[0];
					int fabsNod = tempNodValue[tempNodValue.length - 1] - tempNodValue[0];
					int fabsTurn = tempTurnValue[tempTurnValue.length - 1] - tempTurnValue[0];

					// 动作相对垂直确保幅度不会太大时进行计算
					if (fabsNod <= 10 && fabsTurn <= 15) {
						LogUtil.D(TAG, "closeEye" + "闭眼差值：" + fabs);

						// 达到动作标准
						if (fabs > fragment.eyeDegree && tempValue[0] < 30) {

							int sharp = mFaceAttr.getClarity();
							LogUtil.D(TAG, "sharp" + "=" + sharp);
							if (sharp > fragment.definitionAsk) {

								// Prefers the last open-eye frame so that the stored image is not
								// the closed-eye one.
								faceRgbList.add(faceTempEye == null ? faceRgb24 : faceTempEye);// 符合动作指令后，向集合中添加图片

								if (fragment.IsAudio == 1) { // 是否需要声音
									// 播放声音
									fragment.soundPool.play(1, 1, 1, 1, 0, 1);
								}

								// Unlike the other checks, this one does not reset times before
								// taking the next action; it is already 0 from the judging step.
								if (fragment.IsActived != 1) {// ////是否使用静默模式（1:静默 ，0：点动）
									int j = 1;// 从索引数组中第二位开始。
									for (; j < fragment.arr.length; j++) {
										// 除开不动作，其他动作都不为"-100",直接赋值，和添加保存进集合中。
										if (!fragment.arr[j].equals("-100")) {
											randomState = fragment.arr[j];
											fragment.arr[j] = "-100";
											break;
										}
									}
									if (j == fragment.arr.length) {
										normalPicSuccess = true;
										liveCheckSuccess = true;// 活体检测
									}
								} else {
									normalPicSuccess = true;
									liveCheckSuccess = true;// 静默模式
								}
								onTimerAction();
							}
						}
					} else {
						LogUtil.E(TAG, "动作幅度过大 fabsNod:" + fabsNod + " fabsTurn:" + fabsTurn);
					}
				}
			} else {
				LogUtil.E(TAG, "点头角度大 noded:" + noded);
				times = 0;
			}
		} else {
			LogUtil.E(TAG, "转头角度大 turened:" + turned);
			times = 0;
		}
	}

	/****************************** 张嘴检测开始 *****************************************/
	private void openMouth(int[] data) {
		if (fragment == null) {
			LogUtil.E(TAG, "fragment为空");
			return;
		}

		if (fragment.arr == null) {
			LogUtil.E(TAG, "fragment.arr为空");
			return;
		}

		if (fragment.soundPool == null) {
			LogUtil.E(TAG, "fragment.soundPool为空");
			return;
		}

		// Same pose windows as closeEye; out of window, times resets.
		int turned = mFaceAttr.getTurnedDegree();
		int noded = mFaceAttr.getNodDegree();
		int closeMouth = mFaceAttr.getMouthDegree();

		if ((turned > -15 && turned < 15)) {
			if ((noded > -5 && noded < 25)) {
				LogUtil.D(TAG, "mouthDegree" + "当前值" + "======" + closeMouth);

				if (times < tempValue.length) {
					LogUtil.D(TAG, "mouthDegree" + "缓存值" + "======" + times + " :" + closeMouth + " nod:" + noded + " turned:" + turned);
					tempValue[times] = closeMouth;

					tempNodValue[times] = noded;
					tempTurnValue[times] = turned;
					times++;
				}
				// --------------用户参数请求开始-------------------
				if (times >= tempValue.length) {
					times = 0;
					Arrays.sort(tempValue);
					Arrays.sort(tempNodValue);
					Arrays.sort(tempTurnValue);
					int fabs = tempValue[tempValue.length - 1] - tempValue[0];
					int fabsNod = tempNodValue[tempNodValue.length - 1] - tempNodValue[0];
					int fabsTurn = tempTurnValue[tempTurnValue.length - 1] - tempTurnValue[0];

					// 动作相对垂直确保幅度不会太大时进行计算
					if (fabsNod <= 10 && fabsTurn <= 15) {
						// Besides the spread, the widest sample must be above 30. Mouth degrees 5,
						// 8, 35, 40 give a spread of 35 with a maximum of 40.
						if (fabs > fragment.mouthDegree && tempValue[tempValue.length - 1] > 30) {
							int sharp = mFaceAttr.getClarity();
							LogUtil.D(TAG, "sharp" + "=" + sharp);
							if (sharp > fragment.definitionAsk) {

								faceRgbList.add(faceRgb24);// 符合动作指令后，向集合中添加图片

								if (fragment.IsAudio == 1) { // 是否需要声音
									// 播放声音
									fragment.soundPool.play(1, 1, 1, 1, 0, 1);
								}

								// 取下一个动作指令
								times = 0;
								int j = 1;// 从索引数组中第二位开始。
								for (; j < fragment.arr.length; j++) {
									// 除开不动作，其他动作都不为"-100",直接赋值，和添加保存进集合中。
									if (!fragment.arr[j].equals("-100")) {
										randomState = fragment.arr[j];
										fragment.arr[j] = "-100";
										break;
									}
								}
								if (j == fragment.arr.length) {
									normalPicSuccess = true;
									liveCheckSuccess = true;// 活体检测
								}
								onTimerAction();
								return;
							}
						}
					} else {
						LogUtil.E(TAG, "动作幅度过大 fabsNod:" + fabsNod + " fabsTurn:" + fabsTurn);
					}
				}
			} else {
				LogUtil.E(TAG, "点头角度大 noded:" + noded);
				times = 0;
			}
		} else {
			LogUtil.E(TAG, "转头角度大 turened:" + turned);
			times = 0;
		}
	}

	/****************************** 点头动作检测开始 *****************************************/

	private void nodHeadUp(int[] data) {
		if (fragment == null) {
			LogUtil.E(TAG, "fragment为空");
			return;
		}

		if (fragment.arr == null) {
			LogUtil.E(TAG, "fragment.arr为空");
			return;
		}

		if (fragment.soundPool == null) {
			LogUtil.E(TAG, "fragment.soundPool为空");
			return;
		}
		// Uses index 1 of the head position array. Only samples below 10 are buffered; other
		// frames are skipped without resetting times.
		int noded = data[1];
		LogUtil.D(TAG, "nodHeadUp" + "当前值" + "======" + noded);

		if (noded < 10) {
			if (times < tempValue.length) {
				LogUtil.D(TAG, "nodHeadUp" + "缓存值" + "======" + times + " :" + noded);
				tempValue[times] = noded;
				times++;
			}
			// --------------用户参数请求开始-------------------
			if (times >= tempValue.length) {
				times = 0;
				Arrays.sort(tempValue);
				int fabs = tempValue[tempValue.length - 1] - tempValue[0];
				LogUtil.D(TAG, "fabs阈值:" + fabs);

				// Passes when the spread of the low samples exceeds headHigh; otherwise the window
				// is dropped and refilling starts at 0.
				if (fabs > fragment.headHigh) {

					// 检活
					ssDuck.SsMobiIsoGo(10004, mFaceAttr.getClarityArray(), 0, 0, SsDuck.ENV_SET);
					int sharp = mFaceAttr.getClarityArray()[0];
					LogUtil.D(TAG, "sharp" + "=" + sharp);

					if (sharp > fragment.definitionAsk) {

						faceRgbList.add(faceRgb24);
						if (fragment.IsAudio == 1) { // 是否需要声音
							// 播放声音
							fragment.soundPool.play(1, 1, 1, 1, 0, 1);

						}
						times = 0;
						int j = 1;// 从索引数组中第二位开始。
						for (; j < fragment.arr.length; j++) {
							// 除开不动作，其他动作都不为"-100",直接赋值，和添加保存进集合中。
							if (!fragment.arr[j].equals("-100")) {
								randomState = fragment.arr[j];
								fragment.arr[j] = "-100";
								break;
							}
						}
						if (j == fragment.arr.length) {
							normalPicSuccess = true;
							liveCheckSuccess = true;// 活体检测
						}
						onTimerAction();
						return;
					}

				}
			}
		}

	}

	/****************************** 低头动作检测开始 *****************************************/

	private void nodHeadDown(int[] data) {
		if (fragment == null) {
			LogUtil.E(TAG, "fragment为空");
			return;
		}

		if (fragment.arr == null) {
			LogUtil.E(TAG, "fragment.arr为空");
			return;
		}

		if (fragment.soundPool == null) {
			LogUtil.E(TAG, "fragment.soundPool为空");
			return;
		}
		int noded = data[1];
		LogUtil.D(TAG, "nodHeadDown" + "当前值" + "======" + noded);

		// The opposite filter to nodHeadUp: only samples at 10 or above are buffered.
		if (noded < 10) {
			return;
		}

		if (times < tempValue.length) {
			LogUtil.D(TAG, "nodHeadDown" + "缓存值" + "======" + times + " :" + noded);
			tempValue[times] = noded;
			times++;
		}

		// --------------用户参数请求开始-------------------
		if (times >= tempValue.length) {
			times = 0;
			Arrays.sort(tempValue);
			int fabs = tempValue[tempValue.length - 1] - tempValue[0];
			LogUtil.D(TAG, "fabs阈值:" + fabs);
			LogUtil.D(TAG, "低头阈值:" + fragment.headLow);

			// Compared against headLow; a pass stores the frame and moves to the next action.
			if (fabs > fragment.headLow) {
				// 检活
				ssDuck.SsMobiIsoGo(10004, mFaceAttr.getClarityArray(), 0, 0, SsDuck.ENV_SET);
				int sharp = mFaceAttr.getClarityArray()[0];
				LogUtil.D(TAG, "sharp" + "=" + sharp);
				if (sharp > fragment.definitionAsk) {

					faceRgbList.add(faceRgb24);
					if (fragment.IsAudio == 1) { // 是否需要声音
						// 播放声音
						fragment.soundPool.play(1, 1, 1, 1, 0, 1);
					}
					times = 0;

					// 取下一个指令
					int j = 1;// 从索引数组中第二位开始。
					for (; j < fragment.arr.length; j++) {
						// 除开不动作，其他动作都不为"-100",直接赋值，和添加保存进集合中。
						if (!fragment.arr[j].equals("-100")) {
							randomState = fragment.arr[j];
							fragment.arr[j] = "-100";
							break;
						}
					}
					if (j == fragment.arr.length) {
						normalPicSuccess = true;
						liveCheckSuccess = true;// 活体检测
					}
					onTimerAction();
					return;
				}
			}
		}
		// --------------用户参数请求结束-------------------
	}

	// 点头
	private void nodHead(int noded) {
		if (fragment == null) {
			LogUtil.E(TAG, "fragment为空");
			return;
		}

		if (fragment.arr == null) {
			LogUtil.E(TAG, "fragment.arr为空");
			return;
		}

		if (fragment.soundPool == null) {
			LogUtil.E(TAG, "fragment.soundPool为空");
			return;
		}

		// Every sample is buffered here, with no pose or sign filter.
		LogUtil.D(TAG, "nodHead" + "当前值" + "======" + noded);

		if (times < tempValue.length) {
			LogUtil.D(TAG, "nodHead" + "缓存值" + "======" + times + " :" + noded);
			tempValue[times] = noded;
			times++;
		}

		// --------------用户参数请求开始-------------------
		if (times >= tempValue.length) {
			times = 0;
			Arrays.sort(tempValue);
			int fabs = tempValue[tempValue.length - 1] - tempValue[0];
			LogUtil.D(TAG, "fabs阈值:" + fabs);
			LogUtil.D(TAG, "低头阈值:" + fragment.headLow);

			// Threshold combines both nod limits: with headLow 10 and headHigh 8, the spread must
			// exceed 13.
			if (fabs > (fragment.headLow + fragment.headHigh - 5)) {
				ssDuck.SsMobiIsoGo(10004, mFaceAttr.getClarityArray(), 0, 0, SsDuck.ENV_SET);
				int sharp = mFaceAttr.getClarityArray()[0];
				LogUtil.D(TAG, "sharp" + "=" + sharp);
				if (sharp > fragment.definitionAsk) {

					faceRgbList.add(faceRgb24);
					if (fragment.IsAudio == 1) { // 是否需要声音
						// 播放声音
						fragment.soundPool.play(1, 1, 1, 1, 0, 1);
					}
					// 取下一个指令
					int j = 1;// 从索引数组中第二位开始。
					for (; j < fragment.arr.length; j++) {
						// 除开不动作，其他动作都不为"-100",直接赋值，和添加保存进集合中。
						if (!fragment.arr[j].equals("-100")) {
							randomState = fragment.arr[j];
							fragment.arr[j] = "-100";
							break;
						}
					}
					if (j == fragment.arr.length) {
						normalPicSuccess = true;
						liveCheckSuccess = true;// 活体检测
					}

					onTimerAction();
					return;
				}
			}
		}
		// --------------用户参数请求结束-------------------

	}

	// 摇头
	private void yaw(int yawDegree) {

		if (fragment == null) {
			LogUtil.E(TAG, "fragment为空");
			return;
		}

		if (fragment.arr == null) {
			LogUtil.E(TAG, "fragment.arr为空");
			return;
		}

		if (fragment.soundPool == null) {
			LogUtil.E(TAG, "fragment.soundPool为空");
			return;
		}
		// The nod degree is buffered alongside each yaw sample so that a nod during the shake can
		// reject the window.
		int nodDegree = mFaceAttr.getNodDegree();

		LogUtil.D(TAG, "yaw" + "当前值" + "======" + yawDegree);

		if (times < tempValue.length) {
			LogUtil.D(TAG, "yaw" + "缓存值" + "======" + times + " :" + yawDegree + " nodDegree:" + nodDegree);
			tempValue[times] = yawDegree;
			tempNodValue[times] = nodDegree;

			times++;
		}

		// --------------用户参数请求开始-------------------
		if (times >= tempValue.length) {
			times = 0;
			Arrays.sort(tempValue);
			Arrays.sort(tempNodValue);

			int fabs = tempValue[tempValue.length - 1] - tempValue[0];
			int fabsNod = tempNodValue[tempNodValue.length - 1] - tempNodValue[0];

			// A nod spread above 10 rejects the window even if the yaw spread is large.
			if (fabsNod > 10) {
				LogUtil.E(TAG, "动作幅度过大 fabsNod:" + fabsNod);
			} else {
				// Needs a yaw spread above headLeft plus 5; with headLeft 20, that means more than
				// 25.
				if (fabs > (fragment.headLeft + 5)) {
					ssDuck.SsMobiIsoGo(10004, mFaceAttr.getClarityArray(), 0, 0, SsDuck.ENV_SET);
					int sharp = mFaceAttr.getClarityArray()[0];
					LogUtil.D(TAG, "sharp" + "=" + sharp);
					if (sharp > fragment.definitionAsk) {

						faceRgbList.add(faceRgb24);
						if (fragment.IsAudio == 1) { // 是否需要声音
							// 播放声音
							fragment.soundPool.play(1, 1, 1, 1, 0, 1);
						}

						// 取下一个指令
						int j = 1;// 从索引数组中第二位开始。
						for (; j < fragment.arr.length; j++) {
							// 除开不动作，其他动作都不为"-100",直接赋值，和添加保存进集合中。
							if (!fragment.arr[j].equals("-100")) {
								randomState = fragment.arr[j];
								fragment.arr[j] = "-100";
								break;
							}
						}

						if (j == fragment.arr.length) {
							normalPicSuccess = true;
							liveCheckSuccess = true;// 活体检测
						}
						onTimerAction();
						return;
					}
				}
			}
		}
		// --------------用户参数请求结束-------------------

	}

	// 向左
	private void yawLeft(int yawDegree) {

		if (fragment == null) {
			LogUtil.E(TAG, "fragment为空");
			return;
		}

		if (fragment.arr == null) {
			LogUtil.E(TAG, "fragment.arr为空");
			return;
		}

		if (fragment.soundPool == null) {
			LogUtil.E(TAG, "fragment.soundPool为空");
			return;
		}
		LogUtil.D(TAG, "Leftyaw" + "当前值" + "======" + yawDegree);

		if (times < tempValue.length) {
			// While the window is filling, any positive yaw sample is dropped without resetting
			// times.
			if (yawDegree > 0) {
				return;
			}
			LogUtil.D(TAG, "yawLeft" + "缓存值" + "======" + times + " :" + yawDegree);
			tempValue[times] = yawDegree;
			times++;
		}

		// --------------用户参数请求开始-------------------
		if (times >= tempValue.length) {
			times = 0;
			Arrays.sort(tempValue);
			int fabs = tempValue[tempValue.length - 1] - tempValue[0];
			LogUtil.D(TAG, "fabs阈值:" + fabs);
			LogUtil.D(TAG, "左转阈值:" + fragment.headLeft);
			// Clarity comes from the getter filled by hasFaceAttr for this frame, not from a fresh
			// SDK read.
			if (fabs > fragment.headLeft) {
				// 检活
				int sharp = mFaceAttr.getClarity();
				LogUtil.D(TAG, "sharp" + "=" + sharp);
				if (sharp > fragment.definitionAsk) {

					faceRgbList.add(faceRgb24);
					if (fragment.IsAudio == 1) { // 是否需要声音
						// 播放声音
						fragment.soundPool.play(1, 1, 1, 1, 0, 1);
					}
					// 取下一个指令
					int j = 1;// 从索引数组中第二位开始。
					for (; j < fragment.arr.length; j++) {
						// 除开不动作，其他动作都不为"-100",直接赋值，和添加保存进集合中。
						if (!fragment.arr[j].equals("-100")) {
							randomState = fragment.arr[j];
							fragment.arr[j] = "-100";
							break;
						}
					}
					if (j == fragment.arr.length) {
						normalPicSuccess = true;
						liveCheckSuccess = true;// 活体检测
					}
					onTimerAction();
					return;
				}
			}
		}
	}

	// 向右
	private void yawRight(int yawDegree) {

		if (fragment == null) {
			LogUtil.E(TAG, "fragment为空");
			return;
		}

		if (fragment.arr == null) {
			LogUtil.E(TAG, "fragment.arr为空");
			return;
		}

		if (fragment.soundPool == null) {
			LogUtil.E(TAG, "fragment.soundPool为空");
			return;
		}
		LogUtil.D(TAG, "Rightyaw" + "当前值" + "======" + yawDegree);

		if (times < tempValue.length) {
			// The mirror of yawLeft: negative yaw samples are dropped while the window is filling.
			if (yawDegree < 0) {
				return;
			}

			LogUtil.D(TAG, "yawRight" + "缓存值" + "======" + times + " :" + yawDegree);
			tempValue[times] = yawDegree;
			times++;
		}

		// --------------用户参数请求开始-------------------
		if (times >= tempValue.length) {
			times = 0;
			Arrays.sort(tempValue);
			int fabs = tempValue[tempValue.length - 1] - tempValue[0];
			LogUtil.D(TAG, "fabs阈值:" + fabs);
			LogUtil.D(TAG, "右转阈值:" + fragment.headRight);

			// Compared against headRight; a pass takes the next action from arr.
			if (fabs > fragment.headRight) {
				// 检活
				ssDuck.SsMobiIsoGo(10004, mFaceAttr.getClarityArray(), 0, 0, SsDuck.ENV_SET);
				int sharp = mFaceAttr.getClarityArray()[0];
				LogUtil.D(TAG, "sharp" + "=" + sharp);
				if (sharp > fragment.definitionAsk) {

					faceRgbList.add(faceRgb24);
					if (fragment.IsAudio == 1) { // 是否需要声音
						// 播放声音
						fragment.soundPool.play(1, 1, 1, 1, 0, 1);
					}
					// 取下一个指令
					int j = 1;// 从索引数组中第二位开始。
					for (; j < fragment.arr.length; j++) {
						// 除开不动作，其他动作都不为"-100",直接赋值，和添加保存进集合中。
						if (!fragment.arr[j].equals("-100")) {
							randomState = fragment.arr[j];
							fragment.arr[j] = "-100";
							break;
						}
					}

					if (j == fragment.arr.length) {
						normalPicSuccess = true;
						liveCheckSuccess = true;// 活体检测
					}

					onTimerAction();
					return;
				}
			}
		}
	}

	/************************** 倒计时相关 ************************************/
	synchronized void onTimerAction() {// 任务调用
		// The old task is cancelled before anything else, so at most one countdown runs, and the
		// caller then sleeps DELAYMS.
		timerActionCancel();
		setDelayMs(DELAYMS);

		if (fragment == null) {
			LogUtil.E(TAG, "fragment为空");
			return;
		}

		// When the fragment is not ready, no new countdown starts, although the old one has
		// already been cancelled.
		if (!fragment.isFinish) {
			LogUtil.E(TAG, "fragment参数解析失败");
			return;
		}

		// 已完成采集时不再计时
		if (liveCheckSuccess && normalPicSuccess) {
			// After capture is complete, no new countdown is started.
			return;
		}
		// Before the first face, mTimeout keeps its current value: 20 at first, or -1 after a
		// cancel.
		if (isStartChecking) {
			LogUtil.D(TAG, "onTimerAction开始计时！");

			int action = fragment.action;
			int IsActived = fragment.IsActived;

			// 超时时间（秒）
			int timeOut = fragment.timeout;
			// 倒计时间
			if (IsActived == 0) {
				mTimeout = timeOut;
			} else if (IsActived == 1) {
				mTimeout = timeOut;
			} else if (IsActived == 2) {
				// Splits the total among the actions with integer division; a timeout of 30 with 3
				// actions gives 10 seconds per action.
				mTimeout = fragment.timeout / action;
			}
		}

		// The progress bar range matches the seconds that the task will count down.
		fragment.getProgressBar().setMaxProgress(mTimeout);
		timerActionAsyncTask = new TimerActionAsyncTask();
		taskExecAction.execute(timerActionAsyncTask);
		downTime = true;
	}

	// 倒计时结束---任务取消
	private synchronized void timerActionCancel() {
		// downTime is cleared first so that an interrupted tick is not sent. cancel(true)
		// interrupts the sleep, and -1 makes the loop exit on its next check.
		downTime = false;
		AsyncTask<?, ?, ?> task = timerActionAsyncTask;
		if (task != null) {
			LogUtil.D(TAG, "timerActionCancel停止超时检测");
			task.cancel(true);
			mTimeout = -1;
			timerActionAsyncTask = null;
		}
	}

	/**
	 * 异步对象：显示倒计时
	 */
	private final class TimerActionAsyncTask extends AsyncTask<Object, Integer, Object> {

		/**
		 * Sends the starting value, then once a second sends the decremented value until mTimeout
		 * drops below 0. Starting at 3, it sends 3, 2, 1, 0, -1 while downTime stays true.
		 */
		@Override
		protected Object doInBackground(Object... arg0) {
			// 超时
			if (fragment == null) {
				LogUtil.E(TAG, "fragment为空");
			} else if (baseHandler == null) {
				LogUtil.E(TAG, "fragment.getHandler()为空");
			} else {
				Message msg = baseHandler.obtainMessage();
				msg.what = MSG_COUNTDOWN;
				msg.arg1 = mTimeout;
				baseHandler.sendMessage(msg);

				try {
					// The loop reads and decrements the shared mTimeout, so a -1 written by
					// timerActionCancel on another thread ends it.
					synchronized (lock) {
						while (mTimeout >= 0) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								LogUtil.E(TAG, "InterruptedException");
								e.printStackTrace();
							} catch (Exception e) {
								LogUtil.E(TAG, "Exception");
								e.printStackTrace();
							}

							Message msg1 = baseHandler.obtainMessage();
							msg1.what = MSG_COUNTDOWN;
							msg1.arg1 = --mTimeout;
							if (downTime) {
								baseHandler.sendMessage(msg1);
							}
						}
					}
				} catch (Exception e) {
				}

			}
			return null;
		}
	}

	/**
	 * Blocks the calling thread; an interrupt is logged and ends the sleep early.
	 */
	private void setDelayMs(long miliseconds) {
		try {
			Thread.sleep(miliseconds);
		} catch (InterruptedException e) {
			LogUtil.E(TAG, "InterruptedException");
			e.printStackTrace();
		}
	}

	/**
	 * Rotates the current crop in place with mode -1000, encodes it to JPEG and writes it to
	 * external storage under a file name numbered by index.
	 */
	private void saveRgbToDisk() {
		byte tempJpg[] = new byte[mCropImgW * mCropImgH * 3];
		int size[] = { mCropImgW, mCropImgH };
		ssDuck.DoRotate(dstRgb24, size, -1000);
		int l_dst_len = ssDuck.RgbToJpg(dstRgb24, mCropImgW, mCropImgH, tempJpg, 0, 0);
		byte[] faceJpg = new byte[l_dst_len];
		System.arraycopy(tempJpg, 0, faceJpg, 0, l_dst_len);
		FileUtils.writeFile(FileUtils.getExternalSdCardPath() + "/TC_NoFace_1201_" + (index++) + ".jpg", faceJpg);
	}

	/**
	 * Incremented after each write, so each file name gets the next number.
	 */
	int index = 0;

}
