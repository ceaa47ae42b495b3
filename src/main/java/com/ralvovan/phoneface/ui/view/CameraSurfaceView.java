/*
 * Measures itself to keep the preview's aspect ratio, shrinking whichever side is too long.
 */
package com.ralvovan.phoneface.ui.view;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 摄像头预览画面：按 4:3 的预览比例（竖屏 3:4）在给定空间内居中铺满宽度。
 */
public class CameraSurfaceView extends SurfaceView {

    private final boolean isPortrait;

    public CameraSurfaceView(Context context, Boolean isPortrait) {
        super(context);
        this.isPortrait = isPortrait != null && isPortrait;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (width > 0 && height > 0) {
            // 竖屏时预览为 3:4，横屏时为 4:3
            int wanted = isPortrait ? width * 4 / 3 : width * 3 / 4;
            if (wanted <= height) {
                height = wanted;
            } else {
                width = isPortrait ? height * 3 / 4 : height * 4 / 3;
            }
        }
        setMeasuredDimension(width, height);
    }
}
