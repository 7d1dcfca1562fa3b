package app.zalletix.view.pay.paysuccess;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.pay.PaySuccessBean;

import java.text.DecimalFormat;

public class PaySuccessOpenShopView extends LinearLayout implements IPaySucceedView {
    private final TextView titleTv;
    private final TextView infoTv;

    public PaySuccessOpenShopView(Context context) {
        super(context);
        inflate(context, R.layout.view_pay_success_simple, this);
        titleTv = findViewById(R.id.tv_pay_title);
        infoTv = findViewById(R.id.tv_pay_info);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setData(PaySuccessBean bean) {
        titleTv.setText("礼包购买成功");
        infoTv.setText("订单编号：" + bean.getOrderNo() + "\n订单金额：¥" + new DecimalFormat("0.00").format(bean.getPayment())
                + "\n商品数量：" + bean.getItemNum());
    }
}
