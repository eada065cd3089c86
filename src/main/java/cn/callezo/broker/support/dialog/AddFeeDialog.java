/*
 * Modal dialog that asks for an additional-fee amount and a payment method, then reports both
 * through a callback. The constructor inflates the layout, fills the message and button texts, and
 * wires three listeners: the radio group updates pay_method, confirm reads the trimmed amount and
 * calls okClickLis, and cancel calls cancelClickLis. The window has a fixed width from a dimension
 * resource and wrap-content height, and touching outside does not cancel it. Neither button
 * dismisses the dialog itself, so the callbacks must do so.
 */
package cn.callezo.broker.support.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callezo.broker.R;

public class AddFeeDialog extends Dialog
{


    public AddFeeDialog.OnClickLitenerAddFee mOnClickLitener;

    public TextView messageText;
    public EditText addfeeText;
    public RadioGroup payWayRadioGroup;
    public RadioButton weixinRadioBtn;
    public RadioButton zhifubRadioBtn;

    public TextView cancelText;
    public TextView confirmText;

    public String message;
    public String addfee;
    /**
     * Defaults to "weixin" so confirming without touching the radio group still reports a method.
     */
    public String pay_method = "weixin";
    public String cancel;
    public String confirm;

    // 附加费dialog
    public AddFeeDialog(final Activity context, String msg, String okTxt, final OnClickLitenerAddFee okClickLis, String cancelTxt, final DialogInterface.OnClickListener cancelClickLis)
    {
        super(context, R.style.timeDialog);
        final View view = View.inflate(context, R.layout.add_fee_dialog_layout, null);
        messageText = (TextView) view.findViewById(R.id.message);
        addfeeText = (EditText) view.findViewById(R.id.add_fee_text);

        payWayRadioGroup = (RadioGroup) view.findViewById(R.id.pay_way_radio_group);
        weixinRadioBtn = (RadioButton) view.findViewById(R.id.weixin_radio_btn);
        zhifubRadioBtn = (RadioButton) view.findViewById(R.id.zhifubao_radio_btn);

        cancelText = (TextView) view.findViewById(R.id.cancel);
        confirmText = (TextView) view.findViewById(R.id.confirm);

        setContentView(view);

        messageText.setText(msg);
        cancelText.setText(cancelTxt);
        confirmText.setText(okTxt);

        payWayRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id rather than checkedId; ids other than the
                // two known buttons leave pay_method unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.weixin_radio_btn:
                        pay_method = "weixin";
                        break;
                    case R.id.zhifubao_radio_btn:
                        pay_method = "alipay";
                        break;
                    default:
                        break;
                }
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // With a null listener the entered amount is not read, so addfee keeps its
                // previous value.
                if (okClickLis != null)
                {
                    // The trimmed text is passed as-is: an empty field gives an empty string, and
                    // no numeric check is made here.
                    addfee = addfeeText.getEditableText().toString().trim();
                    okClickLis.onClick(AddFeeDialog.this, addfee, pay_method);
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (cancelClickLis != null)
                {
                    // Cancel passes 1 as the which argument; the dialog stays open unless the
                    // listener dismisses it.
                    cancelClickLis.onClick(AddFeeDialog.this, 1);
                }
            }
        });

        Window dialogWindow = getWindow();
        WindowManager m = context.getWindowManager();
        m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Height wraps the content while width comes from the dialog_width dimension, so the width
        // is fixed per resource configuration.
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
        dialogWindow.setAttributes(p);
        // Only outside touches are blocked; the back key can still cancel because setCancelable is
        // not called.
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

    public void setOnClickLitener(OnClickLitenerAddFee mOnClickLitener)
    {
        this.mOnClickLitener = mOnClickLitener;
    }


    /**
     * 点击按钮回调事件
     */
    public interface OnClickLitenerAddFee
    {
        /**
         * Receives the dialog, the trimmed amount text, and either "weixin" or "alipay".
         */
        void onClick(AddFeeDialog dialog, String addfee, String pay_method);
    }
}
