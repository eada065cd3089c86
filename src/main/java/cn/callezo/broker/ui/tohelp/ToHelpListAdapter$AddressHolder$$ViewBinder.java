/*
 * Connects each view field of a ToHelpListAdapter.AddressHolder to its view in a row layout, and
 * clears those fields again. The holder's constructor calls ButterKnife.bind(this, view), which
 * leads to bind here with the row view as source; unbind is the counterpart that drops the
 * references. Both methods cover the same fifteen fields in the same order. A field added to the
 * holder therefore needs a matching find-and-cast pair in bind and a null assignment in unbind.
 */
package cn.callezo.broker.ui.tohelp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.RoundImageView;

/**
 * T is bounded by AddressHolder so the binder can write the holder's package-private fields
 * directly, which also requires it to stay in the same package as the adapter.
 */
public class ToHelpListAdapter$AddressHolder$$ViewBinder<T extends ToHelpListAdapter.AddressHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id in source (the row view) and castView
   * converts it to the field's declared type. The quoted string names the field in the error
   * ButterKnife raises when the id is absent, so binding stops at the first missing view instead
   * of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.from_city, "field 'fromCity'");
    target.fromCity = finder.castView(view, R.id.from_city, "field 'fromCity'");
    view = finder.findRequiredView(source, R.id.to_city, "field 'toCity'");
    target.toCity = finder.castView(view, R.id.to_city, "field 'toCity'");
    view = finder.findRequiredView(source, R.id.latest_date, "field 'latestDate'");
    target.latestDate = finder.castView(view, R.id.latest_date, "field 'latestDate'");
    view = finder.findRequiredView(source, R.id.latest_week_date, "field 'latestWeekDate'");
    target.latestWeekDate = finder.castView(view, R.id.latest_week_date, "field 'latestWeekDate'");
    view = finder.findRequiredView(source, R.id.order_desc_content, "field 'descContent'");
    target.descContent = finder.castView(view, R.id.order_desc_content, "field 'descContent'");
    view = finder.findRequiredView(source, R.id.address_location, "field 'addressLocation'");
    target.addressLocation = finder.castView(view, R.id.address_location, "field 'addressLocation'");
    view = finder.findRequiredView(source, R.id.issues_time, "field 'issuesTime'");
    target.issuesTime = finder.castView(view, R.id.issues_time, "field 'issuesTime'");
    view = finder.findRequiredView(source, R.id.thank_fee_content, "field 'thankFeeContent'");
    target.thankFeeContent = finder.castView(view, R.id.thank_fee_content, "field 'thankFeeContent'");
    view = finder.findRequiredView(source, R.id.jiedan_btn, "field 'jiedanBtn'");
    target.jiedanBtn = finder.castView(view, R.id.jiedan_btn, "field 'jiedanBtn'");
    // The field name and the id differ here and for descContent (order_desc_content), so a search
    // by id must be mapped to these field names.
    view = finder.findRequiredView(source, R.id.country_icon, "field 'countryMarkImg'");
    target.countryMarkImg = finder.castView(view, R.id.country_icon, "field 'countryMarkImg'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.to_shopping_car_img, "field 'toShoppingCarImg'");
    target.toShoppingCarImg = finder.castView(view, R.id.to_shopping_car_img, "field 'toShoppingCarImg'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_shiming, "field 'userShiMing'");
    target.userShiMing = finder.castView(view, R.id.user_shiming, "field 'userShiMing'");
  }

  /**
   * Sets every field assigned in bind back to null so the holder no longer references the row's
   * views; listeners already set on those views are not removed.
   */
  @Override public void unbind(T target) {
    target.root = null;
    target.fromCity = null;
    target.toCity = null;
    target.latestDate = null;
    target.latestWeekDate = null;
    target.descContent = null;
    target.addressLocation = null;
    target.issuesTime = null;
    target.thankFeeContent = null;
    target.jiedanBtn = null;
    target.countryMarkImg = null;
    target.userAvatar = null;
    target.toShoppingCarImg = null;
    target.userName = null;
    target.userShiMing = null;
  }
}
