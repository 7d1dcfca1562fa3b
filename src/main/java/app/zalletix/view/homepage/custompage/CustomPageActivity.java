/*
 * Displays a custom template page as a row of image tabs over a ViewPager. On creation it reads
 * the template id and an optional tab id from the intent, builds the toolbar, pager and tabs, and
 * only then asks the presenter for the tab list. Because of that order, the result callback can
 * rely on the adapter and tabs already existing. getDataSuccess fills the adapter, picks the tab
 * layout, opens the requested tab and gives each tab an image view. The share button later builds
 * a link from the stored list and the page index tracked by the pager listener.
 */
package app.zalletix.view.homepage.custompage;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.LdyBaseMvpActivity;
import app.zalletix.center.SharePlatformHelper;
import app.zalletix.core.AppSession;
import app.zalletix.model.javabean.custompage.CustomerLayoutTypeBean;
import app.zalletix.model.javabean.custompage.TabListBean;
import app.zalletix.model.javabean.custompage.TemplateTabListBean;
import app.zalletix.model.javabean.homepage.SwitchStoreListBean;
import app.zalletix.utils.share.ShareUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoadHelper;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.screen.ScreenUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.JsonResponse;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareModel;

/**
 * 自定义页面
 */
public class CustomPageActivity extends LdyBaseMvpActivity<CustomFragmentContract.View, CustomPagePresenter> implements CustomFragmentContract.View {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.main_vp)
    ViewPager mainVp;

    /**
     * Parent template id: it is sent with the tab-list request and repeated in the share link as
     * parentTemplateId.
     */
    private String mTemplateId;
    /**
     * Optional template id of the tab to open first, matched against each tab's template id once
     * data arrives.
     */
    private String mLinkValues;
    /**
     * Fixed at 2 and passed both to the presenter request and to the adapter, so the two stay in
     * step.
     */
    private int mPageType = 2;
    private CustomFragmentPagerAdapter mPagerAdapter;
    /**
     * Index of the selected page, kept current by onPageSelected and used to pick the shared tab's
     * template id.
     */
    private int mPageIndex;
    /**
     * Stays null until the first non-null result, which lets sharing and the error callback tell
     * whether anything has loaded.
     */
    private TemplateTabListBean mBean;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @NonNull
    @Override
    public CustomPagePresenter createPresenter() {
        return new CustomPagePresenter(mContext);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_custom_page;
    }

    @Override
    public void setImmersion() {
        getImmersion().setImmersionToolbar(toolbar, true);
    }

    @Override
    protected void onCreateMvp() {
        setImmersion();

        initIntent();

        initViews();

        // Must come after initViews, because getDataSuccess writes into mPagerAdapter and
        // slidingTabs.
        getPresenter().getTemplateTabList(AppSession.getAgentId(), mTemplateId, mPageType);
    }

    private void initIntent() {
        Intent intent = getIntent();
        mTemplateId = intent.getStringExtra("templateId");
        mLinkValues = intent.getStringExtra("linkValues");
    }

    private void initViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAnimation();
            }
        });

        toolbarRightIv.setImageResource(R.drawable.ic_title_share);
        toolbarRightIv.setVisibility(View.VISIBLE);

        mPagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setPageType(mPageType);
        mainVp.setAdapter(mPagerAdapter);

        // Tabs are generated from the adapter, and getDataSuccess later replaces their content
        // with custom image views. Scrollable mode is only the starting mode until the tab count
        // is known.
        slidingTabs.setupWithViewPager(mainVp);
        slidingTabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        mainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.toolbar_right_iv)
    public void onViewClicked() {
        // Sharing needs the loaded tab list, so it is refused until a list with a tab arrives.
        if (mBean == null || mBean.getTemplateTabList().isEmpty()) {
            showToast("没有相关数据");
            return;
        }

        ShareModel shareBean = new ShareModel();
        shareBean.setTitle(mBean.getShareTitle());
        shareBean.setContent(mBean.getShareSubTitle());
        shareBean.setImageUrl(mBean.getShareIconUrl());

        // The link points to the selected tab. For example, with the second page showing
        // (mPageIndex 1), templateId is the second list item's id, while parentTemplateId stays
        // the id from the intent.
        String shareUrl = AppSession.getH5BaseUrl() +
                "/home?tmallShopId=" + AppSession.customerInfo.getBusinessId() +
                "&storeId=" + AppSession.customerInfo.getStoreId() +
                "&shareAgentId=" + AppSession.getAgentId() +
                "&templateId=" + mBean.getTemplateTabList().get(mPageIndex).getTemplateId() +
                "&parentTemplateId=" + mTemplateId;
        shareBean.setTargetUrl(shareUrl);
        LogUtil.e("NewCustomPageActivity", "onViewClicked: " + shareUrl);

        Platform[] platforms = SharePlatformHelper.getPlatforms(0);

        ShareUtil.share(mContext, shareBean, platforms, null, null);
    }

    @Override
    public void getDataSuccess(TemplateTabListBean templateTabListBean) {
        if (templateTabListBean == null) {
            showToast("暂无相关内容~");
            return;
        }

        mBean = templateTabListBean;

        toolbarTitle.setText(templateTabListBean.getTitle());
        // Keeps every tab's fragment alive. For example, 4 tabs give a limit of 3, and 1 tab gives
        // 0, which ViewPager raises to its minimum of 1.
        mainVp.setOffscreenPageLimit(mBean.getTemplateTabList().size() - 1);
        mPagerAdapter.setData(mBean.getTemplateTabList());
        // 有两个或以上时显示tab,否则不展示tab
        if (mPagerAdapter.getCount() > 1) {
            slidingTabs.setVisibility(View.VISIBLE);
            if (templateTabListBean.getTemplateTabList().size() > 3) {
                slidingTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                slidingTabs.setTabMode(TabLayout.MODE_FIXED);
            }
        } else {
            slidingTabs.setVisibility(View.GONE);
        }

        // Stops at the first match; if nothing matches, the pager stays on its first page.
        if (!TextUtil.isEmpty(mLinkValues)) {
            for (int i = 0; i < templateTabListBean.getTemplateTabList().size(); i++) {
                if (mLinkValues.equals(templateTabListBean.getTemplateTabList().get(i).getTemplateId())) {
                    mainVp.setCurrentItem(i);
                    break;
                }
            }
        }

        // Assumes the tab strip already holds one tab per adapter item, because getTabAt(i) is
        // dereferenced directly.
        for (int i = 0; i < mPagerAdapter.getList().size(); i++) {
            final TabListBean tabBean = mPagerAdapter.getList().get(i);
            final ImageView tabImageView = new ImageView(this);
            tabImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width comes from the tab's picWidth in dp converted to pixels, so a picWidth of "80"
            // becomes dip2px(80); the height fills the tab.
            tabImageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dip2px(this, NumberUtil.toInt(tabBean.getPicWidth())), ViewGroup.LayoutParams.MATCH_PARENT));
            // The image is loaded from the layout-change callback, so it loads once the view has
            // been laid out and again on each later layout change.
            tabImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    ImageLoadHelper.getInstance().loadImage(tabBean.getTabPicUrl(), R.drawable.ic_launcher_zalletix, tabImageView);
                }
            });
            slidingTabs.getTabAt(i).setCustomView(tabImageView);
        }
    }

    @Override
    public void getDataError() {
        // The share button is hidden only if no data has ever loaded; a failure after a successful
        // load leaves it usable.
        if (mBean == null) {
            toolbarRightIv.setVisibility(View.GONE);
        }
    }

    /**
     * This screen does not act on the store and address callbacks, so this one and the three that
     * follow do nothing.
     */
    @Override
    public void getEnableSwitchStoreListSuccess(SwitchStoreListBean bean) {

    }

    @Override
    public void switchStoreSuccess(JsonResponse result) {

    }

    @Override
    public void getDefaultDeliverySuccess(String addressDetails, String cityPhoneCode, String longitude, String latitude) {

    }

    @Override
    public void switchNavigationBarResource(CustomerLayoutTypeBean bean) {

    }

}
