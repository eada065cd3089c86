/*
 * Binds the empty-state layout, the publish button and the pull-to-refresh list into the matching
 * fields of MyIssueForHelpActivity, and nulls all three on unbind. Bind must run before those
 * fields are read.
 */
package cn.callezo.broker.ui.forhelp.my_issue_list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class MyIssueForHelpActivity$$ViewBinder<T extends MyIssueForHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.issue_for_help_btn, "field 'issueForHelpBtn'");
    target.issueForHelpBtn = finder.castView(view, R.id.issue_for_help_btn, "field 'issueForHelpBtn'");
    // The view with ID main_list is bound to the field named refreshLayout, and its type comes
    // from the field's declared type.
    view = finder.findRequiredView(source, R.id.main_list, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.main_list, "field 'refreshLayout'");
  }

  /**
   * Clears the references so the activity's views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.emptyView = null;
    target.issueForHelpBtn = null;
    target.refreshLayout = null;
  }
}
