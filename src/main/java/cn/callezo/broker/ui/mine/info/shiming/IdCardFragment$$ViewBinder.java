/*
 * Connects an IdCardFragment to its inflated layout. bind looks up seventeen views by resource ID,
 * casts each one to the type of its matching field and stores it. Three of those views, the two
 * user image views and the save button, also get debounced listeners that all forward to the
 * fragment's single onClick. unbind clears the same seventeen fields, so bind has to run after the
 * layout exists and before any field is read.
 */
package cn.callezo.broker.ui.mine.info.shiming;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

public class IdCardFragment$$ViewBinder<T extends IdCardFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup goes through findRequiredView, so an ID missing from the source layout makes bind
   * fail instead of leaving a null field. The quoted description is only used in that failure
   * message. The one local view variable is reused for each lookup, so each setOnClickListener
   * call must come right after the lookup it belongs to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name_text, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name_text, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_id_card_num_text, "field 'userIdCard'");
    target.userIdCard = finder.castView(view, R.id.user_id_card_num_text, "field 'userIdCard'");
    view = finder.findRequiredView(source, R.id.id_card_layout, "field 'idCardLayout'");
    target.idCardLayout = finder.castView(view, R.id.id_card_layout, "field 'idCardLayout'");
    view = finder.findRequiredView(source, R.id.user_pass_port_num_text, "field 'userPassPort'");
    target.userPassPort = finder.castView(view, R.id.user_pass_port_num_text, "field 'userPassPort'");
    view = finder.findRequiredView(source, R.id.pass_port_layout, "field 'passPortLayout'");
    target.passPortLayout = finder.castView(view, R.id.pass_port_layout, "field 'passPortLayout'");
    view = finder.findRequiredView(source, R.id.image_info_layout, "field 'imageInfoLayout'");
    target.imageInfoLayout = finder.castView(view, R.id.image_info_layout, "field 'imageInfoLayout'");
    view = finder.findRequiredView(source, R.id.shiming_status, "field 'shimingStatusText'");
    target.shimingStatusText = finder.castView(view, R.id.shiming_status, "field 'shimingStatusText'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'imageCoverLayout'");
    target.imageCoverLayout = finder.castView(view, R.id.cover_layout, "field 'imageCoverLayout'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.certificate_front_text, "field 'certificateFrontText'");
    target.certificateFrontText = finder.castView(view, R.id.certificate_front_text, "field 'certificateFrontText'");
    view = finder.findRequiredView(source, R.id.hand_certificate_front_text, "field 'handCertificateFrontText'");
    target.handCertificateFrontText = finder.castView(view, R.id.hand_certificate_front_text, "field 'handCertificateFrontText'");
    view = finder.findRequiredView(source, R.id.certificate_front_default_image, "field 'certificateFrontDefaultImg'");
    target.certificateFrontDefaultImg = finder.castView(view, R.id.certificate_front_default_image, "field 'certificateFrontDefaultImg'");
    // This view both fills a field and receives a click handler, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.certificate_front_user_image, "field 'certificateFrontUserImg' and method 'onClick'");
    target.certificateFrontUserImg = finder.castView(view, R.id.certificate_front_user_image, "field 'certificateFrontUserImg'");
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap cannot
    // open two chooser popups. All three wired views call the same target.onClick, which tells
    // them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hand_certificate_front_default_image, "field 'handCertificateFrontDefaultImg'");
    target.handCertificateFrontDefaultImg = finder.castView(view, R.id.hand_certificate_front_default_image, "field 'handCertificateFrontDefaultImg'");
    view = finder.findRequiredView(source, R.id.hand_certificate_front_user_image, "field 'handCertificateFrontUserImg' and method 'onClick'");
    target.handCertificateFrontUserImg = finder.castView(view, R.id.hand_certificate_front_user_image, "field 'handCertificateFrontUserImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The save button takes the same route, and onClick checks the input before it starts any
    // request.
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shiming_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.shiming_tips, "field 'tips'");
  }

  /**
   * Clears only the field references. The click listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.userIdCard = null;
    target.idCardLayout = null;
    target.userPassPort = null;
    target.passPortLayout = null;
    target.imageInfoLayout = null;
    target.shimingStatusText = null;
    target.imageCoverLayout = null;
    target.bottomLayout = null;
    target.certificateFrontText = null;
    target.handCertificateFrontText = null;
    target.certificateFrontDefaultImg = null;
    target.certificateFrontUserImg = null;
    target.handCertificateFrontDefaultImg = null;
    target.handCertificateFrontUserImg = null;
    target.saveBtn = null;
    target.tips = null;
  }
}
