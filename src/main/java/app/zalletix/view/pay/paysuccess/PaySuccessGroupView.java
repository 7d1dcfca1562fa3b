/*
 * Shows a group purchase result: the status label as the title and, in the info text, the status
 * tip, the people and hours still remaining, and the end time.
 */
package app.zalletix.view.pay.paysuccess;

import android.content.Context;

import app.zalletix.model.javabean.pay.PaySuccessBean;

public class PaySuccessGroupView extends PaySuccessSimpleView {

    public PaySuccessGroupView(Context context) {
        super(context);
    }

    @Override
    public void setData(PaySuccessBean bean) {
        titleTv.setText(bean.getGroupStatusLabel());
        StringBuilder info = new StringBuilder(bean.getGroupStatusTips() + "\n还差" + bean.getSurplusNum() + "人，剩余"
                + bean.getSurplusHour() + "小时\n结束时间：" + bean.getGroupEndTime());
        // A null member list skips the loop; otherwise each member adds a line of name, role label
        // and pay time separated by spaces.
        if (bean.getGroupCustomerList() != null) {
            for (PaySuccessBean.GroupCustomerList customer : bean.getGroupCustomerList()) {
                info.append("\n").append(customer.getCustomerName()).append(" ")
                        .append(customer.getCustomerRoleTypeLabel()).append(" ").append(customer.getPayTime());
            }
        }
        infoTv.setText(info);
    }
}
