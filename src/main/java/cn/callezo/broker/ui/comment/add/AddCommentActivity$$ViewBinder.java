/*
 * Connects AddCommentActivity's seven view fields to views in its layout. bind looks up each view
 * by id in the source and casts it to the field's type. unbind sets the same seven fields back to
 * null. The quoted field names are passed along with each lookup so that a failed lookup or cast
 * can name the field it was for.
 */
package cn.callezo.broker.ui.comment.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.RoundImageView;

import com.liangfeizc.flowlayout.FlowLayout;

public class AddCommentActivity$$ViewBinder<T extends AddCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_user_avatar, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.comment_user_avatar, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.comment_user_sex_img, "field 'sexImg'");
    target.sexImg = finder.castView(view, R.id.comment_user_sex_img, "field 'sexImg'");
    view = finder.findRequiredView(source, R.id.comment_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.comment_user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.comment_user_shiming, "field 'userShiMing'");
    target.userShiMing = finder.castView(view, R.id.comment_user_shiming, "field 'userShiMing'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.submit_comment, "field 'submitComment'");
    target.submitComment = finder.castView(view, R.id.submit_comment, "field 'submitComment'");
  }

  @Override
  public void unbind(T target) {
    target.avatarImg = null;
    target.sexImg = null;
    target.userName = null;
    target.ratingBar = null;
    target.userShiMing = null;
    target.flowLayout = null;
    target.submitComment = null;
  }
}
