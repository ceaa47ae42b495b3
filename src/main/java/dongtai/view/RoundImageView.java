/*
 * Draws a BitmapDrawable as a circle whose diameter is the shorter side of the padded content
 * area. A clamped BitmapShader on the paint supplies the pixels, and a matrix scales and centres
 * the bitmap under the circle before drawCircle fills it. Other drawables, a zero-sized area and
 * an empty bitmap fall back to normal ImageView drawing.
 */
package dongtai.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片按中心裁剪缩放后画成一个圆。
 */
public class RoundImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /** The shader is made again only when the picture changes, not on every draw. */
    private Bitmap shaderBitmap;
    private BitmapShader shader;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Padding is subtracted so the circle sits inside the content area, and cx and cy below
        // are offset by the left and top padding.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // 不是位图（或还没有图）时按普通ImageView画
        if (!(drawable instanceof BitmapDrawable) || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        float diameter = Math.min(width, height);
        // 中心裁剪：短边缩放到直径，图片中心对准圆心
        float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        matrix.reset();
        matrix.setScale(scale, scale);
        // After scaling, the bitmap is shifted so its centre lands on (cx, cy).
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // This is an identity check, so a new bitmap object set into the view rebuilds the shader.
        if (bitmap != shaderBitmap) {
            shaderBitmap = bitmap;
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
        // The matrix is applied on every draw because the view size or padding can change while
        // the bitmap stays the same.
        shader.setLocalMatrix(matrix);
        canvas.drawCircle(cx, cy, diameter / 2f, paint);
    }
}
