/*
 * Connects the seven TextView fields of TrustRankActivity to the views in its layout. bind looks
 * up each id in source and casts the view into the matching field, and unbind sets every one of
 * those fields back to null. The fields are written directly, so they must stay non-private and in
 * this package.
 */
package cn.callezo.broker.ui.mine.trustrank;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class TrustRankActivity$$ViewBinder<T extends TrustRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the
    // inflated layout, so renaming an id in activity_trust_rank needs the same change here.
    view = finder.findRequiredView(source, R.id.rule_text, "field 'ruleText'");
    target.ruleText = finder.castView(view, R.id.rule_text, "field 'ruleText'");
    view = finder.findRequiredView(source, R.id.score_text, "field 'scoreText'");
    target.scoreText = finder.castView(view, R.id.score_text, "field 'scoreText'");
    view = finder.findRequiredView(source, R.id.wuxing_text, "field 'wuXingText'");
    target.wuXingText = finder.castView(view, R.id.wuxing_text, "field 'wuXingText'");
    view = finder.findRequiredView(source, R.id.sixing_text, "field 'siXingText'");
    target.siXingText = finder.castView(view, R.id.sixing_text, "field 'siXingText'");
    view = finder.findRequiredView(source, R.id.sanxing_text, "field 'sanXingText'");
    target.sanXingText = finder.castView(view, R.id.sanxing_text, "field 'sanXingText'");
    view = finder.findRequiredView(source, R.id.erxing_text, "field 'erXingText'");
    target.erXingText = finder.castView(view, R.id.erxing_text, "field 'erXingText'");
    view = finder.findRequiredView(source, R.id.yixing_text, "field 'yiXingText'");
    target.yiXingText = finder.castView(view, R.id.yixing_text, "field 'yiXingText'");
  }

  @Override public void unbind(T target) {
    target.ruleText = null;
    target.scoreText = null;
    target.wuXingText = null;
    target.siXingText = null;
    target.sanXingText = null;
    target.erXingText = null;
    target.yiXingText = null;
  }
}
