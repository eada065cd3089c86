/*
 * Binds the six views of one issue-list row to the holder's fields and clears them again. bind
 * looks up each id in the source view, casts it to the field's type and stores it on the holder.
 * unbind nulls the same fields so the holder no longer references the row's views.
 */
package cn.callezo.broker.ui.forhelp.my_issue_list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class MyIssueForHelpAdapter$SearchViewHolder$$ViewBinder<T extends cn.callezo.broker.ui.forhelp.my_issue_list.MyIssueForHelpAdapter.SearchViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the id is missing from the row,
        // so a layout lacking any of these ids fails at bind time.
        view = (View) finder.findRequiredView(source, R.id.item_root, "field 'root'");
        target.root = (LinearLayout) finder.castView(view, R.id.item_root, "field 'root'");
        view = (View) finder.findRequiredView(source, R.id.item_status, "field 'status'");
        target.status = (TextView) finder.castView(view, R.id.item_status, "field 'status'");
        view = (View) finder.findRequiredView(source, R.id.item_create_date, "field 'cteateDate'");
        target.cteateDate = (TextView) finder.castView(view, R.id.item_create_date, "field 'cteateDate'");
        view = (View) finder.findRequiredView(source, R.id.item_subject, "field 'subject'");
        target.subject = (TextView) finder.castView(view, R.id.item_subject, "field 'subject'");
        view = (View) finder.findRequiredView(source, R.id.item_from_country_city, "field 'fromCountryCity'");
        target.fromCountryCity = (TextView) finder.castView(view, R.id.item_from_country_city, "field 'fromCountryCity'");
        view = (View) finder.findRequiredView(source, R.id.item_to_country_city, "field 'toCountryCity'");
        target.toCountryCity = (TextView) finder.castView(view, R.id.item_to_country_city, "field 'toCountryCity'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind sets; a field added to bind needs a matching line here.
        target.root = null;
        target.status = null;
        target.cteateDate = null;
        target.subject = null;
        target.fromCountryCity = null;
        target.toCountryCity = null;
    }
}
