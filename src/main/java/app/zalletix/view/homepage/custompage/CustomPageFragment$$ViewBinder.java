/*
 * Binds twelve CustomPageFragment view fields by id and routes clicks on six views to the
 * fragment's single onClick, passing the clicked view. Two of those six, header_left_iv and
 * header_right_iv, get only the click handler and no field. unbind nulls the twelve fields and
 * leaves the click listeners in place.
 */
package app.zalletix.view.homepage.custompage;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.u1city.androidframe.customView.NoScrollViewPager;

import app.zalletix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomPageFragment$$ViewBinder<T extends CustomPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One shared debouncing listener. A click blocks further clicks until a reset runs on the main
    // thread, so two quick taps on different header views give one call.
    View.OnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onClick must tell the six views apart by their
        // ids.
        target.onClick(p0);
      }
    };
    // Each lookup throws an error naming the field if its id is absent from the inflated layout,
    // so every id here must exist in the fragment's view.
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.headlayout, "field 'mHeadlayout'");
    target.mHeadlayout = finder.castView(view, R.id.headlayout, "field 'mHeadlayout'");
    view = finder.findRequiredView(source, R.id.headlayoutold, "field 'mHeadOldLayout'");
    target.mHeadOldLayout = finder.castView(view, R.id.headlayoutold, "field 'mHeadOldLayout'");
    view = finder.findRequiredView(source, R.id.head_llyt, "field 'mHeadLlyt'");
    target.mHeadLlyt = finder.castView(view, R.id.head_llyt, "field 'mHeadLlyt'");
    view = finder.findRequiredView(source, R.id.home_header_title_tv, "field 'homeHeaderTitleTv' and method 'onClick'");
    target.homeHeaderTitleTv = finder.castView(view, R.id.home_header_title_tv, "field 'homeHeaderTitleTv'");
    // The title view is both kept in a field and made clickable.
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.header_title_tv, "field 'headerTitleTv'");
    target.headerTitleTv = finder.castView(view, R.id.header_title_tv, "field 'headerTitleTv'");
    view = finder.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onClick'");
    target.searchIv = finder.castView(view, R.id.search_iv, "field 'searchIv'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.scan_iv, "field 'scanIv' and method 'onClick'");
    target.scanIv = finder.castView(view, R.id.scan_iv, "field 'scanIv'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.location_iv, "field 'locationIv' and method 'onClick'");
    target.locationIv = finder.castView(view, R.id.location_iv, "field 'locationIv'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.location_bg_tv, "field 'locationBgTv'");
    target.locationBgTv = finder.castView(view, R.id.location_bg_tv, "field 'locationBgTv'");
    view = finder.findRequiredView(source, R.id.title_arrow_iv, "field 'titleArrowIv'");
    target.titleArrowIv = finder.castView(view, R.id.title_arrow_iv, "field 'titleArrowIv'");
    // Looked up only to attach the click handler. No field keeps this view, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.header_left_iv, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.header_right_iv, "method 'onClick'");
    view.setOnClickListener(click);
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields stops the fragment from holding views from a destroyed layout.
    target.tabLayout = null;
    target.viewPager = null;
    target.mHeadlayout = null;
    target.mHeadOldLayout = null;
    target.mHeadLlyt = null;
    target.homeHeaderTitleTv = null;
    target.headerTitleTv = null;
    target.searchIv = null;
    target.scanIv = null;
    target.locationIv = null;
    target.locationBgTv = null;
    target.titleArrowIv = null;
  }
}
