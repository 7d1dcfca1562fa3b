package app.zalletix.view.pay.paysuccess;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.pay.PaySuccessBean;

public class PaySuccessGroupView extends LinearLayout implements IPaySucceedView {
    private final TextView titleTv;
    private final TextView infoTv;

    public PaySuccessGroupView(Context context) {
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
        titleTv.setText(bean.getGroupStatusLabel());
        StringBuilder info = new StringBuilder(bean.getGroupStatusTips() + "\n还差" + bean.getSurplusNum() + "人，剩余"
                + bean.getSurplusHour() + "小时\n结束时间：" + bean.getGroupEndTime());
        if (bean.getGroupCustomerList() != null) {
            for (PaySuccessBean.GroupCustomerList customer : bean.getGroupCustomerList()) {
                info.append("\n").append(customer.getCustomerName()).append(" ")
                        .append(customer.getCustomerRoleTypeLabel()).append(" ").append(customer.getPayTime());
            }
        }
        infoTv.setText(info);
    }
}
