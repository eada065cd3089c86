/*
 * Two-button confirm/cancel modal dialog. The constructor inflates its layout, fills the message
 * and button texts, and routes confirm to okClickLis with which 0 and cancel to cancelClickLis
 * with which 1, each skipped when its listener is null. Neither click dismisses the dialog, so
 * listeners must call dismiss. The window takes its width from the dialog_width dimension with
 * wrap-content height, and outside touches do not cancel it.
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

public class CertainDialog extends Dialog
{

    public TextView messageText;

    public TextView cancelText;

    public TextView confirmText;

    public String message;

    public String cancel;

    public String confirm;

    // 弹出框
    public CertainDialog(final Activity context, String msg, String okTxt, final DialogInterface.OnClickListener okClickLis, String cancelTxt, final DialogInterface.OnClickListener cancelClickLis)
    {
        super(context, R.style.timeDialog);
        final View view = View.inflate(context, R.layout.certain_dialog_layout, null);
        messageText = (TextView) view.findViewById(R.id.message);
        cancelText = (TextView) view.findViewById(R.id.cancel);
        confirmText = (TextView) view.findViewById(R.id.confirm);

        // 设置自定义对话框为主内容
        setContentView(view);

        messageText.setText(msg);
        cancelText.setText(cancelTxt);
        confirmText.setText(okTxt);

        confirmText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The fixed value 0 lets a shared listener tell confirm apart from cancel, which
                // sends 1.
                if (okClickLis != null)
                {
                    okClickLis.onClick(CertainDialog.this, 0);
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (cancelClickLis != null)
                {
                    cancelClickLis.onClick(CertainDialog.this, 1);
                }
            }
        });

        Window dialogWindow = getWindow();
        WindowManager m = context.getWindowManager();
        m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Changes to the params take effect through setAttributes below.
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
        dialogWindow.setAttributes(p);
        // Outside touches are ignored, but the default cancelable setting still lets the back key
        // close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Stores the string only; the visible message text was fixed in the constructor.
     */
    public void setMsg(String str)
    {
        this.message = str;
    }

    public String getMsg()
    {
        return message;
    }

    public void setCancel(String str)
    {
        this.cancel = str;
    }

    public String getCancel()
    {
        return cancel;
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
