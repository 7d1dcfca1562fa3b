/*
 * Connects the common pay-result view's seven plain text views, two clickable text views and two
 * buttons to its fields and its onViewClicked handler. Several ids do not match the field names,
 * for example tv_mind_pay_succeed fills tipsTv and tv_mind2_pay_succeed fills tvPaySucceedHint, so
 * a layout change has to follow the ids here, not the field names.
 */
package app.zalletix.view.pay.paysuccess;

import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PaySuccessCommonView$$ViewBinder<T extends PaySuccessCommonView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One debouncing listener serves all four clickable views, so a click on one also blocks
    // clicks on the others for a moment, and onViewClicked has to branch on the view's id.
    View.OnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = finder.findRequiredView(source, R.id.tv_pay_succeed, "field 'tvPaySucceed'");
    target.tvPaySucceed = finder.castView(view, R.id.tv_pay_succeed, "field 'tvPaySucceed'");
    view = finder.findRequiredView(source, R.id.tv_orderid_pay_succeed, "field 'orderIdTv'");
    target.orderIdTv = finder.castView(view, R.id.tv_orderid_pay_succeed, "field 'orderIdTv'");
    view = finder.findRequiredView(source, R.id.tv_money_pay_succeed, "field 'paymentTv'");
    target.paymentTv = finder.castView(view, R.id.tv_money_pay_succeed, "field 'paymentTv'");
    view = finder.findRequiredView(source, R.id.tv_points_pay_succeed, "field 'exchangePoint'");
    target.exchangePoint = finder.castView(view, R.id.tv_points_pay_succeed, "field 'exchangePoint'");
    view = finder.findRequiredView(source, R.id.tv_mind_pay_succeed, "field 'tipsTv'");
    target.tipsTv = finder.castView(view, R.id.tv_mind_pay_succeed, "field 'tipsTv'");
    view = finder.findRequiredView(source, R.id.tv_mind2_pay_succeed, "field 'tvPaySucceedHint'");
    target.tvPaySucceedHint = finder.castView(view, R.id.tv_mind2_pay_succeed, "field 'tvPaySucceedHint'");
    view = finder.findRequiredView(source, R.id.pay_succeed_store_code_tv, "field 'storeCodeTv'");
    target.storeCodeTv = finder.castView(view, R.id.pay_succeed_store_code_tv, "field 'storeCodeTv'");
    view = finder.findRequiredView(source, R.id.pay_succeed_store_code_check_tv, "field 'checkStoreCodeTv' and method 'onViewClicked'");
    // This view is both kept in a field and made clickable, so the view code can still change it
    // while taps reach onViewClicked; the next view is wired the same way.
    target.checkStoreCodeTv = finder.castView(view, R.id.pay_succeed_store_code_check_tv, "field 'checkStoreCodeTv'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.tv_excessPaymentText, "field 'tvExcessPaymentText' and method 'onViewClicked'");
    target.tvExcessPaymentText = finder.castView(view, R.id.tv_excessPaymentText, "field 'tvExcessPaymentText'");
    view.setOnClickListener(click);
    // The two buttons are only wired for clicks and kept in no field, which is why unbind does not
    // clear them.
    view = finder.findRequiredView(source, R.id.btn_order_pay_succeed, "method 'onViewClicked'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.btn_shopping_pay_succeed, "method 'onViewClicked'");
    view.setOnClickListener(click);
  }

  @Override
  public void unbind(T target) {
    target.tvPaySucceed = null;
    target.orderIdTv = null;
    target.paymentTv = null;
    target.exchangePoint = null;
    target.tipsTv = null;
    target.tvPaySucceedHint = null;
    target.storeCodeTv = null;
    target.checkStoreCodeTv = null;
    target.tvExcessPaymentText = null;
  }
}
