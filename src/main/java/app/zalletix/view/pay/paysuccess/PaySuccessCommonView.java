/*
 * Result view for regular payments. setData writes the order number, the amount, optional points,
 * tips, an optional excess-payment refund notice, and either pickup-code rows or a tips line. The
 * bean is kept so clicks can pick a route later. Clicks open refund editing or refund detail,
 * order detail, or go back home, so setData must run before any click.
 */
package app.zalletix.view.pay.paysuccess;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ActivityStackHelper;
import app.zalletix.center.AppManager;
import app.zalletix.center.OrderRouter;
import app.zalletix.model.javabean.pay.PaySuccessBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.u1city.androidframe.common.text.SpanTextUtil;
import com.u1city.androidframe.common.text.TextUtil;

import java.text.DecimalFormat;

public class PaySuccessCommonView extends LinearLayout implements IPaySucceedView {

    /**
     * Formats the amount with exactly two decimals, for example 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private String orderId = "";
    private PaySuccessBean paySuccessBean;
    private Context mContext;

    public PaySuccessCommonView(Context context) {
        this(context, null);
    }

    public PaySuccessCommonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySuccessCommonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflate(context, R.layout.view_pay_success_common, this);
        ButterKnife.bind(this);
    }

    @Override
    public void destroy() {
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(PaySuccessBean paySuccessBean) {
        this.paySuccessBean=paySuccessBean;
        orderId = paySuccessBean.getOrderId();
        // Cash on delivery changes only the heading text; the rest is filled the same way.
        if (paySuccessBean.isCashOnDelivery()) {//货到付款
            tvPaySucceed.setText("订单确认成功");
        }

        // The notice appears only when the flag equals 1. refundMethod 1 picks the wording that
        // asks for refund details; any other value picks the view-only wording.
        if (paySuccessBean.getIsExcessPayment() == 1) {//过度支付
            tvExcessPaymentText.setVisibility(View.VISIBLE);
            String text;
            if (paySuccessBean.getRefundMethod() == 1) {
                //需要用户完善退款信息
                text = "订单实际金额已修改，多余的支付金额将退款。请及时完善退款信息>>";
            } else {
                text = "订单实际金额已修改，多余的支付金额将退款。请及时查看>>";
            }
            SpannableString s = new SpannableString(text);
            //设置为主题色
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 21, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvExcessPaymentText.setText(s);
        }

        //设置富文本
        int black = ContextCompat.getColor(mContext, R.color.dark_text_color);
        // SpanUtils applies setForegroundColor to the piece appended just before it, so only the
        // order number is dark and the label keeps its default colour.
        orderIdTv.setText(new SpanUtils()
                .append("订单编号：")
                .append(paySuccessBean.getOrderNo())
                .setForegroundColor(black)
                .create());
        paymentTv.setText(new SpanUtils()
                .append("订单金额：")
                .append("¥" + df.format(paySuccessBean.getPayment()))
                .setForegroundColor(black)
                .create());

        // Zero or negative points hide the row entirely rather than showing 0.
        if (paySuccessBean.getPointNum() > 0) {
            exchangePoint.setVisibility(View.VISIBLE);
            exchangePoint.setText(new SpanUtils()
                    .append("购物积分：")
                    .append(paySuccessBean.getPointNum() + "")
                    .setForegroundColor(black)
                    .create());
        } else {
            exchangePoint.setVisibility(View.GONE);
        }
        // Appending "" turns the tip value into a String for setText.
        tvPaySucceedHint.setText(paySuccessBean.getPointNumTips() + "");


        // An empty pickup code shows the tips line and hides both code rows; a code does the
        // reverse.
        if (TextUtil.isEmpty(paySuccessBean.getStorePickedUpCode())) {//自提码
            tipsTv.setVisibility(VISIBLE);
            storeCodeTv.setVisibility(GONE);
            checkStoreCodeTv.setVisibility(GONE);
        } else {
            checkStoreCodeTv.setVisibility(VISIBLE);
            storeCodeTv.setVisibility(VISIBLE);
            tipsTv.setVisibility(GONE);
            String hintStr = "您的门店自提码为" + paySuccessBean.getStorePickedUpCode();
            // The fixed prefix is 8 characters long, so characters 8 to the end are the code
            // itself. For example, code "A1B2" gives a 12-character string with characters 8 to 12
            // highlighted.
            storeCodeTv.setText(SpanTextUtil.highlight(hintStr, getResources().getColor(R.color.main_color),
                    8, hintStr.length()));
        }
    }


    @OnClick({R.id.btn_order_pay_succeed,R.id.btn_shopping_pay_succeed,R.id.pay_succeed_store_code_check_tv,
            R.id.tv_excessPaymentText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_excessPaymentText:
                // Same refundMethod rule as the notice text: 1 opens refund editing for the money
                // id, otherwise the refund detail opens.
                if (paySuccessBean.getRefundMethod() == 1) {
                    //需要用户完善退款信息
                    OrderRouter.openRefundEdit((Activity) mContext, 4, paySuccessBean.getMoneyId() + "", true, true);

                } else {
                    OrderRouter.openRefundDetail(mContext, paySuccessBean.getMoneyId() + "", true);
                }
                break;
            case R.id.pay_succeed_store_code_check_tv://查看门店自提码
                OrderRouter.openOrderDetail(mContext, orderId);
                break;
            case R.id.btn_order_pay_succeed://查看订单
                OrderRouter.openOrderDetail(mContext, orderId);
                break;
            case R.id.btn_shopping_pay_succeed://继续购物
                // Returns to home, clears AppManager's list, then finishes the host page that this
                // view is inside.
                ActivityStackHelper.backToHome((Activity) mContext);
                AppManager.getInstance().clearActivities();
                ((Activity) mContext).finish();
                break;
        }
    }


    @Bind(R.id.tv_pay_succeed)
    TextView tvPaySucceed;
    @Bind(R.id.tv_orderid_pay_succeed)
    TextView orderIdTv;
    @Bind(R.id.tv_money_pay_succeed)
    TextView paymentTv;
    @Bind(R.id.tv_points_pay_succeed)
    TextView exchangePoint;
    @Bind(R.id.tv_mind_pay_succeed)
    TextView tipsTv;
    @Bind(R.id.tv_mind2_pay_succeed)
    TextView tvPaySucceedHint;
    @Bind(R.id.pay_succeed_store_code_tv)
    TextView storeCodeTv;
    @Bind(R.id.pay_succeed_store_code_check_tv)
    TextView checkStoreCodeTv;
    @Bind(R.id.tv_excessPaymentText)
    TextView tvExcessPaymentText;
}
