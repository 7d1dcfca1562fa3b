/*
 * Drives the home screen under Robolectric: the header store, the store popup, the current
 * template's tab pages, the header look, the delivery bubble, the header buttons and shake
 * handling. Inputs are set up before start through the GPS last-known location, the app preference
 * file and a registered accelerometer. start then waits for the expected tab count. Later checks
 * read the popup through storePopup, stores and pick, and the current page through page. That
 * page's visibility hint and the activity lifecycle decide whether store changes and shakes take
 * effect at once.
 */
package app.zalletix.view.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import app.zalletix.R;
import app.zalletix.TestApp;
import app.zalletix.core.AppSession;
import app.zalletix.model.event.DeliveryAddressEvent;
import app.zalletix.model.event.DismissLocationEvent;
import app.zalletix.model.javabean.custompage.CustomerLayoutTypeBean;
import app.zalletix.model.javabean.homepage.SwitchStoreBean;
import app.zalletix.utils.AppPreferences;
import app.zalletix.view.customer.addressmanage.homeaddressswitch.HomeAddressSwitchActivity;
import app.zalletix.view.customer.scanbuy.ScanBuyActivity;
import app.zalletix.view.homepage.custompage.CustomPageFragment;
import app.zalletix.view.productList.ScanDefaultActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Store names in the order the popup lists them for longitude 116.46, latitude 39.91, nearest
     * first.
     */
    private static final List<String> NEAR_GUOMAO = Arrays.asList("国贸店", "望京店", "中关村店");
    private ActivityController<HomeActivity> screen;
    private HomeActivity home;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    private static SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppPreferences.PREFS, Context.MODE_PRIVATE).edit();
    }

    private void start(int tabCount) {
        screen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = screen.get();
        tabs = home.findViewById(R.id.sliding_tabs);
        TestApp.waitFor(() -> tabs.getTabCount() == tabCount);
    }

    private String title() {
        return ((TextView) home.findViewById(R.id.home_header_title_tv)).getText().toString();
    }

    private CustomPageFragment page() {
        return (CustomPageFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /**
     * Sets the last known GPS fix seen by the app's LocationManager; tests call it before start so
     * the first load sees it.
     */
    private static void locate(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Clicking the header title opens the store popup, whose list is read from the latest popup
     * window the application shadow recorded.
     */
    private RecyclerView storePopup() {
        home.findViewById(R.id.home_header_title_tv).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
    }

    /** The stores that the switch popup lists, nearest first (the popup is closed again). */
    private List<String> stores() {
        List<String> names = new ArrayList<>();
        for (Object store : ((BaseQuickAdapter<?, ?>) storePopup().getAdapter()).getData()) names.add(((SwitchStoreBean) store).getStoreName());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        return names;
    }

    /**
     * Waits for four laid-out rows and clicks every one whose store name matches, without stopping
     * at the first; each row needs a tv_store_name view.
     */
    private void pick(String storeName) {
        RecyclerView rows = storePopup();
        TestApp.waitFor(() -> rows.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            View row = rows.getChildAt(i);
            if (storeName.equals(((TextView) row.findViewById(R.id.tv_store_name)).getText().toString())) row.performClick();
        }
    }

    /**
     * Returns the class of the next started activity after a 100 ms pause. A click that starts
     * nothing leaves getNextStartedActivity null and fails here.
     */
    private String click(int id) {
        home.findViewById(id).performClick();
        TestApp.run(100);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void savedDeliveryAddressShowsTheBubbleForTenSecondsAndLoadsItsStoresNotTheLocatedOnes() {
        locate(31.19, 121.43); // in Shanghai
        // The saved address holds city code, street, longitude and latitude. It wins over the
        // Shanghai location, so stores near those coordinates load.
        prefs().putString(AppPreferences.DEFAULT_DELIVERY_ADDRESS, "010,建国门外大街2号,116.46,39.91").commit();
        long shown = SystemClock.uptimeMillis();
        start(3);
        TextView bubble = home.findViewById(R.id.location_bg_tv);
        TestApp.waitFor(() -> stores().equals(NEAR_GUOMAO));
        // A second later the list is unchanged, so no located-position load replaced it.
        TestApp.run(1000);
        assertEquals(NEAR_GUOMAO, stores());
        assertEquals("望京店", title()); // the session's store
        assertEquals("送至：建国门外大街2号", bubble.getText().toString());
        // Counted from before start, the bubble is still visible at 9.5 s and gone by 11.5 s, so
        // it hides after roughly ten seconds.
        TestApp.run(9500 - (SystemClock.uptimeMillis() - shown));
        assertTrue(bubble.isShown());
        TestApp.run(2000);
        assertFalse(bubble.isShown());
    }

    @Test
    public void locatedPositionLoadsItsStoresAndTheServersHeaderLookApplies() throws Exception {
        locate(39.91, 116.46);
        start(3);
        TextView title = home.findViewById(R.id.home_header_title_tv);
        // The store nearest the located point lists first, and the title turns 0xFFFF5A5F once the
        // server's header look applies.
        TestApp.waitFor(() -> stores().indexOf("国贸店") == 0 && title.getCurrentTextColor() == 0xFFFF5A5F);
        TestApp.run(1000); // the second start-up answer (a store list and a header look for each load) is in too
        View header = home.findViewById(R.id.headlayout);
        View decor = home.getWindow().getDecorView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.title_arrow_iv).getVisibility());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertEquals(0xFFF8F8F8, ((ColorDrawable) header.getBackground()).getColor());

        // The bytes decoded from the Base64 text go to a temp .png whose path serves as the
        // background image address of a hand-made look.
        File png = File.createTempFile("header", ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        CustomerLayoutTypeBean look = new CustomerLayoutTypeBean();
        look.setBackgroundImageUrl(png.getPath());
        look.setStatusTintColor("1");
        // With status tint "1" and an image, the header takes a bitmap background. The light
        // status bar flag is then cleared and the title darkens.
        page().switchNavigationBarResource(look);
        TestApp.waitFor(() -> header.getBackground() instanceof BitmapDrawable);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertEquals(0xFF333333, title.getCurrentTextColor());
    }

    @Test
    public void oldHeaderShowsTheBusinessNameAndTabsComeFromTheCache() {
        // With the old header, headlayout is hidden and the cached tab JSON gives four tabs before
        // any reply arrives. The screen text starts with the business name, the four tab names and
        // the first tab's page.
        prefs().putBoolean(AppPreferences.NEW_HOME_HEADER, false).putString(AppPreferences.TEMPLATE_TAB_JSON,
                "{\"templateTabList\":[{\"templateId\":\"C1\",\"tabName\":\"甲\"},{\"templateId\":\"C2\",\"tabName\":\"乙\"},"
                        + "{\"templateId\":\"C3\",\"tabName\":\"丙\"},{\"templateId\":\"C4\",\"tabName\":\"丁\"}]}").commit();
        start(4);
        assertEquals(View.GONE, home.findViewById(R.id.headlayout).getVisibility());
        assertTrue(TestApp.screen(home), TestApp.screen(home).startsWith("贝乐母婴\n甲\n乙\n丙\n丁\n甲\n模板：C1\n"));
        // Four tabs are fixed here, unlike the four scrolling tabs on the custom page.
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        TextView title = home.findViewById(R.id.home_header_title_tv);
        TestApp.waitFor(() -> title.getCurrentTextColor() == 0xFFFF5A5F); // the header look comes with a cached template too
    }

    @Test
    public void aFailedLoadShowsNoTabsAndAnEmptyPager() {
        start(3);
        // The load for this store fails, so the tab bar ends hidden and empty and only the store
        // name remains on screen.
        pick("中关村店");
        TestApp.waitFor(() -> "暂无相关内容~".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.run(1000);
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(0, tabs.getTabCount());
        assertEquals("中关村店\n", TestApp.screen(home));
    }

    @Test
    public void pickingAStoreSwitchesTheSessionAndReloadsAtOnceOrWhenBackOnScreen() {
        locate(39.99, 116.48); // next to 望京店
        start(3);
        TestApp.waitFor(() -> home.findViewById(R.id.title_arrow_iv).getVisibility() == View.VISIBLE);
        // Picking a store updates the session's store id and name but keeps the rest of userInfo,
        // such as the mobile number; its five tabs scroll.
        pick("国贸店");
        TestApp.waitFor(() -> tabs.getTabCount() == 5);
        TestApp.run(1000);
        assertEquals("国贸店", title());
        assertEquals("2002", AppSession.getStoreId());
        assertEquals("国贸店", AppSession.userInfo.getStoreName());
        assertEquals("13800138000", AppSession.userInfo.getMobile());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        assertTrue(TestApp.screen(home).contains("推荐\n模板：H21\n"));

        // With the page not visible, the session switches at once, but the header and tabs wait
        // until the page is visible again.
        page().setUserVisibleHint(false);
        pick("望京店");
        TestApp.waitFor(() -> "2001".equals(AppSession.getStoreId()));
        TestApp.run(500);
        assertEquals("国贸店", title());
        page().setUserVisibleHint(true);
        TestApp.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("望京店", title());

        pick("国贸店");
        // Likewise, a reply while stopped leaves the three old tabs in place until restart and
        // resume reload them.
        screen.pause().stop(); // the answer comes while the app is in the background
        TestApp.waitFor(() -> "2002".equals(AppSession.getStoreId()));
        TestApp.run(500);
        assertEquals(3, tabs.getTabCount());
        screen.restart().resume();
        TestApp.waitFor(() -> tabs.getTabCount() == 5);
        TestApp.run(1000);
        assertEquals("国贸店", title());
    }

    @Test
    public void headerButtonsOpenTheirScreens() {
        start(3);
        assertEquals(HomeAddressSwitchActivity.class.getName(), click(R.id.location_iv));
        click(R.id.search_iv);
        click(R.id.header_left_iv);
        // The search and left header buttons each log one entry under this tag, two in all.
        assertEquals(2, ShadowLog.getLogsForTag("MobclickAgent").size());
        assertEquals(ScanDefaultActivity.class.getName(), click(R.id.scan_iv));
        // The flag is read at click time, so setting it after start sends both the scan and right
        // header buttons to ScanBuyActivity.
        prefs().putBoolean(AppPreferences.SCAN_BUY_ENABLED, true).commit();
        assertEquals(ScanBuyActivity.class.getName(), click(R.id.header_right_iv));
        assertEquals(ScanBuyActivity.class.getName(), click(R.id.scan_iv));
    }

    @Test
    public void addressEventsShowTheBubbleAndDismissingCancelsThePendingHide() {
        start(3);
        TextView bubble = home.findViewById(R.id.location_bg_tv);
        long shown = SystemClock.uptimeMillis();
        // The event carries street, city code, longitude and latitude, so the bubble shows the
        // street and the stores near those coordinates load.
        EventBus.getDefault().post(new DeliveryAddressEvent("国贸大厦", "010", "116.46", "39.91"));
        TestApp.waitFor(() -> stores().equals(NEAR_GUOMAO));
        assertEquals("送至：国贸大厦", bubble.getText().toString());
        EventBus.getDefault().post(new DismissLocationEvent());
        // Dismissing hides the bubble, checked at 5 s. The new address at about 5 s then keeps the
        // bubble shown past 12 s. The first event's ten-second hide would have cut that short had
        // dismissing not cancelled it.
        TestApp.run(5000 - (SystemClock.uptimeMillis() - shown));
        assertFalse(bubble.isShown());
        EventBus.getDefault().post(new DeliveryAddressEvent("望京SOHO", "010", "116.48", "39.99"));
        TestApp.run(7000);
        assertTrue(bubble.isShown());
        // The new coordinates lie next to 望京店, so it now lists first.
        assertEquals(Arrays.asList("望京店", "国贸店", "中关村店"), stores());
    }

    @Test
    public void aShakeOnTheVisiblePageOpensTheMemberCodeOrTheShakeDialog() {
        prefs().putString(AppPreferences.MEMBER_CODE, "M8800123").commit();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        start(3);
        // Waits 1.1 s of wall-clock time past now, then sends one accelerometer event with values
        // 30, 0, 0 to every listener.
        Runnable shake = () -> {
            long next = System.currentTimeMillis() + 1100; // ShakeManager takes one shake a second
            TestApp.waitFor(() -> System.currentTimeMillis() > next);
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{30, 0, 0}).build());
        };
        shake.run();
        // With a member code saved and the shake dialog off, a shake shows the member code dialog,
        // whose positive button opens the payment screen.
        AlertDialog code = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("会员码\nM8800123\n关闭\n付款\n", TestApp.screen(code));
        code.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestApp.run(100);
        assertEquals("Member pay", shadowOf(home).getNextStartedActivity().getStringExtra("title"));

        prefs().putBoolean(AppPreferences.SHAKE_DIALOG_ENABLED, true).commit();
        shake.run();
        Dialog shakeDialog = ShadowDialog.getLatestDialog();
        assertEquals("摇一摇\n摇一摇成功\n知道了\n", TestApp.screen(shakeDialog));
        // A shake on a page whose visibility hint is false shows no new dialog. Neither does one
        // while another screen covers the paused, stopped activity.
        page().setUserVisibleHint(false);
        shake.run();
        assertSame(shakeDialog, ShadowDialog.getLatestDialog());
        page().setUserVisibleHint(true);

        home.findViewById(R.id.location_iv).performClick(); // another screen on top
        screen.pause().stop();
        shake.run();
        assertSame(shakeDialog, ShadowDialog.getLatestDialog());
        screen.restart().resume();
        shake.run();
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back != shakeDialog && back.isShowing());

        // After recreation the fragment is restored, and one shake adds exactly one shown dialog,
        // so the listener is registered again but only once.
        home = screen.recreate().get(); // a rotation
        TestApp.waitFor(() -> page() != null && page().isResumed());
        int shown = ShadowDialog.getShownDialogs().size();
        shake.run();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
