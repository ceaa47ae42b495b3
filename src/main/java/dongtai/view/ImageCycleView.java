/*
 * A FrameLayout that holds one ViewPager whose pages are the ImageViews built in loadData, and
 * that turns the pages on a main-thread Handler. All scheduling goes through startCycle, which
 * first removes any pending step. That lets touch events, attach, detach, loadData and
 * setAutoCycle call it freely without stacking timers. Each step posts the next one itself.
 */
package dongtai.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页的ImageView由LoadImageCallBack给出，点击一页时把该页的ImageInfo交给OnPageClickListener；
 * 开启自动轮播且多于一页时，每隔CYCLE_DELAY毫秒翻到下一页（最后一页之后回到第一页）。
 */
public class ImageCycleView extends FrameLayout {

    /** 自动翻页间隔（毫秒） */
    private static final long CYCLE_DELAY = 3000;

    /**
     * 一页轮播图的数据
     */
    public static class ImageInfo {
        /**
         * image is passed on to the LoadImageCallBack; this view never reads it.
         */
        public Object image;
        public String text;
        public String value;
        public String sourceUrl;

        public ImageInfo(Object image, String text, String value, String sourceUrl) {
            this.image = image;
            this.text = text;
            this.value = value;
            this.sourceUrl = sourceUrl;
        }
    }

    public interface OnPageClickListener {
        void onClick(View imageView, ImageInfo imageInfo);
    }

    public interface LoadImageCallBack {
        ImageView loadAndDisplay(ImageInfo imageInfo);
    }

    private final ViewPager viewPager;
    /**
     * Bound to the main looper, so cycleTask runs on the UI thread where the ViewPager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> pages = new ArrayList<>();
    private OnPageClickListener onPageClickListener;
    private boolean autoCycle = true;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            if (canCycle()) {
                // Wraps around: with 3 pages, index 2 moves to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
                // Each step schedules the next one; once canCycle turns false the chain stops
                // until startCycle is called again.
                startCycle();
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (autoCycle) {
            startCycle();
        } else {
            stopCycle();
        }
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    /**
     * 按list顺序建立各页，显示第一页。
     */
    public void loadData(List<ImageInfo> list, LoadImageCallBack callBack) {
        stopCycle();
        pages.clear();
        if (list != null) {
            // Looping over a copy means changes the callback makes to the caller's list cannot
            // disturb the loop.
            for (final ImageInfo imageInfo : new ArrayList<>(list)) {
                // The callback must return a non-null ImageView, and that same view is the page
                // for as long as this data stays loaded.
                ImageView imageView = callBack.loadAndDisplay(imageInfo);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPageClickListener != null) {
                            // The listener is read at click time, so a listener set after loadData
                            // still applies.
                            onPageClickListener.onClick(v, imageInfo);
                        }
                    }
                });
                pages.add(imageView);
            }
        }
        // A new adapter on each call makes the ViewPager drop its old pages and rebuild them from
        // pages.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing only detaches the view; it stays in pages and is added again when
                // needed.
                container.removeView((View) object);
            }
        });
        startCycle();
    }

    private boolean canCycle() {
        // getWindowToken is null while the view is detached, so nothing is scheduled off screen; a
        // single page never cycles.
        return autoCycle && pages.size() > 1 && getWindowToken() != null;
    }

    /** Restarts the count: at most one step is ever waiting. */
    private void startCycle() {
        stopCycle();
        if (canCycle()) {
            handler.postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    private void stopCycle() {
        handler.removeCallbacks(cycleTask);
    }

    /**
     * 手指按住时暂停轮播，松开后重新计时。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopCycle();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startCycle();
        }
        // The event is still passed on, so the ViewPager keeps handling swipes and clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cycling resumes here because startCycle did nothing while the window token was null.
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending step keeps the handler from running it after the view leaves the
        // window.
        stopCycle();
        super.onDetachedFromWindow();
    }
}
