/*
 * Runs the home page: a header with the store name and a delivery-address tip, above a tab bar and
 * pager built from a template tab list. lazyLoadData asks the presenter for switchable stores and
 * the tab template, or reads the tabs from cached JSON; results come back through getDataSuccess,
 * getDataError and getEnableSwitchStoreListSuccess. Tapping the title opens SwitchStorePop, and
 * the chosen store goes to the presenter's switchStore. switchStoreSuccess then posts a
 * StoreSwitchEvent, which this fragment receives itself; it refreshes at once if visible in the
 * foreground, or keeps the event and replays it from onVisible or onResume. The last known
 * location in mCityPhoneCode, mLongitude and mLatitude is shared by the store-list requests, the
 * switch event and the popup.
 */
package app.zalletix.view.homepage.custompage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.LdyBaseMvpFragment;
import app.zalletix.center.OrderRouter;
import app.zalletix.core.AppSession;
import app.zalletix.core.StoreSessionManager;
import app.zalletix.model.event.AppStartEvent;
import app.zalletix.model.event.DismissLocationEvent;
import app.zalletix.model.event.DeliveryAddressEvent;
import app.zalletix.model.event.StoreSwitchEvent;
import app.zalletix.model.javabean.UserBean;
import app.zalletix.model.javabean.custompage.CustomerLayoutTypeBean;
import app.zalletix.model.javabean.custompage.TabListBean;
import app.zalletix.model.javabean.custompage.TemplateTabListBean;
import app.zalletix.model.javabean.homepage.SwitchStoreBean;
import app.zalletix.model.javabean.homepage.SwitchStoreListBean;
import app.zalletix.sdk.lbs.LbsManager;
import app.zalletix.sdk.lbs.LdyLBSCallback;
import app.zalletix.utils.AppPreferences;
import app.zalletix.utils.ShakeManager;
import app.zalletix.utils.TabLayoutUtils;
import app.zalletix.utils.TabTracker;
import app.zalletix.view.MemberCodeDialog;
import app.zalletix.view.customer.addressmanage.homeaddressswitch.HomeAddressSwitchActivity;
import app.zalletix.view.customer.scanbuy.ScanBuyActivity;
import app.zalletix.view.productList.ScanDefaultActivity;
import app.zalletix.view.widgets.DialogManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderHelper;
import com.u1city.androidframe.common.data.CollectionUtil;
import com.u1city.androidframe.common.data.NumberUtil;
import com.u1city.androidframe.common.display.DensityUtil;
import com.u1city.androidframe.common.handler.HandlerWrapper;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.NoScrollViewPager;
import com.u1city.androidframe.utils.log.Logger;
import com.u1city.module.common.JsonResponse;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

