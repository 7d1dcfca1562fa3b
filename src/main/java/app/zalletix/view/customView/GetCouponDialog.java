/*
 * Pops up a list of newly received coupons in a plain Dialog. show inflates dialog_get_coupon,
 * fills its RecyclerView with each coupon's money and name, wires the "more" text to the
 * OnOkClickListener and shows the dialog. The dialog and the adapter exist only after show, so
 * getAdapter, setOnDismissListener and dismiss rely on show having run.
 */
package app.zalletix.view.customView;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.zalletix.R;
import app.zalletix.model.javabean.homepage.NoReadCouponBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GetCouponDialog {
    private Dialog dialog;
    private BaseQuickAdapter<NoReadCouponBean.NoReadCoupon, BaseViewHolder> adapter;
    private OnOkClickListener onOkClickListener;

    public void show(Activity activity, NoReadCouponBean bean) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_get_coupon, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The bean's list is handed to the adapter directly, so bean must not be null.
        adapter = new BaseQuickAdapter<NoReadCouponBean.NoReadCoupon, BaseViewHolder>(R.layout.item_coupon, bean.getCouponList()) {
            @Override
            protected void convert(BaseViewHolder helper, NoReadCouponBean.NoReadCoupon item) {
                helper.setText(R.id.tv_coupon_money, "¥" + item.getCouponMoney());
                helper.setText(R.id.tv_coupon_name, item.getCouponName());
            }
        };
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_coupon_more).setOnClickListener(v -> {
            // The listener is read at click time, so it may be set before or after show.
            if (onOkClickListener != null) {
                onOkClickListener.toMoreClick(v);
            }
        });
        dialog = new Dialog(activity, R.style.FullScreenDialog);
        dialog.setContentView(view);
        // The dialog is five sixths of the screen width. Example: a 1080-pixel screen gives 1080 *
        // 5 / 6 = 900 pixels, and integer division drops any remainder.
        dialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels * 5 / 6,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Null before the first show; each show creates a new adapter.
     */
    public BaseQuickAdapter<NoReadCouponBean.NoReadCoupon, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.onOkClickListener = listener;
    }

    /**
     * Each show creates a new dialog, so set this listener after the latest show.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnOkClickListener {
        void toMoreClick(View view);
    }
}
