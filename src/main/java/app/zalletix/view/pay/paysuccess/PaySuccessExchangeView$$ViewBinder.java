/*
 * Wires the exchange pay-result view's two buttons, btn_OrderDetail and btn_ShowOtherProduct, to
 * its onViewClicked through one debouncing listener.
 */
package app.zalletix.view.pay.paysuccess;

import android.view.View;

import app.zalletix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PaySuccessExchangeView$$ViewBinder<T extends PaySuccessExchangeView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    View.OnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = finder.findRequiredView(source, R.id.btn_OrderDetail, "method 'onViewClicked'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.btn_ShowOtherProduct, "method 'onViewClicked'");
    view.setOnClickListener(click);
  }

  /**
   * No view is stored in a field, so there is nothing to release here.
   */
  @Override
  public void unbind(T target) {
  }
}
