/*
 * Puts a CustomPageFragment into home_container during creation. Once creation finishes, it posts
 * an AppStartEvent on the default EventBus.
 */
package app.zalletix.view.homepage;

import android.os.Bundle;

import app.zalletix.R;
import app.zalletix.base.LdyBaseActivity;
import app.zalletix.model.event.AppStartEvent;
import app.zalletix.view.homepage.custompage.CustomPageFragment;

import org.greenrobot.eventbus.EventBus;

/** The launcher: hosts the home page as the selected tab and announces the start once. */
public class HomeActivity extends LdyBaseActivity {

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate() {
        CustomPageFragment fragment = new CustomPageFragment();
        // Marked visible before it is attached, since it is shown directly and not through a pager
        // that would set this hint.
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Posted from onPostCreate, so it follows the fragment transaction queued in onCreate.
        EventBus.getDefault().post(new AppStartEvent());
    }
}
