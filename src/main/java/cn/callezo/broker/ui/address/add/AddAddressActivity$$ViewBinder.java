/*
 * Binds the six views of the address form into AddAddressActivity's fields by id, and releases
 * them again. bind finds each required view in source through the finder and casts it to the
 * field's type, and unbind sets the same six fields back to null.
 */
package cn.callezo.broker.ui.address.add;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description that the finder puts into its error when the view is
    // absent or has the wrong type; the address row's id is spelled adress_layout.
    view = finder.findRequiredView(source, R.id.edidText_name, "field 'edidTextName'");
    target.edidTextName = finder.castView(view, R.id.edidText_name, "field 'edidTextName'");
    view = finder.findRequiredView(source, R.id.edidText_mobile, "field 'edidTextMobile'");
    target.edidTextMobile = finder.castView(view, R.id.edidText_mobile, "field 'edidTextMobile'");
    view = finder.findRequiredView(source, R.id.edidText_province, "field 'edidTextProvince'");
    target.edidTextProvince = finder.castView(view, R.id.edidText_province, "field 'edidTextProvince'");
    view = finder.findRequiredView(source, R.id.edidText_address, "field 'edidTextAddress'");
    target.edidTextAddress = finder.castView(view, R.id.edidText_address, "field 'edidTextAddress'");
    view = finder.findRequiredView(source, R.id.adress_layout, "field 'addressLayout'");
    target.addressLayout = finder.castView(view, R.id.adress_layout, "field 'addressLayout'");
    view = finder.findRequiredView(source, R.id.save_txt, "field 'savetxt'");
    target.savetxt = finder.castView(view, R.id.save_txt, "field 'savetxt'");
  }

  /**
   * Clears exactly the fields that bind set, so any later read of them in the activity gets null.
   */
  @Override public void unbind(T target) {
    target.edidTextName = null;
    target.edidTextMobile = null;
    target.edidTextProvince = null;
    target.edidTextAddress = null;
    target.addressLayout = null;
    target.savetxt = null;
  }
}
