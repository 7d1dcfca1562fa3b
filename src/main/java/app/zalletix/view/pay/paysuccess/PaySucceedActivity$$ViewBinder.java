/*
 * Attaches the pay-result activity's toolbar, its title, the hint text and the content container
 * to the activity's fields by id. Each lookup goes through findRequiredView, which fails with an
 * error naming the quoted field when the id is missing, and castView, which converts the view to
 * the field's type. Unbind sets the same four fields back to null, so the activity holds no views
 * afterwards.
 */
package app.zalletix.view.pay.paysuccess;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.ButterKnife;

public class PaySucceedActivity$$ViewBinder<T extends PaySucceedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.contentLl = finder.castView(view, R.id.content_ll, "field 'contentLl'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
  }

  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.contentLl = null;
    target.toolbar = null;
    target.tvHint = null;
  }
}
