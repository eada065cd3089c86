/*
 * Tests the message screens, opened from the main screen's tabs or directly by intent, against
 * TestApp's backend. Data is built through the same API calls the app's flows make (a task and its
 * payment, identity, trips, comments), so the backend itself produces the messages the lists show.
 * Screen contents are read as text through TestApp.texts and awaited until they load. main,
 * fragment, next and texts are package-level helpers; open, loaded and drag serve only this class.
 */
package cn.callezo.broker.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.comment.list.CommentListActivity;
import cn.callezo.broker.ui.contactus.ContactsUsActivity;
import cn.callezo.broker.ui.flyline.FlyLineFragment;
import cn.callezo.broker.ui.main.MainActivity;
import cn.callezo.broker.ui.message.submessage.DefaultPageActivity;
import cn.callezo.broker.ui.message.submessage.DingdanActivity;
import cn.callezo.broker.ui.message.submessage.JiaoYIActivity;
import cn.callezo.broker.ui.message.submessage.MsgCommentActivity;
import cn.callezo.broker.ui.message.submessage.PingTaiActivity;
import cn.callezo.broker.ui.mine.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** The message hub from the fly-line tab: its list from the backend and its header rows. */
    @Test
    public void theHubFromTheFlyLineTabListsMessagesAndItsRowsOpenEachScreen() throws Exception {
        TestApp.signIn("13300000001");
        MainActivity main = main();
        // The image in FlyLineFragment's view opens the message hub.
        fragment(main, FlyLineFragment.class).getView().findViewById(R.id.gfit_img).performClick();
        MessageActivity hub = next(main, MessageActivity.class);
        // The hub's list comes from the backend; a message just created shows "刚刚" where a date
        // would be.
        TestApp.waitFor(() -> texts(hub).contains("注册成功，欢迎加入跨境帮带"));
        assertTrue(texts(hub).contains("欢迎加入\n刚刚\n"));
        // rows and screens run in parallel: each header row must start its own screen.
        int[] rows = {R.id.pingtai_huodong_layout, R.id.comment_layout, R.id.dingdan_zhushou_layout, R.id.jiaoyi_xinxi_layout};
        Class<?>[] screens = {PingTaiActivity.class, MsgCommentActivity.class, DingdanActivity.class, JiaoYIActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Platform, order, transaction and comment messages each list the user's messages; a pull-down reloads. */
    @Test
    public void eachListShowsItsMessagesAndAPullDownReloadsIt() throws Exception {
        String taker = TestApp.signIn("13300000003");
        // The taker signs in first and the owner last, and the lists opened below are expected to
        // show the owner's messages.
        String owner = TestApp.signIn("13300000002");
        // 7 * 86400000 ms is seven days ahead, used as the latest receipt date and as the trip
        // dates; today is the date the lists print for new messages.
        String later = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7 * 86400000L));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The owner posts a task with a fee of 20, which the transaction list later shows as ¥20
        // once paid marks it paid.
        String task = TestApp.call("/BrokerApi/Task/add", owner, "fee", "20", "pay_method", "alipay", "from_country", "1",
                "to_country", "2", "receipt_latest_date", later, "task_subject", "0").getJSONObject("data").getString("id");
        TestApp.backend().paid(task);
        // The taker is identified and adds a trip before receiving the task, in that order.
        TestApp.call("/BrokerApi/My/identify", taker, "real_name", "李四", "idcard", "110101199001011234",
                "idcard_image", "a.jpg", "hand_idcard_image", "b.jpg");
        TestApp.call("/BrokerApi/Flying/add", taker, "from_country", "1", "to_country", "2", "start_date", later, "end_date", later);
        TestApp.call("/BrokerApi/Help/receive_help", taker, "id", task);
        // The owner's trip id is read as the string in data; the taker's comment on it feeds the
        // comment list.
        String trip = TestApp.call("/BrokerApi/Flying/add", owner, "from_country", "1", "to_country", "2",
                "start_date", later, "end_date", later).getString("data");
        TestApp.call("/BrokerApi/Flying/comment", taker, "post_id", trip, "content", "同路");

        assertTrue(loaded(open(PingTaiActivity.class)).contains("欢迎加入\n" + today + "\n注册成功，欢迎加入跨境帮带\n"));
        // The order message names the taker by phone with its middle four digits masked.
        assertTrue(loaded(open(DingdanActivity.class)).contains("求带已被接单\n" + today + "\n133****0003接了您"));
        assertTrue(loaded(open(JiaoYIActivity.class)).contains("支付成功\n" + today + "\n支付金额:\n¥20\n交易号:\n"));
        MsgCommentActivity comments = open(MsgCommentActivity.class);
        assertTrue(loaded(comments).contains("133****0003\n同路\n" + today + "   "));
        PullToRefreshRecylceView list = (PullToRefreshRecylceView) comments.findViewById(R.id.listview);
        // Tapping the first comment row opens the comment screen for the trip it was made on.
        list.getRefreshableView().getChildAt(0).performClick();
        Intent detail = shadowOf(comments).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(trip, detail.getStringExtra("FLY_LINE_DETAIL_ID"));

        // A comment added after the list has loaded appears only after a pull-down reload.
        TestApp.call("/BrokerApi/Flying/comment", taker, "post_id", trip, "content", "明天见");
        drag(list, 590);
        TestApp.waitFor(() -> texts(comments).contains("明天见"));
    }

    /** A new user's order, transaction and comment lists show their empty view instead of the list. */
    @Test
    public void aNewUsersListsShowTheirEmptyView() throws Exception {
        TestApp.signIn("13300000004");
        // Each list shows its empty view and hides the list itself when the new user has no
        // messages.
        for (Class<? extends Activity> type : new Class[]{DingdanActivity.class, JiaoYIActivity.class, MsgCommentActivity.class}) {
            Activity screen = open(type);
            TestApp.waitFor(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, screen.findViewById(R.id.listview).getVisibility());
        }
    }

    /** The mine tab's service button opens contact us; its footprint row opens the default page. */
    @Test
    public void contactUsAndTheDefaultPageOpenFromTheMineTab() throws Exception {
        TestApp.signIn("13300000005");
        MainActivity main = main();
        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        TestApp.waitFor(() -> true);
        View mine = fragment(main, MineFragment.class).getView();
        mine.findViewById(R.id.kefu_img).performClick();
        assertTrue(texts(next(main, ContactsUsActivity.class)).contains("联系客服"));
        mine.findViewById(R.id.foot_print_layout).performClick();
        DefaultPageActivity page = next(main, DefaultPageActivity.class);
        assertTrue(texts(page).startsWith("环球足迹\n"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
    }

    /**
     * Clears the screens started during launch, so next() sees only those started by later clicks.
     */
    static MainActivity main() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Returns the first fragment of the type, or fails the test with the type's name if there is
     * none.
     */
    static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Checks the class of the next started screen and builds it from that intent, so its extras
     * reach the new screen.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds the screen from a plain explicit intent with no extras.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static String loaded(Activity screen) throws Exception {
        // Waits until the screen has more than two lines of text, that is, until the list has put
        // rows beside the title.
        TestApp.waitFor(() -> texts(screen).split("\n").length > 2);
        return texts(screen);
    }

    static String texts(Activity activity) {
        return TestApp.texts(activity.getWindow().getDecorView());
    }

    /** A pull down the list: down near the top, past the touch slop, on to toY, up. */
    private static void drag(View view, float toY) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The y values go 10 on down, 60 on the first move to pass the touch slop, then toY on the
        // second move and on up; with 590 the pull is 580 px below the down point.
        float[] ys = {10, 60, toY, toY};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, 0, actions[i], 200, ys[i], 0);
            view.dispatchTouchEvent(event);
            // Each event goes back to the pool once it has been dispatched.
            event.recycle();
        }
    }
}
