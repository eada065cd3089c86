/*
 * Connects a comment row's views to a MsgCommentAdapter.CommentViewHolder. bind looks up each of
 * the five ids in the source view and casts each view to the type of its target field. unbind sets
 * the same five fields back to null. The holder's constructor calls ButterKnife.bind, so the
 * fields are filled before the adapter reads them.
 */
package cn.callezo.broker.ui.message.submessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.RoundImageView;

public class MsgCommentAdapter$CommentViewHolder$$ViewBinder<T extends MsgCommentAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every id
    // here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.image = null;
    target.name = null;
    target.date = null;
    target.content = null;
  }
}