import moncity.amapcenter.LocationResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class CustomPageFragment extends LdyBaseMvpFragment<CustomFragmentContract.View, CustomPagePresenter> implements CustomFragmentContract.View {

    /**
     * The views below are bound from the fragment's layout; the layout holds both a new header
     * (headlayout) and an old one (headlayoutold), and the first AppStartEvent shows only one of
     * them.
     */
    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;
    @Bind(R.id.headlayout)
    View mHeadlayout;
    @Bind(R.id.headlayoutold)
    View mHeadOldLayout;
    @Bind(R.id.head_llyt)
    LinearLayout mHeadLlyt;
    @Bind(R.id.home_header_title_tv)
    TextView homeHeaderTitleTv;
    @Bind(R.id.header_title_tv)
    TextView headerTitleTv;
    @Bind(R.id.search_iv)
    ImageView searchIv;
    @Bind(R.id.scan_iv)
    ImageView scanIv;
    @Bind(R.id.location_iv)
    ImageView locationIv;
    @Bind(R.id.location_bg_tv)
    TextView locationBgTv;
    @Bind(R.id.title_arrow_iv)
    ImageView titleArrowIv;
    /**
     * Latest result of getEnableSwitchStoreListSuccess, possibly null; handed to SwitchStorePop
     * when the title is tapped.
     */
    private SwitchStoreListBean storeListBean;
    /**
     * Store switch that arrived while the page was hidden or the app was in the background; set in
     * onEvent(StoreSwitchEvent), consumed and nulled by onVisible or onResume.
     */
    private StoreSwitchEvent mStoreEvent;
    /**
     * Created once, in the first AppStartEvent.
     */
    private ShakeManager mShakeManager;

    /**
     * Tab count above which the bar scrolls; with 2 to 4 tabs it is fixed, with 5 it scrolls.
     */
    private static final int TAB_FIXED_MAX_SIZE = 4;

    /**
     * Makes the AppStartEvent setup run a single time.
     */
    private boolean isFirst = true;
    /**
     * Mirrors setUserVisibleHint; the shake listener checks it so a shake opens a dialog only
     * while this page is the one shown.
     */
    private boolean isFragmentVisible = false;
    /**
     * Last known location; refreshSwitchStoreList overwrites each part only with a non-empty
     * value, while the LBS callback overwrites all three.
     */
    private String mCityPhoneCode;
    private String mLongitude;
    private String mLatitude;
    private CustomFragmentPagerAdapter pagerAdapter;
    /**
     * Kept so getDataSuccess can remove the previous listener before adding a new one; the tab bar
     * outlives each adapter rebuild, so each call would otherwise add another TabTracker listener.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Recorded before the super call for the shake callback, which runs outside the lifecycle
        // methods.
        isFragmentVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreatedMvp; without it the bus keeps delivering events
        // to this fragment after its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.custom_frag;
    }


    @Override
    public void setImmersion() {
        getImmersion()
                .init();
    }

    @Override
    protected void lazyLoadData() {
        // Passes the selected location with isRealPos true, so if any of the three values is empty
        // the device location is fetched through LBS instead.
        refreshSwitchStoreList(AppSession.getLocationInfo().getSelectedCityPhoneCode(),
                AppSession.getLocationInfo().getSelectedLongitude(), AppSession.getLocationInfo().getSelectedLatitude(), true);

        // A cached template JSON is parsed and shown directly without a request; only an empty
        // cache asks the presenter, whose answer arrives in getDataSuccess or getDataError.
        if (StringUtils.isEmpty(AppPreferences.getTemplateTabJson(mContext))) {
            getPresenter().getTemplateTabList(AppSession.getStoreId(), 0);
        } else {
            getDataSuccess(new Gson().fromJson(AppPreferences.getTemplateTabJson(mContext), TemplateTabListBean.class));
        }
    }

    @Override
    protected void onViewCreatedMvp() {
        EventBus.getDefault().register(this);
    }

    private void setPageAdapter() {
        // Old tabs are cleared first; setupWithViewPager then builds one tab per page of the fresh
        // adapter. getDataSuccess may later switch the mode to fixed.
        tabLayout.removeAllTabs();
        pagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCanScroll(true);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @NonNull
    @Override
    public CustomPagePresenter createPresenter() {
        return new CustomPagePresenter(mContext);
    }


    private void initTitle() {
        setImmersion();
        // Without user info the title keeps its layout text and the three icons keep their layout
        // visibility.
        if (AppSession.hasUserInfo()) {
            homeHeaderTitleTv.setText(AppSession.userInfo.getStoreName());
            scanIv.setVisibility(View.VISIBLE);
            searchIv.setVisibility(View.VISIBLE);
            locationIv.setVisibility(View.VISIBLE);
        }
    }

    private void refreshHomeData(String storeName, String cityPhoneCode, String longitude, String latitude) {
        // The old child fragments are released before the new template is requested, so pages of
        // the previous store are not reused. The store list is refreshed with isRealPos false, so
        // an incomplete location never triggers LBS here.
        showRequestLoading();
        homeHeaderTitleTv.setText(storeName);
        releaseOldFragmentsAfterSwitchStore();
        getPresenter().getTemplateTabList(AppSession.getStoreId(), 0);
        refreshSwitchStoreList(cityPhoneCode, longitude, latitude, false);
    }

    private void refreshSwitchStoreList(String cityPhoneCode, String longitude, String latitude, boolean isRealPos) {
        // LBS is used only when the location is incomplete and isRealPos is true. Otherwise the
        // request sends the arguments exactly as given, even if empty, while the fields keep their
        // old value for each empty part. Example: ("A", "", "", false) requests with empty
        // coordinates but changes only mCityPhoneCode.
        if (!isLocationInfoCompleted(cityPhoneCode, longitude, latitude) && isRealPos) {
            getEnableSwitchStoreListByLbs();
        } else {
            if (!StringUtils.isEmpty(cityPhoneCode)) {
                this.mCityPhoneCode = cityPhoneCode;
            }
            if (!StringUtils.isEmpty(longitude)) {
                this.mLongitude = longitude;
            }
            if (!StringUtils.isEmpty(latitude)) {
                this.mLatitude = latitude;
            }
            getPresenter().getEnableSwitchStoreList(cityPhoneCode, longitude, latitude);
        }
    }

    private void getEnableSwitchStoreListByLbs() {
        LbsManager.getInstance().startLocation(mContext, new LdyLBSCallback() {
            @Override
            public void locationData(LocationResult result) {
                // The located values replace all three fields before the store list is requested
                // with them.
                mCityPhoneCode = result.getCityCode();
                mLongitude = String.valueOf(result.getLongitude());
                mLatitude = String.valueOf(result.getLatitude());
                getPresenter().getEnableSwitchStoreList(mCityPhoneCode, mLongitude, mLatitude);
            }
        });
    }

    private boolean isLocationInfoCompleted(String cityPhoneCode, String longitude, String latitude) {
        // True only when all three values are non-empty.
        return !TextUtil.isEmpty(cityPhoneCode) && !TextUtil.isEmpty(longitude) && !TextUtil.isEmpty(latitude);
    }


    private void showAddressToast(String address) {
        if (!StringUtils.isEmpty(address)) {
            // The flag stays true while the tip is visible; message 1, posted 10000 ms later,
            // hides the tip and clears the flag.
            AppSession.locationToastShowing = true;
            locationBgTv.setText(String.format("送至：%s", address));
            showLocation();
            mHandler.sendEmptyMessageDelayed(1, 10000L);
        }
    }

    private void hideLocation() {
        // Shrinks and fades the tip from 1 to 0 over 1000 ms, and only sets it to GONE when the
        // animation ends; the view is null-checked because that callback runs a second after the
        // start.
        ObjectAnimator scalX = ObjectAnimator.ofFloat(locationBgTv, "scaleX", 1, 0);
        ObjectAnimator scalY = ObjectAnimator.ofFloat(locationBgTv, "scaleY", 1, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(locationBgTv, "alpha", 1, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scalX, scalY, alpha);
        set.setDuration(1000);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (locationBgTv != null) {
                    locationBgTv.setVisibility(View.GONE);
                }
            }
        });
        set.start();
    }

    private void showLocation() {
        // The view must be VISIBLE before it grows from 0 to 1. In the new header its pivot is at
        // (0,0), so it expands from its top-left corner.
        locationBgTv.setVisibility(View.VISIBLE);
        ObjectAnimator scalX = ObjectAnimator.ofFloat(locationBgTv, "scaleX", 0, 1);
        ObjectAnimator scalY = ObjectAnimator.ofFloat(locationBgTv, "scaleY", 0, 1);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(locationBgTv, "alpha", 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scalX, scalY, alpha);
        set.setDuration(1000);
        set.start();
    }

    // 消息 1：收起送货地址提示
    private HandlerWrapper mHandler = new HandlerWrapper(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Message 1 is posted by showAddressToast and removed again by
            // onEvent(DismissLocationEvent) when the tip is dismissed early.
            switch (msg.what) {
                case 1:
                    hideLocation();
                    AppSession.locationToastShowing = false;
                    break;
                default:
                    break;
            }

            return false;
        }
    });


    @Override
    protected void onVisible() {
        super.onVisible();
        // Replays the pending store switch; nulling mStoreEvent afterwards keeps onResume from
        // replaying it a second time.
        if (isGoAutoRefresh() && mStoreEvent != null) {
            refreshHomeData(mStoreEvent.getStoreName(), mStoreEvent.getCityPhoneCode(), mStoreEvent.getLongitude(), mStoreEvent.getLatitude());
            autoRefreshSuccess();
            mStoreEvent = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same replay as onVisible; whichever of the two runs first consumes the event, so the
        // refresh happens once.
        if (isGoAutoRefresh() && mStoreEvent != null) {
            refreshHomeData(mStoreEvent.getStoreName(), mStoreEvent.getCityPhoneCode(), mStoreEvent.getLongitude(), mStoreEvent.getLatitude());
            autoRefreshSuccess();
            mStoreEvent = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StoreSwitchEvent event) {
        // Outside this state only the newest event is kept: a second switch while hidden
        // overwrites the first, and autoRefresh marks a refresh as due.
        if (getUserVisibleHint() && AppUtils.isAppForeground()) {
            refreshHomeData(event.getStoreName(), event.getCityPhoneCode(), event.getLongitude(), event.getLatitude());
        } else {
            mStoreEvent = event;
            autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeliveryAddressEvent addressEvent) {
        // The tip is shown only for a non-empty address. The store list is refreshed with
        // isRealPos false, so a partial location is sent as it is.
        if (!StringUtils.isEmpty(addressEvent.getAddress())) {
            showAddressToast(addressEvent.getAddress());
        }

        refreshSwitchStoreList(addressEvent.getCityPhoneCode(), addressEvent.getLongitude(), addressEvent.getLatitude(), false);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DismissLocationEvent event) {
        // Its mode is POSTING, so this runs on the thread that posted the event, unlike the MAIN
        // subscribers. Removing message 1 stops the delayed hide from running a second time; the
        // flag is cleared even if the tip was not shown.
        if (locationBgTv.isShown()) {
            hideLocation();
            mHandler.removeMessages(1);
        }
        AppSession.locationToastShowing = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStartEvent startEvent) {
        // Later AppStartEvents are ignored.
        if (isFirst) {
            isFirst = false;
            if (AppPreferences.isNewHomeHeader(mContext)) {
                mHeadlayout.setVisibility(View.VISIBLE);
                mHeadOldLayout.setVisibility(View.GONE);
                // Puts the pivot in the top-left corner so the address tip grows from there.
                locationBgTv.setPivotX(0);
                locationBgTv.setPivotY(0);
                initTitle();
                // The saved address must split on commas into exactly four parts, passed
                // reordered: "A,B,C,D" gives details "B", city code "A", longitude "C", latitude
                // "D". Any other count refreshes with empty values and isRealPos true, which
                // starts LBS.
                String addressStr = AppPreferences.getDefaultDeliveryAddress(mContext);
                String[] addressArray = addressStr.split(",");
                if (addressArray != null && addressArray.length == 4) {
                    getDefaultDeliverySuccess(addressArray[1], addressArray[0], addressArray[2], addressArray[3]);
                } else {
                    refreshSwitchStoreList("", "", "", true);
                }
            } else {
                mHeadlayout.setVisibility(View.GONE);
                mHeadOldLayout.setVisibility(View.VISIBLE);

                if (AppSession.hasUserInfo() && !StringUtils.isEmpty(AppSession.userInfo.getBusinessName())) {
                    headerTitleTv.setText(AppSession.userInfo.getBusinessName());
                }
            }
            // A shake does something only while this page is visible. It shows the DialogManager
            // dialog if the shake dialog is enabled; otherwise it logs an analytics event and
            // shows the member code dialog, whose pay action opens payment.
            mShakeManager = new ShakeManager(getActivity());
            mShakeManager.setShakeListener(new ShakeManager.ShakeListener() {
                @Override
                public void onShake() {
                    if (isFragmentVisible) {
                        if (AppPreferences.isShakeDialogEnabled()) {
                            DialogManager.getInstance().show(getActivity());
                        } else {
                            MobclickAgent.onEvent(getActivity(), "memberQRcodeEvent");
                            MemberCodeDialog.getInstance().show(getActivity(), AppPreferences.getMemberCode(getContext()), new MemberCodeDialog.OnPayListener() {
                                @Override
                                public void onPayListener() {
                                    OrderRouter.startPay(getContext());
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getDataSuccess(TemplateTabListBean listBean) {
        // The adapter is rebuilt on every result. One tab hides the bar, 2 to 4 tabs are fixed
        // width, and more than TAB_FIXED_MAX_SIZE scroll.
        setPageAdapter();
        pagerAdapter.setData(listBean.getTemplateTabList());
        if (listBean.getTemplateTabList().size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            if (listBean.getTemplateTabList().size() > TAB_FIXED_MAX_SIZE) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        }
        // Tab i matches adapter item i because setupWithViewPager built the tabs from the adapter.
        // A tab with a picture URL gets an image view instead of its title: picWidth dp converted
        // to pixels wide, full height.
        for (int i = 0; i < pagerAdapter.getList().size(); i++) {
            if (!StringUtils.isEmpty(pagerAdapter.getList().get(i).getTabPicUrl())) {

                final TabListBean tabListBean = pagerAdapter.getList().get(i);
                final ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), NumberUtil.parse(tabListBean.getPicWidth())), ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);

                // The image is loaded on layout changes, so it loads once the view has been laid
                // out and again on each later change.
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        ImageLoaderHelper.getInstance().display(tabListBean.getTabPicUrl(), imageView);
                    }
                });

                tabLayout.getTabAt(i).setCustomView(imageView);
            }
        }
        // Drops the listener added by the previous call before adding the new one.
        tabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabTracker.onTabChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(mTabSelectedListener);
        TabLayoutUtils.setIndicator(tabLayout, 36);
        // Selection is posted to run after the tab bar's pending layout, and only when there is
        // more than one tab.
        if (listBean.getTemplateTabList().size() > 1)
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.getTabAt(0).select();
                }
            });
    }

    @Override
    public void getDataError() {
        // Leaves an empty adapter and a hidden tab bar; setPageAdapter runs first so pagerAdapter
        // is non-null for setData.
        ToastUtil.show(getContext(), "暂无相关内容~");
        setPageAdapter();
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout.setVisibility(View.GONE);
        }
        pagerAdapter.setData(new ArrayList<TabListBean>());
    }

    @Override
    public void getEnableSwitchStoreListSuccess(SwitchStoreListBean storeListBean) {

        // Stored even when null. The dropdown arrow is shown only for a non-empty store list, and
        // the title takes the first service store's name when that name is non-empty.
        this.storeListBean = storeListBean;
        if (storeListBean == null) {
            titleArrowIv.setVisibility(View.GONE);
        } else {
            titleArrowIv.setVisibility(CollectionUtil.isEmpty(storeListBean.getStoreList()) ? View.GONE : View.VISIBLE);
            if (!CollectionUtil.isEmpty(storeListBean.getServiceStoreList())) {
                String storeName = storeListBean.getServiceStoreList().get(0).getStoreName();
                if (!StringUtils.isEmpty(storeName))
                    homeHeaderTitleTv.setText(storeName);
            }
        }
    }

    @Override
    public void switchStoreSuccess(JsonResponse jsonParams) {
        // Reads the four fields from the response and replaces the session user with a new
        // UserBean that holds only them. It then posts a StoreSwitchEvent, which this fragment's
        // own subscriber turns into a home refresh. On a JSONException only the loading indicator
        // is dismissed.
        showRequestLoading();
        try {
            String storeId = jsonParams.getString("storeId");
            String storeName = jsonParams.getString("storeName");
            String guiderId = jsonParams.getString("guiderId");
            String guiderNick = jsonParams.getString("guiderNick");
            UserBean user = new UserBean();
            user.setStoreId(storeId);
            user.setStoreName(storeName);
            user.setGuiderId(guiderId);
            user.setGuiderNick(guiderNick);
            AppSession.setUserInfo(user);
            StoreSessionManager.getInstance().setStoreId(storeId);
            StoreSwitchEvent event = new StoreSwitchEvent();
            event.setStoreId(storeId);
            event.setStoreName(storeName);
            // The event carries the last known location, so refreshHomeData asks for the store
            // list at the same place.
            event.setCityPhoneCode(mCityPhoneCode);
            event.setLongitude(mLongitude);
            event.setLatitude(mLatitude);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            e.printStackTrace();
            dismissRequestLoading();
        }
    }

    @Override
    public void getDefaultDeliverySuccess(String addressDetails, String cityPhoneCode, String longitude, String latitude) {
        if (!StringUtils.isEmpty(addressDetails)) {
            showAddressToast(addressDetails);
        }
        // Uses isRealPos true, so an incomplete saved location falls back to LBS.
        refreshSwitchStoreList(cityPhoneCode, longitude, latitude, true);
    }

    @Override
    public void switchNavigationBarResource(CustomerLayoutTypeBean layoutTypeBean) {
        // A null bean changes nothing; for each header element an empty value falls back to a
        // bundled drawable or colour.
        if (layoutTypeBean != null) {

            if (!StringUtils.isEmpty(layoutTypeBean.getBackgroundImageUrl())) {
                // Loaded as a bitmap and set as the header background, applied only on API 16 and
                // above, where View.setBackground exists.
                Glide.with(CustomPageFragment.this).load(layoutTypeBean.getBackgroundImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mHeadlayout.setBackground(drawable);
                        }
                    }
                });
            } else {
                mHeadlayout.setBackgroundColor(Color.parseColor("#F8F8F8"));
            }
            if (!StringUtils.isEmpty(layoutTypeBean.getSearchIconUrl())) {
                ImageLoaderHelper.getInstance().display(layoutTypeBean.getSearchIconUrl(), R.drawable.ic_search_b, searchIv);
            } else {
                searchIv.setImageResource(R.drawable.ic_search_b);
            }
            if (!StringUtils.isEmpty(layoutTypeBean.getScanIconUrl())) {
                ImageLoaderHelper.getInstance().display(layoutTypeBean.getScanIconUrl(), scanIv);
            } else {
                scanIv.setImageResource(R.drawable.scan_ic_scan);
            }
            if (!StringUtils.isEmpty(layoutTypeBean.getLocationIconUrl())) {
                ImageLoaderHelper.getInstance().display(layoutTypeBean.getLocationIconUrl(), locationIv);
            } else {
                locationIv.setImageResource(R.drawable.ic_location_main);
            }
            // "0" gives dark status-bar text and "1" light text; an empty value also gives dark
            // text, and any other value leaves it unchanged.
            if (!StringUtils.isEmpty(layoutTypeBean.getStatusTintColor())) {
                if ("0".equals(layoutTypeBean.getStatusTintColor())) {
                    getImmersion().setStatusBarDarkFont(true);
                } else if ("1".equals(layoutTypeBean.getStatusTintColor())) {
                    getImmersion().setStatusBarDarkFont(false);
                }
            } else {
                getImmersion().setStatusBarDarkFont(true);
            }
            if (!StringUtils.isEmpty(layoutTypeBean.getShopTitleColor())) {
                // The value goes to Color.parseColor, which takes forms such as #RRGGBB or
                // #AARRGGBB.
                homeHeaderTitleTv.setTextColor(Color.parseColor(layoutTypeBean.getShopTitleColor()));
            } else {
                homeHeaderTitleTv.setTextColor(getResources().getColor(R.color.dark_text_color));
            }
            if (!StringUtils.isEmpty(layoutTypeBean.getSwitchShopIconUrl())) {
                ImageLoaderHelper.getInstance().display(layoutTypeBean.getSwitchShopIconUrl(), titleArrowIv);
            } else {
                titleArrowIv.setImageResource(R.drawable.ic_dropdown_main);
            }

        }
    }

    @OnClick({R.id.header_left_iv, R.id.header_right_iv, R.id.scan_iv, R.id.home_header_title_tv, R.id.search_iv, R.id.location_iv})
    public void onClick(View view) {
        // The buttons of both header variants arrive here: header_left_iv and search_iv open
        // search, header_right_iv and scan_iv open scan-and-buy or the default scan screen
        // depending on the preference. The title opens SwitchStorePop anchored to the new header;
        // choosing a store calls switchStore, whose success ends in switchStoreSuccess.
        switch (view.getId()) {
            case R.id.location_iv:
                startActivity(new Intent(mContext, HomeAddressSwitchActivity.class));
                break;
            case R.id.search_iv:
            case R.id.header_left_iv://搜索
                MobclickAgent.onEvent(mContext, "storeSearchEvent");
                OrderRouter.startSearch(mContext, "");
                break;
            case R.id.header_right_iv://扫码
            case R.id.scan_iv:
                if (AppPreferences.isScanBuyEnabled(mContext)) {//是否有扫码购
                    startActivity(new Intent(mContext, ScanBuyActivity.class));
                } else {
                    startActivity(new Intent(mContext, ScanDefaultActivity.class));
                }
                break;
            case R.id.home_header_title_tv:
                new SwitchStorePop(mContext, new SwitchStorePop.ISelectStoreListener() {
                    @Override
                    public void result(SwitchStoreBean bean) {
                        showRequestLoading();
                        getPresenter().switchStore(bean.getStoreId());
                    }
                }).show(mHeadlayout, storeListBean, mLongitude, mLatitude);
                break;
            default:
                break;
        }
    }

    /**
     * 门店切换时，释放之前的fragment
     */
    private void releaseOldFragmentsAfterSwitchStore() {
        // Reads the private mFragments list of the adapter's superclass through reflection,
        // releases each fragment with releaseFragment, then commits with finishUpdate. Any
        // exception, such as a missing field, is logged and swallowed, so the store switch goes on
        // with the old fragments still held.
        if ((pagerAdapter != null) && (viewPager != null)) {
            try {
                Field field = pagerAdapter.getClass().getSuperclass().getDeclaredField("mFragments");
                field.setAccessible(true);
                ArrayList<Fragment> mFragments = (ArrayList<Fragment>) field.get(pagerAdapter);
                if (mFragments != null) {
                    int size = mFragments.size();
                    for (int i = 0; i < size; i++) {
                        pagerAdapter.releaseFragment(viewPager, i, mFragments.get(i));
                    }
                    pagerAdapter.finishUpdate(viewPager);
                }
            } catch (Exception e) {
                Logger.log(String.format("门店切换时，释放之前的fragment出现异常%s", e.getMessage()));
                e.printStackTrace();
            }
        }
    }
}
