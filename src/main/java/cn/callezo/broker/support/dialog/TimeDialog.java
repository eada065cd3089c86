/*
 * Date-picking dialog that starts the picker on today's date and, on confirm, hands the chosen
 * date as a year-month-day string to the optional listener before dismissing itself; cancel just
 * dismisses. The window is sized to 280 by 300 dp passed through DensityUtil.dp2px, and outside
 * touches do not close it.
 */
package cn.callezo.broker.support.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.callezo.broker.R;
import cn.callezo.broker.support.utils.DensityUtil;

import java.util.Calendar;

public class TimeDialog extends Dialog
{
    public TextView cancelText;

    public TextView confirmText;

    public DatePicker datePicker;

    public interface OnTimeSelectedListener
    {
        void selectedTime(String time);
    }

    public TimeDialog(final Activity context, final OnTimeSelectedListener onTimeSelectedListener)
    {
        super(context, R.style.timeDialog);
        final View view = View.inflate(context, R.layout.dialog_date_time_layout, null);
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        confirmText = (TextView) view.findViewById(R.id.tv_confirm);
        setContentView(view);

        Calendar c = Calendar.getInstance();
        // Calendar.getInstance gives the current date in the default time zone; its month is
        // zero-based, which matches what DatePicker.init expects.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), new OnDateChangedListenerImpl());
        confirmText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (onTimeSelectedListener != null)
                {
                    onTimeSelectedListener.selectedTime(setDateTime());
                }
                // Dismissal happens whether or not a listener is set.
                dismiss();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager m = context.getWindowManager();
        m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = DensityUtil.dp2px(context, 300);
        p.width = DensityUtil.dp2px(context, 280);
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Builds the string from the picker's current fields and adds 1 to the zero-based month. No
     * zero padding is applied, so month index 2 and day 7 give year-3-7.
     */
    public String setDateTime()
    {
        return datePicker.getYear() + "-"
                + (datePicker.getMonth() + 1) + "-"
                + datePicker.getDayOfMonth();
    }
    private class OnDateChangedListenerImpl implements DatePicker.OnDateChangedListener
    {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            setDateTime();
        }
    }
}
