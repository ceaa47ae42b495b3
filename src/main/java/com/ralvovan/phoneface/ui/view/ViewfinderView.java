/*
 * Draws the capture overlay: everything outside a centred oval frame is dimmed, and the oval's
 * outline is white by default, yellow once a face is reported and green once the capture is marked
 * sent. foundPossibleResultPoint may be called from any thread; it posts to the main looper, where
 * it updates the faceFound and completed flags, asks for a redraw and passes the state on to the
 * listener. resetForCapture clears both flags and shows the helper views handed in through
 * setDefaultView. onDraw paints nothing until the fragment's isStart is set and a camera manager
 * has been given and reports itself open.
 */
package com.ralvovan.phoneface.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovan.phoneface.model.result.ResultPointCallback;
import com.ralvovan.phoneface.ui.camera.CameraManager;
import com.ralvovan.phoneface.ui.fragment.CameraFragment;

/**
 * 取景框：在预览上画出人脸框（框外变暗，找到人脸时框变色），并把解析线程送来的
 * 状态（动作指令、距离提示、找脸）转到主线程交给 OnActionListenser。
 */
public class ViewfinderView extends View implements ResultPointCallback {

    public interface OnActionListenser {
        /**
         * Called on the main thread, with faceRedraw passed on as received; the value 1 is what
         * the view treats as a face being found.
         */
        void onAction(String state, int faceRedraw);
    }

    /**
     * Alpha 0x60 over black, so the preview stays visible through the dimmed area.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = Color.WHITE;
    private static final int FACE_COLOR = Color.rgb(0xff, 0xd0, 0x15);
    private static final int DONE_COLOR = Color.GREEN;

    private final CameraFragment fragment;
    private final boolean isPortrait;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();

    private LinearLayout bottomBar;
    private ImageView gifView;
    private TextView topTip;
    private TextView bottomTip;
    private CircleProgressBar progressBar;
    private CameraManager cameraManager;
    private OnActionListenser onActionListenser;

    private boolean faceFound;
    private boolean completed;

    public ViewfinderView(CameraFragment fragment, Context context, AttributeSet attrs, Boolean isPortrait) {
        super(context, attrs);
        this.fragment = fragment;
        // A null Boolean counts as landscape.
        this.isPortrait = isPortrait != null && isPortrait;
        float density = context.getResources().getDisplayMetrics().density;
        maskPaint.setColor(MASK_COLOR);
        framePaint.setStyle(Paint.Style.STROKE);
        // The outline is 3 dp wide, converted to pixels; at density 2.0 that is 6 px.
        framePaint.setStrokeWidth(3 * density);
    }

    /**
     * 开始一次采集：清除上一次的标记，显示底部栏、提示文字和倒计时圆环。
     */
    public void resetForCapture() {
        faceFound = false;
        completed = false;
        showView(bottomBar);
        showView(topTip);
        showView(bottomTip);
        showView(gifView);
        showView(progressBar);
        invalidate();
    }

    /**
     * Null-tolerant so resetForCapture can run before setDefaultView has supplied the views.
     */
    private static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setDefaultView(LinearLayout bottomBar, ImageView gifView, TextView topTip, TextView bottomTip,
                               CircleProgressBar progressBar) {
        this.bottomBar = bottomBar;
        this.gifView = gifView;
        this.topTip = topTip;
        this.bottomTip = bottomTip;
        this.progressBar = progressBar;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setOnActionListenser(OnActionListenser onActionListenser) {
        this.onActionListenser = onActionListenser;
    }

    /**
     * 解析线程调用：转到主线程更新取景框，并在尚未发送人脸图片时把状态交给监听者。
     */
    @Override
    public void foundPossibleResultPoint(final String state, final int faceRedraw, final boolean isSended) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any value other than 1 clears the flag, so the outline drops back to white when
                // the face is lost.
                faceFound = faceRedraw == 1;
                // completed is set to true only here and cleared only by resetForCapture, so the
                // outline stays green for the rest of the capture.
                if (isSended) {
                    completed = true;
                }
                invalidate();
                OnActionListenser listener = onActionListenser;
                // Once the image has been sent the listener hears no more states, though the view
                // still redraws.
                if (listener != null && !isSended) {
                    listener.onAction(state, faceRedraw);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout, or while the camera is closed, nothing is drawn, not even the mask.
        if (width <= 0 || height <= 0 || !fragment.isStart || cameraManager == null || !cameraManager.isOpen()) {
            return;
        }
        // 人脸框：竖屏取宽的 3/4，横屏取高的 3/5，高宽比 5:4，居中略偏上
        float frameWidth = isPortrait ? width * 3f / 4f : height * 3f / 5f;
        float frameHeight = frameWidth * 5f / 4f;
        float left = (width - frameWidth) / 2f;
        // The upward shift of one twelfth of the height can make top negative on short views;
        // clamping keeps the frame's top edge on screen.
        float top = Math.max(0f, (height - frameHeight) / 2f - height / 12f);
        frame.set(left, top, left + frameWidth, top + frameHeight);

        // Four bands cover the area outside the frame's bounding rectangle; the corners between
        // that rectangle and the oval stay undimmed.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        // Sent takes priority over face found, which takes priority over the plain frame colour.
        framePaint.setColor(completed ? DONE_COLOR : (faceFound ? FACE_COLOR : FRAME_COLOR));
        canvas.drawOval(frame, framePaint);
    }
}
