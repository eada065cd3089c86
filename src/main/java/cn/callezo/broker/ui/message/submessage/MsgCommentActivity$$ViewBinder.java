/*
 * Binds the comment screen's pull-to-refresh list and its empty-state text to the fields of a
 * MsgCommentActivity, and nulls them on unbind. A missing id or a view of the wrong type fails at
 * bind time.
 */
package cn.callezo.broker.ui.message.submessage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class MsgCommentActivity$$ViewBinder<T extends cn.callezo.broker.ui.message.submessage.MsgCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The R.id.listview view is stored as the pull-to-refresh wrapper; the activity gets the inner
    // RecyclerView from it later.
    view = finder.findRequiredView(source, R.id.listview, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.listview, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
