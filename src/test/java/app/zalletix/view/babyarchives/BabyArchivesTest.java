/*
 * Exercises the baby record list screen under Robolectric: paging, row rendering, the add and edit
 * intents, the delete confirmation, and the empty and failed-load states. Tests build the screen
 * through open, which waits for the first page. They then read rows with row, name and avatar, and
 * read launched intents with started. Every test must assign controller, because tearDown destroys
 * it.
 */
package app.zalletix.view.babyarchives;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.R;
import app.zalletix.TestApp;
import app.zalletix.model.javabean.babyarchives.BabyRecordsInfoListBean.BabyRecordsInfo;
import app.zalletix.model.javabean.babyarchives.RefreshEvent;
import app.zalletix.view.customView.ConfirmDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BabyArchivesTest {
    private ActivityController<BaByArchivesActivity> controller;
    private BaByArchivesActivity list;
    private RecyclerView rv;
    private BaseQuickAdapter<BabyRecordsInfo, ?> adapter;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Waits until the adapter holds exactly rows records and a child is laid out, so later row
     * lookups find view holders.
     */
    @SuppressWarnings("unchecked")
    private void open(int rows) {
        list = (controller = Robolectric.buildActivity(BaByArchivesActivity.class).setup()).get();
        rv = list.findViewById(R.id.recycler_view);
        adapter = (BaseQuickAdapter<BabyRecordsInfo, ?>) rv.getAdapter();
        TestApp.waitFor(() -> adapter.getData().size() == rows && rv.getChildCount() > 0);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so a row
     * far from the top needs a scroll and a pause first.
     */
    private View row(int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String name(int position) {
        return ((TextView) row(position, R.id.name_tv)).getText().toString();
    }

    /**
     * Compares the resource id the drawable was created from, so boy and girl rows each give their
     * own head image.
     */
    private int avatar(int position) {
        return shadowOf(((ImageView) row(position, R.id.iv_iconhead)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each call consumes one queued intent, so calls must follow the clicks in order.
     */
    private Intent started() {
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void pagesToTheTotalShowsRowsAndOpensAddAndEdit() {
        open(10);
        assertEquals("小米", name(0));
        assertEquals(R.drawable.item_img_baby_head_boy, avatar(0));
        assertEquals(R.drawable.item_img_baby_head_girl, avatar(1));
        // Scrolling to the end loads the next page, growing 10 records to the total of 12. A
        // second scroll shows the footer with the add button and the end-of-list text.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        TestApp.waitFor(() -> adapter.getData().size() == 12);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        TestApp.waitFor(() -> TestApp.screen(list).contains("月月\n删除\n+ 添加宝宝\n没有更多了"));
        assertEquals("月月", adapter.getData().get(11).getBabyNickName());

        // Records take positions 0 to 11, so position 12 is the add row. It sends "0" because
        // records exist, where the empty view sends "1".
        row(12, R.id.tv_add_baby).performClick();
        Intent add = started();
        assertEquals(SetBabyInfoActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("type"));
        assertEquals("0", add.getStringExtra("hasRecrodsAndCertificate"));
        rv.scrollToPosition(0);
        TestApp.run(300);
        row(1, R.id.main_rlyt).performClick();
        Intent edit = started();
        assertEquals("edit", edit.getStringExtra("type"));
        assertEquals(adapter.getData().get(1).getBabyId(), edit.getStringExtra("id"));

        // A refresh reloads the first page, so 12 records drop back to 10.
        EventBus.getDefault().post(new RefreshEvent());
        TestApp.waitFor(() -> adapter.getData().size() == 10);
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRecord() {
        open(10);
        row(0, R.id.btn_delete).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认要删除该宝宝相关信息吗?", dialog.getTitleView().getText().toString());
        // The left button only cancels, and the record survives.
        dialog.getLeftButton().performClick();
        assertFalse(dialog.isShowing());
        TestApp.run(1000);
        assertEquals("小米", adapter.getData().get(0).getBabyNickName());

        row(0, R.id.btn_delete).performClick();
        ConfirmDialog again = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // The right button deletes, and the next record moves up to position 0.
        again.getRightButton().performClick();
        TestApp.waitFor(() -> !again.isShowing() && "朵朵".equals(adapter.getData().get(0).getBabyNickName()));
        TestApp.waitFor(() -> "朵朵".equals(name(0)));
    }

    @Test
    public void noRecordsShowTheEmptyViewWhoseButtonAddsWithTheHint() {
        TestApp.signIn("10002");
        open(0);
        TestApp.waitFor(() -> TestApp.screen(list).contains("还没有宝宝档案"));
        list.findViewById(R.id.tv_add_baby).performClick();
        Intent add = started();
        assertEquals("add", add.getStringExtra("type"));
        assertEquals("1", add.getStringExtra("hasRecrodsAndCertificate"));
    }

    @Test
    public void failedLoadShowsTheServersMessage() {
        // Account 99999 makes loading fail, shown as the server's toast; controller is still
        // assigned for tearDown.
        TestApp.signIn("99999", "13000000000", "2001", "望京店", "501");
        controller = Robolectric.buildActivity(BaByArchivesActivity.class).setup();
        TestApp.waitFor(() -> "用户未登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
