/*
 * Looks up each widget of the order-detail screen by resource id inside a root object and stores
 * it in a field of the fragment passed as target. Nine of those widgets are also wired so that a
 * click calls the fragment's single onClick(View) method. bind must run before the fragment reads
 * any of these fields, and unbind clears each field that bind sets, in the same order. The binder
 * keeps no state of its own; the only state is the target's fields. Every lookup is required, so a
 * layout lacking any listed id makes the whole bind fail.
 */
package cn.callezo.broker.ui.forhelp.detail;

import android.view.View;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

/**
 * The bound T extends ForHelpFragmentDetail lets the binder write the fragment's fields directly.
 * Those fields must therefore stay non-private, and each must keep a type that the cast at its
 * step can produce.
 */
public class ForHelpFragmentDetail$$ViewBinder<T extends cn.callezo.broker.ui.forhelp.detail.ForHelpFragmentDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched, for example as a root View. Each findRequiredView call
   * throws when its id is absent, putting the quoted description, such as "field 'orderStatus'",
   * in the message. Steps run top to bottom, so a failure partway leaves earlier fields set and
   * later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its own lookup,
    // before view is overwritten by the next id. Moving a setOnClickListener below the following
    // findRequiredView would attach it to the wrong widget.
    View view;
    // castView's generic return type casts to the declared type of the field on the left. If the
    // layout holds a different widget class under this id, it throws naming this field instead of
    // failing later inside the fragment.
    view = finder.findRequiredView(source, R.id.order_title_content_layout, "field 'orderTitleContentLayout'");
    target.orderTitleContentLayout = finder.castView(view, R.id.order_title_content_layout, "field 'orderTitleContentLayout'");
    // orderStatus is a plain lookup with no listener, like most fields here; only ids whose
    // description mentions method 'onClick' get click handling.
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.jiedanren_info_layout, "field 'jiedanrenInfoLayout'");
    target.jiedanrenInfoLayout = finder.castView(view, R.id.jiedanren_info_layout, "field 'jiedanrenInfoLayout'");
    // The description names both the field and onClick because this id feeds both; this text is
    // what appears in the exception if the id is missing.
    view = finder.findRequiredView(source, R.id.jiedanren_detail_info_layout, "field 'jiedanrenDetailInfoLayout' and method 'onClick'");
    target.jiedanrenDetailInfoLayout = finder.castView(view, R.id.jiedanren_detail_info_layout, "field 'jiedanrenDetailInfoLayout'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // p0 is the widget that was clicked. Every click wired in this method reaches the same
        // target.onClick, so that method can only tell its sources apart by p0's id.
        target.onClick(p0);
      }
    });
    // Avatar, name, sex, shiming, year and location fields of the jiedanren block are display-only
    // lookups with no listeners.
    view = finder.findRequiredView(source, R.id.jiedanren_avatar, "field 'jiedanrenAvatar'");
    target.jiedanrenAvatar = finder.castView(view, R.id.jiedanren_avatar, "field 'jiedanrenAvatar'");
    view = finder.findRequiredView(source, R.id.jiedanren_name, "field 'jiedanrenName'");
    target.jiedanrenName = finder.castView(view, R.id.jiedanren_name, "field 'jiedanrenName'");
    view = finder.findRequiredView(source, R.id.jiedanren_sex, "field 'jiedanrenSex'");
    target.jiedanrenSex = finder.castView(view, R.id.jiedanren_sex, "field 'jiedanrenSex'");
    view = finder.findRequiredView(source, R.id.jiedanren_shiming, "field 'jiedanrenShiMingZhi'");
    target.jiedanrenShiMingZhi = finder.castView(view, R.id.jiedanren_shiming, "field 'jiedanrenShiMingZhi'");
    view = finder.findRequiredView(source, R.id.jiedanren_year, "field 'jiedanrenYear'");
    target.jiedanrenYear = finder.castView(view, R.id.jiedanren_year, "field 'jiedanrenYear'");
    view = finder.findRequiredView(source, R.id.jiedanren_location_text, "field 'jiedanrenNLocation'");
    target.jiedanrenNLocation = finder.castView(view, R.id.jiedanren_location_text, "field 'jiedanrenNLocation'");
    view = finder.findRequiredView(source, R.id.above_contact_line, "field 'aboveContactLine'");
    target.aboveContactLine = finder.castView(view, R.id.above_contact_line, "field 'aboveContactLine'");
    view = finder.findRequiredView(source, R.id.contact_way_layout, "field 'contactWayLayout'");
    target.contactWayLayout = finder.castView(view, R.id.contact_way_layout, "field 'contactWayLayout'");
    // Same field-plus-click pattern as above. This id joins those that the fragment's onClick
    // receives, so that method has to recognise it.
    view = finder.findRequiredView(source, R.id.liaotian_layout, "field 'liaoTianLayout' and method 'onClick'");
    target.liaoTianLayout = finder.castView(view, R.id.liaotian_layout, "field 'liaoTianLayout'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The second contact row repeats the pattern. Both rows share the debounce flag, so tapping
    // one right after the other delivers only the first tap.
    view = finder.findRequiredView(source, R.id.dianhua_layout, "field 'dianHuaLayout' and method 'onClick'");
    target.dianHuaLayout = finder.castView(view, R.id.dianhua_layout, "field 'dianHuaLayout'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The icons and texts inside the two contact rows are bound without listeners. Of this group,
    // only the two layouts above carry click handling from this binder.
    view = finder.findRequiredView(source, R.id.dianhua_icon, "field 'dianhuaIcon'");
    target.dianhuaIcon = finder.castView(view, R.id.dianhua_icon, "field 'dianhuaIcon'");
    view = finder.findRequiredView(source, R.id.liaotian_icon, "field 'liaotianIcon'");
    target.liaotianIcon = finder.castView(view, R.id.liaotian_icon, "field 'liaotianIcon'");
    view = finder.findRequiredView(source, R.id.dianhua_text, "field 'dianhuaText'");
    target.dianhuaText = finder.castView(view, R.id.dianhua_text, "field 'dianhuaText'");
    view = finder.findRequiredView(source, R.id.liaotian_text, "field 'liaotianText'");
    target.liaotianText = finder.castView(view, R.id.liaotian_text, "field 'liaotianText'");
    // Departure and arrival cities and dates come from jiedanren_* ids. Each is required even if
    // the fragment leaves some of them empty for a given order.
    view = finder.findRequiredView(source, R.id.jiedanren_chufa_city, "field 'chuFaCity'");
    target.chuFaCity = finder.castView(view, R.id.jiedanren_chufa_city, "field 'chuFaCity'");
    view = finder.findRequiredView(source, R.id.jiedanren_daoda_city, "field 'daoDaCity'");
    target.daoDaCity = finder.castView(view, R.id.jiedanren_daoda_city, "field 'daoDaCity'");
    view = finder.findRequiredView(source, R.id.jiedanren_chufa_date, "field 'chuFaDate'");
    target.chuFaDate = finder.castView(view, R.id.jiedanren_chufa_date, "field 'chuFaDate'");
    view = finder.findRequiredView(source, R.id.jiedanren_daoda_date, "field 'daoDaDate'");
    target.daoDaDate = finder.castView(view, R.id.jiedanren_daoda_date, "field 'daoDaDate'");
    view = finder.findRequiredView(source, R.id.order_subject, "field 'orderSubject'");
    target.orderSubject = finder.castView(view, R.id.order_subject, "field 'orderSubject'");
    view = finder.findRequiredView(source, R.id.detail_country_layout, "field 'detailCountryLayout'");
    target.detailCountryLayout = finder.castView(view, R.id.detail_country_layout, "field 'detailCountryLayout'");
    view = finder.findRequiredView(source, R.id.to_help_country_layout, "field 'toHelpCountryLayout'");
    target.toHelpCountryLayout = finder.castView(view, R.id.to_help_country_layout, "field 'toHelpCountryLayout'");
    // These ids (to_help_left_country_city, to_help_right_country_city) differ from the field
    // names they fill. Lookups go only by id, and the field name appears only in the error text.
    // Renaming a field therefore needs its id pairing kept, not just the string changed.
    view = finder.findRequiredView(source, R.id.to_help_left_country_city, "field 'detailLeftCountryCity'");
    target.detailLeftCountryCity = finder.castView(view, R.id.to_help_left_country_city, "field 'detailLeftCountryCity'");
    view = finder.findRequiredView(source, R.id.to_help_right_country_city, "field 'detailRightCountryCity'");
    target.detailRightCountryCity = finder.castView(view, R.id.to_help_right_country_city, "field 'detailRightCountryCity'");
    view = finder.findRequiredView(source, R.id.data_select_layout, "field 'dataSelectLayout'");
    target.dataSelectLayout = finder.castView(view, R.id.data_select_layout, "field 'dataSelectLayout'");
    view = finder.findRequiredView(source, R.id.data_select_text, "field 'dataSelectText'");
    target.dataSelectText = finder.castView(view, R.id.data_select_text, "field 'dataSelectText'");
    view = finder.findRequiredView(source, R.id.week_select_text, "field 'weekSelectText'");
    target.weekSelectText = finder.castView(view, R.id.week_select_text, "field 'weekSelectText'");
    view = finder.findRequiredView(source, R.id.for_help_content_text, "field 'forHelpContent'");
    target.forHelpContent = finder.castView(view, R.id.for_help_content_text, "field 'forHelpContent'");
    // image1 to image3 are three fixed slots inside imageLayout. All three must exist in the
    // layout, whatever number of pictures the fragment later shows.
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
    view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
    target.image3 = finder.castView(view, R.id.image3, "field 'image3'");
    view = finder.findRequiredView(source, R.id.location_address, "field 'locationAddressText'");
    target.locationAddressText = finder.castView(view, R.id.location_address, "field 'locationAddressText'");
    // Two receipt-way layouts are looked up separately (default_receipt_way_layout and
    // to_help_receipt_way_layout). Both must be present, even if only one is visible at a time.
    view = finder.findRequiredView(source, R.id.default_receipt_way_layout, "field 'defaultReceipeWayLayout'");
    target.defaultReceipeWayLayout = finder.castView(view, R.id.default_receipt_way_layout, "field 'defaultReceipeWayLayout'");
    view = finder.findRequiredView(source, R.id.to_help_receipt_way_layout, "field 'toHelpReceipeWayLayout'");
    target.toHelpReceipeWayLayout = finder.castView(view, R.id.to_help_receipt_way_layout, "field 'toHelpReceipeWayLayout'");
    view = finder.findRequiredView(source, R.id.receipt_way_text, "field 'receiptWayText'");
    target.receiptWayText = finder.castView(view, R.id.receipt_way_text, "field 'receiptWayText'");
    // The radio group and its two buttons get no listener here. Any checked-change handling has to
    // be set up by the fragment after bind.
    view = finder.findRequiredView(source, R.id.receipt_way_radio_group, "field 'receiptWayGroup'");
    target.receiptWayGroup = finder.castView(view, R.id.receipt_way_radio_group, "field 'receiptWayGroup'");
    view = finder.findRequiredView(source, R.id.courier_to_collect_radio_btn, "field 'courierToCollectRadioBtn'");
    target.courierToCollectRadioBtn = finder.castView(view, R.id.courier_to_collect_radio_btn, "field 'courierToCollectRadioBtn'");
    view = finder.findRequiredView(source, R.id.your_pickup_radio_btn, "field 'yourPickuppRadioBtn'");
    target.yourPickuppRadioBtn = finder.castView(view, R.id.your_pickup_radio_btn, "field 'yourPickuppRadioBtn'");
    // This address layout is the fourth click target; its clicks arrive in the same onClick as all
    // the others.
    view = finder.findRequiredView(source, R.id.select_address_info_layout, "field 'selectAddressInfoLayout' and method 'onClick'");
    target.selectAddressInfoLayout = finder.castView(view, R.id.select_address_info_layout, "field 'selectAddressInfoLayout'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The detail address block (layout, arrow, name and phone, detail text, default tip) is
    // display-only from this binder's side.
    view = finder.findRequiredView(source, R.id.detail_info_layout, "field 'detailInfoLayout'");
    target.detailInfoLayout = finder.castView(view, R.id.detail_info_layout, "field 'detailInfoLayout'");
    view = finder.findRequiredView(source, R.id.detail_info_arrow, "field 'detailInfoArrow'");
    target.detailInfoArrow = finder.castView(view, R.id.detail_info_arrow, "field 'detailInfoArrow'");
    // The id date_select_tips fills the field getDataSelectText. Again only the id decides which
    // widget is found.
    view = finder.findRequiredView(source, R.id.date_select_tips, "field 'getDataSelectText'");
    target.getDataSelectText = finder.castView(view, R.id.date_select_tips, "field 'getDataSelectText'");
    view = finder.findRequiredView(source, R.id.name_and_phone, "field 'nameAndPhoneText'");
    target.nameAndPhoneText = finder.castView(view, R.id.name_and_phone, "field 'nameAndPhoneText'");
    view = finder.findRequiredView(source, R.id.detail_info, "field 'detailAddressInfo'");
    target.detailAddressInfo = finder.castView(view, R.id.detail_info, "field 'detailAddressInfo'");
    view = finder.findRequiredView(source, R.id.default_tips_text, "field 'defaultAddressTip'");
    target.defaultAddressTip = finder.castView(view, R.id.default_tips_text, "field 'defaultAddressTip'");
    // Here an image rather than a button is made clickable. Its debouncing and routing are
    // identical to the buttons.
    view = finder.findRequiredView(source, R.id.thank_momeny_img, "field 'thankMomenyImg' and method 'onClick'");
    target.thankMomenyImg = finder.castView(view, R.id.thank_momeny_img, "field 'thankMomenyImg'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // thankMomenyContent is the text beside the clickable image above and receives no listener of
    // its own.
    view = finder.findRequiredView(source, R.id.thank_momeny, "field 'thankMomenyContent'");
    target.thankMomenyContent = finder.castView(view, R.id.thank_momeny, "field 'thankMomenyContent'");
    // PaymentLayout starts with a capital letter but is an ordinary field of the target, assigned
    // and cleared like the rest.
    view = finder.findRequiredView(source, R.id.payment_layout, "field 'PaymentLayout'");
    target.PaymentLayout = finder.castView(view, R.id.payment_layout, "field 'PaymentLayout'");
    // Two sets of payment radio ids are bound: weixin_radio_button and zhifubao_radio_button here,
    // then zhifu_way_radio_group with weixin_radio_btn and zhifubao_radio_btn below. They are
    // distinct ids, so the layout must contain all four buttons plus the group, or bind throws.
    view = finder.findRequiredView(source, R.id.weixin_radio_button, "field 'weixinRadioBtn'");
    target.weixinRadioBtn = finder.castView(view, R.id.weixin_radio_button, "field 'weixinRadioBtn'");
    view = finder.findRequiredView(source, R.id.zhifubao_radio_button, "field 'zhifubaoRadioBtn'");
    target.zhifubaoRadioBtn = finder.castView(view, R.id.zhifubao_radio_button, "field 'zhifubaoRadioBtn'");
    view = finder.findRequiredView(source, R.id.zhifu_way_radio_group, "field 'zhifuway'");
    target.zhifuway = finder.castView(view, R.id.zhifu_way_radio_group, "field 'zhifuway'");
    view = finder.findRequiredView(source, R.id.weixin_radio_btn, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.weixin_radio_btn, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.zhifubao_radio_btn, "field 'zhifubao'");
    target.zhifubao = finder.castView(view, R.id.zhifubao_radio_btn, "field 'zhifubao'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    // From here, four buttons (submit finish, cancel, submit payment, add thank money) are wired
    // in a row. All of them go through the same onClick and the same shared debounce.
    view = finder.findRequiredView(source, R.id.submit_finish_btn, "field 'submitFinishBtn' and method 'onClick'");
    target.submitFinishBtn = finder.castView(view, R.id.submit_finish_btn, "field 'submitFinishBtn'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // A quick tap on the cancel button right after the submit button is dropped by the shared
    // debounce flag, not delivered as a second event.
    view = finder.findRequiredView(source, R.id.cancel_order_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_order_btn, "field 'cancelBtn'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The payment submit button is wired like the rest; the choice of payment method comes from
    // the radio fields bound above, which this binder never reads.
    view = finder.findRequiredView(source, R.id.detail_submit_payment_btn, "field 'detailSubmitPaymentBtn' and method 'onClick'");
    target.detailSubmitPaymentBtn = finder.castView(view, R.id.detail_submit_payment_btn, "field 'detailSubmitPaymentBtn'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The last click wiring in bind. After this step nine views route to target.onClick.
    view = finder.findRequiredView(source, R.id.add_thank_money_btn, "field 'addThankMoneyBtn' and method 'onClick'");
    target.addThankMoneyBtn = finder.castView(view, R.id.add_thank_money_btn, "field 'addThankMoneyBtn'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The finish, cancel, cancel-reason, fee and refund views are plain lookups; the binder only
    // locates them.
    view = finder.findRequiredView(source, R.id.order_finish_layout, "field 'orderFinishLaout'");
    target.orderFinishLaout = finder.castView(view, R.id.order_finish_layout, "field 'orderFinishLaout'");
    view = finder.findRequiredView(source, R.id.order_cancel_layout, "field 'orderCancelLaout'");
    target.orderCancelLaout = finder.castView(view, R.id.order_cancel_layout, "field 'orderCancelLaout'");
    view = finder.findRequiredView(source, R.id.order_cancel_reason, "field 'orderCancelreason'");
    target.orderCancelreason = finder.castView(view, R.id.order_cancel_reason, "field 'orderCancelreason'");
    view = finder.findRequiredView(source, R.id.order_cancel_reason_fee_layout, "field 'orderCancelreasonFeeLayout'");
    target.orderCancelreasonFeeLayout = finder.castView(view, R.id.order_cancel_reason_fee_layout, "field 'orderCancelreasonFeeLayout'");
    view = finder.findRequiredView(source, R.id.order_refund_money, "field 'orderRefundMoney'");
    target.orderRefundMoney = finder.castView(view, R.id.order_refund_money, "field 'orderRefundMoney'");
    // There is no castView here: the raw View is assigned as is. This compiles only because
    // empty60dpView is declared as View or a supertype. Narrowing that field's type would need a
    // cast step like the others.
    view = finder.findRequiredView(source, R.id.empty_60dp_view, "field 'empty60dpView'");
    target.empty60dpView = view;
    // The comment panel, its star row and its tips row are three separate required ids, nested or
    // not.
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.comment_star_layout, "field 'starLayout'");
    target.starLayout = finder.castView(view, R.id.comment_star_layout, "field 'starLayout'");
    view = finder.findRequiredView(source, R.id.comment_tips_layout, "field 'tipsLayout'");
    target.tipsLayout = finder.castView(view, R.id.comment_tips_layout, "field 'tipsLayout'");
    // This is the last lookup; once it succeeds, every field this binder fills is non-null.
    view = finder.findRequiredView(source, R.id.order_ongoing_layout, "field 'onGoingLayout'");
    target.onGoingLayout = finder.castView(view, R.id.order_ongoing_layout, "field 'onGoingLayout'");
  }

  /**
   * Nulls each field that bind assigned, in the same order, so the fragment drops its references
   * to the view tree. It does not detach click listeners or touch the views themselves. Any
   * fragment code reading these fields after this sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.orderTitleContentLayout = null;
    target.orderStatus = null;
    target.jiedanrenInfoLayout = null;
    target.jiedanrenDetailInfoLayout = null;
    target.jiedanrenAvatar = null;
    target.jiedanrenName = null;
    target.jiedanrenSex = null;
    target.jiedanrenShiMingZhi = null;
    target.jiedanrenYear = null;
    target.jiedanrenNLocation = null;
    target.aboveContactLine = null;
    target.contactWayLayout = null;
    target.liaoTianLayout = null;
    target.dianHuaLayout = null;
    target.dianhuaIcon = null;
    target.liaotianIcon = null;
    target.dianhuaText = null;
    target.liaotianText = null;
    target.chuFaCity = null;
    target.daoDaCity = null;
    target.chuFaDate = null;
    target.daoDaDate = null;
    target.orderSubject = null;
    target.detailCountryLayout = null;
    target.toHelpCountryLayout = null;
    target.detailLeftCountryCity = null;
    target.detailRightCountryCity = null;
    target.dataSelectLayout = null;
    target.dataSelectText = null;
    target.weekSelectText = null;
    target.forHelpContent = null;
    target.imageLayout = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.locationAddressText = null;
    target.defaultReceipeWayLayout = null;
    target.toHelpReceipeWayLayout = null;
    target.receiptWayText = null;
    target.receiptWayGroup = null;
    target.courierToCollectRadioBtn = null;
    target.yourPickuppRadioBtn = null;
    target.selectAddressInfoLayout = null;
    target.detailInfoLayout = null;
    target.detailInfoArrow = null;
    target.getDataSelectText = null;
    target.nameAndPhoneText = null;
    target.detailAddressInfo = null;
    target.defaultAddressTip = null;
    target.thankMomenyImg = null;
    target.thankMomenyContent = null;
    target.PaymentLayout = null;
    target.weixinRadioBtn = null;
    target.zhifubaoRadioBtn = null;
    target.zhifuway = null;
    target.weixin = null;
    target.zhifubao = null;
    target.bottomLayout = null;
    target.submitFinishBtn = null;
    target.cancelBtn = null;
    target.detailSubmitPaymentBtn = null;
    target.addThankMoneyBtn = null;
    target.orderFinishLaout = null;
    target.orderCancelLaout = null;
    target.orderCancelreason = null;
    target.orderCancelreasonFeeLayout = null;
    target.orderRefundMoney = null;
    // empty60dpView is cleared like the cast fields, even though it was stored without a cast.
    target.empty60dpView = null;
    target.commentLayout = null;
    target.starLayout = null;
    target.tipsLayout = null;
    target.onGoingLayout = null;
  }
}
