/*
 * Single-button modal message dialog: the constructor inflates its layout, sets the message and
 * button text, and calls the optional listener with which set to 0 when the button is tapped.
 * Clicking does not dismiss it, so the listener must; outside touches do not cancel it, and its
 * width comes from the dialog_width dimension.
 */
package cn.callezo.broker.support.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callezo.broker.R;

public class CertainBtn1Dialog extends Dialog
{

    public TextView messageText;

    public TextView confirmText;

    public String message;

    public String confirm;

    // 弹出框
    public CertainBtn1Dialog(final Activity context, String msg, String okTxt, final DialogInterface.OnClickListener okClickLis)
    {
        super(context, R.style.timeDialog);
        final View view = View.inflate(context, R.layout.certain_btn1_dialog_layout, null);
        messageText = (TextView) view.findViewById(R.id.message);
        confirmText = (TextView) view.findViewById(R.id.confirm);


        setContentView(view);

        messageText.setText(msg);
        confirmText.setText(okTxt);

        confirmText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // A null listener makes the button do nothing, and since the dialog never
                // dismisses itself, only the back key would close it.
                if (okClickLis != null)
                {
                    okClickLis.onClick(CertainBtn1Dialog.this, 0);
                }
            }
        });

        Window dialogWindow = getWindow();
        WindowManager m = context.getWindowManager();
        m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Stores the string only; the visible message was set in the constructor and is not updated by
     * this call.
     */
    public void setMsg(String str)
    {
        this.message = str;
    }

    public String getMsg()
    {
        return message;
    }

    public void setConfirm(String str)
    {
        this.confirm = str;
    }


    public String getConfirm()
    {
        return confirm;
    }

}
