/*
 * Robolectric tests that fill in the for-help publish form one step at a time. They check which
 * toast each missing field produces, what the backend stores, and where the app goes after
 * payment. Each test signs in, builds ForHelpActivity and then answers by hand, through the
 * ShadowActivity, every screen the form opens for a result, because Robolectric does not run those
 * screens. Toasts are the only feedback read: submit returns the toast one tap shows, and pay
 * waits for one that arrives later. After payment, the task id handed to the next screen is looked
 * up in the backend's task map to compare the stored fields.
 */
package cn.callezo.broker.ui.forhelp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.BackendServer;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.model.AddressInfo;
import cn.callezo.broker.model.ImageItem;
import cn.callezo.broker.model.SelectAddressInfo;
import cn.callezo.broker.support.image_selector.ImageBucketChooseActivity;
import cn.callezo.broker.support.view.calendar.CalendarView;
import cn.callezo.broker.ui.address.AddressSelectActivity;
import cn.callezo.broker.ui.address.RegionSelectActivity;
import cn.callezo.broker.ui.address.list.MyAddressActivity;
import cn.callezo.broker.ui.forhelp.issue.ForHelpActivity;
import cn.callezo.broker.ui.forhelp.issue.ForHelpFragmentOUT;
import cn.callezo.broker.ui.issue.IssueActivity;
import cn.callezo.broker.ui.tohelp.ToHelpTest;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** Bringing back from abroad: each check's toast in order while the form is filled in, then Alipay answers unpaid. */
    @Test
    public void bringBackChecksEachFieldInOrderThenOpensTheUnpaidOrder() throws Exception {
        String token = TestApp.signIn("13800000301");
        ForHelpActivity activity = Robolectric.buildActivity(ForHelpActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // An always-true wait only lets the main thread run what setup queued before the first
        // submit.
        TestApp.waitFor(() -> true);
        // With nothing filled in, the address check fails first, and each later assertion shows
        // the next field the form checks.
        assertEquals("请选择地址", submit(activity));
        tap(activity, R.id.left_country_city);
        // The left side opens the region picker with type 1 and is answered with Tokyo under
        // Japan; these ids come back in the saved task as fromCountry 2 and fromCity 20101.
        pick(shadow, 1, country(2, "日本"), "SELECT_ADDRESS_CITY_INFO", info(20101, "2", "东京"));
        // Both publish tests let over two seconds of real time pass between tapping the two sides.
        Thread.sleep(2100);
        tap(activity, R.id.right_country_city);
        // The right side then opens the picker with type 0 and is answered with Beijing and no
        // country, which becomes toCountry 1 and toCity 10101.
        pick(shadow, 0, null, "SELECT_ADDRESS_COUNTRY_INFO", info(10101, "1", "北京"));
        assertEquals("请选择日期", submit(activity));
        // The returned date is kept so it can be compared with the task's latestDate at the end.
        String date = pickDate(activity);
        assertEquals("请填写描述", submit(activity));
        describe(activity);
        assertEquals("请上传图片", submit(activity));

        openGallery(activity);
        // Opening the album without storage permission makes the activity request it. The test
        // grants exactly the requested permissions, then replays the result callback with one
        // grant per permission, two here.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        addPhoto(activity, shadow);
        assertEquals("请填写收件地址", submit(activity));

        // The receiving address is saved through the API rather than the app, so the address list
        // screen has an entry to return.
        TestApp.call("/BrokerApi/My/save_address", token, "linkman", "张三", "mobile", "13800000399",
                "country_id", "1", "province_id", "101", "city_id", "10101", "address", "朝阳路1号");
        tap(activity, R.id.select_address_info_layout);
        // Tapping the address row opens MyAddressActivity for a result. The answer is the first
        // entry of address_list, parsed into AddressInfo and delivered with request code 1003.
        ShadowActivity.IntentForResult list = next(shadow);
        assertEquals(MyAddressActivity.class.getName(), list.intent.getComponent().getClassName());
        Intent chosen = new Intent().putExtra("ADDRESS_INFO_RESULT", new Gson().fromJson(TestApp.call(
                "/BrokerApi/My/address_list", token).getJSONArray("data").getJSONObject(0).toString(), AddressInfo.class));
        shadow.receiveResult(list.intent, 1003, chosen);
        assertEquals("请填写感谢费", submit(activity));
        ((TextView) activity.findViewById(R.id.thank_momeny)).setText(".");
        assertEquals("感谢费最少10元", submit(activity));
        ((TextView) activity.findViewById(R.id.thank_momeny)).setText("5");
        assertEquals("感谢费最少10元", submit(activity));
        ((TextView) activity.findViewById(R.id.thank_momeny)).setText("20");
        // With the payment choice left unchanged, paying ends at the toast asking to install the
        // WeChat client.
        assertEquals("请安装微信客户端后再进行支付", pay(activity));

        ((RadioButton) activity.findViewById(R.id.zhifubao_radio_btn)).setChecked(true);
        // After switching to Alipay with no result queued for PayTask, payment is reported as
        // failed or cancelled, yet the activity still starts the task's detail screen and
        // finishes.
        assertEquals("支付失败或取消支付", pay(activity));
        // The new task's id travels to the detail screen under FOR_HELP_DETAIL_ID and is the key
        // for reading the task back from the backend.
        String id = shadow.getNextStartedActivity().getStringExtra("FOR_HELP_DETAIL_ID");
        assertTrue(activity.isFinishing());
        BackendServer.Task task = TestApp.backend().tasks.get(id);
        // The expected fields in order: subject 1, from 2/20101, to 1/10101, the picked date, the
        // description, one image, the linkman of the saved address, alipay, status 0 and fee 20.
        assertEquals("1 2 20101 1 10101 " + date + " 两盒抹茶 1 张三 alipay 0 20", task.subject + " " + task.fromCountry + " "
                + task.fromCity + " " + task.toCountry + " " + task.toCity + " " + task.latestDate + " " + task.desc + " "
                + task.images.size() + " " + task.linkman + " " + task.payMethod + " " + task.status + " " + task.fee.intValue());
    }

    /** Carrying abroad, opened from the publish screen: the place found by the search, the default address filled in, Alipay answers paid. */
    @Test
    public void carryAbroadWithTheDefaultAddressIsPaid() throws Exception {
        String token = TestApp.signIn("13800000311");
        // The address is saved before the activity is built, so the form can fill the name and
        // phone row without any tap.
        TestApp.call("/BrokerApi/My/save_address", token, "linkman", "王五", "mobile", "13800000398",
                "country_id", "1", "province_id", "102", "city_id", "10201", "address", "南京路2号");
        // Granting storage permissions up front lets openGallery reach the album without the
        // request round-trip of the first test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        // The publish screen's entry starts ForHelpActivity with FOR_HELP_SUBJECT "0". Building
        // the activity from that same intent selects the ForHelpFragmentOUT content.
        tap(issue, R.id.issue_for_help_in);
        Intent open = shadowOf(issue).getNextStartedActivity();
        assertEquals("0", open.getStringExtra(ForHelpActivity.FOR_HELP_SUBJECT));
        ForHelpActivity activity = Robolectric.buildActivity(ForHelpActivity.class, open).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.for_help_content) instanceof ForHelpFragmentOUT);
        TextView nameAndPhone = (TextView) activity.findViewById(R.id.name_and_phone);
        // The row shows linkman and mobile separated by four spaces once the saved address has
        // been loaded.
        TestApp.waitFor(() -> nameAndPhone.getText().toString().equals("王五    13800000398"));

        tap(activity, R.id.left_country_city);
        // For subject 0 the left side opens the picker with type 0 and is answered with Shanghai.
        pick(shadow, 0, null, "SELECT_ADDRESS_COUNTRY_INFO", info(10201, "1", "上海"));
        Thread.sleep(2100);
        tap(activity, R.id.right_country_city);
        Intent request = next(shadow).intent;
        // ToHelpTest.searchRegion builds the answer to the request from a search for "釜山", sent
        // back with request code 1004 like the picker answers.
        shadow.receiveResult(request, 1004, ToHelpTest.searchRegion(request, "釜山"));
        // The left side shows "中国 上海" and the right side only "釜山".
        assertEquals("中国 上海 釜山", ((TextView) activity.findViewById(R.id.left_country_city)).getText() + " "
                + ((TextView) activity.findViewById(R.id.right_country_city)).getText());
        pickDate(activity);
        describe(activity);
        openGallery(activity);
        addPhoto(activity, shadow);
        ((TextView) activity.findViewById(R.id.thank_momeny)).setText("15");
        ((RadioButton) activity.findViewById(R.id.zhifubao_radio_btn)).setChecked(true);
        // Queues an Alipay result with resultStatus 9000, which the app then reports as paid,
        // unlike the unqueued case in the first test.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        assertEquals("支付成功", pay(activity));
        String id = shadow.getNextStartedActivity().getStringExtra("FOR_HELP_DETAIL_ID");
        BackendServer.Task task = TestApp.backend().tasks.get(id);
        // Expected: subject 0, from country 1, to country 3 and city 30201 as found by the search,
        // and the default address's linkman.
        assertEquals("0 1 3 30201 王五", task.subject + " " + task.fromCountry + " " + task.toCountry + " "
                + task.toCity + " " + task.linkman);
    }

    /** The "other" tab starts from any place; the second side then opens the opposite kind of region. */
    @Test
    public void otherTabPicksAnyPlaceFirstThenTheOppositeKind() throws Exception {
        TestApp.signIn("13800000321");
        ForHelpActivity activity = Robolectric.buildActivity(ForHelpActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ((RadioButton) activity.findViewById(R.id.for_help_subject_other)).setChecked(true);
        // After the "other" tab is checked, the wait lets the change take effect before the hint
        // and the label are read.
        TestApp.waitFor(() -> true);
        TextView left = (TextView) activity.findViewById(R.id.left_country_city);
        // On this tab the left side's hint is "全球", and the date label reads as a latest departure
        // date.
        assertEquals("全球 最晚出发日期：", left.getHint() + " " + ((TextView) activity.findViewById(R.id.date_select_tips)).getText());
        assertEquals("请选择地址", submit(activity));
        tap(activity, R.id.left_country_city);
        ShadowActivity.IntentForResult any = next(shadow);
        // The first side opens AddressSelectActivity with type 3 rather than a region picker, so a
        // place of either kind may be chosen.
        assertEquals(AddressSelectActivity.class.getName() + " 3", any.intent.getComponent().getClassName() + " "
                + any.intent.getIntExtra("SELECT_ADDRESS_TYPE", -1));
        // Answered with a domestic city: GUONEI is true and GUOWAI is false.
        shadow.receiveResult(any.intent, 1004, new Intent().putExtra("SELECT_ADDRESS_COUNTRY_INFO", info(10401, "1", "杭州"))
                .putExtra("SELECT_ADDRESS_IS_GUONEI", true).putExtra("SELECT_ADDRESS_IS_GUOWAI", false));
        tap(activity, R.id.right_country_city);
        // Because the first place is domestic, the second side opens the picker with type 1 and is
        // answered with Osaka under Japan.
        pick(shadow, 1, country(2, "日本"), "SELECT_ADDRESS_CITY_INFO", info(20201, "2", "大阪"));
        assertEquals("中国 杭州 日本 大阪", left.getText() + " " + ((TextView) activity.findViewById(R.id.right_country_city)).getText());
        // With both places set, the next missing field is the date.
        assertEquals("请选择日期", submit(activity));
    }

    /** Taps the view and lets the main thread run what the tap posted. */
    static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        TestApp.waitFor(() -> true);
    }

    /**
     * Clears earlier toasts first, so the result is the toast this one tap showed, or null if it
     * showed none.
     */
    private static String submit(Activity activity) throws Exception {
        ShadowToast.reset();
        tap(activity, R.id.mmediate_payment_btn);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Submits and waits for the answer of the backend or of the payment stand-in. */
    private static String pay(Activity activity) throws Exception {
        ShadowToast.reset();
        tap(activity, R.id.mmediate_payment_btn);
        // The backend's answer and the payment result arrive after the tap returns, so this polls
        // until some toast appears rather than reading it at once.
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen started for a result, past the system's permission requests. */
    private static ShadowActivity.IntentForResult next(ShadowActivity shadow) {
        // Permission requests are recorded as started-for-result intents without a component, and
        // this loop discards them. The queue yields null once empty, so a screen must really have
        // been started for a result.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        while (started.intent.getComponent() == null) {
            started = shadow.getNextStartedActivityForResult();
        }
        return started;
    }

    /** Answers the region picker the side opened, as it answers for a city at home or a city abroad. */
    private static void pick(ShadowActivity shadow, int type, SelectAddressInfo.Info country, String key,
                             SelectAddressInfo.Info city) {
        ShadowActivity.IntentForResult picker = next(shadow);
        assertEquals(RegionSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(type, picker.intent.getIntExtra("SELECT_ADDRESS_TYPE", -1));
        // The answer is flagged domestic when no country is given and abroad otherwise. The key
        // chooses which extra holds the city: CITY_INFO for the abroad answers and COUNTRY_INFO
        // for the domestic ones in these tests.
        Intent result = new Intent().putExtra(key, city).putExtra("SELECT_ADDRESS_IS_GUONEI", country == null)
                .putExtra("SELECT_ADDRESS_IS_GUOWAI", country != null);
        if (country != null) {
            // Only abroad answers also carry the country, under
            // SELECT_ADDRESS_COUNTRY_AND_CITY_INFO.
            result.putExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO", country);
        }
        shadow.receiveResult(picker.intent, 1004, result);
    }

    private static SelectAddressInfo.Info country(int id, String cn) {
        // A country is an Info whose pid is "0". For example, country(2, "日本") gives id 2, pid
        // "0".
        return info(id, "0", cn);
    }

    private static SelectAddressInfo.Info info(int id, String pid, String cn) {
        // Gson fills the fields from JSON without any setters. For example, info(20101, "2", "东京")
        // parses {"id":20101,"pid":"2","cn":"东京"}, with pid kept as a string.
        return new Gson().fromJson("{\"id\":" + id + ",\"pid\":\"" + pid + "\",\"cn\":\"" + cn + "\"}",
                SelectAddressInfo.Info.class);
    }

    /** Opens the calendar, goes to next month and taps its 15th; returns that day as yyyy-MM-dd. */
    private static String pickDate(Activity activity) throws Exception {
        tap(activity, R.id.data_select_layout);
        // The calendar is found in the latest popup window, the one the date row just opened.
        CalendarView calendar = (CalendarView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.calendar);
        float density = calendar.getResources().getDisplayMetrics().density;
        float cell = calendar.getWidth() / 7f;
        // The first touch lands in the middle of the rightmost of seven equal columns, 22dp from
        // the top, which the method relies on to move to next month.
        touch(calendar, calendar.getWidth() - cell / 2, 22 * density);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Gives the column of the month's first day, counting Sunday as 0, plus 14 days to reach
        // the 15th. For example, if the 1st is a Wednesday, DAY_OF_WEEK is 4 and index is 3 + 14 =
        // 17.
        int index = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 14;
        // x is the middle of column index % 7, and y is halfway down row index / 7, rows being
        // 40dp apart below a 74dp offset. For index 17 that gives column 3 and row 2, at 74 + 40 *
        // 2.5 = 174dp times density.
        touch(calendar, cell * (index % 7 + 0.5f), (44 + 30 + 40 * (index / 7 + 0.5f)) * density);
        day.set(Calendar.DAY_OF_MONTH, 15);
        // Formats the same next-month 15th that the touch aimed at, to compare with the date row's
        // text.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        assertEquals(date, ((TextView) activity.findViewById(R.id.data_select_text)).getText().toString());
        return date;
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a single tap for the calendar's touch
        // handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void describe(Activity activity) {
        ((TextView) activity.findViewById(R.id.for_help_content_text)).setText("两盒抹茶");
        // Four characters leave 96, so the counter counts down from a limit of 100.
        assertEquals("还可输入96字", ((TextView) activity.findViewById(R.id.edit_text_tips)).getText().toString());
    }

    /** Taps the grid's "+" cell and the popup's album entry. */
    private static void openGallery(Activity activity) throws Exception {
        GridView grid = (GridView) activity.findViewById(R.id.image_grid);
        // The grid's last cell is the add cell; clicking it opens a popup whose album entry is
        // tapped next.
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), grid.getChildCount() - 1, 0);
        TestApp.waitFor(() -> true);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        TestApp.waitFor(() -> true);
    }

    /** Answers the album with a picture written to the app's files and waits for its upload. */
    private static void addPhoto(Activity activity, ShadowActivity shadow) throws Exception {
        ShadowActivity.IntentForResult album = next(shadow);
        assertEquals(ImageBucketChooseActivity.class.getName(), album.intent.getComponent().getClassName());
        // With no pictures in the grid yet, the album may add 3.
        assertEquals(3, album.intent.getIntExtra("CAN_ADD_IMAGE_SIZE", -1));
        File file = new File(activity.getFilesDir(), "photo.jpg");
        // A real JPEG is written so that a file actually exists at sourcePath for the app to read
        // and upload.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 180, 90));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.sourcePath = file.getPath();
        shadow.receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("IMAGE_LIST", new ArrayList<>(Collections.singletonList(item))));
        GridView grid = (GridView) activity.findViewById(R.id.image_grid);
        // Two grid cells mean the uploaded picture plus the add cell, so the upload has completed.
        TestApp.waitFor(() -> grid.getAdapter().getCount() == 2);
    }
}
