/*
 * Robolectric tests of the carry-task screens, run against the test backend. They cover the
 * to-help tab of MainActivity with its two direction lists and country filter, taking a task from
 * a list row or from its detail, the taker's task list, the detail screen in each status,
 * cancelling, and contacting and rating the publisher. Fixtures are built directly on the backend
 * through TestApp.call, chained as register, publisher, task, takenBy and ongoing, and each test
 * uses its own phone numbers. Screens are then opened with Robolectric and inspected through find,
 * row and shows, which locate rows by exact visible text, while message and confirm work on the
 * latest dialog.
 */
package cn.callezo.broker.ui.tohelp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.support.view.wheel.widget.WheelView;
import cn.callezo.broker.ui.address.CityActivity;
import cn.callezo.broker.ui.address.RegionPickerTest;
import cn.callezo.broker.ui.address.RegionSelectActivity;
import cn.callezo.broker.ui.comment.add.AddCommentActivity;
import cn.callezo.broker.ui.flyline.issue.IssueFlyLineActivity;
import cn.callezo.broker.ui.main.MainActivity;
import cn.callezo.broker.ui.mine.info.shiming.ShiMingActivity;
import cn.callezo.broker.ui.othersInfo.OthersInfoActivity;
import cn.callezo.broker.ui.tohelp.detail.ToHelpDetailActivity;
import cn.callezo.broker.ui.tohelp.my_issue_list.MyIssueToHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToHelpTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** The two direction tabs and the header count, then the filter by destination country. */
    @Test
    public void browseOpenTasksByDirectionAndCountry() throws Exception {
        String publisher = register("13900000101");
        // A task to country 1 is listed in f1 and tasks to other countries in f2, as the
        // assertions below check.
        task(publisher, "2", "1", "测回国奶粉");
        task(publisher, "1", "2", "测去日本");
        task(publisher, "1", "3", "测去韩国");
        String me = TestApp.signIn("13900000102");
        // A task this user has taken drops out of both lists, and it is the one counted in the
        // header.
        takenBy(me, task(publisher, "1", "2", "测已接的"));
        MainActivity main = toHelpTab();
        MainToHelpFragment tab = fragment(main, MainToHelpFragment.class);
        TestApp.waitFor(() -> shows(tab.f1, "测回国奶粉") && shows(tab.f2, "测去韩国"));
        assertEquals("1", text(main, R.id.shopping_car_num1));
        assertFalse(shows(tab.f1, "测去日本") || shows(tab.f2, "测回国奶粉") || shows(tab.f2, "测已接的"));
        assertTrue(shows(tab.f2, "测去日本"));

        main.findViewById(R.id.all_world_layout).performClick();
        Intent pick = next(main, RegionSelectActivity.class);
        // The picker's answer is delivered by hand under 1004, the code a region pick returns.
        shadowOf(main).receiveResult(pick, 1004, pickRegion(pick, "韩国"));
        TestApp.waitFor(() -> shows(tab.f2, "测去韩国") && !shows(tab.f2, "测去日本"));
        assertEquals("韩国", text(main, R.id.all_world_text));

        main.findViewById(R.id.all_world_layout).performClick();
        pick = next(main, RegionSelectActivity.class);
        // 大阪 is city 20201 while the Japan task goes to 20101, yet the task shows, so the filter
        // keeps to the picked city's country.
        shadowOf(main).receiveResult(pick, 1004, searchRegion(pick, "大阪"));
        TestApp.waitFor(() -> shows(tab.f2, "测去日本") && !shows(tab.f2, "测去韩国"));
    }

    /** Each answer to a take: no matching trip (a dialog to publish one), already taken, taken (count up). */
    @Test
    @Config(qualifiers = "h1000dp")
    public void takeTasksFromTheList() throws Exception {
        // The tall-screen qualifier lets the RecyclerView lay out every row, since find only sees
        // views that exist.
        String publisher = register("13900000201");
        String id = task(publisher, "1", "2", "测接这个");
        String gone = task(publisher, "1", "2", "测被抢的");
        task(publisher, "1", "3", "测没行程");
        String me = TestApp.signIn("13900000202");
        takenBy(me, task(publisher, "1", "2", "测早先接的"));
        TestApp.backend().users.get(userId(me)).passportStatus = "2";
        MainActivity main = toHelpTab();
        MainToHelpFragment tab = fragment(main, MainToHelpFragment.class);
        TestApp.waitFor(() -> shows(tab.f2, "测接这个") && shows(tab.f2, "测没行程"));
        TestApp.answered();
        // This user's only trip, from takenBy, goes to country 2, so a take for country 3 is
        // refused with the publish-a-trip dialog.
        take(tab, "测没行程");
        TestApp.waitFor(() -> message().equals("您未发布对应国家的行程或行程已过期"));
        confirm("您未发布对应国家的行程或行程已过期");
        next(main, IssueFlyLineActivity.class);

        // Another user takes this task after the list has loaded, so the take answers 已被抢单 and the
        // button shows that text, disabled.
        takenBy(register("13900000203"), gone);
        TextView button = take(tab, "测被抢的");
        TestApp.waitFor(() -> "已被抢单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已被抢单", button.getText().toString());
        assertFalse(button.isEnabled());

        take(tab, "测接这个");
        TestApp.waitFor(() -> !shows(tab.f2, "测接这个"));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        // The header count is read only after two idle seconds; it reads 2, the earlier task plus
        // this one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2", text(main, R.id.shopping_car_num1));
        assertEquals(userId(me), TestApp.backend().tasks.get(id).receiveUid);
    }

    /** A row opens the task's detail and its avatar the publisher's profile; taking needs real-name registration. */
    @Test
    public void openATaskAndItsPublisherThenTakeItUnregistered() throws Exception {
        String publisher = register("13900000501");
        String id = task(publisher, "1", "2", "测看详情");
        TestApp.signIn("13900000502");
        MainActivity main = toHelpTab();
        MainToHelpFragment tab = fragment(main, MainToHelpFragment.class);
        TestApp.waitFor(() -> shows(tab.f2, "测看详情"));
        // The row is the RecyclerView child, so its avatar is found inside it.
        View row = row(tab.f2.getView(), "测看详情");
        row.performClick();
        assertEquals(id, next(main, ToHelpDetailActivity.class).getStringExtra("TO_HELP_DETAIL_ID"));
        row.findViewById(R.id.user_avatar).performClick();
        assertEquals(userId(publisher), next(main, OthersInfoActivity.class).getStringExtra("USER_ID"));

        take(tab, "测看详情");
        TestApp.waitFor(() -> message().equals("实名登记才能接单更多哦！"));
        confirm("实名登记才能接单更多哦！");
        // A user without an ID card is refused and sent to the real-name screen on tab index 1.
        assertEquals(1, next(main, ShiMingActivity.class).getIntExtra("SHIMING_TAB_INDEX", 0));
    }

    /** My carry tasks, from the header's cart: empty at first, then the taken task, whose row opens its detail. */
    @Test
    public void myCarryTasks() throws Exception {
        String publisher = publisher("13900000601");
        String me = TestApp.signIn("13900000602");
        MainActivity main = toHelpTab();
        // The header's cart opens the taker's task list.
        main.findViewById(R.id.shopping_car_layout1).performClick();
        ActivityController<MyIssueToHelpActivity> screen =
                Robolectric.buildActivity(MyIssueToHelpActivity.class, next(main, MyIssueToHelpActivity.class)).setup();
        View list = screen.get().getWindow().getDecorView();
        TestApp.waitFor(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        String id = task(publisher, "1", "2", "测帮带的");
        takenBy(me, id);
        // Pausing and then resuming makes the screen reload, so the newly taken task appears.
        screen.pause().resume();
        TestApp.waitFor(() -> row(list, "日本 东京") != null);
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());
        View row = row(list, "日本 东京");
        // The publisher's profile set sex "2", which the row shows with the female icon.
        assertTrue(TestApp.texts(row).contains("进行中"));
        ImageView sex = (ImageView) row.findViewById(R.id.user_sex);
        assertEquals(R.mipmap.icon_sex_female, shadowOf(sex.getDrawable()).getCreatedFromResId());
        row.performClick();
        assertEquals(id, next(screen.get(), ToHelpDetailActivity.class).getStringExtra("TO_HELP_DETAIL_ID"));
    }

    /** The detail screen of a task in each status it handles (status 2 in the tests below). */
    @Test
    public void taskDetailByStatus() throws Exception {
        String publisher = publisher("13900000701");
        String me = TestApp.signIn("13900000702");
        String open = task(publisher, "1", "2", "1");
        String delivered = ongoing(publisher, me);
        TestApp.call("/BrokerApi/Task/receiver_confirm", me, "id", delivered);
        String done = ongoing(publisher, me);
        TestApp.call("/BrokerApi/Task/tasker_confirm", publisher, "id", done);
        TestApp.call("/BrokerApi/Task/comment", publisher, "task_id", done, "rating", "4", "content", "守时,靠谱");
        String refunding = task(publisher, "1", "2", "5");
        TestApp.call("/BrokerApi/Task/cancel", publisher, "id", refunding, "reason", "不需要了");
        // Added without the paid step and then cancelled, so it ends closed rather than refunding.
        String closed = TestApp.call("/BrokerApi/Task/add", publisher, "from_country", "1", "to_country", "2",
                "receipt_latest_date", day(5), "fee", "30", "pay_method", "alipay").getJSONObject("data").getString("id");
        TestApp.call("/BrokerApi/Task/cancel", publisher, "id", closed, "reason", "不需要了");

        Activity detail = detail(open);
        // An open task shows the publisher's nickname, 王五, and 未实名, since the publisher has no ID
        // card.
        assertEquals("等待接单 王五 未实名", text(detail, R.id.order_status) + " " + text(detail, R.id.jiedanren_name)
                + " " + text(detail, R.id.jiedanren_shiming));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mmediate_payment_btn).getVisibility());
        detail.findViewById(R.id.thank_momeny_img).performClick();
        assertEquals("感谢费", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // A publisher with only a nickname, and no birthday or sex, still gets a detail showing
        // that name.
        String noBirthday = register("13900000703");
        TestApp.call("/BrokerApi/My/save_user_base_info", noBirthday, "user_nicename", "赵六");
        detail = detail(task(noBirthday, "1", "2", "6"));
        assertEquals("等待接单 赵六", text(detail, R.id.order_status) + " " + text(detail, R.id.jiedanren_name));
        detail = detail(delivered);
        assertEquals("待对方确认", text(detail, R.id.order_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wait_submit).getVisibility());
        detail = detail(done);
        assertEquals("已完成 27.0", text(detail, R.id.order_status) + " " + text(detail, R.id.finish_get_total_money));
        // Rating 4 gives four star views, and the comma-separated content becomes one tip per
        // part.
        assertEquals(4, ((ViewGroup) detail.findViewById(R.id.comment_star_layout)).getChildCount());
        assertEquals("守时\n靠谱\n", TestApp.texts(detail.findViewById(R.id.comment_tips_layout)));
        detail = detail(refunding);
        assertEquals("退款中 退款金额：30元", text(detail, R.id.order_status) + " " + text(detail, R.id.order_cancel_reason));
        detail = detail(closed);
        assertEquals("已关闭 求带人取消：不需要了", text(detail, R.id.order_status) + " " + text(detail, R.id.order_cancel_reason));
    }

    /** Taking a task from its detail. */
    @Test
    public void takeATaskFromItsDetail() throws Exception {
        String publisher = publisher("13900000801");
        String me = TestApp.signIn("13900000802");
        // ongoing() is called first only so this user has an ID card and a trip from country 1 to
        // 2; the task under test stays open.
        String id = task(publisher, "1", "2", "");
        ongoing(publisher, me);
        Activity detail = detail(id);
        detail.findViewById(R.id.mmediate_payment_btn).performClick();
        confirm("确定要接单吗？");
        TestApp.waitFor(detail::isFinishing);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(userId(me), TestApp.backend().tasks.get(id).receiveUid);
    }

    /** Cancelling a task under way with the reason picked on the wheel. */
    @Test
    public void cancelAnOngoingTask() throws Exception {
        String id = ongoing(publisher("13900000901"), TestApp.signIn("13900000902"));
        Activity detail = detail(id);
        detail.findViewById(R.id.cancel_order_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.cancel_reson)).setCurrentItem(1);
        // Wheel item 1 is the personal reason asserted below, and submitting it sets the task
        // status to "5".
        dialog.findViewById(R.id.submit_btn).performClick();
        TestApp.waitFor(detail::isFinishing);
        assertEquals("5", TestApp.backend().tasks.get(id).status);
        assertEquals("由于我个人的原因，任务无法完成", TestApp.backend().tasks.get(id).cancelReason);
    }

    /** The publisher's profile, a chat with them and a call to their number, from the detail. */
    @Test
    public void contactThePublisher() throws Exception {
        String publisher = publisher("13900001101");
        Activity detail = detail(ongoing(publisher, TestApp.signIn("13900001102")));
        detail.findViewById(R.id.jiedanren_detail_info_layout).performClick();
        assertEquals(userId(publisher), next(detail, OthersInfoActivity.class).getStringExtra("USER_ID"));
        // Idling between clicks runs the work the previous click posted before the next one.
        idle();
        detail.findViewById(R.id.liaotian_layout).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(userId(publisher), chat.getData().getQueryParameter("targetId"));
        assertEquals("王五", chat.getData().getQueryParameter("title"));
        idle();
        detail.findViewById(R.id.dianhua_layout).performClick();
        // The call button first asks for confirmation, showing the publisher's number.
        confirm("13900001101");
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Drains any start recorded before the grant, so the next read is the dial intent.
        shadowOf(detail).getNextStartedActivity();
        shadowOf(detail).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric records a permission request without answering it, so the grant and the
        // callback are made by hand with the recorded code.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13900001101", call.getAction() + " " + call.getDataString());
    }

    /** From a task under way on to rating its publisher. */
    @Test
    public void goOnToRateThePublisher() throws Exception {
        String publisher = publisher("13900001001");
        String id = ongoing(publisher, TestApp.signIn("13900001002"));
        Activity detail = detail(id);
        detail.findViewById(R.id.detail_submit_payment_btn).performClick();
        Intent rate = next(detail, AddCommentActivity.class);
        // The comment screen gets type 1, the task id and the publisher's user id.
        assertEquals("1 " + id + " " + userId(publisher), rate.getStringExtra("HELP_DETAIL_TO_COMMENT_TYPE") + " "
                + rate.getStringExtra("TO_HELP_DETAIL_ID") + " " + rate.getStringExtra("USER_ID"));
        assertTrue(detail.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    public static String register(String mobile) throws Exception {
        // Calls made before sign-in carry no session token, and the verification code sent to the
        // mobile is read back from the backend.
        TestApp.call("/BrokerApi/User/verify_code", "", "mobile", mobile);
        TestApp.call("/BrokerApi/User/doregister", "", "mobile", mobile, "code", TestApp.backend().lastCode(mobile),
                "password", "123456", "password2", "123456");
        // dologin returns the session token in data, and every helper identifies its user by that
        // token.
        return TestApp.call("/BrokerApi/User/dologin", "", "mobile", mobile, "password", "123456").getString("data");
    }

    public static String publisher(String mobile) throws Exception {
        String token = register(mobile);
        // Every publisher gets this profile (nickname 王五, sex 2, a birthday and a career), which
        // the list and detail assertions rely on.
        TestApp.call("/BrokerApi/My/save_user_base_info", token, "user_nicename", "王五", "sex", "2",
                "birthday", "1990-05-01", "carrer", "教师");
        return token;
    }

    public static String userId(String token) {
        // The backend maps each token to its user id.
        return TestApp.backend().tokens.get(token);
    }

    public static String day(int days) {
        // The long constant keeps the product from overflowing an int: 30 days is 2,592,000,000
        // ms, past the int maximum of 2,147,483,647. The date uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** A paid task of the publisher between the first cities of two countries; returns its id. */
    public static String task(String publisher, String from, String to, String desc) throws Exception {
        // task_subject is "1" only for tasks to country 1. Each city is the country id plus 0101,
        // so country 2 gives city 20101. The latest receipt date is five days ahead.
        String id = TestApp.call("/BrokerApi/Task/add", publisher, "task_subject", to.equals("1") ? "1" : "0",
                "from_country", from, "from_city", from + "0101", "to_country", to, "to_city", to + "0101",
                "receipt_latest_date", day(5), "desc", desc, "fee", "30", "pay_method", "alipay", "receiving_way", "0")
                .getJSONObject("data").getString("id");
        // Every task from this helper is paid; the closed case in taskDetailByStatus is built
        // without this step.
        TestApp.backend().paid(id);
        return id;
    }

    /** The helper registers an ID card, publishes a trip on the task's route and takes the task. */
    public static void takenBy(String helper, String id) throws Exception {
        // The ID card gives the helper real-name status, and the trip runs from today to ten days
        // ahead between the task's countries, so the take has a matching trip.
        TestApp.call("/BrokerApi/My/identify", helper, "real_name", "李四", "idcard", "110101199001011234",
                "idcard_image", "a.jpg", "hand_idcard_image", "b.jpg");
        String from = TestApp.backend().tasks.get(id).fromCountry;
        String to = TestApp.backend().tasks.get(id).toCountry;
        TestApp.call("/BrokerApi/Flying/add", helper, "from_country", from, "from_city", from + "0101",
                "to_country", to, "to_city", to + "0101", "start_date", day(0), "end_date", day(10));
        // Fails the test at once if the backend refuses the take.
        assertEquals(0, TestApp.call("/BrokerApi/Help/receive_help", helper, "id", id).getInt("code"));
    }

    /** A task of the publisher from China to Japan, taken by the helper; returns its id. */
    static String ongoing(String publisher, String helper) throws Exception {
        String id = task(publisher, "1", "2", "");
        takenBy(helper, id);
        return id;
    }

    /** The task's detail screen once it has loaded. */
    static Activity detail(String id) throws Exception {
        Intent intent = new Intent().putExtra("TO_HELP_DETAIL_ID", id);
        Activity detail = Robolectric.buildActivity(ToHelpDetailActivity.class, intent).setup().get();
        // The thank-fee text stays empty until the detail has loaded, so it serves as the ready
        // signal.
        TestApp.waitFor(() -> !text(detail, R.id.thank_momeny).isEmpty());
        return detail;
    }

    static TextView take(MainToHelpFragment tab, String desc) {
        TextView button = (TextView) row(tab.f2.getView(), desc).findViewById(R.id.jiedan_btn);
        button.performClick();
        // Every take from a list row passes through this confirmation; the returned button lets
        // callers check its later state.
        confirm("确定接单吗？");
        return button;
    }

    /** The launcher screen, on its fly-line tab. */
    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static MainActivity toHelpTab() {
        MainActivity main = main();
        ((RadioButton) main.findViewById(R.id.tab_to_help)).setChecked(true);
        // Checking the tab's radio button switches fragments, and idling lets the switch run.
        idle();
        return main;
    }

    public static <T> T fragment(MainActivity main, Class<T> type) {
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Null when no fragment of that type is attached yet.
        return null;
    }

    public static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void idle() {
        // Runs the work already due on the main looper without advancing the clock.
        shadowOf(getMainLooper()).idle();
    }

    public static boolean shows(Fragment fragment, String text) {
        return fragment != null && fragment.getView() != null && row(fragment.getView(), text) != null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list row (a RecyclerView child) holding a shown text view with exactly this text, or null. */
    public static View row(View root, String text) {
        View view = find(root, text);
        // Climbs from the matching text view to the RecyclerView's direct child, which is the row.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static View find(View view, String text) {
        // A view that is not visible is skipped together with its whole subtree, so text inside a
        // hidden layout is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // Searches depth-first in child order, and the first exact match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.message);
        // Returns empty when there is no dialog or it has no message view, so waitFor can poll it
        // before the dialog appears.
        return message == null ? "" : message.getText().toString();
    }

    public static void confirm(String msg) {
        assertEquals(msg, message());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Idling after the click lets the confirmed action start its request or screen.
        idle();
    }

    /** The region picker's answer when its hot region (then, if given, the city) with these names is tapped. */
    public static Intent pickRegion(Intent request, String... names) throws Exception {
        RegionSelectActivity picker = Robolectric.buildActivity(RegionSelectActivity.class, request).setup().get();
        TestApp.waitFor(() -> find(picker.getWindow().getDecorView(), names[0]) != null);
        GridView grid = (GridView) picker.findViewById(R.id.item_grid);
        // Clicks every cell of the hot grid that holds the first name.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (find(grid.getChildAt(i), names[0]) != null) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        if (names.length > 1) {
            Intent cityRequest = next(picker, CityActivity.class);
            CityActivity cities = Robolectric.buildActivity(CityActivity.class, cityRequest).setup().get();
            View city = find(cities.getWindow().getDecorView(), names[1]);
            // Climbs from the city name to its list row, so the click carries the right position.
            while (!(city.getParent() instanceof ListView)) {
                city = (View) city.getParent();
            }
            ListView list = (ListView) city.getParent();
            // The position comes from the list, and the id passed is 0.
            list.performItemClick(city, list.getPositionForView(city), 0);
            // CityActivity's answer is handed to the picker under 1004, so the picker can finish
            // with the combined place.
            shadowOf(picker).receiveResult(cityRequest, 1004, shadowOf(cities).getResultIntent());
        }
        // The picker must have finished by now; otherwise it never set a result to return.
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    /** Finds a place with the picker's search, taps the first hit and returns what the picker hands back. */
    public static Intent searchRegion(Intent request, String keyword) throws Exception {
        RegionSelectActivity picker = Robolectric.buildActivity(RegionSelectActivity.class, request).setup().get();
        picker.findViewById(R.id.fun_search_layout).performClick();
        Intent find = shadowOf(picker).getNextStartedActivity();
        // The search screen's answer goes back into the picker, and the picker's own result is
        // what the caller delivers.
        RegionPickerTest.handBack(picker, find, RegionPickerTest.search(find, keyword));
        return shadowOf(picker).getResultIntent();
    }
}
