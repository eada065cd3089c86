/*
 * Builds and shows two custom-themed dialogs on an Activity: a notes popup with one close button,
 * and a bottom-anchored, full-width confirm sheet with two buttons. Both share the static
 * alertDialog, so opening one dismisses whichever is still showing. Both return the dialog, or
 * null if the activity is finishing.
 */
package cn.callezo.broker.support.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.callezo.broker.R;

public class DialogUtil {


	/**
	 * Holds the last dialog shown by either method, so that the next call can dismiss it before
	 * replacing it.
	 */
	private static Dialog alertDialog = null;

	public static Dialog showNotes(String price, String date, String remark, final Activity activity) {
		if (activity.isFinishing())
			return null;
		if (alertDialog != null && alertDialog.isShowing())
			alertDialog.dismiss();
		alertDialog = new AlertDialog.Builder(activity,R.style.myDialogTheme).create();
		alertDialog.setCanceledOnTouchOutside(true);
		// show() comes before setContentView because AlertDialog installs its own layout when it
		// is first shown, which would replace content set earlier.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_show_notes);
		TextView btn_ok = (TextView) window.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		return alertDialog;
	}

	public static Dialog showDialog(String sureTxt,
									String cancleTxt,
									String content,
									View.OnClickListener sureClick,
									View.OnClickListener canlceClick,
									 Activity activity) {
		if (activity.isFinishing())
			return null;
		if (alertDialog != null && alertDialog.isShowing())
			alertDialog.dismiss();
		alertDialog = new AlertDialog.Builder(activity,R.style.myDialogTheme).create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		 WindowManager wm =  (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		 int width = wm.getDefaultDisplay().getWidth();
		 Window dialogWindow = alertDialog.getWindow();
		 WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
         // Full display width; together with bottom gravity, this makes the dialog a sheet along
         // the lower edge of the screen.
         lp.width = width;
         
		dialogWindow.setGravity(Gravity.BOTTOM);
			
		dialogWindow.setWindowAnimations(R.style.share_dialog_style);
		dialogWindow.setAttributes(lp);
		window.setContentView(R.layout.dialog_cancle_order);
		TextView btn_ok = (TextView) window.findViewById(R.id.btn_ok);
		 TextView btn_cancle = (TextView) window.findViewById(R.id.btn_cancle);
		TextView tv_tel_number = (TextView)window.findViewById(R.id.tv_tel_number);
		// An empty or null text leaves the layout's default text in place; the same holds for both
		// button labels below.
		if(!TextUtils.isEmpty(content)){
			tv_tel_number.setText(content);
		}
		if(!TextUtils.isEmpty(sureTxt)){
			btn_ok.setText(sureTxt);
		}
		if(!TextUtils.isEmpty(cancleTxt)){
			btn_cancle.setText(cancleTxt);
		}
		// The listeners are attached as given, so dismissing the dialog is left to them.
		btn_ok.setOnClickListener(sureClick);
		// 取消
		btn_cancle.setOnClickListener(canlceClick);
		return alertDialog;
	}

}
