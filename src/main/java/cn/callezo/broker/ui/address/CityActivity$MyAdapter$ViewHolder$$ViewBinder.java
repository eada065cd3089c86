/*
 * Sets the list-row holder's single name TextView from a row view by id, and nulls it on unbind;
 * CityActivity's ViewHolder constructor reaches this through ButterKnife.bind.
 */
package cn.callezo.broker.ui.address;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class CityActivity$MyAdapter$ViewHolder$$ViewBinder<T extends CityActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
  }
}
