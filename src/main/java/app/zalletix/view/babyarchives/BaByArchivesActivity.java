/*
 * Shows a paged list of baby records with pull-to-refresh and load-more, and lets the user add,
 * edit or delete a baby. Both refresh paths go through reqTheData to the presenter, which answers
 * in respBabyRecordsInfoList. That callback replaces or appends adapter data, shows the add-baby
 * footer and keeps hasRecrodsAndCertificate for the add screen. A delete is confirmed in a dialog
 * and sent to the presenter; respActionBabyById then closes the dialog and reloads, as a posted
 * RefreshEvent also does.
 */
package app.zalletix.view.babyarchives;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.LdyBaseMvpActivity;
import app.zalletix.model.javabean.babyarchives.ActionBabyInfoListBean;
import app.zalletix.model.javabean.babyarchives.BabyRecordsInfoListBean;
import app.zalletix.model.javabean.babyarchives.RefreshEvent;
import app.zalletix.presenter.babyarchives.BabyArchivePresenter;
import app.zalletix.presenter.babyarchives.BabyArchivewContract;
import app.zalletix.view.customView.ConfirmDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.collection.ListUtils;
import com.u1city.androidframe.common.display.DisplayUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class BaByArchivesActivity extends LdyBaseMvpActivity<BabyArchivewContract.View, BabyArchivePresenter> implements BabyArchivewContract.View {

    /**
     * ADD and EDIT travel as the "type" extra to SetBabyInfoActivity, while DELETE is the action
     * code sent with reqActionBabyById.
     */
    private static final String ADD = "add";
    private static final String EDIT = "edit";
    private static final String DELETE = "2";
    private int mPageIndex = 1;
    /**
     * Passed with the server total to checkLoadMore after every non-empty page.
     */
    private int mPageSize = 10;
    private CustomerAdapter mAdapter;
    private int width;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private ConfirmDialog submitDialog;
    private View footView;
    /**
     * Stays null until the first list response arrives, and is then forwarded unchanged to the add
     * screen.
     */
    private String hasRecrodsAndCertificate;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Pairs with the register call in onCreateMvp, so a destroyed activity no longer receives
        // RefreshEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreateMvp() {
        setImmersion();
        setU1cityBaseToolBar(toolbar, "宝宝档案");
        // dialog width: five sixths of the screen width
        width = DisplayUtils.getScreenWidth(mContext) * 5 / 6;
        initViews();
        // Registered after initViews, so an event handled by onEvent finds the adapter and refresh
        // layout already set up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_baby_archives;
    }


    @Override
    public void setImmersion() {
        getImmersion().titleBar(toolbar, true);
    }


    private void initViews() {

        // The refresh header does not push the list down, and the list ignores touches while a
        // refresh runs.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always restarts from the first page.
                reqTheData(true);
            }
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1dp gap below every row as a divider.
                outRect.bottom = DisplayUtils.dpToPx(view.getContext(), 1.0f);

            }
        });
        mAdapter = new CustomerAdapter(R.layout.item_baby_archives_adapter);
        mAdapter.openLoadAnimation();
        mAdapter.setLoadMoreView(new BabyArchivesLoadMoreView());

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is switched off while a page loads so the two requests cannot
                // overlap; respBabyRecordsInfoList switches it back on.
                mRefreshLayout.setEnableRefresh(false);
                reqTheData(false);
            }
        }, mRecyclerView);
        // The empty layout is registered here but hidden by isUseEmpty(false) until the first
        // response turns it on, so it does not flash before any data arrives.
        mAdapter.setEmptyView(R.layout.baby_archiver_rv_empty, mRecyclerView);
        addAdapterFooterView();

        mAdapter.isUseEmpty(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the two child ids registered in convert reach this listener, and position
                // selects the row's record.
                BabyRecordsInfoListBean.BabyRecordsInfo babyRecordsInfo = (BabyRecordsInfoListBean.BabyRecordsInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.main_rlyt:
                        // Editing passes the baby id and an empty third extra.
                        startToEditActivity(babyRecordsInfo.getBabyId(), EDIT, "");
                        break;
                    case R.id.btn_delete:
                        // A new dialog is made on each tap. The field keeps the latest one so
                        // respActionBabyById can dismiss it.
                        submitDialog = new ConfirmDialog(BaByArchivesActivity.this, width);
                        TextView titleView = submitDialog.getTitleView();
                        TextView leftButton = submitDialog.getLeftButton();
                        TextView rightButton = submitDialog.getRightButton();
                        leftButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitDialog.dismiss();
                            }
                        });
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog stays open after confirming; respActionBabyById
                                // dismisses it once the presenter answers.
                                getPresenter().reqActionBabyById(babyRecordsInfo.getBabyId(), DELETE, "", "", "");
                            }
                        });
                        titleView.setText("确认要删除该宝宝相关信息吗?");
                        submitDialog.show();
                        break;
                }
            }
        });
        // Must follow setEmptyView, otherwise getEmptyView is null and the empty screen's add
        // button gets no handler.
        setEmptyClick(mAdapter);
        // Starts the first load through the onRefresh listener above.
        mRefreshLayout.autoRefresh();
        setHideLoadMoreEnd(false);
    }

    private void addAdapterFooterView() {
        footView = LayoutInflater.from(this).inflate(R.layout.rv_footer_view_for_baby, null);
        TextView addBaBtn = footView.findViewById(R.id.tv_add_baby);
        // throttleFirst drops further taps for one second after a tap, so a double tap opens only
        // one add screen.
        RxView.clicks(addBaBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startToEditActivity("", ADD, hasRecrodsAndCertificate);
            }
        });
        // Kept hidden until a response brings at least one record.
        footView.setVisibility(View.GONE);
        mAdapter.addFooterView(footView);
    }

    private void setEmptyClick(BaseQuickAdapter mAdapter) {
        if (mAdapter.getEmptyView() != null) {
            TextView addBaBtn = mAdapter.getEmptyView().findViewById(R.id.tv_add_baby);
            RxView.clicks(addBaBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    startToEditActivity("", ADD, hasRecrodsAndCertificate);
                }
            });
        }
    }


    /**
     * For an add the id is empty; for an edit the third extra is empty.
     */
    private void startToEditActivity(String id, String type, String hasRecrodsAndCertificate) {
        Intent intent = new Intent(this, SetBabyInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("hasRecrodsAndCertificate", hasRecrodsAndCertificate);
        startActivity(intent);
    }

    private void reqTheData(boolean pullToRefresh) {
        // A pull resets the page counter. A load-more has no refresh header showing, so it shows
        // the loading indicator instead.
        if (pullToRefresh) {
            mPageIndex = 1;
        } else {
            showRequestLoading();
        }
        getPresenter().reqBabyRecordsInfoList(pullToRefresh);
    }

    /**
     * Handles a list result like respBabyRecordsInfoList, except it does not store
     * hasRecrodsAndCertificate and does nothing on an empty load-more page.
     */
    private void getActivityListSuccess(boolean pullToRefresh, BabyRecordsInfoListBean result) {
        mAdapter.isUseEmpty(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        if (result != null && !ListUtils.isEmpty(result.getList())) {
            if (pullToRefresh) {
                mAdapter.setNewData(result.getList());
            } else {
                mAdapter.addData(result.getList());
            }
            footView.setVisibility(View.VISIBLE);
            checkLoadMore(pullToRefresh, mAdapter, result.getTotal(), mPageSize);
        } else {
            if (pullToRefresh) {
                mAdapter.setNewData(null);
            }
        }

    }

    @NonNull
    @Override
    public BabyArchivePresenter createPresenter() {
        return new BabyArchivePresenter(this);
    }

    @Override
    public void respBabyRecordsInfoList(boolean pullToRefresh, BabyRecordsInfoListBean result) {
        // From here on the empty view may show, refreshing is allowed again and any running
        // refresh animation stops.
        mAdapter.isUseEmpty(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        if (result != null) {
            // Kept even when the list is empty, so the add button on the empty screen still
            // forwards it.
            hasRecrodsAndCertificate = result.getHasRecrodsAndCertificate();
        }
        if (result != null && !ListUtils.isEmpty(result.getList())) {
            // Example: a pull that returns 3 records replaces the list with those 3, while a
            // load-more returning 3 appends them after the rows already shown.
            if (pullToRefresh) {
                mAdapter.setNewData(result.getList());
            } else {
                mAdapter.addData(result.getList());
            }
            footView.setVisibility(View.VISIBLE);
            // Hands the server total and mPageSize of 10 to the base class's checkLoadMore.
            checkLoadMore(pullToRefresh, mAdapter, result.getTotal(), mPageSize);
        } else {
            if (pullToRefresh) {
                // Clears the list; with the empty view now enabled, the empty layout and its add
                // button appear.
                mAdapter.setNewData(null);
            } else {
                // An empty load-more page ends paging, and false keeps the end-of-list view
                // visible.
                mAdapter.loadMoreEnd(false);
            }
        }
    }

    @Override
    public void respActionBabyById(ActionBabyInfoListBean result) {
        // Null when the activity reloads without any delete dialog ever having been opened.
        if (submitDialog != null) {
            submitDialog.dismiss();
        }
        // Reloads from the first page so the deleted record leaves the list.
        reqTheData(true);
    }


    /**
     * MAIN delivers the event on the UI thread even when it is posted from a background thread, as
     * the adapter updates require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        reqTheData(true);
    }

    private class CustomerAdapter extends BaseQuickAdapter<BabyRecordsInfoListBean.BabyRecordsInfo, BaseViewHolder> {
        public CustomerAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, BabyRecordsInfoListBean.BabyRecordsInfo item) {
            TextView nameView = helper.getView(R.id.name_tv);
            nameView.setText(item.getBabyNickName());
            ImageView headView = helper.getView(R.id.iv_iconhead);
            // "y" marks a boy, anything else shows the girl avatar
            if ("y".equals(item.getBabySex())) {
                headView.setImageResource(R.drawable.item_img_baby_head_boy);
            } else {
                headView.setImageResource(R.drawable.item_img_baby_head_girl);
            }

            // Registers both child views so their taps reach the activity's onItemChildClick
            // handler, which tells them apart by view id.
            helper.addOnClickListener(R.id.btn_delete);
            helper.addOnClickListener(R.id.main_rlyt);

        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }
    }
}
