/*
 * Draws the image the way ImageView normally would, but into an offscreen bitmap. It then paints
 * only the largest centered circle of that bitmap through a BitmapShader, giving a round image.
 */
package cn.callezo.broker.support.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按 ImageView 原本的方式画到缓存位图上，再只把其中的内切圆画出来
 */
public class RoundImageView extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBuffer;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Without a drawable or a size there is nothing to clip, so the normal drawing is used.
        if (getDrawable() == null || w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        // The buffer and its shader are rebuilt only when the view size changes.
        if (mBuffer == null || mBuffer.getWidth() != w || mBuffer.getHeight() != h) {
            mBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mPaint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clears the previous frame so transparent parts of the image do not keep old pixels.
        mBuffer.eraseColor(0);
        super.onDraw(new Canvas(mBuffer));
        // The radius is half the shorter side; a 100x80 view gives radius 40 centered at (50, 40).
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
    }
}
