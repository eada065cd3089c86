/*
 * Wires the activity's layout views to its fields and click handling when bind runs, and clears
 * those fields in unbind. Each required view is looked up by id and cast into the matching field
 * of the target. The seven clickable ids each get a debouncing listener that forwards to the
 * target's single onClick method, which then switches on the view id. unbind nulls only the fields
 * and leaves the listeners attached to the views themselves.
 */
package cn.callezo.broker.ui.flyline.issue;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;
import cn.callezo.broker.support.view.ExpandableGridView;

/**
 * T is bounded by IssueFlyLineActivity so the code can assign that class's package-level view
 * fields and call its onClick without casting the target.
 */
public class IssueFlyLineActivity$$ViewBinder<T extends IssueFlyLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from the layout, and the
    // description string names the field and method for that error. castView then converts the
    // same view to the field's declared type.
    view = finder.findRequiredView(source, R.id.from_country_city, "field 'fromCountry' and method 'onClick'");
    target.fromCountry = finder.castView(view, R.id.from_country_city, "field 'fromCountry'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap reaches onClick once. The activity adds its own two-second gate for the region rows on
    // top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_country_city, "field 'toCountry' and method 'onClick'");
    target.toCountry = finder.castView(view, R.id.to_country_city, "field 'toCountry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.from_date, "field 'fromDate' and method 'onClick'");
    target.fromDate = finder.castView(view, R.id.from_date, "field 'fromDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The week, day-count, text, tips and grid views are bound as fields only and get no listener,
    // since onClick has no case for them.
    view = finder.findRequiredView(source, R.id.from_week, "field 'fromWeek'");
    target.fromWeek = finder.castView(view, R.id.from_week, "field 'fromWeek'");
    view = finder.findRequiredView(source, R.id.date_num, "field 'dateNum'");
    target.dateNum = finder.castView(view, R.id.date_num, "field 'dateNum'");
    view = finder.findRequiredView(source, R.id.to_date, "field 'toDate' and method 'onClick'");
    target.toDate = finder.castView(view, R.id.to_date, "field 'toDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_week, "field 'toWeek'");
    target.toWeek = finder.castView(view, R.id.to_week, "field 'toWeek'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.edit_text_tips, "field 'editTextTips'");
    target.editTextTips = finder.castView(view, R.id.edit_text_tips, "field 'editTextTips'");
    view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGridView'");
    target.imageGridView = finder.castView(view, R.id.image_grid, "field 'imageGridView'");
    view = finder.findRequiredView(source, R.id.location_address, "field 'address' and method 'onClick'");
    target.address = finder.castView(view, R.id.location_address, "field 'address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two title buttons have no field on the target. They are looked up only to attach the
    // click forwarder, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.my_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_title_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the eleven fields so the target stops referencing views after the layout goes away. This
   * list must mirror the field assignments in bind, so a field added there needs a line here.
   */
  @Override public void unbind(T target) {
    target.fromCountry = null;
    target.toCountry = null;
    target.fromDate = null;
    target.fromWeek = null;
    target.dateNum = null;
    target.toDate = null;
    target.toWeek = null;
    target.contentText = null;
    target.editTextTips = null;
    target.imageGridView = null;
    target.address = null;
  }
}
