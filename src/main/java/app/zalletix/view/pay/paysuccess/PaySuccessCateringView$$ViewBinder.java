/*
 * Wires the catering pay-result view: two text views go into its fields, and both buttons share
 * one click listener that calls the view's onViewClicked.
 */
package app.zalletix.view.pay.paysuccess;

import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PaySuccessCateringView$$ViewBinder<T extends PaySuccessCateringView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A DebouncingOnClickListener ignores further clicks on either button until it re-enables
    // itself after a click; onViewClicked receives the tapped view and has to tell the buttons
    // apart by its id.
    View.OnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = finder.findRequiredView(source, R.id.tv_catering_pay_succeed, "field 'tvCateringPaySucceed'");
    target.tvCateringPaySucceed = finder.castView(view, R.id.tv_catering_pay_succeed, "field 'tvCateringPaySucceed'");
    view = finder.findRequiredView(source, R.id.tv_catering_code, "field 'numberTv'");
    target.numberTv = finder.castView(view, R.id.tv_catering_code, "field 'numberTv'");
    view = finder.findRequiredView(source, R.id.btn_catering_shopping, "method 'onViewClicked'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.btn_catering_check_order, "method 'onViewClicked'");
    view.setOnClickListener(click);
  }

  /**
   * The buttons were never stored in fields, so only the two text fields need clearing.
   */
  @Override
  public void unbind(T target) {
    target.tvCateringPaySucceed = null;
    target.numberTv = null;
  }
}
