/*
 * Binds and clears the single tv_name text view of a search result row, looked up in the row view
 * that the ViewHolder constructor passes as source.
 */
package cn.callezo.broker.ui.address;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class AddressSearchActivity$MyAdapter$ViewHolder$$ViewBinder<T extends AddressSearchActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
  }
}
