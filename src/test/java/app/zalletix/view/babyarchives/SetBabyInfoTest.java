/*
 * Drives the form that adds or edits a baby record. It is opened with string extras for type, id
 * and a hint code. The tests check its date and sex pickers, validation toasts, saving, and the
 * coupon dialog a new record can earn. setUp registers the test on EventBus so refreshes counts
 * each RefreshEvent, and tearDown unregisters it. A list screen from openList can run beside the
 * form to show the reload after a save; tearDown destroys it only when one was opened.
 */
package app.zalletix.view.babyarchives;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.zalletix.R;
import app.zalletix.TestApp;
import app.zalletix.model.javabean.babyarchives.RefreshEvent;
import app.zalletix.view.coupon.NewCouponActivity;
import app.zalletix.view.coupon.VoucherDetailNewActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetBabyInfoTest {
    private SetBabyInfoActivity form;
    private ActivityController<BaByArchivesActivity> archives;
    private int refreshes;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (archives != null) archives.destroy();
    }

    private BaByArchivesActivity openList() {
        return (archives = Robolectric.buildActivity(BaByArchivesActivity.class).setup()).get();
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        refreshes++;
    }

    /**
     * Extras come as key, value pairs, so an odd count runs past the array. Each call builds a
     * fresh form and replaces the field.
     */
    private void open(String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        form = Robolectric.buildActivity(SetBabyInfoActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        form.findViewById(id).performClick();
    }

    /** Opens the birthday dialog; child 0 is its button bar, child 1 its year/month/day wheels. */
    private ViewGroup birthdayDialog() {
        click(R.id.tv_birthday);
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Month values are 1-based: setting 3 shows "2020-3-5", and a stored May date puts 5 on the
     * month wheel.
     */
    private NumberPicker wheel(ViewGroup dialog, int i) {
        return (NumberPicker) ((ViewGroup) dialog.getChildAt(1)).getChildAt(i);
    }

    /**
     * Child 2 of the button bar writes the wheel values into tv_birthday.
     */
    private void confirm(ViewGroup dialog) {
        ((ViewGroup) dialog.getChildAt(0)).getChildAt(2).performClick();
    }

    /**
     * Because && binds tighter than ||, either a finishing form or a shown coupon title ends the
     * wait. The returned dialog is null when the save earned no coupon and no dialog was shown.
     */
    private Dialog saveForCoupon(String name) {
        ((EditText) form.findViewById(R.id.edt_name)).setText(name);
        click(R.id.tv_save);
        TestApp.waitFor(() -> form.isFinishing() || ShadowDialog.getLatestDialog() != null
                && TestApp.screen(ShadowDialog.getLatestDialog()).contains("宝宝档案礼券"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addWithPickersGrantsTheRewardWhoseCouponOpensItsDetail() {
        TestApp.signIn("10002");
        BaByArchivesActivity list = openList();
        TestApp.waitFor(() -> TestApp.screen(list).contains("还没有宝宝档案"));
        open("type", "add", "hasRecrodsAndCertificate", "1");
        // The default birthday is today, unpadded. Calendar.MONTH counts from 0, hence the +1, so
        // 5 March 2020 would read "2020-3-5".
        Calendar today = Calendar.getInstance();
        assertEquals("完善宝贝信息，获取意外福利惊喜哦~", text(R.id.tv_hit));
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-"
                + today.get(Calendar.DAY_OF_MONTH), text(R.id.tv_birthday));
        assertEquals("男宝宝", text(R.id.tv_sex));
        ViewGroup date = birthdayDialog();
        wheel(date, 0).setValue(2020);
        wheel(date, 1).setValue(3);
        wheel(date, 2).setValue(5);
        confirm(date);
        assertEquals("2020-3-5", text(R.id.tv_birthday));
        // Setting the sex wheel to 1 and confirming turns the boy default into girl.
        click(R.id.tv_sex);
        SexSelectPicker sex = (SexSelectPicker) ShadowDialog.getLatestDialog();
        ((NumberPicker) sex.findViewById(R.id.wheel)).setValue(1);
        sex.confirmBtn.performClick();
        assertFalse(sex.isShowing());
        assertEquals("女宝宝", text(R.id.tv_sex));

        // Account 10002 earns one coupon for its first record. Tapping it opens the voucher detail
        // with type 1, terminal 0, an R-prefixed record id and a 12-character code.
        RecyclerView coupons = saveForCoupon("小新").findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> coupons.getChildCount() == 1);
        coupons.getChildAt(0).performClick();
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(VoucherDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("CouponType", -1));
        assertEquals(0, detail.getIntExtra("useCouponTerminal", -1));
        assertTrue(detail.getStringExtra("recordId").startsWith("R"));
        assertEquals(12, detail.getStringExtra("couponCode").length());
        assertFalse(detail.getBooleanExtra("isHistoryCoupon", true));
        assertTrue(form.isFinishing());
        TestApp.waitFor(() -> TestApp.screen(list).contains("小新"));

        list.findViewById(R.id.main_rlyt).performClick();
        // The intent the list row started is fed into a new form, which loads back the saved name,
        // date and sex.
        form = Robolectric.buildActivity(SetBabyInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestApp.waitFor(() -> text(R.id.edt_name).equals("小新"));
        assertEquals("2020-3-5", text(R.id.tv_birthday));
        assertEquals("女宝宝", text(R.id.tv_sex));
    }

    @Test
    public void moreAndDismissBothRefreshAndClose() throws Exception {
        TestApp.signIn("10002");
        open("type", "add", "hasRecrodsAndCertificate", "1");
        saveForCoupon("小新").findViewById(R.id.tv_coupon_more).performClick();
        Intent more = shadowOf(form).getNextStartedActivity();
        assertEquals(NewCouponActivity.class.getName(), more.getComponent().getClassName());
        assertTrue(form.isFinishing());
        assertTrue(refreshes > 0);
        NewCouponActivity coupons = Robolectric.buildActivity(NewCouponActivity.class, more).setup().get();
        TestApp.waitFor(() -> TestApp.screen(coupons).contains("宝宝档案礼券"));

        TestApp.start();
        TestApp.signIn("10002");
        // Clearing the dialogs stops saveForCoupon from returning the first coupon dialog. Zeroing
        // refreshes leaves only the cancel path counted.
        ShadowDialog.reset();
        refreshes = 0;
        open("type", "add", "hasRecrodsAndCertificate", "1");
        saveForCoupon("小新").cancel();
        TestApp.run(200);
        assertTrue(form.isFinishing());
        assertTrue(refreshes > 0);
    }

    @Test
    public void withoutCouponsTheScreenRefreshesAndClosesAtOnce() {
        TestApp.signIn("10003");
        // Hint code "2" selects the second hint. Account 10003 earns no coupon, so the form closes
        // after exactly one refresh with no dialog.
        open("type", "add", "hasRecrodsAndCertificate", "2");
        assertEquals("完善宝贝信息，让我们一起呵护TA的成长吧~", text(R.id.tv_hit));
        assertNull(saveForCoupon("豆丁"));
        assertTrue(form.isFinishing());
        assertEquals(1, refreshes);
    }

    @Test
    public void saveRefusesMissingFieldsAndEmoji() {
        open("type", "add", "hasRecrodsAndCertificate", "0");
        assertEquals(View.GONE, form.findViewById(R.id.tv_hit).getVisibility());
        click(R.id.tv_save);
        assertEquals("请输入宝宝昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_name)).setText("宝宝\uD83D\uDE00");
        // The name set above ends in a surrogate pair, outside Chinese, digits and letters, so
        // validation refuses it; checkInfoAndSubmit reruns the checks without a click.
        form.checkInfoAndSubmit();
        assertEquals("昵称仅支持中文、数字、大小写字母!", ShadowToast.getTextOfLatestToast());

        // Id B9 is unknown, so loading fails with a toast and leaves birthday and sex empty,
        // letting later checks report each missing field in turn.
        open("type", "edit", "id", "B9");
        TestApp.waitFor(() -> "宝宝档案不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.edt_name)).setText("小新");
        form.checkInfoAndSubmit();
        assertEquals("请选择宝宝生日", ShadowToast.getTextOfLatestToast());
        // Confirming the untouched dialog fills the birthday with its preset date, so sex is the
        // next gap.
        confirm(birthdayDialog());
        form.checkInfoAndSubmit();
        assertEquals("请选择宝宝性别", ShadowToast.getTextOfLatestToast());
        TestApp.run(500);
        assertFalse(form.isFinishing());
        assertEquals(0, refreshes);
    }

    @Test
    public void editShowsTheRecordOpensItsDateAndSavesTheChange() {
        // The list is opened first so the refresh from the save shows there.
        BaByArchivesActivity list = openList();
        open("type", "edit", "id", "B1001");
        TestApp.waitFor(() -> text(R.id.edt_name).equals("小米"));
        assertEquals("2019-5-1", text(R.id.tv_birthday));
        assertEquals("男宝宝", text(R.id.tv_sex));
        ViewGroup date = birthdayDialog();
        assertEquals(2019, wheel(date, 0).getValue());
        assertEquals(5, wheel(date, 1).getValue());
        assertEquals(1, wheel(date, 2).getValue());
        wheel(date, 2).setValue(2);
        confirm(date);
        ((EditText) form.findViewById(R.id.edt_name)).setText("小米粒");
        click(R.id.tv_save);
        // The list leads with the renamed record, and reopening the same id shows day 2, so both
        // changes were stored.
        TestApp.waitFor(() -> form.isFinishing() && TestApp.screen(list).startsWith("宝宝档案\n小米粒\n"));
        open("type", "edit", "id", "B1001");
        TestApp.waitFor(() -> text(R.id.tv_birthday).equals("2019-5-2"));
    }
}
