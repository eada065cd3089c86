/*
 * Binds the view with ID content_main into the activity's contentMain field and clears that field
 * on unbind; findRequiredView fails if the layout lacks that ID.
 */
package cn.callezo.broker.ui.forhelp.detail;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_main, "field 'contentMain'");
    target.contentMain = finder.castView(view, R.id.content_main, "field 'contentMain'");
  }

  @Override public void unbind(T target) {
    target.contentMain = null;
  }
}
