/*
 * Result view for points exchanges. setData only keeps the order id. One button opens that order's
 * detail, and the other starts the points area page and then finishes the host activity.
 */
package app.zalletix.view.pay.paysuccess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.zalletix.R;
import app.zalletix.center.OrderRouter;
import app.zalletix.model.javabean.pay.PaySuccessBean;
import app.zalletix.view.integral.IntegralParadiseActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class PaySuccessExchangeView extends LinearLayout implements IPaySucceedView {

    private String orderId = "";
    private Context mContext;

    public PaySuccessExchangeView(Context context) {
        this(context, null);
    }

    public PaySuccessExchangeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySuccessExchangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflating comes before ButterKnife.bind so the click targets exist when bindings are
        // made.
        inflate(context, R.layout.view_pay_success_exchange, this);
        ButterKnife.bind(this);
    }

    @Override
    public void destroy() {
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(PaySuccessBean paySuccessBean) {
        orderId = paySuccessBean.getOrderId();
    }

    @OnClick({R.id.btn_OrderDetail, R.id.btn_ShowOtherProduct})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_OrderDetail:
                // orderId is "" until setData runs.
                OrderRouter.openOrderDetail(mContext,orderId);
                break;
            case R.id.btn_ShowOtherProduct:
                //跳转到积分专区
                Intent intent = new Intent();
                // NEW_TASK is added to the intent before starting the points area page. The host
                // page is then finished through an Activity cast, so this view must be built with
                // an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(mContext, IntegralParadiseActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
                break;
        }
    }
}
