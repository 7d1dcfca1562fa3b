/*
 * Lists the customer's coupons page by page. onCreateMvp builds a RecyclerView adapter with a
 * load-more footer and starts a refresh. loadData asks the CouponPresenter for page mPageIndex of
 * PAGE_SIZE items. The answer arrives through the View callback showCouponList, which replaces or
 * appends the list and advances the page. The refresh flag travels with each request so the answer
 * knows which to do.
 */
package app.zalletix.view.coupon;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import app.zalletix.R;
import app.zalletix.base.LdyBaseMvpActivity;
import app.zalletix.model.javabean.coupon.NewCouponBean;
import app.zalletix.presenter.coupon.CouponContract;
import app.zalletix.presenter.coupon.CouponPresenter;
import app.zalletix.view.babyarchives.BabyArchivesLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewCouponActivity extends LdyBaseMvpActivity<CouponContract.View, CouponPresenter> implements CouponContract.View {
    private static final int PAGE_SIZE = 10;
    private Toolbar toolbar;
    private BaseQuickAdapter<NewCouponBean.Coupon, BaseViewHolder> mAdapter;
    /**
     * Next page to request, starting at 1. It is reset to 1 on refresh and raised only after a
     * page actually arrives.
     */
    private int mPageIndex = 1;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_new_coupon;
    }

    @NonNull
    @Override
    public CouponPresenter createPresenter() {
        return new CouponPresenter(this);
    }

    @Override
    public void setImmersion() {
        getImmersion().setTitleBar(toolbar, true);
    }

    @Override
    protected void onCreateMvp() {
        toolbar = findViewById(R.id.toolbar);
        // Runs after the toolbar is found, because setImmersion uses the toolbar field.
        setImmersion();
        setU1cityBaseToolBar(toolbar, "我的优惠券");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<NewCouponBean.Coupon, BaseViewHolder>(R.layout.item_coupon) {
            @Override
            protected void convert(BaseViewHolder helper, NewCouponBean.Coupon item) {
                helper.setText(R.id.tv_coupon_money, "¥" + item.getCouponMoney());
                helper.setText(R.id.tv_coupon_name, item.getCouponName());
                helper.setText(R.id.tv_coupon_time, "有效期至：" + item.getEndTime());
            }
        };
        mAdapter.setLoadMoreView(new BabyArchivesLoadMoreView());
        // Reaching the footer loads the next page without resetting the index.
        mAdapter.setOnLoadMoreListener(() -> loadData(false), recyclerView);
        mAdapter.setEmptyView(R.layout.view_empty, recyclerView);
        // Hides the empty layout until the first answer arrives, so it does not show during the
        // first load.
        mAdapter.isUseEmpty(false);
        recyclerView.setAdapter(mAdapter);
        loadData(true);
    }

    private void loadData(boolean refresh) {
        if (refresh) {
            mPageIndex = 1;
        }
        getPresenter().getCustomerCouponList(refresh, mPageIndex, PAGE_SIZE);
    }

    @Override
    public void showCouponList(boolean refresh, NewCouponBean bean) {
        // From the first answer on, an empty list shows view_empty.
        mAdapter.isUseEmpty(true);
        if (bean == null) {
            // A failed refresh clears the list and so shows the empty view. A failed load-more
            // only marks the footer as failed and keeps the loaded items and the page index, so a
            // retry asks for the same page.
            if (refresh) {
                mAdapter.setNewData(null);
            } else {
                mAdapter.loadMoreFail();
            }
            return;
        }
        // Example: a refresh loads page 1 and moves the index to 2, so the next load-more asks for
        // page 2.
        mPageIndex++;
        if (refresh) {
            mAdapter.setNewData(bean.getList());
        } else {
            mAdapter.addData(bean.getList());
        }
        // Passes the server's total and the page size to checkLoadMore from the base activity,
        // which settles the footer for this page.
        checkLoadMore(refresh, mAdapter, bean.getTotal(), PAGE_SIZE);
    }
}
