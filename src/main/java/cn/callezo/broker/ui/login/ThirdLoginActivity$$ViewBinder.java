/*
 * Wires ThirdLoginActivity's fields to views in its layout and sends clicks on the back, bind and
 * go-home views to its onClick, which branches on the view id. The avatar, name and action layout
 * views are bound for display only and get no listener.
 */
package cn.callezo.broker.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

public class ThirdLoginActivity$$ViewBinder<T extends ThirdLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onClick'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.userhead_img, "field 'userheadImg'");
    target.userheadImg = finder.castView(view, R.id.userhead_img, "field 'userheadImg'");
    view = finder.findRequiredView(source, R.id.username_txt, "field 'usernameTxt'");
    target.usernameTxt = finder.castView(view, R.id.username_txt, "field 'usernameTxt'");
    view = finder.findRequiredView(source, R.id.action_layout, "field 'actionLayout'");
    target.actionLayout = finder.castView(view, R.id.action_layout, "field 'actionLayout'");
    view = finder.findRequiredView(source, R.id.bind_txt, "field 'bindTxt' and method 'onClick'");
    target.bindTxt = finder.castView(view, R.id.bind_txt, "field 'bindTxt'");
    // Clicks here reach onClick, whose switch has no case for bind_txt and so falls through to its
    // default branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.go_home_txt, "field 'goHomeTxt' and method 'onClick'");
    target.goHomeTxt = finder.castView(view, R.id.go_home_txt, "field 'goHomeTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.backImage = null;
    target.userheadImg = null;
    target.usernameTxt = null;
    target.actionLayout = null;
    target.bindTxt = null;
    target.goHomeTxt = null;
  }
}
