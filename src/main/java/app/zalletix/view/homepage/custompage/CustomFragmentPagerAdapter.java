/*
 * Supplies one page per TabListBean to a ViewPager. Each page is a TemplatePageFragment built from
 * the tab's template id, its name and the adapter's page type. As a FragmentStatePagerAdapter, it
 * creates fragments on demand and saves and drops the state of pages that scroll away. setData
 * swaps the whole tab list and notifies the pager, and releaseFragment lets the host destroy a
 * page by hand.
 */
package app.zalletix.view.homepage.custompage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.model.javabean.custompage.TabListBean;

import java.util.ArrayList;
import java.util.List;

/** Extends FragmentStatePagerAdapter directly: CustomPageFragment reads its mFragments. */
public class CustomFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts empty, so getCount is 0 until setData is called.
     */
    private List<TabListBean> list = new ArrayList<>();
    /**
     * Read only when a fragment is created, so set it before the pages load; pages already built
     * keep the value they were made with.
     */
    private int pageType;

    public CustomFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<TabListBean> list) {
        // Keeps the caller's list itself, not a copy, then tells the pager to refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    public List<TabListBean> getList() {
        return list;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public Fragment getItem(int position) {
        TabListBean tab = list.get(position);
        return TemplatePageFragment.newInstance(tab.getTemplateId(), tab.getTabName(), pageType);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTabName();
    }

    /**
     * Skips a null fragment. Otherwise destroyItem removes the fragment within the adapter's
     * pending transaction, which is committed on the next finishUpdate.
     */
    public void releaseFragment(ViewGroup container, int position, Fragment fragment) {
        if (fragment != null) {
            destroyItem(container, position, fragment);
        }
    }

    /** Shows the name and id of the template a tab stands for. */
    public static class TemplatePageFragment extends Fragment {
        /**
         * The values go in arguments so the framework can rebuild the fragment with them after
         * recreation. The class is public and static for the same reason.
         */
        static TemplatePageFragment newInstance(String templateId, String tabName, int pageType) {
            Bundle args = new Bundle();
            args.putString("templateId", templateId);
            args.putString("tabName", tabName);
            args.putInt("pageType", pageType);
            TemplatePageFragment fragment = new TemplatePageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView textView = new TextView(inflater.getContext());
            textView.setGravity(Gravity.CENTER);
            // Example: tab "Home" with template "7" shows "Home" and, on the line below, "模板：7".
            textView.setText(getArguments().getString("tabName") + "\n模板：" + getArguments().getString("templateId"));
            return textView;
        }
    }
}
