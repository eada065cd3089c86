/*
 * Shows short toasts at the bottom or centre of the screen from any thread by posting the work to
 * a main-looper Handler. One static Toast is created on first use with the application context and
 * then reused. A new message therefore replaces the text of the current toast instead of queuing
 * another. Empty strings and resource id 0 are ignored before anything is posted.
 */
package cn.callezo.broker.support.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.callezo.broker.R;
import cn.callezo.broker.global.MyApplication;

/**
 * 描述 toast 封装类
 */
public class ToastUtil {
    /**
     * Shared by all four methods, so a centre call after a bottom call moves the same toast.
     */
    private static Toast toast = null;

    private static Handler handler = null;
    /**
     * Bottom offset in pixels, read once from R.dimen.toast_y_offset when the toast is first
     * created; when it is 0 the bottom variants use 200 px.
     */
    private static int intY = 0 ;

    public static void showBottomtoast(final String msg){
        if (TextUtils.isEmpty(msg)){
            return;
        }

        if (handler == null){
            // Created lazily on the first call; posting to the main looper lets callers on worker
            // threads show a toast.
            handler = new Handler(Looper.getMainLooper());
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null){
                    toast = Toast.makeText(MyApplication.getInstance(),msg,Toast.LENGTH_SHORT);
                    intY = MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
                } else {
                    toast.setText(msg);
                }
                // Gravity is set on every show because the shared toast may last have been
                // centred.
                toast.setGravity(Gravity.BOTTOM,0, intY == 0 ? 200 : intY);
                toast.show();
            }
        });
    }

    public static void showBottomtoast(final int resId){

        if (resId == 0){
            return;
        }

        if (handler == null){
            handler = new Handler(Looper.getMainLooper());
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null){
                    toast = Toast.makeText(MyApplication.getInstance(),resId,Toast.LENGTH_SHORT);
                    intY = MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
                } else {
                    toast.setText(resId);
                }
                toast.setGravity(Gravity.BOTTOM,0, intY == 0 ? 200 : intY);
                toast.show();
            }
        });
    }

    public static void showCentertoast(final int resId){
        if (resId == 0){
            return;
        }

        if (handler == null){
            handler = new Handler(Looper.getMainLooper());
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null){
                    toast = Toast.makeText(MyApplication.getInstance(),resId,Toast.LENGTH_SHORT);
                    // The centre variants still read the offset on creation, so later bottom calls
                    // have it.
                    intY = MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
                } else {
                    toast.setText(resId);
                }
                toast.setGravity(Gravity.CENTER,0, 0);
                toast.show();
            }
        });
    }
    public static void showCentertoast(final String msg){
        if (TextUtils.isEmpty(msg)){
            return;
        }

        if (handler == null){
            handler = new Handler(Looper.getMainLooper());
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null){
                    toast = Toast.makeText(MyApplication.getInstance(),msg,Toast.LENGTH_SHORT);
                    intY = MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
                } else {
                    toast.setText(msg);
                }
                toast.setGravity(Gravity.CENTER,0, 0);
                toast.show();
            }
        });
    }
}
