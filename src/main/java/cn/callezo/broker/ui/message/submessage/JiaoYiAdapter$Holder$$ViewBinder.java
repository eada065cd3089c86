/*
 * Binds the views of one transaction list row to the fields of a JiaoYiAdapter.Holder, and clears
 * those fields again. bind looks up each view id in source, casts the view to the field's type,
 * and stores it on the target. unbind sets the same fifteen fields back to null. The Holder
 * constructor calls ButterKnife.bind, which reaches this code, so the fields are only usable after
 * the Holder is built.
 */
package cn.callezo.broker.ui.message.submessage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.callezo.broker.R;

public class JiaoYiAdapter$Holder$$ViewBinder<T extends cn.callezo.broker.ui.message.submessage.JiaoYiAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field needs two steps: findRequiredView fails with the quoted field name if the id is
   * missing from the row layout, and castView then converts the found view to the field's declared
   * type, such as TextView or LinearLayout.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only a description used in the failure message; the id is what locates
    // the view.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.jine_text, "field 'jineText'");
    target.jineText = finder.castView(view, R.id.jine_text, "field 'jineText'");
    view = finder.findRequiredView(source, R.id.jine_content, "field 'jineContent'");
    target.jineContent = finder.castView(view, R.id.jine_content, "field 'jineContent'");
    view = finder.findRequiredView(source, R.id.jiaoyihao_text, "field 'jiaoyiHaoText'");
    target.jiaoyiHaoText = finder.castView(view, R.id.jiaoyihao_text, "field 'jiaoyiHaoText'");
    view = finder.findRequiredView(source, R.id.jiaoyihao_content, "field 'jiaoyihaoContent'");
    target.jiaoyihaoContent = finder.castView(view, R.id.jiaoyihao_content, "field 'jiaoyihaoContent'");
    view = finder.findRequiredView(source, R.id.tixian_fangshi_text, "field 'tixianFangshiText'");
    target.tixianFangshiText = finder.castView(view, R.id.tixian_fangshi_text, "field 'tixianFangshiText'");
    view = finder.findRequiredView(source, R.id.tixian_fangshi_content, "field 'tixianFangshiContent'");
    target.tixianFangshiContent = finder.castView(view, R.id.tixian_fangshi_content, "field 'tixianFangshiContent'");
    view = finder.findRequiredView(source, R.id.tixian_shijian_text, "field 'tixianShijianText'");
    target.tixianShijianText = finder.castView(view, R.id.tixian_shijian_text, "field 'tixianShijianText'");
    view = finder.findRequiredView(source, R.id.tixian_shijian_content, "field 'tixianShijianontent'");
    target.tixianShijianontent = finder.castView(view, R.id.tixian_shijian_content, "field 'tixianShijianontent'");
    // The san_layout and er_layout containers are bound as LinearLayout, so the layout must
    // declare them with a compatible type or the cast fails.
    view = finder.findRequiredView(source, R.id.san_layout, "field 'sanLayout'");
    target.sanLayout = finder.castView(view, R.id.san_layout, "field 'sanLayout'");
    view = finder.findRequiredView(source, R.id.er_layout, "field 'secondLyaout'");
    target.secondLyaout = finder.castView(view, R.id.er_layout, "field 'secondLyaout'");
    // The arrival-time container is bound separately from its text views so the adapter can hide
    // or show the whole row with one visibility call.
    view = finder.findRequiredView(source, R.id.daozhang_shijian_layout, "field 'daozhaoShijianLayout'");
    target.daozhaoShijianLayout = finder.castView(view, R.id.daozhang_shijian_layout, "field 'daozhaoShijianLayout'");
    view = finder.findRequiredView(source, R.id.daozhang_shijian_text, "field 'daozhaoShijianText'");
    target.daozhaoShijianText = finder.castView(view, R.id.daozhang_shijian_text, "field 'daozhaoShijianText'");
    view = finder.findRequiredView(source, R.id.daozhang_shijian_content, "field 'daozhaoShijianContent'");
    target.daozhaoShijianContent = finder.castView(view, R.id.daozhang_shijian_content, "field 'daozhaoShijianContent'");
  }

  /**
   * Nulls exactly the fields that bind set, which drops the holder's references to the row views.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.date = null;
    target.jineText = null;
    target.jineContent = null;
    target.jiaoyiHaoText = null;
    target.jiaoyihaoContent = null;
    target.tixianFangshiText = null;
    target.tixianFangshiContent = null;
    target.tixianShijianText = null;
    target.tixianShijianontent = null;
    target.sanLayout = null;
    target.secondLyaout = null;
    target.daozhaoShijianLayout = null;
    target.daozhaoShijianText = null;
    target.daozhaoShijianContent = null;
  }
}
