/*
 * Attaches the full-screen image view and its root layout to ShowImageActivity's fields on bind,
 * and clears both on unbind.
 */
package cn.callezo.broker.ui.flyline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class ShowImageActivity$$ViewBinder<T extends cn.callezo.broker.ui.flyline.ShowImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.image, "field 'imageView'");
    // The root is looked up the same way, so a layout missing either id fails at bind time.
    view = (View) finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = (LinearLayout) finder.castView(view, R.id.root, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.root = null;
  }
}
