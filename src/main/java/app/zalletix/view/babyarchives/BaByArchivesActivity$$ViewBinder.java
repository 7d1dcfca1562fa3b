/*
 * Binds the activity's toolbar, recycler list and refresh layout from the inflated views, and
 * releases them again. bind looks up each id through the finder, which reports the quoted field
 * name if the id is missing, then casts the view into the target's field. unbind clears the same
 * three fields.
 */
package app.zalletix.view.babyarchives;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.zalletix.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaByArchivesActivity$$ViewBinder<T extends BaByArchivesActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
