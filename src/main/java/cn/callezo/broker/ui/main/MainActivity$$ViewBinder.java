/*
 * Looks up each of the eight views that MainActivity marks with a view id and stores it, cast to
 * the field's type, in the matching field; unbind sets the same fields back to null. The fields
 * stay null until bind has run, so the activity must not touch them earlier.
 */
package cn.callezo.broker.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is absent from the source, and the quoted field
        // description goes into that message; castView then casts the found view to the type of
        // the field it is assigned to.
        View view;
        view = finder.findRequiredView(source, R.id.add_for_help, "field 'addHelp'");
        target.addHelp = finder.castView(view, R.id.add_for_help, "field 'addHelp'");
        view = finder.findRequiredView(source, R.id.content_main, "field 'contentMain'");
        target.contentMain = finder.castView(view, R.id.content_main, "field 'contentMain'");
        view = finder.findRequiredView(source, R.id.tab_fly_line, "field 'tabFlyLine'");
        target.tabFlyLine = finder.castView(view, R.id.tab_fly_line, "field 'tabFlyLine'");
        view = finder.findRequiredView(source, R.id.tab_for_help, "field 'tabForHelp'");
        target.tabForHelp = finder.castView(view, R.id.tab_for_help, "field 'tabForHelp'");
        view = finder.findRequiredView(source, R.id.tab_stroke, "field 'tabStroke'");
        target.tabStroke = finder.castView(view, R.id.tab_stroke, "field 'tabStroke'");
        view = finder.findRequiredView(source, R.id.tab_to_help, "field 'tabToHelp'");
        target.tabToHelp = finder.castView(view, R.id.tab_to_help, "field 'tabToHelp'");
        view = finder.findRequiredView(source, R.id.tab_mine, "field 'tabMine'");
        target.tabMine = finder.castView(view, R.id.tab_mine, "field 'tabMine'");
        view = finder.findRequiredView(source, R.id.bootm_lay, "field 'bootmLay'");
        target.bootmLay = finder.castView(view, R.id.bootm_lay, "field 'bootmLay'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's references to its views, so any use of them
        // after unbind sees null.
        target.addHelp = null;
        target.contentMain = null;
        target.tabFlyLine = null;
        target.tabForHelp = null;
        target.tabStroke = null;
        target.tabToHelp = null;
        target.tabMine = null;
        target.bootmLay = null;
    }
}
