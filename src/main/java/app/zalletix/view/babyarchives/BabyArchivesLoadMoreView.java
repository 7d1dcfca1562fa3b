/*
 * Tells the BaseQuickAdapter load-more footer which layout to inflate. It also names the view ids
 * inside that layout to show while loading, on failure and when no more pages remain.
 */
package app.zalletix.view.babyarchives;

import app.zalletix.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class BabyArchivesLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
