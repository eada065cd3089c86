/*
 * Fills MessageAdapter.Holder's avatar, name, date and content fields from the item view given as
 * source, casting each to its field type; any missing id stops bind with an error naming that
 * field. Holder's constructor triggers this through ButterKnife.bind, and unbind nulls all four
 * fields.
 */
package cn.callezo.broker.ui.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.RoundImageView;

public class MessageAdapter$Holder$$ViewBinder<T extends MessageAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (RoundImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.date = null;
    target.content = null;
  }
}
