/*
 * Finds the seven views of one bank-card row inside the given source and stores each one in the
 * matching field of BankCardAdapter.ViewHolder; unbind sets all seven back to null.
 * findRequiredView fails with the quoted field description when an id is missing, so the
 * item_bank_card layout must contain every one of these ids. The adapter binds a holder once for
 * each inflated row and then reuses it through the row's tag, so this runs only for new rows, not
 * recycled ones.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.view.View;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class BankCardAdapter$ViewHolder$$ViewBinder<T extends BankCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_bank_choice, "field 'rl_bank_choice'");
    target.rl_bank_choice = finder.castView(view, R.id.rl_bank_choice, "field 'rl_bank_choice'");
    view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'tv_bank_card'");
    target.tv_bank_card = finder.castView(view, R.id.tv_bank_card, "field 'tv_bank_card'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.iv_choice, "field 'iv_choice'");
    target.iv_choice = finder.castView(view, R.id.iv_choice, "field 'iv_choice'");
    view = finder.findRequiredView(source, R.id.tv_card_number, "field 'tv_card_number'");
    target.tv_card_number = finder.castView(view, R.id.tv_card_number, "field 'tv_card_number'");
    view = finder.findRequiredView(source, R.id.rl_choice_card, "field 'rl_choice_card'");
    target.rl_choice_card = finder.castView(view, R.id.rl_choice_card, "field 'rl_choice_card'");
    view = finder.findRequiredView(source, R.id.ll_back_img, "field 'll_back_img'");
    target.ll_back_img = finder.castView(view, R.id.ll_back_img, "field 'll_back_img'");
  }

  @Override public void unbind(T target) {
    target.rl_bank_choice = null;
    target.tv_bank_card = null;
    target.iv_img = null;
    target.iv_choice = null;
    target.tv_card_number = null;
    target.rl_choice_card = null;
    target.ll_back_img = null;
  }
}
