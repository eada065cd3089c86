/*
 * Wires each view field of an AddressHolder to its view in the row layout, and clears those fields
 * again. bind looks up every id with findRequiredView, which also takes the quoted field name for
 * its error message. It then casts the view to the field's declared type through castView. unbind
 * sets the same seven fields to null, so the holder keeps no view references afterwards.
 */
package cn.callezo.broker.ui.address.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class AddressListAdapter$AddressHolder$$ViewBinder<T extends AddressListAdapter.AddressHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and its cast use the same id. findRequiredView is the required path, so a layout
    // that lacks one of these ids makes bind fail instead of leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.item_edit, "field 'editBtn'");
    target.editBtn = (ImageView) finder.castView(view, R.id.item_edit, "field 'editBtn'");
    view = (View) finder.findRequiredView(source, R.id.item_delete, "field 'deleteBtn'");
    target.deleteBtn = (ImageView) finder.castView(view, R.id.item_delete, "field 'deleteBtn'");
    view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = (View) finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'");
    target.txtPhone = (TextView) finder.castView(view, R.id.txt_phone, "field 'txtPhone'");
    view = (View) finder.findRequiredView(source, R.id.txt_address, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.txt_address, "field 'address'");
    view = (View) finder.findRequiredView(source, R.id.checkbox_select, "field 'checkboxSelect'");
    target.checkboxSelect = (CheckBox) finder.castView(view, R.id.checkbox_select, "field 'checkboxSelect'");
    view = (View) finder.findRequiredView(source, R.id.item_all_layout, "field 'item_all_layout'");
    target.item_all_layout = (LinearLayout) finder.castView(view, R.id.item_all_layout, "field 'item_all_layout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind filled, so any new bound field needs a line in both
    // methods.
    target.editBtn = null;
    target.deleteBtn = null;
    target.txtName = null;
    target.txtPhone = null;
    target.address = null;
    target.checkboxSelect = null;
    target.item_all_layout = null;
  }
}
