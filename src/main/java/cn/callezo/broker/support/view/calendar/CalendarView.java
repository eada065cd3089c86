/*
 * A month calendar drawn directly on its canvas. It has a title row with the month and
 * previous/next arrows, a weekday row starting on Sunday, and six rows of seven day cells. mMonth
 * holds the first day of the shown month at midnight, and both drawing and touch derive cell
 * positions from it through firstOffset, so they stay consistent. A touch released on an arrow
 * column of the title changes the month, and one released on a day cell reports that date to the
 * listener. Days in mMarkDates get a filled circle behind their number.
 */
package cn.callezo.broker.support.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月历：顶部一行“‹ yyyy年MM月 ›”，点两侧切换上/下月；下面是星期行和 6 行日期格。
 * 标记的日期画红色圆底，点日期格回调 onCalendarItemClick
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_MARK = 0xFFFF6677;

    private final float mDensity;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 当前显示月份的 1 号 */
    private final Calendar mMonth = Calendar.getInstance();
    /**
     * Each mark is compared to a day by year and day of year only, so the time within the day does
     * not matter.
     */
    private List<Date> mMarkDates = new ArrayList<Date>();
    private OnCalendarViewListener mListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mMarkPaint.setColor(COLOR_MARK);
        // Moving to day 1 is what firstOffset relies on, and zeroing the time makes callback dates
        // fall at midnight.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mMonth.set(Calendar.HOUR_OF_DAY, 0);
        mMonth.set(Calendar.MINUTE, 0);
        mMonth.set(Calendar.SECOND, 0);
        mMonth.set(Calendar.MILLISECOND, 0);
    }

    public void setMarkDates(List<Date> markDates) {
        mMarkDates = markDates;
        invalidate();
    }

    public void setOnCalendarViewListener(OnCalendarViewListener listener) {
        mListener = listener;
    }

    private float titleHeight() {
        return 44 * mDensity;
    }

    private float weekHeight() {
        return 30 * mDensity;
    }

    private float cellHeight() {
        return 40 * mDensity;
    }

    /** 本月 1 号前空出的格数 */
    private int firstOffset() {
        // The weekday of the 1st counted from Sunday, giving 0 to 6; a month starting on a
        // Wednesday leaves 3 empty cells.
        return mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed by density: 44 + 30 + 6 × 40 = 314dp, or 942px at density 3. The
        // width is taken from the spec.
        int height = (int) (titleHeight() + weekHeight() + 6 * cellHeight());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Seven equal columns; the arrows sit in the first and last columns, which onTouchEvent
        // checks.
        float cellWidth = getWidth() / 7f;
        mTextPaint.setTextSize(17 * mDensity);
        mTextPaint.setColor(0xFF333333);
        float titleY = titleHeight() / 2 + 6 * mDensity;
        // Calendar months are 0-based, hence the + 1.
        canvas.drawText(mMonth.get(Calendar.YEAR) + "年"
                + NumberHelper.LeftPad_Tow_Zero(mMonth.get(Calendar.MONTH) + 1) + "月", getWidth() / 2f, titleY, mTextPaint);
        canvas.drawText("‹", cellWidth / 2, titleY, mTextPaint);
        canvas.drawText("›", getWidth() - cellWidth / 2, titleY, mTextPaint);

        mTextPaint.setTextSize(13 * mDensity);
        mTextPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), titleHeight() + weekHeight() / 2 + 5 * mDensity, mTextPaint);
        }

        mTextPaint.setTextSize(15 * mDensity);
        // Works on a clone so that setting the day does not move mMonth.
        Calendar day = (Calendar) mMonth.clone();
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            // The index counts from the grid's first cell. With an offset of 3, day 10 has index
            // 12, which is row 1, column 5.
            int index = firstOffset() + d - 1;
            float cx = cellWidth * (index % 7 + 0.5f);
            float cy = titleHeight() + weekHeight() + cellHeight() * (index / 7 + 0.5f);
            boolean marked = isMarked(day);
            if (marked) {
                // The circle fits the smaller of the cell's width and height, less a 3dp margin.
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight()) / 2 - 3 * mDensity, mMarkPaint);
            }
            mTextPaint.setColor(marked ? 0xFFFFFFFF : 0xFF333333);
            canvas.drawText(String.valueOf(d), cx, cy + 5 * mDensity, mTextPaint);
        }
    }

    /**
     * Scans every mark date for each day drawn.
     */
    private boolean isMarked(Calendar day) {
        Calendar mark = Calendar.getInstance();
        for (Date date : mMarkDates) {
            mark.setTime(date);
            if (mark.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && mark.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event so the up event arrives here; only the up event acts.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        // Column from x; for example, a width of 700 and an x of 650 give column 6.
        int column = (int) (x / (getWidth() / 7f));
        if (y < titleHeight()) {
            if (column == 0 || column == 6) {
                // Calendar.add rolls the year when needed, so January goes back to December of the
                // previous year.
                mMonth.add(Calendar.MONTH, column == 0 ? -1 : 1);
                invalidate();
            }
        } else if (y > titleHeight() + weekHeight()) {
            int row = (int) ((y - titleHeight() - weekHeight()) / cellHeight());
            // Reverses the indexing in onDraw: row 1, column 5 with an offset of 3 gives day 10.
            // Cells before the 1st or after the last day give an out-of-range d and are ignored.
            int d = row * 7 + column - firstOffset() + 1;
            if (d >= 1 && d <= mMonth.getActualMaximum(Calendar.DAY_OF_MONTH) && mListener != null) {
                Calendar day = (Calendar) mMonth.clone();
                day.set(Calendar.DAY_OF_MONTH, d);
                // The reported date is midnight of the tapped day.
                mListener.onCalendarItemClick(this, day.getTime());
            }
        }
        return true;
    }

    public interface OnCalendarViewListener {
        void onCalendarItemClick(CalendarView view, Date date);
    }
}
