package cn.callezo.broker.ui.forhelp;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.R;

public class MainForHelpFragment$$ViewBinder<T extends cn.callezo.broker.ui.forhelp.MainForHelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_text, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.search_text, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.message_btn, "field 'messageBtn' and method 'onClick'");
    target.messageBtn = finder.castView(view, R.id.message_btn, "field 'messageBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.message_red_icon, "field 'message_red_icon'");
    target.message_red_icon = finder.castView(view, R.id.message_red_icon, "field 'message_red_icon'");
    view = finder.findRequiredView(source, R.id.date_number_of_offshore, "field 'dateAndNumOfOffshore'");
    target.dateAndNumOfOffshore = finder.castView(view, R.id.date_number_of_offshore, "field 'dateAndNumOfOffshore'");
    view = finder.findRequiredView(source, R.id.issue_for_help, "field 'issueForHelp' and method 'onClick'");
    target.issueForHelp = finder.castView(view, R.id.issue_for_help, "field 'issueForHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.map_back, "field 'mapBack'");
    target.mapBack = finder.castView(view, R.id.map_back, "field 'mapBack'");
    view = finder.findRequiredView(source, R.id.riben_layout, "field 'ribenLayout'");
    target.ribenLayout = finder.castView(view, R.id.riben_layout, "field 'ribenLayout'");
    view = finder.findRequiredView(source, R.id.riben_country_info, "field 'ribenCountryInfo'");
    target.ribenCountryInfo = finder.castView(view, R.id.riben_country_info, "field 'ribenCountryInfo'");
    view = finder.findRequiredView(source, R.id.riben_country_name, "field 'ribenCountryName'");
    target.ribenCountryName = finder.castView(view, R.id.riben_country_name, "field 'ribenCountryName'");
    view = finder.findRequiredView(source, R.id.hanguo_layout, "field 'hanguoLayout'");
    target.hanguoLayout = finder.castView(view, R.id.hanguo_layout, "field 'hanguoLayout'");
    view = finder.findRequiredView(source, R.id.hanguo_country_info, "field 'hanguoCountryInfo'");
    target.hanguoCountryInfo = finder.castView(view, R.id.hanguo_country_info, "field 'hanguoCountryInfo'");
    view = finder.findRequiredView(source, R.id.hanguo_country_name, "field 'hanguoCountryName'");
    target.hanguoCountryName = finder.castView(view, R.id.hanguo_country_name, "field 'hanguoCountryName'");
    view = finder.findRequiredView(source, R.id.taiguo_layout, "field 'taiguoLayout'");
    target.taiguoLayout = finder.castView(view, R.id.taiguo_layout, "field 'taiguoLayout'");
    view = finder.findRequiredView(source, R.id.taiguo_country_info, "field 'taiguoCountryInfo'");
    target.taiguoCountryInfo = finder.castView(view, R.id.taiguo_country_info, "field 'taiguoCountryInfo'");
    view = finder.findRequiredView(source, R.id.taiguo_country_name, "field 'taiguoCountryName'");
    target.taiguoCountryName = finder.castView(view, R.id.taiguo_country_name, "field 'taiguoCountryName'");
    view = finder.findRequiredView(source, R.id.xinjiapo_layout, "field 'xinjiapoLayout'");
    target.xinjiapoLayout = finder.castView(view, R.id.xinjiapo_layout, "field 'xinjiapoLayout'");
    view = finder.findRequiredView(source, R.id.xinjiapo_country_info, "field 'xinjiapoCountryInfo'");
    target.xinjiapoCountryInfo = finder.castView(view, R.id.xinjiapo_country_info, "field 'xinjiapoCountryInfo'");
    view = finder.findRequiredView(source, R.id.xinjiapo_country_name, "field 'xinjiapoCountryName'");
    target.xinjiapoCountryName = finder.castView(view, R.id.xinjiapo_country_name, "field 'xinjiapoCountryName'");
    view = finder.findRequiredView(source, R.id.malaixiya_layout, "field 'malaixiyaLayout'");
    target.malaixiyaLayout = finder.castView(view, R.id.malaixiya_layout, "field 'malaixiyaLayout'");
    view = finder.findRequiredView(source, R.id.malaixiya_country_info, "field 'malaixiyaCountryInfo'");
    target.malaixiyaCountryInfo = finder.castView(view, R.id.malaixiya_country_info, "field 'malaixiyaCountryInfo'");
    view = finder.findRequiredView(source, R.id.malaixiya_country_name, "field 'malaixiyaCountryName'");
    target.malaixiyaCountryName = finder.castView(view, R.id.malaixiya_country_name, "field 'malaixiyaCountryName'");
    view = finder.findRequiredView(source, R.id.yindu_layout, "field 'yinduLayout'");
    target.yinduLayout = finder.castView(view, R.id.yindu_layout, "field 'yinduLayout'");
    view = finder.findRequiredView(source, R.id.yindu_country_info, "field 'yinduCountryInfo'");
    target.yinduCountryInfo = finder.castView(view, R.id.yindu_country_info, "field 'yinduCountryInfo'");
    view = finder.findRequiredView(source, R.id.yindu_country_name, "field 'yinduCountryName'");
    target.yinduCountryName = finder.castView(view, R.id.yindu_country_name, "field 'yinduCountryName'");
  }

  @Override
  public void unbind(T target) {
    target.searchText = null;
    target.searchBtn = null;
    target.messageBtn = null;
    target.message_red_icon = null;
    target.dateAndNumOfOffshore = null;
    target.issueForHelp = null;
    target.mapBack = null;
    target.ribenLayout = null;
    target.ribenCountryInfo = null;
    target.ribenCountryName = null;
    target.hanguoLayout = null;
    target.hanguoCountryInfo = null;
    target.hanguoCountryName = null;
    target.taiguoLayout = null;
    target.taiguoCountryInfo = null;
    target.taiguoCountryName = null;
    target.xinjiapoLayout = null;
    target.xinjiapoCountryInfo = null;
    target.xinjiapoCountryName = null;
    target.malaixiyaLayout = null;
    target.malaixiyaCountryInfo = null;
    target.malaixiyaCountryName = null;
    target.yinduLayout = null;
    target.yinduCountryInfo = null;
    target.yinduCountryName = null;
  }
}
