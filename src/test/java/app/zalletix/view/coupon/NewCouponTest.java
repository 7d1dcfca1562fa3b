/*
 * Checks the coupon list screen: its first page, the next page loaded on scrolling, the
 * end-of-list footer, and the toast plus empty view when loading fails.
 */
package app.zalletix.view.coupon;

import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.R;
import app.zalletix.TestApp;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NewCouponTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @Test
    public void listsTheCustomersCouponsPageByPage() {
        NewCouponActivity screen = Robolectric.buildActivity(NewCouponActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.recycler_view);
        // The first page gives 11 adapter items. Scrolling to position 10 loads the rest, 13 in
        // all, ending with the no-more footer.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertTrue(TestApp.screen(screen).startsWith("我的优惠券\n¥10\n满99减10\n有效期至：2030-12-31\n¥30\n满199减30\n"));
        rv.scrollToPosition(10);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 13);
        rv.scrollToPosition(12);
        TestApp.waitFor(() -> TestApp.screen(screen).endsWith("门店无门槛券\n有效期至：2030-01-31\n没有更多了\n"));
    }

    @Test
    public void failedLoadShowsTheToastAndAnEmptyList() {
        // Account 99999 fails the load; afterwards only the title and the no-data view remain.
        TestApp.signIn("99999", "13000000000", "2001", "望京店", "501");
        NewCouponActivity screen = Robolectric.buildActivity(NewCouponActivity.class).setup().get();
        TestApp.waitFor(() -> "用户未登录".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.run(200);
        assertEquals("我的优惠券\n暂无数据\n", TestApp.screen(screen));
    }
}
