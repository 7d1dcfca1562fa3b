/*
 * Checks that the launcher screen, opened as customer 10001, shows that customer's store name
 * followed by three tabs with the first one selected.
 */
package app.zalletix;

import android.support.design.widget.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zalletix.view.homepage.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @Test
    public void launcherShowsTheSignedInStoresHomePageWithItsTabs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final TabLayout tabs = home.findViewById(R.id.sliding_tabs);
        // The tabs appear only after the looper has run, so the test steps it until three exist;
        // waitFor gives up with an AssertionError after ten seconds.
        TestApp.waitFor(() -> tabs.getTabCount() == 3);
        String screen = TestApp.screen(home);
        // screen lists every shown, non-empty text depth-first, one per line, so the store name
        // comes before the tab titles.
        assertTrue(screen, screen.startsWith("望京店\n推荐\n母婴\n会员\n"));
        assertEquals("推荐", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }
}
