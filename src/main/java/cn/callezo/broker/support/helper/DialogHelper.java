package cn.callezo.broker.support.helper;

import android.app.Activity;
import android.content.DialogInterface;

import cn.callezo.broker.support.dialog.AddFeeDialog;
import cn.callezo.broker.support.dialog.CertainBtn1Dialog;
import cn.callezo.broker.support.dialog.CertainBtnDialog;
import cn.callezo.broker.support.dialog.CertainDialog;
import cn.callezo.broker.support.dialog.TimeDialog;

/**
 * 弹出窗口帮助
 * 
 */
public class DialogHelper {
	/**
	 * 显示时间选择对话框
	 *
	 * @param context
	 * @param onTimeSelectedListener
	 */
	public static void showTimeDialog(final Activity context,TimeDialog.OnTimeSelectedListener onTimeSelectedListener){
		// Each call builds and shows a new dialog; this helper keeps no reference to it, so the
		// listener is the only way back to the caller.
		TimeDialog dialog=new TimeDialog(context,onTimeSelectedListener);
		dialog.show();
	}
	/**
	 * 显示一个二选一的对话框
 	 * @param context
	 * @param msg
	 * @param okTxt
	 * @param okClickLis
	 * @param cancelTxt
	 * @param cancelClickLis
	 * @param isCancelable
     */
	public static void showCertainDialog(final Activity context, String msg, String okTxt,  DialogInterface.OnClickListener okClickLis, String cancelTxt, DialogInterface.OnClickListener cancelClickLis, boolean isCancelable){
		CertainDialog dialog = new CertainDialog(context,msg,okTxt,okClickLis,cancelTxt,cancelClickLis);
		// Cancelability is set on every call instead of left to the dialog's default, so the
		// caller must always choose whether back can close it.
		dialog.setCancelable(isCancelable);
		dialog.show();
	}
	/**
	 *
	 *只有确定按钮的对话框
	 * @param context
	 * @param title
	 * @param msg
	 * @param okTxt
	 * @param okClickLis
	 * @param isCancelable
     */
	public static void showCertainBtnDialog(final Activity context, String title, String msg, String okTxt, DialogInterface.OnClickListener okClickLis, boolean isCancelable){
		CertainBtnDialog dialog = new CertainBtnDialog(context,title,msg,okTxt,okClickLis);
		// Same pattern as above, with a title added; only the OK button gets a listener.
		dialog.setCancelable(isCancelable);
		dialog.show();
	}

	/**
	 * 只有一个确定按钮的对话框
	 * @param context
	 * @param msg
	 * @param okTxt
	 * @param okClickLis
	 * @param isCancelable
	 */
	public static void showCertainBtn1Dialog(final Activity context, String msg, String okTxt, DialogInterface.OnClickListener okClickLis, boolean isCancelable){
		CertainBtn1Dialog dialog = new CertainBtn1Dialog(context,msg,okTxt,okClickLis);
		dialog.setCancelable(isCancelable);
		dialog.show();
	}
	/**
	 * 显示加费备注对话框
	 * @param context
	 * @param msg
	 * @param okTxt
	 * @param okClickLis
	 * @param cancelTxt
	 * @param cancelClickLis
	 * @param isCancelable
	 */
	public static void showAddFeeDialog(final Activity context, String msg, String okTxt, AddFeeDialog.OnClickLitenerAddFee okClickLis, String cancelTxt, DialogInterface.OnClickListener cancelClickLis, boolean isCancelable){
		// The OK side takes AddFeeDialog's own listener type instead of
		// DialogInterface.OnClickListener, unlike the other helpers.
		AddFeeDialog dialog = new AddFeeDialog(context,msg,okTxt,okClickLis,cancelTxt,cancelClickLis);
		dialog.setCancelable(isCancelable);
		dialog.show();
	}
}
