/*
 * Binds the three views that MyFlyLineActivity marks with @Bind. bind looks each one up by id in
 * source, casts it to the field's type and stores it on the target, and unbind sets the same
 * fields back to null.
 */
package cn.callezo.broker.ui.flyline.my_flyline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;

public class MyFlyLineActivity$$ViewBinder<T extends cn.callezo.broker.ui.flyline.my_flyline.MyFlyLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so if empty_view, issue_fly_line_btn or main_list is missing from
    // the layout, binding fails here instead of leaving a field null.
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (LinearLayout) finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = (View) finder.findRequiredView(source, R.id.issue_fly_line_btn, "field 'issueFlyLineBtn'");
    target.issueFlyLineBtn = (TextView) finder.castView(view, R.id.issue_fly_line_btn, "field 'issueFlyLineBtn'");
    view = (View) finder.findRequiredView(source, R.id.main_list, "field 'refreshLayout'");
    target.refreshLayout = (PullToRefreshRecylceView) finder.castView(view, R.id.main_list, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.emptyView = null;
    target.issueFlyLineBtn = null;
    target.refreshLayout = null;
  }
}
