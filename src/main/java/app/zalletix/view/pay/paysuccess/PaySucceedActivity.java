/*
 * Shows the outcome of a payment for the order number passed in the intent, retrying while the
 * server has no result yet. getPaySuccessInfo wraps the callback-based request in an Rx Observable
 * tied to this activity's lifecycle. A parsed bean goes to getPayInfoSuccess, which adds one
 * result view to contentLl and fills it. A failure's JSON is rebuilt into an ApiResponse for
 * getPayInfoFail, which may post runnable to fetch again after a delay. isSucceed, runCount and
 * mIPaySucceedView are shared by these paths: isSucceed ends polling, and mIPaySucceedView holds
 * the single result view that setData and onDestroy use.
 */
package app.zalletix.view.pay.paysuccess;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.api.ApiClient;
import app.zalletix.base.LdyBaseActivity;
import app.zalletix.center.ActivityStackHelper;
import app.zalletix.center.AppManager;
import app.zalletix.center.OrderRouter;
import app.zalletix.core.AppSession;
import app.zalletix.model.event.PaymentStatusEvent;
import app.zalletix.model.javabean.liveShow.LiveEventBean;
import app.zalletix.model.javabean.pay.PaySuccessBean;
import app.zalletix.view.babyarchives.SetBabyInfoActivity;
import app.zalletix.view.customView.ConfirmDialog;

import butterknife.Bind;

