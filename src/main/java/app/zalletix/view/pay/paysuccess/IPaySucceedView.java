package app.zalletix.view.pay.paysuccess;

import app.zalletix.model.javabean.pay.PaySuccessBean;

/** A content view of PaySucceedActivity. */
public interface IPaySucceedView {
    void destroy();

    void setData(PaySuccessBean paySuccessBean);
}
