/*
 * Shows a fixed card-purchase title and three info lines: order number, amount and the valid-until
 * date.
 */
package app.zalletix.view.pay.paysuccess;

import android.content.Context;

import app.zalletix.model.javabean.pay.PaySuccessBean;

import java.text.DecimalFormat;

public class PaySuccessPerCardView extends PaySuccessSimpleView {

    public PaySuccessPerCardView(Context context) {
        super(context);
    }

    @Override
    public void setData(PaySuccessBean bean) {
        titleTv.setText("购卡成功");
        // The amount always gets two decimals, so a payment of 99 shows as ¥99.00.
        infoTv.setText("订单编号：" + bean.getOrderNo() + "\n订单金额：¥" + new DecimalFormat("0.00").format(bean.getPayment())
                + "\n有效期至：" + bean.getValidDate());
    }
}
