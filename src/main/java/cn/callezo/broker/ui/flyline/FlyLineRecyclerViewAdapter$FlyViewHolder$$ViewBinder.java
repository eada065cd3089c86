/*
 * Fills every view field of FlyLineRecyclerViewAdapter.FlyViewHolder from an inflated row, and
 * clears those fields again. ButterKnife.bind, called from the holder's constructor, reaches bind
 * with the row view as source. Each id is looked up with findRequiredView, which fails with the
 * quoted field description when the layout lacks that id. castView then converts the result to the
 * field's declared type. unbind sets the same fields back to null, so both methods must name the
 * same set of fields.
 */
package cn.callezo.broker.ui.flyline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.RoundImageView;

/**
 * The type parameter lets one binder serve FlyViewHolder or any subclass, because every assignment
 * goes through the holder's package-visible fields.
 */
public class FlyLineRecyclerViewAdapter$FlyViewHolder$$ViewBinder<T extends FlyLineRecyclerViewAdapter.FlyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched; for the holder, source is the row View. Lookups run
   * in the order written, and the first missing id stops binding, so later fields are never
   * assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only labels the field in the failure message. The id itself must exist in
    // the row that onCreateViewHolder inflates, or the holder cannot be built.
    view = finder.findRequiredView(source, R.id.iusse_date_layout, "field 'issueDateLayout'");
    target.issueDateLayout = finder.castView(view, R.id.iusse_date_layout, "field 'issueDateLayout'");
    view = finder.findRequiredView(source, R.id.issue_days_text, "field 'issueDaysText'");
    target.issueDaysText = finder.castView(view, R.id.issue_days_text, "field 'issueDaysText'");
    view = finder.findRequiredView(source, R.id.issue_minth_text, "field 'issueMonthText'");
    target.issueMonthText = finder.castView(view, R.id.issue_minth_text, "field 'issueMonthText'");
    view = finder.findRequiredView(source, R.id.issue_status_text, "field 'issueStatusText'");
    target.issueStatusText = finder.castView(view, R.id.issue_status_text, "field 'issueStatusText'");
    view = finder.findRequiredView(source, R.id.user_info_layout, "field 'userInfoLayout'");
    target.userInfoLayout = finder.castView(view, R.id.user_info_layout, "field 'userInfoLayout'");
    // userAvatar is declared as RoundImageView, so castView must yield that class; a plain
    // ImageView under this id would fail here.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_shiming, "field 'userShiMing'");
    target.userShiMing = finder.castView(view, R.id.user_shiming, "field 'userShiMing'");
    view = finder.findRequiredView(source, R.id.user_sex_age, "field 'userSexAge'");
    target.userSexAge = finder.castView(view, R.id.user_sex_age, "field 'userSexAge'");
    view = finder.findRequiredView(source, R.id.user_follow_btn, "field 'userFollowBtn'");
    target.userFollowBtn = finder.castView(view, R.id.user_follow_btn, "field 'userFollowBtn'");
    view = finder.findRequiredView(source, R.id.fly_from_date, "field 'flyFromDate'");
    target.flyFromDate = finder.castView(view, R.id.fly_from_date, "field 'flyFromDate'");
    view = finder.findRequiredView(source, R.id.fly_to_date, "field 'flyToDate'");
    target.flyToDate = finder.castView(view, R.id.fly_to_date, "field 'flyToDate'");
    view = finder.findRequiredView(source, R.id.fly_from_city, "field 'flyFromCity'");
    target.flyFromCity = finder.castView(view, R.id.fly_from_city, "field 'flyFromCity'");
    view = finder.findRequiredView(source, R.id.fly_to_city, "field 'flyToCity'");
    target.flyToCity = finder.castView(view, R.id.fly_to_city, "field 'flyToCity'");
    view = finder.findRequiredView(source, R.id.fly_desc, "field 'flyDesc'");
    target.flyDesc = finder.castView(view, R.id.fly_desc, "field 'flyDesc'");
    view = finder.findRequiredView(source, R.id.fly_address, "field 'flyAddress'");
    target.flyAddress = finder.castView(view, R.id.fly_address, "field 'flyAddress'");
    view = finder.findRequiredView(source, R.id.fly_issues_time, "field 'flyIssuesTime'");
    target.flyIssuesTime = finder.castView(view, R.id.fly_issues_time, "field 'flyIssuesTime'");
    view = finder.findRequiredView(source, R.id.detele_order, "field 'deteleOrder'");
    target.deteleOrder = finder.castView(view, R.id.detele_order, "field 'deteleOrder'");
    view = finder.findRequiredView(source, R.id.commment_num, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.commment_num, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.commment_icon, "field 'commmentIcon'");
    target.commmentIcon = finder.castView(view, R.id.commment_icon, "field 'commmentIcon'");
    view = finder.findRequiredView(source, R.id.share_num, "field 'shareNum'");
    target.shareNum = finder.castView(view, R.id.share_num, "field 'shareNum'");
    view = finder.findRequiredView(source, R.id.share_icon, "field 'shareIcon'");
    target.shareIcon = finder.castView(view, R.id.share_icon, "field 'shareIcon'");
    view = finder.findRequiredView(source, R.id.favorite_num, "field 'favoriteNum'");
    target.favoriteNum = finder.castView(view, R.id.favorite_num, "field 'favoriteNum'");
    view = finder.findRequiredView(source, R.id.favorite_icon, "field 'favoriteIcon'");
    target.favoriteIcon = finder.castView(view, R.id.favorite_icon, "field 'favoriteIcon'");
    view = finder.findRequiredView(source, R.id.look_num, "field 'lookNum'");
    target.lookNum = finder.castView(view, R.id.look_num, "field 'lookNum'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'galleryImageLayout'");
    target.galleryImageLayout = finder.castView(view, R.id.image_layout, "field 'galleryImageLayout'");
    // The three gallery slots are bound one by one; the adapter later shows or hides each slot
    // depending on how many image URLs an item has.
    view = finder.findRequiredView(source, R.id.item_gallery_imageview_1, "field 'galleryImage1'");
    target.galleryImage1 = finder.castView(view, R.id.item_gallery_imageview_1, "field 'galleryImage1'");
    view = finder.findRequiredView(source, R.id.item_gallery_imageview_2, "field 'galleryImage2'");
    target.galleryImage2 = finder.castView(view, R.id.item_gallery_imageview_2, "field 'galleryImage2'");
    view = finder.findRequiredView(source, R.id.item_gallery_imageview_3, "field 'galleryImage3'");
    target.galleryImage3 = finder.castView(view, R.id.item_gallery_imageview_3, "field 'galleryImage3'");
    view = finder.findRequiredView(source, R.id.feiji_img, "field 'feijiImg'");
    target.feijiImg = finder.castView(view, R.id.feiji_img, "field 'feijiImg'");
    view = finder.findRequiredView(source, R.id.rili_img, "field 'riliImg'");
    target.riliImg = finder.castView(view, R.id.rili_img, "field 'riliImg'");
    // intervalView is declared as a plain View, so the found view is assigned directly without
    // going through castView.
    view = finder.findRequiredView(source, R.id.interval_view, "field 'intervalView'");
    target.intervalView = view;
    // redLine is declared as LinearLayout, so the view under bottom_red_line has to be one for the
    // cast to succeed.
    view = finder.findRequiredView(source, R.id.bottom_red_line, "field 'redLine'");
    target.redLine = finder.castView(view, R.id.bottom_red_line, "field 'redLine'");
  }

  /**
   * Drops every reference taken in bind, in the same order, so an unbound holder keeps no views.
   * The drawables and colour lists that the holder's constructor saves are not cleared here.
   */
  @Override public void unbind(T target) {
    target.issueDateLayout = null;
    target.issueDaysText = null;
    target.issueMonthText = null;
    target.issueStatusText = null;
    target.userInfoLayout = null;
    target.userAvatar = null;
    target.userName = null;
    target.userShiMing = null;
    target.userSexAge = null;
    target.userFollowBtn = null;
    target.flyFromDate = null;
    target.flyToDate = null;
    target.flyFromCity = null;
    target.flyToCity = null;
    target.flyDesc = null;
    target.flyAddress = null;
    target.flyIssuesTime = null;
    target.deteleOrder = null;
    target.commentNum = null;
    target.commmentIcon = null;
    target.shareNum = null;
    target.shareIcon = null;
    target.favoriteNum = null;
    target.favoriteIcon = null;
    target.lookNum = null;
    target.galleryImageLayout = null;
    target.galleryImage1 = null;
    target.galleryImage2 = null;
    target.galleryImage3 = null;
    target.feijiImg = null;
    target.riliImg = null;
    target.intervalView = null;
    target.redLine = null;
  }
}
