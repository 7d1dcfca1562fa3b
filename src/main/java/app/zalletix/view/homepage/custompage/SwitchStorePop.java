/*
 * Shows a drop-down list of stores to switch to and reports the row the user taps. The caller
 * builds the popup once with a listener, then calls show with each new store list; a tap forwards
 * that row's SwitchStoreBean and closes the popup.
 */
package app.zalletix.view.homepage.custompage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.zalletix.R;
import app.zalletix.model.javabean.homepage.SwitchStoreBean;
import app.zalletix.model.javabean.homepage.SwitchStoreListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SwitchStorePop extends PopupWindow {
    private final ISelectStoreListener listener;
    private final BaseQuickAdapter<SwitchStoreBean, BaseViewHolder> adapter;

    public SwitchStorePop(Context context, ISelectStoreListener listener) {
        // The content spans the full width and wraps its height; the final true makes the popup
        // focusable, so it takes touches and key events while open.
        super(LayoutInflater.from(context).inflate(R.layout.pop_switch_store, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.PopupAnimation);
        RecyclerView recyclerView = getContentView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<SwitchStoreBean, BaseViewHolder>(R.layout.item_switch_store) {
            @Override
            protected void convert(BaseViewHolder helper, SwitchStoreBean item) {
                helper.setText(R.id.tv_store_name, item.getStoreName());
                helper.setText(R.id.tv_store_address, item.getAddress());
                helper.setText(R.id.tv_store_distance, item.getDistance());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // The listener is told before dismiss runs, so it receives the tapped row's bean while
            // the popup is still showing.
            this.listener.result(adapter.getItem(position));
            dismiss();
        });
        recyclerView.setAdapter(adapter);
    }

    public void show(View anchor, SwitchStoreListBean bean, String longitude, String latitude) {
        // Each show replaces the whole list instead of appending; a null bean hands null to the
        // adapter.
        adapter.setNewData(bean == null ? null : bean.getStoreList());
        showAsDropDown(anchor);
    }

    public interface ISelectStoreListener {
        void result(SwitchStoreBean bean);
    }
}
