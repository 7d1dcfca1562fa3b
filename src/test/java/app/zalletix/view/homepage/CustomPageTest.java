/*
 * Opens the tabbed template page with a template id and a linked template id. It checks the tab
 * count, tab bar mode and visibility, and the selected tab. It also checks the share text and the
 * share icon after failed loads. open puts both ids in the intent, and the page loads its tabs
 * after setup.
 */
package app.zalletix.view.homepage;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import app.zalletix.R;
import app.zalletix.TestApp;
import app.zalletix.core.AppSession;
import app.zalletix.view.homepage.custompage.CustomPageActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    private static CustomPageActivity open(String templateId, String linkValues) {
        Intent intent = new Intent().putExtra("templateId", templateId).putExtra("linkValues", linkValues);
        return Robolectric.buildActivity(CustomPageActivity.class, intent).setup().get();
    }

    @Test
    public void showsOnePagePerTabSelectsTheLinkedTabAndSharesItsAddress() {
        CustomPageActivity page;
        // Clicking share before the tabs arrive must be refused with the no-data toast.
        synchronized (StubServer.class) { // the server stand-in answers only after this block
            page = open("P1", "P12");
            page.findViewById(R.id.toolbar_right_iv).performClick();
            assertEquals("没有相关数据", ShadowToast.getTextOfLatestToast());
        }
        View share = page.findViewById(R.id.toolbar_right_iv);

        TabLayout tabs = page.findViewById(R.id.sliding_tabs);
        TestApp.waitFor(() -> tabs.getTabCount() == 4);
        TestApp.run(500);
        // Each of the four tabs shows one page naming its template, P11 to P14.
        assertEquals("母婴专场\n奶粉\n模板：P11\n辅食\n模板：P12\n洗护\n模板：P13\n出行\n模板：P14\n", TestApp.screen(page));
        // Four tabs scroll here while three are fixed, and link value P12 selects tab 1.
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        assertEquals(1, tabs.getSelectedTabPosition());
        ImageView picture = (ImageView) tabs.getTabAt(1).getCustomView();
        // The tab image is 60 dp wide: at density 1.5 that is (int) 90.0, so 90 pixels.
        assertEquals((int) (60 * page.getResources().getDisplayMetrics().density), picture.getWidth());
        assertNotNull(picture.getDrawable());

        share.performClick();
        TestApp.run(100);
        // Sharing starts an intent that wraps the share intent in EXTRA_INTENT. Its text holds
        // title, subtitle, image address, and a page address with the store, agent, selected
        // template P12 and parent P1.
        Intent sent = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("母婴专场精选\n好物推荐，等你来逛\nhttp://localhost/share/p1.png\n" + AppSession.getH5BaseUrl()
                        + "/home?tmallShopId=20301&storeId=2001&shareAgentId=501&templateId=P12&parentTemplateId=P1",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void hidesTheTabBarForOneTabAndFixesItForThree() {
        // A single tab hides the tab bar. P99 matches none of the three tabs, so the first is
        // selected.
        TabLayout one = open("P2", null).findViewById(R.id.sliding_tabs);
        TestApp.waitFor(() -> one.getTabCount() == 1);
        assertEquals(View.GONE, one.getVisibility());

        TabLayout three = open("P3", "P99").findViewById(R.id.sliding_tabs);
        TestApp.waitFor(() -> three.getTabCount() == 3);
        assertEquals(View.VISIBLE, three.getVisibility());
        assertEquals(TabLayout.MODE_FIXED, three.getTabMode());
        assertEquals(0, three.getSelectedTabPosition());
    }

    @Test
    public void aTemplateWithoutTabsRefusesSharing() {
        CustomPageActivity page = open("P4", null);
        TestApp.waitFor(() -> TestApp.screen(page).startsWith("敬请期待"));
        page.findViewById(R.id.toolbar_right_iv).performClick();
        assertEquals("没有相关数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedFirstLoadHidesSharingAFailedReloadKeepsIt() {
        // P9 fails to load. A failed first load hides share, but a failed reload after P2 has
        // loaded leaves the icon visible.
        View missing = open("P9", "P91").findViewById(R.id.toolbar_right_iv);
        TestApp.waitFor(() -> missing.getVisibility() == View.GONE);

        CustomPageActivity page = open("P2", null);
        TestApp.waitFor(() -> TestApp.screen(page).startsWith("新品速递"));
        page.getPresenter().getTemplateTabList("501", "P9", 2);
        TestApp.run(2000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar_right_iv).getVisibility());
    }
}
