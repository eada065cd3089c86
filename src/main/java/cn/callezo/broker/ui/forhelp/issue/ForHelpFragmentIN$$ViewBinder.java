/*
 * Wires the views of the help-task form into a ForHelpFragmentIN and back out again. bind looks up
 * each required view under the given source, casts it into the matching field on the target, and
 * gives six clickable views a listener that forwards to the target's single onClick. unbind later
 * nulls the same 26 fields. bind must run after the fragment's layout is inflated and before any
 * field is read, and unbind should follow when the views are torn down.
 */
package cn.callezo.broker.ui.forhelp.issue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.ExpandableGridView;

/**
 * The target's fields are package-visible rather than private because this binder sits in the same
 * package and assigns them directly.
 */
public class ForHelpFragmentIN$$ViewBinder<T extends ForHelpFragmentIN> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast in sequence; if an id is missing from source or its view
   * has another type, ButterKnife fails at that point and the quoted description string names the
   * field or method that needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first argument string only labels the lookup in a failure message; castView then narrows
    // the plain View to the field's declared type.
    view = finder.findRequiredView(source, R.id.order_title_content_layout, "field 'orderTitleContentLayout'");
    target.orderTitleContentLayout = finder.castView(view, R.id.order_title_content_layout, "field 'orderTitleContentLayout'");
    view = finder.findRequiredView(source, R.id.detail_country_layout, "field 'detailCountryLayout'");
    target.detailCountryLayout = finder.castView(view, R.id.detail_country_layout, "field 'detailCountryLayout'");
    view = finder.findRequiredView(source, R.id.default_country_layout, "field 'defaultCountryLayout'");
    target.defaultCountryLayout = finder.castView(view, R.id.default_country_layout, "field 'defaultCountryLayout'");
    // This view is both stored in a field and given a click listener, so the local view variable
    // is reused for setOnClickListener before it is reassigned for the next lookup.
    view = finder.findRequiredView(source, R.id.left_country_city, "field 'leftCountryCity' and method 'onClick'");
    target.leftCountryCity = finder.castView(view, R.id.left_country_city, "field 'leftCountryCity'");
    // A ButterKnife debouncing listener is used, so a burst of rapid taps is collapsed before it
    // reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_country_city, "field 'rightCountryCity' and method 'onClick'");
    target.rightCountryCity = finder.castView(view, R.id.right_country_city, "field 'rightCountryCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.data_select_text, "field 'dataSelectText'");
    target.dataSelectText = finder.castView(view, R.id.data_select_text, "field 'dataSelectText'");
    view = finder.findRequiredView(source, R.id.week_select_text, "field 'weekSelectText'");
    target.weekSelectText = finder.castView(view, R.id.week_select_text, "field 'weekSelectText'");
    view = finder.findRequiredView(source, R.id.for_help_content_text, "field 'forHelpContent'");
    target.forHelpContent = finder.castView(view, R.id.for_help_content_text, "field 'forHelpContent'");
    view = finder.findRequiredView(source, R.id.edit_text_tips, "field 'editTextTips'");
    target.editTextTips = finder.castView(view, R.id.edit_text_tips, "field 'editTextTips'");
    view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGridView'");
    target.imageGridView = finder.castView(view, R.id.image_grid, "field 'imageGridView'");
    view = finder.findRequiredView(source, R.id.location_address, "field 'locationAddressText'");
    target.locationAddressText = finder.castView(view, R.id.location_address, "field 'locationAddressText'");
    view = finder.findRequiredView(source, R.id.receipt_way_radio_group, "field 'receiptWayGroup'");
    target.receiptWayGroup = finder.castView(view, R.id.receipt_way_radio_group, "field 'receiptWayGroup'");
    view = finder.findRequiredView(source, R.id.courier_to_collect_radio_btn, "field 'courierToCollectRadioBtn'");
    target.courierToCollectRadioBtn = finder.castView(view, R.id.courier_to_collect_radio_btn, "field 'courierToCollectRadioBtn'");
    view = finder.findRequiredView(source, R.id.your_pickup_radio_btn, "field 'yourPickuppRadioBtn'");
    target.yourPickuppRadioBtn = finder.castView(view, R.id.your_pickup_radio_btn, "field 'yourPickuppRadioBtn'");
    // The address row is clickable and also stored, because the fragment hides or shows it when
    // the delivery mode changes.
    view = finder.findRequiredView(source, R.id.select_address_info_layout, "field 'selectAddressInfoLayout' and method 'onClick'");
    target.selectAddressInfoLayout = finder.castView(view, R.id.select_address_info_layout, "field 'selectAddressInfoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_info_layout, "field 'detailInfoLayout'");
    target.detailInfoLayout = finder.castView(view, R.id.detail_info_layout, "field 'detailInfoLayout'");
    view = finder.findRequiredView(source, R.id.date_select_tips, "field 'getDataSelectText'");
    target.getDataSelectText = finder.castView(view, R.id.date_select_tips, "field 'getDataSelectText'");
    view = finder.findRequiredView(source, R.id.name_and_phone, "field 'nameAndPhoneText'");
    target.nameAndPhoneText = finder.castView(view, R.id.name_and_phone, "field 'nameAndPhoneText'");
    view = finder.findRequiredView(source, R.id.detail_info, "field 'detailAddressInfo'");
    target.detailAddressInfo = finder.castView(view, R.id.detail_info, "field 'detailAddressInfo'");
    view = finder.findRequiredView(source, R.id.default_tips_text, "field 'defaultAddressTip'");
    target.defaultAddressTip = finder.castView(view, R.id.default_tips_text, "field 'defaultAddressTip'");
    view = finder.findRequiredView(source, R.id.thank_momeny_img, "field 'thankMomenyImg' and method 'onClick'");
    target.thankMomenyImg = finder.castView(view, R.id.thank_momeny_img, "field 'thankMomenyImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.thank_momeny, "field 'thankMomenyContent'");
    target.thankMomenyContent = finder.castView(view, R.id.thank_momeny, "field 'thankMomenyContent'");
    view = finder.findRequiredView(source, R.id.zhifu_way_radio_group, "field 'zhifuway'");
    target.zhifuway = finder.castView(view, R.id.zhifu_way_radio_group, "field 'zhifuway'");
    view = finder.findRequiredView(source, R.id.weixin_radio_btn, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.weixin_radio_btn, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.zhifubao_radio_btn, "field 'zhifubao'");
    target.zhifubao = finder.castView(view, R.id.zhifubao_radio_btn, "field 'zhifubao'");
    // The pay button's debouncing is a first filter; the fragment adds its own isCanclick gate on
    // top of it.
    view = finder.findRequiredView(source, R.id.mmediate_payment_btn, "field 'paymentBtn' and method 'onClick'");
    target.paymentBtn = finder.castView(view, R.id.mmediate_payment_btn, "field 'paymentBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date row is bound for its click only and gets no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.data_select_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the 26 bound fields leaves the fragment holding no view references; the click
   * listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.orderTitleContentLayout = null;
    target.detailCountryLayout = null;
    target.defaultCountryLayout = null;
    target.leftCountryCity = null;
    target.rightCountryCity = null;
    target.dataSelectText = null;
    target.weekSelectText = null;
    target.forHelpContent = null;
    target.editTextTips = null;
    target.imageGridView = null;
    target.locationAddressText = null;
    target.receiptWayGroup = null;
    target.courierToCollectRadioBtn = null;
    target.yourPickuppRadioBtn = null;
    target.selectAddressInfoLayout = null;
    target.detailInfoLayout = null;
    target.getDataSelectText = null;
    target.nameAndPhoneText = null;
    target.detailAddressInfo = null;
    target.defaultAddressTip = null;
    target.thankMomenyImg = null;
    target.thankMomenyContent = null;
    target.zhifuway = null;
    target.weixin = null;
    target.zhifubao = null;
    target.paymentBtn = null;
  }
}
