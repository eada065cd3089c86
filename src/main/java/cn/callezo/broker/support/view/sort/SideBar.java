/*
 * Draws 27 equal-height cells, A to Z and then "#", down the view, and maps a touch's Y position
 * to one of them. mChoose holds the touched cell, or -1 when nothing is touched. onDraw uses it to
 * pick the highlighted letter, and onTouchEvent uses it to suppress repeat callbacks while the
 * finger stays within one cell.
 */
package cn.callezo.broker.support.view.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的 A-Z 索引条：手指按住或滑过某个字母时回调该字母，
 * 并在 setTextView 给出的浮层上显示它，松手后浮层隐藏
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    private int mChoose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, converted to pixels with the font scale so it follows the user's text size
        // setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float letterHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? 0xFFFF6677 : 0xFF666666);
            // The baseline is the cell's midpoint minus half of ascent plus descent, which puts
            // the glyph's vertical middle on that midpoint.
            canvas.drawText(LETTERS[i], getWidth() / 2f,
                    letterHeight * (i + 0.5f) - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Lifting or cancelling clears the selection and hides the overlay; returning true from
        // every event keeps the move events arriving.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Example: height 540 and y 100 give 100 / 540 * 27 = 5, the letter "F". The cast
        // truncates toward zero, so a y slightly above the top still maps to 0, while a y at or
        // past the height gives 27 or more and is ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
