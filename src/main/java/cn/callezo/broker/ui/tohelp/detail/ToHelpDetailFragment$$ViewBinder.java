/*
 * Connects ToHelpDetailFragment's view fields to its layout and wires its click handlers. bind
 * goes through a fixed list of layout ids. For each one it looks the view up in source with
 * findRequiredView, converts it to the field's type with castView and stores it on target. Seven
 * of those views also get a DebouncingOnClickListener that passes the clicked view to
 * target.onClick, where the view id picks the action. unbind later sets every one of the same
 * fields back to null, so bind must run before the fragment touches any of them and nothing may
 * read them after unbind.
 */
package cn.callezo.broker.ui.tohelp.detail;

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
import cn.callezo.broker.support.view.RoundImageView;

import com.liangfeizc.flowlayout.FlowLayout;

/**
 * Typed on T so one binder serves ToHelpDetailFragment and any subclass of it. Every field written
 * here is reached directly, so it must be visible from this package and be declared with a type
 * that matches the cast done for it.
 */
public class ToHelpDetailFragment$$ViewBinder<T extends ToHelpDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls follows one pattern. findRequiredView fails when the id is not in source,
   * and the quoted text names the field in that failure. castView then converts the view to the
   * field's declared type. Because every lookup is required, dropping any of these ids from the
   * layout stops binding for the whole screen instead of leaving one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below is attached to whatever view was
    // found just before it, so a listener block must stay directly after its own lookup and cast.
    View view;
    view = finder.findRequiredView(source, R.id.order_title_content_layout, "field 'orderTitleContentLayout'");
    target.orderTitleContentLayout = finder.castView(view, R.id.order_title_content_layout, "field 'orderTitleContentLayout'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.jiedanren_info_layout, "field 'jiedanrenInfoLayout'");
    target.jiedanrenInfoLayout = finder.castView(view, R.id.jiedanren_info_layout, "field 'jiedanrenInfoLayout'");
    // The description names both the field and onClick because this view serves as both. In the
    // fragment, a tap here opens the tasker's profile, or the login or phone-binding screen when
    // the user is not ready for that.
    view = finder.findRequiredView(source, R.id.jiedanren_detail_info_layout, "field 'jiedanrenDetailInfoLayout' and method 'onClick'");
    target.jiedanrenDetailInfoLayout = finder.castView(view, R.id.jiedanren_detail_info_layout, "field 'jiedanrenDetailInfoLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // All seven listeners call the same target.onClick. The view passed on is what the
        // fragment switches on by id, so the ids bound with listeners here must match the cases
        // handled there.
        target.onClick(p0);
      }
    });
    // The tasker's avatar, name, sex, verification text and age text are only looked up here. The
    // fragment fills them once the task detail has arrived.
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
    // contactWayLayout holds the chat and phone rows bound next. The fragment hides it as a whole
    // while the task still waits for a taker.
    view = finder.findRequiredView(source, R.id.contact_way_layout, "field 'contactWayLayout'");
    target.contactWayLayout = finder.castView(view, R.id.contact_way_layout, "field 'contactWayLayout'");
    // Chat row. Through onClick it starts a private chat with the task's user id.
    view = finder.findRequiredView(source, R.id.liaotian_layout, "field 'liaoTianLayout' and method 'onClick'");
    target.liaoTianLayout = finder.castView(view, R.id.liaotian_layout, "field 'liaoTianLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Phone row. Through onClick it shows the tasker's number in a dialog and opens the dialer
    // once the call permission is granted.
    view = finder.findRequiredView(source, R.id.dianhua_layout, "field 'dianHuaLayout' and method 'onClick'");
    target.dianHuaLayout = finder.castView(view, R.id.dianhua_layout, "field 'dianHuaLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The icons and texts are bound apart from their rows so that the closed and finished states
    // can swap in greyed images and colours while they disable the rows.
    view = finder.findRequiredView(source, R.id.dianhua_icon, "field 'dianhuaIcon'");
    target.dianhuaIcon = finder.castView(view, R.id.dianhua_icon, "field 'dianhuaIcon'");
    view = finder.findRequiredView(source, R.id.liaotian_icon, "field 'liaotianIcon'");
    target.liaotianIcon = finder.castView(view, R.id.liaotian_icon, "field 'liaotianIcon'");
    view = finder.findRequiredView(source, R.id.dianhua_text, "field 'dianhuaText'");
    target.dianhuaText = finder.castView(view, R.id.dianhua_text, "field 'dianhuaText'");
    view = finder.findRequiredView(source, R.id.liaotian_text, "field 'liaotianText'");
    target.liaotianText = finder.castView(view, R.id.liaotian_text, "field 'liaotianText'");
    // Subject line of the task, filled from the detail response.
    view = finder.findRequiredView(source, R.id.order_subject, "field 'orderSubject'");
    target.orderSubject = finder.castView(view, R.id.order_subject, "field 'orderSubject'");
    // Two country layouts are bound. The fragment hides the first and shows the second, which
    // holds the from and to place texts bound right after it.
    view = finder.findRequiredView(source, R.id.detail_country_layout, "field 'detailCountryLayout'");
    target.detailCountryLayout = finder.castView(view, R.id.detail_country_layout, "field 'detailCountryLayout'");
    view = finder.findRequiredView(source, R.id.to_help_country_layout, "field 'toHelpCountryLayout'");
    target.toHelpCountryLayout = finder.castView(view, R.id.to_help_country_layout, "field 'toHelpCountryLayout'");
    view = finder.findRequiredView(source, R.id.to_help_left_country_city, "field 'toHelpLeftCountryLayout'");
    target.toHelpLeftCountryLayout = finder.castView(view, R.id.to_help_left_country_city, "field 'toHelpLeftCountryLayout'");
    view = finder.findRequiredView(source, R.id.to_help_right_country_city, "field 'toHelpRightCountryLayout'");
    target.toHelpRightCountryLayout = finder.castView(view, R.id.to_help_right_country_city, "field 'toHelpRightCountryLayout'");
    view = finder.findRequiredView(source, R.id.data_select_layout, "field 'dataSelectLayout'");
    target.dataSelectLayout = finder.castView(view, R.id.data_select_layout, "field 'dataSelectLayout'");
    // Date and weekday texts. The fragment disables them and their layout, so the date can be
    // shown but not picked.
    view = finder.findRequiredView(source, R.id.data_select_text, "field 'dataSelectText'");
    target.dataSelectText = finder.castView(view, R.id.data_select_text, "field 'dataSelectText'");
    view = finder.findRequiredView(source, R.id.week_select_text, "field 'weekSelectText'");
    target.weekSelectText = finder.castView(view, R.id.week_select_text, "field 'weekSelectText'");
    // Bound and cast as EditText. The fragment makes it read-only instead of swapping it for a
    // plain text view.
    view = finder.findRequiredView(source, R.id.for_help_content_text, "field 'forHelpContent'");
    target.forHelpContent = finder.castView(view, R.id.for_help_content_text, "field 'forHelpContent'");
    // Three fixed image slots. The fragment fills at most these three from the task's image list
    // and hides imageLayout when the list is empty.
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
    // Two receipt-way layouts: the fragment hides the default one and shows the one whose text
    // states the chosen way.
    view = finder.findRequiredView(source, R.id.default_receipt_way_layout, "field 'defaultReceipeWayLayout'");
    target.defaultReceipeWayLayout = finder.castView(view, R.id.default_receipt_way_layout, "field 'defaultReceipeWayLayout'");
    view = finder.findRequiredView(source, R.id.to_help_receipt_way_layout, "field 'toHelpReceipeWayLayout'");
    target.toHelpReceipeWayLayout = finder.castView(view, R.id.to_help_receipt_way_layout, "field 'toHelpReceipeWayLayout'");
    view = finder.findRequiredView(source, R.id.receipt_way_text, "field 'receiptWayText'");
    target.receiptWayText = finder.castView(view, R.id.receipt_way_text, "field 'receiptWayText'");
    // The radio group and both receipt buttons are bound so the fragment can disable the buttons,
    // which keeps the choice from being edited on this screen.
    view = finder.findRequiredView(source, R.id.receipt_way_radio_group, "field 'receiptWayGroup'");
    target.receiptWayGroup = finder.castView(view, R.id.receipt_way_radio_group, "field 'receiptWayGroup'");
    view = finder.findRequiredView(source, R.id.courier_to_collect_radio_btn, "field 'courierToCollectRadioBtn'");
    target.courierToCollectRadioBtn = finder.castView(view, R.id.courier_to_collect_radio_btn, "field 'courierToCollectRadioBtn'");
    view = finder.findRequiredView(source, R.id.your_pickup_radio_btn, "field 'yourPickuppRadioBtn'");
    target.yourPickuppRadioBtn = finder.castView(view, R.id.your_pickup_radio_btn, "field 'yourPickuppRadioBtn'");
    // Address block. It is shown only when the receipt way is not self pickup.
    view = finder.findRequiredView(source, R.id.select_address_info_layout, "field 'selectAddressInfoLayout'");
    target.selectAddressInfoLayout = finder.castView(view, R.id.select_address_info_layout, "field 'selectAddressInfoLayout'");
    view = finder.findRequiredView(source, R.id.detail_info_layout, "field 'detailInfoLayout'");
    target.detailInfoLayout = finder.castView(view, R.id.detail_info_layout, "field 'detailInfoLayout'");
    view = finder.findRequiredView(source, R.id.detail_info_arrow, "field 'detailInfoArrow'");
    target.detailInfoArrow = finder.castView(view, R.id.detail_info_arrow, "field 'detailInfoArrow'");
    // The field name differs from its id. If either is renamed, both this binding and the field's
    // annotation must change together.
    view = finder.findRequiredView(source, R.id.date_select_tips, "field 'getDataSelectText'");
    target.getDataSelectText = finder.castView(view, R.id.date_select_tips, "field 'getDataSelectText'");
    view = finder.findRequiredView(source, R.id.name_and_phone, "field 'nameAndPhoneText'");
    target.nameAndPhoneText = finder.castView(view, R.id.name_and_phone, "field 'nameAndPhoneText'");
    view = finder.findRequiredView(source, R.id.detail_info, "field 'detailAddressInfo'");
    target.detailAddressInfo = finder.castView(view, R.id.detail_info, "field 'detailAddressInfo'");
    view = finder.findRequiredView(source, R.id.default_tips_text, "field 'defaultAddressTip'");
    target.defaultAddressTip = finder.castView(view, R.id.default_tips_text, "field 'defaultAddressTip'");
    // Thank-fee icon. Through onClick it opens a dialog with the fee explanation.
    view = finder.findRequiredView(source, R.id.thank_momeny_img, "field 'thankMomenyImg' and method 'onClick'");
    target.thankMomenyImg = finder.castView(view, R.id.thank_momeny_img, "field 'thankMomenyImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.thank_momeny, "field 'thankMomenyContent'");
    target.thankMomenyContent = finder.castView(view, R.id.thank_momeny, "field 'thankMomenyContent'");
    // Payment layout, which every state in the fragment hides.
    view = finder.findRequiredView(source, R.id.payment_layout, "field 'PaymentLayout'");
    target.PaymentLayout = finder.castView(view, R.id.payment_layout, "field 'PaymentLayout'");
    // Payment views come in two sets. These two are bound as TextView and only disabled, while the
    // radio group and the two RadioButtons bound after them hold the checked state the fragment
    // sets from the pay method.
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
    // Finish and cancel layouts, shown by the refund, closed and finished states.
    view = finder.findRequiredView(source, R.id.order_finish_layout, "field 'orderFinishLaout'");
    target.orderFinishLaout = finder.castView(view, R.id.order_finish_layout, "field 'orderFinishLaout'");
    view = finder.findRequiredView(source, R.id.order_cancel_layout, "field 'orderCancelLaout'");
    target.orderCancelLaout = finder.castView(view, R.id.order_cancel_layout, "field 'orderCancelLaout'");
    view = finder.findRequiredView(source, R.id.order_cancel_reason, "field 'orderCancelreason'");
    target.orderCancelreason = finder.castView(view, R.id.order_cancel_reason, "field 'orderCancelreason'");
    // Comment area: a star row filled with one image per rating point, and a FlowLayout of tag
    // texts.
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.comment_star_layout, "field 'starLayout'");
    target.starLayout = finder.castView(view, R.id.comment_star_layout, "field 'starLayout'");
    view = finder.findRequiredView(source, R.id.comment_tips_layout, "field 'tipsLayout'");
    target.tipsLayout = finder.castView(view, R.id.comment_tips_layout, "field 'tipsLayout'");
    // Fee breakdown texts, written only when the task is finished.
    view = finder.findRequiredView(source, R.id.finish_get_total_money, "field 'getTotalMoneyText'");
    target.getTotalMoneyText = finder.castView(view, R.id.finish_get_total_money, "field 'getTotalMoneyText'");
    view = finder.findRequiredView(source, R.id.finish_fee, "field 'totalMoneyText'");
    target.totalMoneyText = finder.castView(view, R.id.finish_fee, "field 'totalMoneyText'");
    view = finder.findRequiredView(source, R.id.finish_platform_fee, "field 'platformFee'");
    target.platformFee = finder.castView(view, R.id.finish_platform_fee, "field 'platformFee'");
    view = finder.findRequiredView(source, R.id.finish_kickback_fee, "field 'kickbacckFee'");
    target.kickbacckFee = finder.castView(view, R.id.finish_kickback_fee, "field 'kickbacckFee'");
    // The only view stored without castView, because the field is declared as plain View and needs
    // no conversion.
    view = finder.findRequiredView(source, R.id.empty_60dp_view, "field 'empty60dpView'");
    target.empty60dpView = view;
    // Bottom bar with the action buttons. States that leave no action open hide it.
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    // Accept button. Through onClick it asks for confirmation and then sends the accept request.
    view = finder.findRequiredView(source, R.id.mmediate_payment_btn, "field 'paymentBtn' and method 'onClick'");
    target.paymentBtn = finder.castView(view, R.id.mmediate_payment_btn, "field 'paymentBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Cancel button. Through onClick it opens the bottom sheet for picking a cancel reason.
    view = finder.findRequiredView(source, R.id.cancel_order_btn, "field 'cancelOrderBtn' and method 'onClick'");
    target.cancelOrderBtn = finder.castView(view, R.id.cancel_order_btn, "field 'cancelOrderBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Comment button. Through onClick it moves to the add-comment screen and closes this one.
    view = finder.findRequiredView(source, R.id.detail_submit_payment_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.detail_submit_payment_btn, "field 'submitBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Last binding. waitSubmitBtn gets no listener, so onClick is never called for it.
    view = finder.findRequiredView(source, R.id.wait_submit, "field 'waitSubmitBtn'");
    target.waitSubmitBtn = finder.castView(view, R.id.wait_submit, "field 'waitSubmitBtn'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the fragment keeps no reference
   * to the old view tree. Listeners are not detached here.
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
    target.contactWayLayout = null;
    target.liaoTianLayout = null;
    target.dianHuaLayout = null;
    target.dianhuaIcon = null;
    target.liaotianIcon = null;
    target.dianhuaText = null;
    target.liaotianText = null;
    target.orderSubject = null;
    target.detailCountryLayout = null;
    target.toHelpCountryLayout = null;
    target.toHelpLeftCountryLayout = null;
    target.toHelpRightCountryLayout = null;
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
    target.orderFinishLaout = null;
    target.orderCancelLaout = null;
    target.orderCancelreason = null;
    target.commentLayout = null;
    target.starLayout = null;
    target.tipsLayout = null;
    target.getTotalMoneyText = null;
    target.totalMoneyText = null;
    target.platformFee = null;
    target.kickbacckFee = null;
    target.empty60dpView = null;
    target.bottomLayout = null;
    target.paymentBtn = null;
    target.cancelOrderBtn = null;
    target.submitBtn = null;
    target.waitSubmitBtn = null;
  }
}
