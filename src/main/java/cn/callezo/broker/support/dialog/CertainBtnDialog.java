/*
 * Single-button modal dialog with a title and a message. The constructor inflates the layout, sets
 * the title, message and button text, and has the button call the optional listener with which set
 * to 0; the dialog does not dismiss itself on click. Width comes from the dialog_width dimension
 * with wrap-content height, and outside touches do not cancel it.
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

public class CertainBtnDialog extends Dialog
{

    public TextView messageText;

    public TextView titleText;

    public TextView confirmText;

    public String title;

    public String message;

    public String confirm;

    // 弹出框
    public CertainBtnDialog(final Activity context, String title, String msg, String okTxt, final DialogInterface.OnClickListener okClickLis)
    {
        super(context, R.style.timeDialog);
        final View view = View.inflate(context, R.layout.certain_btn_dialog_layout, null);
        messageText = (TextView) view.findViewById(R.id.message);
        titleText = (TextView) view.findViewById(R.id.title);
        confirmText = (TextView) view.findViewById(R.id.confirm);

        // 设置自定义对话框为主内容
        setContentView(view);

        messageText.setText(msg);
        // This sets the TextView directly. The setTitle(String) below is an overload of
        // Dialog.setTitle(CharSequence); String arguments resolve to it, so it only stores the
        // field.
        titleText.setText(title);
        confirmText.setText(okTxt);

        confirmText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Passes 0 as which; a null listener leaves the button inert.
                if (okClickLis != null)
                {
                    okClickLis.onClick(CertainBtnDialog.this, 0);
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

    public void setMsg(String str)
    {
        this.message = str;
    }

    public String getMsg()
    {
        return message;
    }

    public void setTitle(String str)
    {
        this.title = str;
    }

    public String getTitle()
    {
        return title;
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
