/*
 * Wraps a view in a transparent, animated Dialog sized relative to the screen, and returns it
 * without showing it.
 */
package cn.callezo.broker.support.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.callezo.broker.R;

public class DisplayDialog {
	/**
	 * context must be an Activity for the cast below. The width is the display width times w, and
	 * the height is that width times h, unless h is 1, which keeps the default height. For
	 * example, 1080 px with w 0.8 and h 0.5 gives 864 by 432.
	 */
	public static Dialog showDialog(Context context, View v,boolean canceledOnTouchOutside, Double w,Double h, int gravity, int dialogstyle){
		Dialog commentDialog=new Dialog(context,dialogstyle);
		commentDialog.setContentView(v);
		Window dialogWindow=commentDialog.getWindow();
		//实现透明
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		// One flag controls both cancelling with the back key and cancelling on a touch outside.
		commentDialog.setCancelable(canceledOnTouchOutside);
		commentDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		dialogWindow.setGravity(gravity);
		WindowManager m= ((Activity)context).getWindowManager();
		Display d=m.getDefaultDisplay();
		WindowManager.LayoutParams p=dialogWindow.getAttributes();
		p.width = (int) (d.getWidth()*w);
		if(h!=1){
			p.height = (int) (p.width*h);
		}
		dialogWindow.setAttributes(p);
		return commentDialog;
	}
}
