/*
 * Shows one shared loading dialog at a time, held in a static field. showProgressDialog builds it
 * with a looping frame animation, and skips the call when the Activity is finishing or a dialog is
 * already showing. stopProgressDialog cancels the dialog and drops the reference, while
 * closeProgressDialog only dismisses it. Either way the next show creates a fresh dialog, since
 * the held one is no longer showing.
 */
package cn.callezo.broker.support.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.callezo.broker.R;

/**
 * [简要描述]：加载进度Dialog显示<br/>
 */
public class ProgressDialogUtils {

    private static ProgressDialog progressDialog;

    /**
     * 方 法 名：showProgressDialog</br>
     * 功能描述：只显示一个进度对话框(防止activity已经关闭，而弹框没来得及关闭)</br>
     *
     * @param pContext
     */
    public static void showProgressDialog(Context pContext)
    {
        if (pContext instanceof Activity && ((Activity) pContext).isFinishing())
        {
            return;
        }

        if (progressDialog == null || !progressDialog.isShowing())
        //已有正在显示的进度框时不再重复创建
        {
            // The static field keeps this Context reachable until stopProgressDialog clears it;
            // closeProgressDialog leaves it held.
            progressDialog = new ProgressDialog(pContext, R.style.myDialogTheme);
            progressDialog.show();

            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);

            // The custom content is set on the window after show(), so it replaces the layout
            // ProgressDialog installs when first shown.
            View layout = View.inflate(pContext, R.layout.dialog_loading, null);
            final ImageView iv_image = (ImageView) layout.findViewById(R.id.iv_image);

            final AnimationDrawable animationDrawable = (AnimationDrawable) iv_image.getBackground();
            animationDrawable.setOneShot(false);
            if (!animationDrawable.isRunning())
            {
                animationDrawable.start();
            }
            Window window = progressDialog.getWindow();
            // Square window whose side is a third of the screen width, e.g. 360 px on a 1080
            // px-wide screen.
            int width = SystemUtil.getScreenWidth() / 3;
            window.setLayout(width, width);
            window.setContentView(layout);

            // Cancel also ends in dismiss, so this listener stops the animation on both stop and
            // close.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface)
                {
                    if (animationDrawable.isRunning())//关闭时停止动画
                    {
                        animationDrawable.stop();
                    }
                }
            });

        }
    }

    /**
     * 方 法 名：stopProgressDialog</br>
     * 功能描述：取消对话框并释放引用</br>
     */
    public static void stopProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    public static void closeProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
}
