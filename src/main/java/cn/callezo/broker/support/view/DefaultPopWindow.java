/*
 * A PopupWindow that is full width and as tall as its content. Its transparent background
 * drawable, together with outside-touchable, lets a touch outside the window dismiss it.
 */
package cn.callezo.broker.support.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出的通用弹窗：与屏幕同宽、高度随内容，点击弹窗外即关闭
 */
public class DefaultPopWindow extends PopupWindow {

    public DefaultPopWindow(Context context, View contentView) {
        this(context, contentView, true);
    }

    /**
     * @param focusable 为 false 时弹窗不取焦点，返回键和输入法仍归下面的页面
     */
    public DefaultPopWindow(Context context, View contentView, boolean focusable) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // A touch outside the window only dismisses it when a background drawable is set, hence
        // the transparent one.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * Returns the same view as getContentView; ImageSelector uses it to animate the content in.
     */
    public View getContengView() {
        return getContentView();
    }
}
