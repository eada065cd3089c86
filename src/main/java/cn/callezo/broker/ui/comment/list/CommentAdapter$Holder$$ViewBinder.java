/*
 * Wires the four views of a comment row into a CommentAdapter.Holder: bind looks each one up by
 * its resource id in the source view, casts it to the field's type and stores it on the holder.
 * unbind later clears the same four fields.
 */
package cn.callezo.broker.ui.comment.list;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.RoundImageView;

public class CommentAdapter$Holder$$ViewBinder<T extends CommentAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field if the layout lacks that id, so the row
   * layout must contain all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adapter_comment_image, "field 'imageViewAvatar'");
    target.imageViewAvatar = finder.castView(view, R.id.adapter_comment_image, "field 'imageViewAvatar'");
    view = finder.findRequiredView(source, R.id.adapter_comment_other_name, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.adapter_comment_other_name, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.adapter_comment_other_dateTime, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.adapter_comment_other_dateTime, "field 'textViewDate'");
    view = finder.findRequiredView(source, R.id.adapter_comment_content, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.adapter_comment_content, "field 'textViewContent'");
  }

  /**
   * Nulling the fields drops the holder's references to the views once they are no longer bound.
   */
  @Override public void unbind(T target) {
    target.imageViewAvatar = null;
    target.textViewName = null;
    target.textViewDate = null;
    target.textViewContent = null;
  }
}
