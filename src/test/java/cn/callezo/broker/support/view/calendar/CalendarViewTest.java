/*
 * Drives CalendarView through real measure, layout and touch events, then checks the dates its
 * listener reports. The view is 700 px wide, so each of the seven weekday columns is 100 px, and
 * taps aim at cell centres worked out from the current month's first weekday. After the next-month
 * arrow is tapped, the same grid positions refer to days of the following month.
 */
package cn.callezo.broker.support.view.calendar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {
    /**
     * Collects each date the listener receives, in order, so both taps can be checked once they
     * have run.
     */
    private final List<Date> picked = new ArrayList<>();

    @Test
    public void tappingADayCellPicksThatDayOfTheShownMonth() {
        Context context = RuntimeEnvironment.getApplication();
        CalendarView calendar = new CalendarView(context, null);
        calendar.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {
            @Override
            public void onCalendarItemClick(CalendarView view, Date date) {
                picked.add(date);
            }
        });
        // A height spec of 0 is UNSPECIFIED, so the view picks its own height, and layout then
        // reuses it.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
        calendar.layout(0, 0, 700, calendar.getMeasuredHeight());
        float dp = context.getResources().getDisplayMetrics().density;

        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Cells count from 0 in the Sunday column, so the 1st sits at its weekday offset. If the
        // 1st is a Wednesday, cell is 3 + 14 = 17: column 3 (x 350) and row 2 (y 74dp + 2.5 ×
        // 40dp).
        int cell = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 14; // the 15th
        tap(calendar, 100 * (cell % 7) + 50, 74 * dp + 40 * dp * (cell / 7 + 0.5f));
        tap(calendar, 650, 20 * dp); // "›"
        // month still holds day 1, so adding one month lands on the first day of the month now
        // shown.
        month.add(Calendar.MONTH, 1);
        cell = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY; // the 1st
        tap(calendar, 100 * cell + 50, 74 * dp + 20 * dp);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        assertEquals(2, picked.size());
        // The first 8 characters of a "yyyy-MM-dd HH:mm" string are "yyyy-MM-", so this expects
        // the 15th of this month at midnight.
        assertEquals(format.format(new Date()).substring(0, 8) + "15 00:00", format.format(picked.get(0)));
        assertEquals(format.format(month.getTime()).substring(0, 8) + "01 00:00", format.format(picked.get(1)));
    }

    private static void tap(View view, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Events go straight to onTouchEvent, skipping dispatch, and each is recycled to the
            // pool once sent.
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            view.onTouchEvent(event);
            event.recycle();
        }
    }
}
