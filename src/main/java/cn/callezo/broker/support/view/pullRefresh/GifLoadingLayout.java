/*
 * Pull-to-refresh header that, while the user pulls, shows one of 26 frame images on an arrow view
 * chosen by pull distance, and while refreshing hides that content and loops a frame animation
 * instead. Both constructors call init after the superclass constructor, so the views inflated by
 * createLoadingView must already be findable by id. onReset undoes onRefreshing by restoring the
 * header content and hiding and stopping the animation.
 */
package cn.callezo.broker.support.view.pullRefresh;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callezo.broker.R;

public class GifLoadingLayout extends LoadingLayout
{
    static final int ROTATION_ANIMATION_DURATION = 1200;

    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    private RelativeLayout mHeaderContainer;
    private ImageView mArrowImageView;
    private ImageViewRotationHelper mRotationHelper;
    private FrameLayout framelayout_load;
    private ImageView gifImageView;
    private AnimationDrawable animationDrawable;
    /**
     * Frames in order; index 0 is shown with no pull and index 25 once the pull reaches
     * getContentSize().
     */
    private int[] imgResIds = new int[]{R.mipmap.yd_0,R.mipmap.yd_1,R.mipmap.yd_2,R.mipmap.yd_3,
            R.mipmap.yd_4,R.mipmap.yd_5,R.mipmap.yd_6,R.mipmap.yd_7,R.mipmap.yd_8,R.mipmap.yd_9,
            R.mipmap.yd_10,R.mipmap.yd_11,R.mipmap.yd_12,R.mipmap.yd_13,R.mipmap.yd_14,
            R.mipmap.yd_15,R.mipmap.yd_16,R.mipmap.yd_17,R.mipmap.yd_18,R.mipmap.yd_19,
            R.mipmap.yd_20,R.mipmap.yd_21,R.mipmap.yd_22,R.mipmap.yd_23,R.mipmap.yd_24,
            R.mipmap.yd_25};

    public GifLoadingLayout(Context context)
    {
        super(context);
        init(context);
    }

    public GifLoadingLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    private void init(Context context)
    {
        mHeaderContainer = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        mArrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        gifImageView = (ImageView) findViewById(R.id.loading_gif_image);
        // The animated view's background must be an AnimationDrawable or this cast throws;
        // setOneShot(false) makes it repeat until stop() is called.
        animationDrawable = (AnimationDrawable) gifImageView.getBackground();
        animationDrawable.setOneShot(false);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs)
    {
        View container = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_jif, null);

        return container;
    }


    @Override
    public void setLastUpdatedLabel(CharSequence label)
    {

    }

    @Override
    public int getContentSize()
    {
        // Uses the header container's height, or 100 dp in pixels when it was not found, e.g. 300
        // at density 3; before layout the height can be 0.
        return (null != mHeaderContainer) ? mHeaderContainer.getHeight() :
                (int) (getResources().getDisplayMetrics().density * 100);
    }



    @Override
    protected void onStateChanged(State curState, State oldState)
    {
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset()
    {
        // Reverses onRefreshing: header content back, animated view hidden and stopped, arrow
        // rotation cleared.
        mHeaderContainer.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.GONE);
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        resetRotation();
    }

    @Override
    protected void onReleaseToRefresh()
    {
        mArrowImageView.setBackgroundResource(imgResIds[25]);
    }

    @Override
    protected void onPullToRefresh()
    {
        mArrowImageView.setBackgroundResource(imgResIds[0]);
    }

    @Override
    protected void onRefreshing() { // 释放刷新时才会刷新
        resetRotation();
        mHeaderContainer.setVisibility(View.GONE);
        gifImageView.setVisibility(View.VISIBLE);
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void onPull(float scale)
    {
    }

    @Override
    public void onPulldelta(float delta){
        // Scales |delta| over the content size to 0..25 and rounds, e.g. delta -60 with size 120
        // gives 12.5, so frame 13. The division is in float, so a size of 0 gives Infinity, which
        // rounds to Integer.MAX_VALUE and is clamped to frame 25.
        int i = Math.round(Math.abs(delta)/getContentSize() * 25f);
        if(i <= 0){
            mArrowImageView.setBackgroundResource(imgResIds[0]);
        }else if (i >= 25) {
            mArrowImageView.setBackgroundResource(imgResIds[25]);
        } else {
            mArrowImageView.setBackgroundResource(imgResIds[i]);
        }
    }
    /**
     * Called on reset and before refreshing so the arrow keeps no leftover animation or tilt.
     */
    private void resetRotation()
    {
        mArrowImageView.clearAnimation();
        mArrowImageView.setRotation(0.0f);
    }

    static class ImageViewRotationHelper
    {
        private final ImageView mImageView;
        private Matrix mMatrix;
        private float mRotationPivotX, mRotationPivotY;

        public ImageViewRotationHelper(ImageView imageView)
        {
            mImageView = imageView;
        }

        public void setRotation(float rotation)
        {
            // Up to API 11 the whole view is rotated; later versions rotate only the image with a
            // matrix around the drawable's centre.
            if (Build.VERSION.SDK_INT <= 11)
            {
                mImageView.setRotation(rotation);
            }
            else
            {
                // Matrix and pivot are made once; if the view has no drawable on that first call,
                // the pivot stays at 0,0 afterwards.
                if (null == mMatrix)
                {
                    mMatrix = new Matrix();
                    Drawable imageDrawable = mImageView.getDrawable();

                    if (null != imageDrawable)
                    {
                        // Pivot is half the intrinsic size, rounded, e.g. a 45-pixel-wide drawable
                        // pivots at x 23.
                        mRotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
                        mRotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
                    }
                }

                mMatrix.setRotate(rotation, mRotationPivotX, mRotationPivotY);
                mImageView.setImageMatrix(mMatrix);
            }
        }
    }

    @Override
    public void releaseImageView(){
        // Unhooking the drawable's callback and clearing both image and background drops the
        // view's references to its drawables.
        Drawable d = gifImageView.getDrawable();
        if (d != null)
            d.setCallback(null);
        gifImageView.setImageDrawable(null);
        gifImageView.setBackgroundDrawable(null);
    }
}