import com.u1city.androidframe.common.display.ScreenUtil;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.GsonProvider;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class PaySucceedActivity extends LdyBaseActivity implements MvpView {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.content_ll)
    LinearLayout contentLl;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    /**
     * 1 selects the points-exchange title and view; any other value takes the payment branches.
     * Read from the "pageType" extra, which defaults to 0.
     */
    private int pageType = 0;
    private String orderNo = "";
    private IPaySucceedView mIPaySucceedView;
    /**
     * Set true on a result, a refund redirect or a final failure. runnable and onDestroy read it
     * to decide whether polling is still live.
     */
    public boolean isSucceed = false;
    /**
     * Counts refetches made by runnable. Fetches happen while it is 0 through 10, so up to 11
     * refetches follow the first request. A run that finds 11 gives up and closes the page.
     */
    public int runCount = 0;
    /**
     * Posted on contentLl only by getPayInfoFail when a retry is needed; it does not repost
     * itself. Each run either stops, triggers one more request (whose failure may post it again),
     * or ends the page.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isSucceed) {
                contentLl.removeCallbacks(this);
            } else {
                if (runCount <= 10) {
                    getPaySuccessInfo();
                    runCount += 1;
                } else {
                    showToast("获取支付结果失败");
                    finishAnimation();
                }
            }
        }
    };
    /**
     * Held in a field so the button listeners created in showToBabyInfoActivity can dismiss the
     * same dialog they belong to.
     */
    private ConfirmDialog submitDialog;

    @Override
    public void setImmersion() {
        getImmersion().setTitleBar(toolbar, true);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_pay_succeed;
    }

    @Override
    protected void onCreate() {
        setImmersion();
        Intent intent = getIntent();
        pageType = intent.getIntExtra("pageType", 0);
        // getStringExtra gives null when the extra is absent; the value is sent as is with each
        // request.
        orderNo = intent.getStringExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO");
        Logger.logTag("PaySucceedActivity", "pageType==>" + pageType);
        Logger.logTag("PaySucceedActivity", "orderNo==>" + orderNo);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is finished first; the order-list redirect then runs only for pages
                // opened from H5.
                finishAnimation();
                openOrderListIfFromH5();
            }
        });

        toolbarTitle.setText("支付成功");
        // First request; any later ones come from runnable.
        getPaySuccessInfo();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the page before the H5 redirect, the same order as
        // the toolbar arrow.
        super.onBackPressed();
        openOrderListIfFromH5();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the result view release its ButterKnife bindings. Stays null if no result ever
        // arrived.
        if (mIPaySucceedView != null) {
            mIPaySucceedView.destroy();
        }

        // While polling is unfinished a delayed runnable may still be queued; removing it stops a
        // request from starting after the page is gone.
        if (!isSucceed) {
            contentLl.removeCallbacks(runnable);
        }
    }


    /*跳转到订单列表*/
    private void openOrderListIfFromH5() {
        // Only when the launcher set EXTRA_FROM_H5 to true. Then the order list is opened with 2,
        // the stack helper is asked to finish with 0, 1 and 2, and AppManager's list is cleared.
        if (getIntent().getBooleanExtra("EXTRA_FROM_H5", false)) {
            OrderRouter.openOrderList(this, 2);
            ActivityStackHelper.finishActivities(this, 0);
            ActivityStackHelper.finishActivities(this, 1);
            ActivityStackHelper.finishActivities(this, 2);
            AppManager.getInstance().clearActivities();
        }
    }

    /**
     * 获取支付成功信息
     */

    public void getPaySuccessInfo() {
        // Without a session no request is made, the page closes, and polling never starts.
        if (!AppSession.isLoggedIn()) {
            showToast("用户未登录");
            finish();
            return;
        }
        // bindLifecycle ties the subscription to this activity, so results are handled only while
        // it allows. onResult emits at most one bean and then completes: an empty result or a null
        // parse emits nothing.
        Observable.create(new Observable.OnSubscribe<PaySuccessBean>() {
            @Override
            public void call(Subscriber<? super PaySuccessBean> subscriber) {
                subscribePaySuccessInfo(subscriber);
            }

            public void subscribePaySuccessInfo(final Subscriber<? super PaySuccessBean> subscriber) {
                ApiClient.getInstance().requestPaySuccessInfo(AppSession.getCustomerId(), orderNo, new RequestCallback(PaySucceedActivity.this, false, false) {
                    @Override
                    public void onResult(ApiResponse result) throws Exception {
                        if (result != null && !TextUtil.isEmpty(result.getResult())) {
                            PaySuccessBean paySuccessBean = GsonProvider.getGson().fromJson(result.getResult(), PaySuccessBean.class);
                            if (paySuccessBean != null) {
                                subscriber.onNext(paySuccessBean);
                            }
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {

                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        super.onFailure(response);
                        // The failure's JSON text is carried as the Throwable message so that
                        // onFailure below can parse it back into an ApiResponse.
                        subscriber.onError(new Throwable(response.getJson().toString()));
                    }
                });
            }
        }).compose(RxTransformers.bindLifecycle(this, this))
                .subscribe(new BaseSubscriber<PaySuccessBean>(this) {
                    @Override
                    public void onSuccess(PaySuccessBean paySuccessBean) {
                        getPayInfoSuccess(paySuccessBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        try {
                            // A message that is not valid JSON is only printed; no retry is
                            // scheduled and isSucceed stays false.
                            JSONObject jsonObject = new JSONObject(throwable.getMessage());
                            getPayInfoFail(new ApiResponse(jsonObject));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //====================================================================================
    //订单支付信息

    private void getPayInfoSuccess(PaySuccessBean paySuccessBean) {
        // Setting this first lets any queued runnable stop itself instead of refetching.
        isSucceed = true;
        tvHint.setVisibility(View.GONE);
        // Posted for every result, before branching, so listeners learn of success even when the
        // page redirects to group detail below.
        EventBus.getDefault().post(new PaymentStatusEvent(true));
        if (pageType == 1) {//积分支付兑换成功
            toolbarTitle.setText("兑换成功");
            showExchangeView();
        } else {
            toolbarTitle.setText("支付成功");

            // 是否由直播页面而来
            if (NumberUtil.toInt(0, paySuccessBean.getLiveId()) > 0) {
                // A liveId that converts to a positive int also tells the live page that payment
                // succeeded.
                Logger.log("LiveId == " + paySuccessBean.getLiveId());

                // 通知直播页面支付成功
                EventBus.getDefault().post(new LiveEventBean(1, "LIVE_PAY_SUCCESS"));
            }

            // The checks run in a fixed order: scan-purchase beats a take-food number, which beats
            // group, card, gift pack and common. An order matching several types gets the first
            // view.
            if (paySuccessBean.isScanPurchaseOrder()) {//扫码购
                showScanPurchaseView();
            } else if (!TextUtil.isEmpty(paySuccessBean.getTakeFoodNumber())) {
                showCateringView();
            } else {

                // A group order does not get a result view here. It opens group detail and
                // finishes, returning before setData and before the baby-info prompt.
                if (!TextUtil.isEmpty(paySuccessBean.getGroupActivityId())) {
                    String groupId = paySuccessBean.getGroupDetailId();
                    OrderRouter.openGroupDetail(PaySucceedActivity.this, groupId, false, true, true);
                    finish();
                    return;
                }
                if (paySuccessBean.isCardOrder()) {//卡券支付
                    showPerCardView();
                } else if (paySuccessBean.isGiftPacksOrder()){  //礼包支付
                    showOpenGuideView();
                } else {  //常规支付
                    showCommonView();
                }
            }
        }
        if (mIPaySucceedView != null) {
            mIPaySucceedView.setData(paySuccessBean);
        }
        // Only "1" and "2" open the dialog; any other value shows nothing.
        String hasRecrodsAndCertificate = paySuccessBean.getHasRecrodsAndCertificate();
        //弹窗,是否去完善宝贝信息档案
        if ("1".equals(hasRecrodsAndCertificate)) {  //需要引导到档案编辑页
            // The "1" or "2" is passed through to the editor page as its hasRecrodsAndCertificate
            // extra.
            showToBabyInfoActivity("完善宝贝信息，获取意外福利惊喜哦~ ", "1");
        } else if ("2".equals(hasRecrodsAndCertificate)) {
            showToBabyInfoActivity("完善宝贝信息，让我们一起呵护TA的成长吧~", "2");
        }
    }

    private void getPayInfoFail(ApiResponse controlResult) {
        // The hint becomes visible, and runnable is posted 500 * 3 = 1500 ms later to request
        // again.
        if (controlResult.needsRetry()) { //结果未返回，1.5秒后重新获取
            tvHint.setVisibility(View.VISIBLE);
            contentLl.postDelayed(runnable, 500 * 3);
        } else if (controlResult.getCode().equals("002")) { // 需要退款
            isSucceed = true;
            try {
                OrderRouter.openRefund(PaySucceedActivity.this, 1, controlResult.getString("orderId"), controlResult.getString("moneyId"), controlResult.getString("refundMoney"));
                finishAnimation();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else { // 支付失败
            // Any other code ends polling and shows the server's message; the page stays open.
            isSucceed = true;
            showToast(controlResult.getMessage());
        }
    }

    /**
     * 扫码购布局
     */
    private void showScanPurchaseView() {
        // The null guard, repeated in each show method, keeps at most one result view inside
        // contentLl.
        if (mIPaySucceedView == null) {
            PaySuccessScanPurchaseView paySuccessScanPurchaseView = new PaySuccessScanPurchaseView(this);
            contentLl.addView(paySuccessScanPurchaseView);
            mIPaySucceedView = paySuccessScanPurchaseView;
        }
    }

    /**
     * 餐饮
     */
    private void showCateringView() {
        if (mIPaySucceedView == null) {
            PaySuccessCateringView cateringView = new PaySuccessCateringView(this);
            contentLl.addView(cateringView);
            mIPaySucceedView = cateringView;
        }
    }

    /**
     * 团购布局
     */
    private void showGroupView() {
        if (mIPaySucceedView == null) {
            PaySuccessGroupView paySuccessGroupView = new PaySuccessGroupView(this);
            contentLl.addView(paySuccessGroupView);
            mIPaySucceedView = paySuccessGroupView;
        }
    }

    /**
     * 积分兑换
     */
    private void showExchangeView() {
        if (mIPaySucceedView == null) {
            PaySuccessExchangeView paySuccessExchangeView = new PaySuccessExchangeView(this);
            contentLl.addView(paySuccessExchangeView);
            mIPaySucceedView = paySuccessExchangeView;
        }
    }

    /**
     * 提货卡
     */
    private void showPerCardView() {
        if (mIPaySucceedView == null) {
            PaySuccessPerCardView perCardView = new PaySuccessPerCardView(this);
            contentLl.addView(perCardView);
            mIPaySucceedView = perCardView;
        }
    }

    /**
     * 常规支付
     */
    private void showCommonView() {
        if (mIPaySucceedView == null) {
            PaySuccessCommonView paySuccessCommonView = new PaySuccessCommonView(this);
            contentLl.addView(paySuccessCommonView);
            mIPaySucceedView = paySuccessCommonView;
        }
    }

    /**
     * 开店礼包
     */
    private void showOpenGuideView() {
        if (mIPaySucceedView == null) {
            PaySuccessOpenShopView openShopView = new PaySuccessOpenShopView(this);
            contentLl.addView(openShopView);
            mIPaySucceedView = openShopView;
        }
    }

    //==============================================================

    private void showToBabyInfoActivity(String text, final String type) {
        // The dialog is five sixths of the screen width in integer pixels, for example 1080 * 5 /
        // 6 = 900.
        int size = ScreenUtil.getScreenWidth(mContext) * 5 / 6;
        submitDialog = new ConfirmDialog(PaySucceedActivity.this, size);
        TextView title = submitDialog.getTitleView();
        // The dialog's left button, accent-coloured, leads to the editor; its right button skips.
        TextView fillInButton = submitDialog.getLeftButton();
        TextView skipButton = submitDialog.getRightButton();
        fillInButton.setTextColor(getResources().getColor(R.color.main_color));

        fillInButton.setText("去填写");
        skipButton.setText("跳过");
        fillInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments map by position: "add" becomes the editor's type extra, and this
                // dialog's type becomes its hasRecrodsAndCertificate extra.
                startToEditActivity("add", type);
                submitDialog.dismiss();


            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();
            }
        });
        title.setText(text);
        submitDialog.show();
    }

    private void startToEditActivity(String type, String hasRecords) {
        Intent intent = new Intent(this, SetBabyInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("hasRecrodsAndCertificate", hasRecords);
        startActivity(intent);
    }
}
