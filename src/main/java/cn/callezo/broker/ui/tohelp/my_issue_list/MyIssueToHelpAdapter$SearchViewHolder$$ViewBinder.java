/*
 * Fills every view field of a MyIssueToHelpAdapter.SearchViewHolder from an inflated row, and
 * clears those fields again. bind goes through thirteen layout IDs in turn. For each one it finds
 * the view under source and casts it into the matching holder field. unbind sets the same thirteen
 * fields to null. bind must run before the holder's views are used, and the ID-to-field pairs here
 * must stay in step with the @Bind annotations on the holder.
 */
package cn.callezo.broker.ui.tohelp.my_issue_list;

import android.view.View;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class MyIssueToHelpAdapter$SearchViewHolder$$ViewBinder<T extends MyIssueToHelpAdapter.SearchViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only names the field in the finder's error message. castView then
    // assigns the view to the field's declared type; for example, item_root becomes the holder's
    // LinearLayout root.
    view = (View) finder.findRequiredView(source, R.id.item_root, "field 'root'");
    target.root = finder.castView(view, R.id.item_root, "field 'root'");
    view = (View) finder.findRequiredView(source, R.id.item_status, "field 'status'");
    target.status = finder.castView(view, R.id.item_status, "field 'status'");
    view = (View) finder.findRequiredView(source, R.id.item_create_date, "field 'cteateDate'");
    target.cteateDate = finder.castView(view, R.id.item_create_date, "field 'cteateDate'");
    view = (View) finder.findRequiredView(source, R.id.item_subject, "field 'subject'");
    target.subject = finder.castView(view, R.id.item_subject, "field 'subject'");
    view = (View) finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = (View) finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
    view = (View) finder.findRequiredView(source, R.id.user_shimingzhi, "field 'userShiMing'");
    target.userShiMing = finder.castView(view, R.id.user_shimingzhi, "field 'userShiMing'");
    view = (View) finder.findRequiredView(source, R.id.user_year, "field 'userYear'");
    target.userYear = finder.castView(view, R.id.user_year, "field 'userYear'");
    view = (View) finder.findRequiredView(source, R.id.item_from_country_city, "field 'fromCountryCity'");
    target.fromCountryCity = finder.castView(view, R.id.item_from_country_city, "field 'fromCountryCity'");
    view = (View) finder.findRequiredView(source, R.id.item_to_country_city, "field 'toCountryCity'");
    target.toCountryCity = finder.castView(view, R.id.item_to_country_city, "field 'toCountryCity'");
    view = (View) finder.findRequiredView(source, R.id.item_lastest_date, "field 'lastestDate'");
    target.lastestDate = finder.castView(view, R.id.item_lastest_date, "field 'lastestDate'");
    view = (View) finder.findRequiredView(source, R.id.item_fee_text, "field 'fee'");
    target.fee = finder.castView(view, R.id.item_fee_text, "field 'fee'");
  }

  @Override
  public void unbind(T target) {
    target.root = null;
    target.status = null;
    target.cteateDate = null;
    target.subject = null;
    target.userAvatar = null;
    target.userName = null;
    target.userSex = null;
    target.userShiMing = null;
    target.userYear = null;
    target.fromCountryCity = null;
    target.toCountryCity = null;
    target.lastestDate = null;
    target.fee = null;
  }
}
