/*
 * Fills the four view fields of a CommentListActivity from its layout on bind and clears them
 * again on unbind.
 */
package cn.callezo.broker.ui.comment.list;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by resource id and cast to its declared type, so a missing view or a
   * type mismatch fails here, when the binder runs, rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name and the id differ here: refreshLayout comes from listview, and sendBtn
    // further down comes from bottom_add_image.
    view = finder.findRequiredView(source, R.id.listview, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.listview, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.bottom_add_image, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.bottom_add_image, "field 'sendBtn'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Nulls the same four fields that bind set, which drops the binder's references to those views.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.editText = null;
    target.sendBtn = null;
    target.rootLayout = null;
  }
}
