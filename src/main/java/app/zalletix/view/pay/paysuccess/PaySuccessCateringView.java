/*
 * Result view for orders that carry a take-food number. The constructor inflates the layout into
 * this view and binds its fields. setData keeps the order id and shows the number. One button
 * closes the host page and the other opens the order detail for the stored id.
 */
package app.zalletix.view.pay.paysuccess;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.OrderRouter;
import app.zalletix.model.javabean.pay.PaySuccessBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.text.TextUtil;

public class PaySuccessCateringView extends LinearLayout implements IPaySucceedView {

    private String orderId = "";
    private Context mContext;

    public PaySuccessCateringView(Context context) {
        this(context, null);
    }

    public PaySuccessCateringView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySuccessCateringView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflating must come before ButterKnife.bind, since the bound fields are looked up among
        // the inflated children.
        inflate(context, R.layout.view_pay_success_catering, this);
        ButterKnife.bind(this);
    }

    @Override
    public void destroy() {
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(PaySuccessBean paySuccessBean) {
        orderId = paySuccessBean.getOrderId();
        // An empty number leaves numberTv with whatever the layout gives it.
        if (!TextUtil.isEmpty(paySuccessBean.getTakeFoodNumber())) {
            numberTv.setText(paySuccessBean.getTakeFoodNumber());
        }
    }


    @OnClick({R.id.btn_catering_shopping, R.id.btn_catering_check_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The cast needs this view to be built with an Activity context, as PaySucceedActivity
            // does by passing itself.
            case R.id.btn_catering_shopping:  //继续购物
                ((Activity) mContext).finish();
                break;
            case R.id.btn_catering_check_order: //查看订单
                // orderId stays "" until setData runs, so this needs setData to have been called
                // first.
                OrderRouter.openOrderDetail(mContext, orderId);
                break;
        }
    }

    @Bind(R.id.tv_catering_pay_succeed)
    TextView tvCateringPaySucceed;
    @Bind(R.id.tv_catering_code)
    TextView numberTv;
}
