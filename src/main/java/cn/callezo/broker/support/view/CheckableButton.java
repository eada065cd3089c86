/*
 * A button that flips its own checked flag on every click and reports it as state_checked in its
 * drawable state, so selector backgrounds and text colors follow it. setChecked refreshes the
 * drawables only when the value actually changes.
 */
package cn.callezo.broker.support.view;

import android.content.Context;
import android.widget.Button;
import android.widget.Checkable;

/**
 * 点击即在选中/未选中之间切换的按钮，选中时带 state_checked，供 selector 背景和文字颜色使用
 */
public class CheckableButton extends Button implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean mChecked;

    public CheckableButton(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so click listeners already see the new checked value.
        toggle();
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks the parent for one extra slot so that mergeDrawableStates has room to add
        // state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
