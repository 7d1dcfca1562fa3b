package app.zalletix.view.pay.paysuccess;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

/** A pay-result content view that shows a title and the lines of the bean that belong to it. */
public abstract class PaySuccessSimpleView extends LinearLayout implements IPaySucceedView {
    protected final TextView titleTv;
    protected final TextView infoTv;

    public PaySuccessSimpleView(Context context) {
        super(context);
        inflate(context, R.layout.view_pay_success_simple, this);
        titleTv = findViewById(R.id.tv_pay_title);
        infoTv = findViewById(R.id.tv_pay_info);
    }

    @Override
    public void destroy() {
    }
}
