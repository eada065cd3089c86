/*
 * Attaches the withdrawal-progress screen's views to the activity. bind finds each of nine
 * required views by id in source, casts it to its field's type and assigns it to target, and
 * unbind sets the same nine fields back to null. No listeners are attached, so this binder only
 * supplies the references that CashProgressActivity fills in doBusiness and doConnect, and those
 * methods need bind to have run first.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class CashProgressActivity$$ViewBinder<T extends CashProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_show_info, "field 'll_show_info'");
    target.ll_show_info = (LinearLayout) finder.castView(view, R.id.ll_show_info, "field 'll_show_info'");
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'tv_time1'");
    target.tv_time1 = (TextView) finder.castView(view, R.id.tv_time1, "field 'tv_time1'");
    view = finder.findRequiredView(source, R.id.tv_time2, "field 'tv_time2'");
    target.tv_time2 = (TextView) finder.castView(view, R.id.tv_time2, "field 'tv_time2'");
    view = finder.findRequiredView(source, R.id.tv_time3, "field 'tv_time3'");
    target.tv_time3 = (TextView) finder.castView(view, R.id.tv_time3, "field 'tv_time3'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_card_number, "field 'tv_card_number'");
    target.tv_card_number = (TextView) finder.castView(view, R.id.tv_card_number, "field 'tv_card_number'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = (TextView) finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.p_line, "field 'p_line'");
    // p_line is declared as a plain View, so the found view is assigned without a cast; the
    // activity only changes its background.
    target.p_line = view;
    view = finder.findRequiredView(source, R.id.iv_img3, "field 'iv_img3'");
    target.iv_img3 = (ImageView) finder.castView(view, R.id.iv_img3, "field 'iv_img3'");
  }

  @Override public void unbind(T target) {
    target.ll_show_info = null;
    target.tv_time1 = null;
    target.tv_time2 = null;
    target.tv_time3 = null;
    target.tv_money = null;
    target.tv_card_number = null;
    target.tv_state = null;
    target.p_line = null;
    target.iv_img3 = null;
  }
}
