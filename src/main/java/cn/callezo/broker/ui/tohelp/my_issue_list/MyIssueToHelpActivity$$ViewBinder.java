/*
 * Binds the empty-state layout, the issue button and the pull-to-refresh list container of the "my
 * tasks" screen to the activity's fields, and nulls them on unbind. The container is found under
 * the main_list id but stored in refreshLayout.
 */
package cn.callezo.broker.ui.tohelp.my_issue_list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class MyIssueToHelpActivity$$ViewBinder<T extends MyIssueToHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the quoted field name appears in the message.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.issue_to_help_btn, "field 'issueToHelpBtn'");
    target.issueToHelpBtn = finder.castView(view, R.id.issue_to_help_btn, "field 'issueToHelpBtn'");
    view = finder.findRequiredView(source, R.id.main_list, "field 'refreshLayout'");
    // The cast requires main_list to be a PullToRefreshRecylceView in the layout.
    target.refreshLayout = finder.castView(view, R.id.main_list, "field 'refreshLayout'");
  }

  /**
   * All three fields are cleared so no view outlives the unbind.
   */
  @Override public void unbind(T target) {
    target.emptyView = null;
    target.issueToHelpBtn = null;
    target.refreshLayout = null;
  }
}
