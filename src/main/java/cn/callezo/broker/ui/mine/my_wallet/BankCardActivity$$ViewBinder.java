/*
 * Binds the pull-to-refresh list with id main_list to BankCardActivity.refreshLayout, failing if
 * that view is absent; unbind clears the field.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.view.View;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class BankCardActivity$$ViewBinder<T extends BankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_list, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.main_list, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
  }
}
