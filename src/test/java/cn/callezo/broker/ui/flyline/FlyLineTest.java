/*
 * Exercises the fly-line trip screens against the backend that TestApp runs. Covered are browsing
 * by destination tab, liking and sharing, viewing and saving a picture, the profile and comment
 * links, the my-trips list and its empty state, and publishing a trip step by step. Trips are
 * seeded through the add API with dates relative to today. Pictures are PNG files that photo
 * writes to the cache directory, and picture has the backend serve them. Screens load
 * asynchronously, so tests poll with TestApp.waitFor or call idle before reading views or toasts.
 * Helpers find labels and popup views by resource id.
 */
package cn.callezo.broker.ui.flyline;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.BackendServer;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.model.ImageItem;
import cn.callezo.broker.ui.address.RegionSelectActivity;
import cn.callezo.broker.ui.comment.list.CommentListActivity;
import cn.callezo.broker.ui.flyline.issue.IssueFlyLineActivity;
import cn.callezo.broker.ui.flyline.my_flyline.MyFlyLineActivity;
import cn.callezo.broker.ui.main.MainActivity;
import cn.callezo.broker.ui.mine.info.shiming.ShiMingActivity;
import cn.callezo.broker.ui.othersInfo.OthersInfoActivity;
import cn.callezo.broker.ui.setting.H5WebActivity;

import com.amap.api.location.AMapLocation;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import static cn.callezo.broker.ui.tohelp.ToHelpTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlyLineTest {

    @Before
    public void setUp() {
        // TestApp.backend() is called before each test, so the backend is in place before the
        // first sign-in or request.
        TestApp.backend();
    }

    /** The "全球" tab and a country's tab list the trips to that destination; the ad opens its page. */
    @Test
    public void browseTripsByDestination() throws Exception {
        String poster = publisher("13900002001");
        // Both trips start today and end nine days ahead, with no picture; only their destination
        // country differs.
        trip(poster, "2", "测去东京", "", 0, 9);
        trip(poster, "3", "测去首尔", "", 0, 9);
        TestApp.signIn("13900002002");
        MainActivity main = main();
        FlyLineFragment fly = fragment(main, FlyLineFragment.class);
        // The pager fills asynchronously. The wait needs more than one page, and the 全球 page to
        // list a seeded trip, before the tabs are inspected.
        TestApp.waitFor(() -> fly.fragments.size() > 1 && shows(fly.fragments.get(0), "测去首尔"));
        assertEquals("全球", fly.titles.get(0).getName());
        // The search starts after the 全球 tab at index 0 and relies on a 日本 tab existing.
        int japan = 1;
        while (!fly.titles.get(japan).getName().equals("日本")) {
            japan++;
        }
        fly.mTabLayout.getTabAt(japan).select();
        // titles and fragments share indexes, so the page at the tab's index is that country's
        // page.
        InfoDetailsFragment page = (InfoDetailsFragment) fly.fragments.get(japan);
        TestApp.waitFor(() -> shows(page, "测去东京"));
        // The trip to the other country must not appear on this country's page.
        assertFalse(shows(page, "测去首尔"));

        main.findViewById(R.id.banner_view_single).performClick();
        // Robolectric does not launch started activities, so the intent the banner started is
        // taken with next and the ad screen is built from it.
        H5WebActivity ad = Robolectric.buildActivity(H5WebActivity.class, next(main, H5WebActivity.class)).setup().get();
        assertEquals("出境行程捎带，行李箱空位不浪费", label(ad.getWindow().getDecorView(), R.id.my_title));
        // The WebView does not render here, so the URL it was asked to load is fetched with
        // OkHttp, and the page body is checked for the heading.
        String url = shadowOf((WebView) ad.findViewById(R.id.web_view)).getLastLoadedUrl();
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(answer.body().string().contains("<h3>出境行程捎带，行李箱空位不浪费</h3>"));
        }
    }

    /** A like counts once; a share goes to the share service (sharing nothing here) and counts for its own trip. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void likeAndShareATrip() throws Exception {
        String poster = publisher("13900002101");
        // A second trip is used to show that a share counts only for the trip it was made from.
        String other = trip(poster, "3", "测分享", "", 0, 9);
        String id = trip(poster, "2", "测点赞", "", 0, 9);
        String me = TestApp.signIn("13900002102");
        View row = firstPageRow(main(), "测点赞");
        ImageView like = (ImageView) row.findViewById(R.id.favorite_icon);
        like.performClick();
        TestApp.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", label(row, R.id.favorite_num));
        // After the first like, the icon switches to the pressed resource and the stored likes
        // hold the user's id.
        assertEquals(R.mipmap.favorite_icon_press, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertTrue(TestApp.backend().trips.get(id).likes.contains(userId(me)));
        // A second like is refused with a toast, and the icon is back to the unpressed resource.
        like.performClick();
        TestApp.waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.favorite_icon, shadowOf(like.getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.share_icon).performClick();
        popup(R.id.btn_weixin_friends).performClick();
        // The share attempt fails with this toast, yet the row's share count still becomes 1.
        idle();
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
        assertEquals("1", label(row, R.id.share_num));
        // The other trip's row is found through the same list parent as this row.
        row((View) row.getParent(), "测分享").findViewById(R.id.share_icon).performClick();
        popup(R.id.btn_qq_friends).performClick();
        // The test waits until the other trip's stored count is 1, then checks the first trip is
        // still at 1, so each share counted only for its own trip.
        TestApp.waitFor(() -> TestApp.backend().trips.get(other).share == 1);
        assertEquals(1, TestApp.backend().trips.get(id).share);
    }

    /** A trip's picture opens full screen; a long press saves it to the gallery; a tap closes it. */
    @Test
    public void viewAPictureAndSaveIt() throws Exception {
        // The picture is served by the backend so that the row can load it by URL.
        String url = picture("trip-picture.png");
        trip(publisher("13900002201"), "2", "测有照片", url, 0, 9);
        TestApp.signIn("13900002202");
        MainActivity main = main();
        firstPageRow(main, "测有照片").findViewById(R.id.item_gallery_imageview_1).performClick();
        Intent intent = next(main, ShowImageActivity.class);
        // The row hands the picture's URL to the viewer in the IMAGE_URL extra.
        assertEquals(url, intent.getStringExtra("IMAGE_URL"));

        Activity picture = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        picture.findViewById(R.id.image).performLongClick();
        popup(R.id.item_popupwindows_save).performClick();
        // The save is proven by the insert the content resolver recorded into the external images
        // table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(picture.getContentResolver()).getInsertStatements().get(0).getUri());
        picture.findViewById(R.id.image).performClick();
        assertTrue(picture.isFinishing());
    }

    /** A row's avatar opens the poster's profile, "+关注" only says so, and the row opens the trip's comments. */
    @Test
    public void thePostersProfileAndATripsComments() throws Exception {
        String poster = publisher("13900002301");
        String id = trip(poster, "2", "测看评论", "", 0, 9);
        TestApp.signIn("13900002302");
        MainActivity main = main();
        View row = firstPageRow(main, "测看评论");
        row.findViewById(R.id.user_avatar).performClick();
        // The avatar passes the poster's user id to the profile screen.
        assertEquals(userId(poster), next(main, OthersInfoActivity.class).getStringExtra("USER_ID"));
        row.findViewById(R.id.user_follow_btn).performClick();
        idle();
        // The follow button only shows a toast; no request outcome is checked.
        assertEquals("+关注", ShadowToast.getTextOfLatestToast());
        row.performClick();
        // Clicking the row itself opens the comment page with the trip id as FLY_LINE_DETAIL_ID.
        assertEquals(id, next(main, CommentListActivity.class).getStringExtra("FLY_LINE_DETAIL_ID"));
    }

    /** My trips, from the mine tab, when empty: publishing from there needs a verified passport. */
    @Test
    public void myTripsEmptyThenPublishFromThere() throws Exception {
        String me = TestApp.signIn("13900002401");
        MainActivity main = main();
        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        idle();
        main.findViewById(R.id.my_fly_line_layout).performClick();
        Intent intent = next(main, MyFlyLineActivity.class);
        // Before passportStatus is changed, publishing from the empty list brings up a dialog.
        Activity mine = emptyTrips(intent);
        mine.findViewById(R.id.issue_fly_line_btn).performClick();
        // Once that dialog is confirmed, the app opens ShiMingActivity on tab index 1.
        confirm("实名登记才能接单更多哦！");
        assertEquals(1, next(mine, ShiMingActivity.class).getIntExtra("SHIMING_TAB_INDEX", 0));

        // The stored user is edited directly in the backend. A new screen is then built from the
        // same intent so that it reads the changed status.
        TestApp.backend().users.get(userId(me)).passportStatus = "2";
        Activity verified = emptyTrips(intent);
        verified.findViewById(R.id.issue_fly_line_btn).performClick();
        next(verified, IssueFlyLineActivity.class);
        // This time the publish screen opens and my trips finishes.
        assertTrue(verified.isFinishing());
    }

    /** My trips by the day they were posted, past ones marked as over; a picture opens; a trip is deleted. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void myTripsListAndDelete() throws Exception {
        String me = TestApp.signIn("13900002501");
        String url = picture("my-trip.png");
        // One trip runs from 20 days ago to 9 days ahead and has a picture; the other ended
        // yesterday, running from -8 to -1.
        String id = trip(me, "2", "测东京", url, -20, 9);
        trip(me, "3", "测首尔", "", -8, -1);
        Activity mine = Robolectric.buildActivity(MyFlyLineActivity.class).setup().get();
        View list = mine.getWindow().getDecorView();
        TestApp.waitFor(() -> row(list, "测东京") != null);
        View row = row(list, "测东京");
        // The days label says 今天 because both trips were posted today, whatever their start dates.
        assertEquals("今天", label(row, R.id.issue_days_text));
        assertEquals("", label(row, R.id.issue_status_text));
        // A trip still running has an empty status label, while one whose end date has passed is
        // marked as over.
        assertEquals("行程已过期", label(row(list, "测首尔"), R.id.issue_status_text));

        row.findViewById(R.id.item_gallery_imageview_1).performClick();
        assertEquals(url, next(mine, ShowImageActivity.class).getStringExtra("IMAGE_URL"));
        row.findViewById(R.id.detele_order).performClick();
        // Deletion goes through a confirm dialog, after which the row leaves the list and the trip
        // leaves the backend.
        confirm("删除将不能再接此国家地区的订单，确定要删除吗？");
        TestApp.waitFor(() -> row(list, "测东京") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(TestApp.backend().trips.containsKey(id));
    }

    /** Publishing a trip, with the checks on the way; success returns to the fly-line tab, showing the trip. */
    @Test
    public void publishATrip() throws Exception {
        TestApp.signIn("13900002601");
        // Storage, location and network permissions are granted up front, so the screen's checks
        // pass without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        // The main screen is kept so that it can be checked to switch to the fly-line tab after
        // publishing.
        MainActivity main = toHelpTab();
        // The controller is kept so that the screen can be destroyed at the end.
        ActivityController<IssueFlyLineActivity> screen = Robolectric.buildActivity(IssueFlyLineActivity.class).setup();
        IssueFlyLineActivity issue = screen.get();
        // Each send expects the toast for the next missing field, in the order the screen checks
        // them: origin, destination, return date, then a valid range.
        send(issue, "请填写出发地");
        issue.findViewById(R.id.from_country_city).performClick();
        Intent pick = next(issue, RegionSelectActivity.class);
        // The region comes back with request code 1004, and pickRegion builds the result data for
        // the chosen names.
        shadowOf(issue).receiveResult(pick, 1004, pickRegion(pick, "上海"));
        assertEquals("中国 上海", text(issue, R.id.from_country_city));
        send(issue, "请填写目的地");
        // Sleeping 2001 ms puts real time between the two region clicks before the destination
        // picker is opened.
        Thread.sleep(2001);
        issue.findViewById(R.id.to_country_city).performClick();
        pick = shadowOf(issue).getNextStartedActivity();
        shadowOf(issue).receiveResult(pick, 1004, pickRegion(pick, "新加坡", "新加坡"));
        assertEquals("新加坡 新加坡", text(issue, R.id.to_country_city));

        pickDate(issue, R.id.from_date, 2);
        send(issue, "请填写返回日期");
        // A return date one day out, before the start two days out, is refused with 请确认日期.
        pickDate(issue, R.id.to_date, 1);
        assertEquals("请确认日期", ShadowToast.getTextOfLatestToast());
        // After the refused return date, sending fails with the date-range toast instead of the
        // missing-date one.
        send(issue, "请填写正确的日期");
        pickDate(issue, R.id.to_date, 4);
        // With a start at +2 and a return at +4, the day count is inclusive: 4 - 2 + 1 = 3.
        assertEquals("3天", text(issue, R.id.date_num));
        ((EditText) issue.findViewById(R.id.content_text)).setText("测行李箱空一半");
        // The 7-character text leaves 93, so the counter counts down from 100.
        assertEquals("还可输入93字", text(issue, R.id.edit_text_tips));

        GridView grid = (GridView) issue.findViewById(R.id.image_grid);
        // Clicking the grid's first cell opens the popup that chooses the image source.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        popup(R.id.item_popupwindows_Photo).performClick();
        Intent choose = shadowOf(issue).getNextStartedActivity();
        // The chooser is told that up to 3 images may be added.
        assertEquals(3, choose.getIntExtra("CAN_ADD_IMAGE_SIZE", 0));
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            photos.add(new ImageItem());
            // Each picked image is a real PNG written by photo, since the screen reads its
            // sourcePath.
            photos.get(i).sourcePath = photo("photo" + i + ".png");
        }
        shadowOf(issue).receiveResult(choose, 1017, new Intent().putExtra("IMAGE_LIST", photos));
        // imagePathList is static and filled asynchronously, so the test waits for all 3 paths
        // before counting the grid.
        TestApp.waitFor(() -> IssueFlyLineActivity.imagePathList.size() == 3);
        assertEquals(3, grid.getAdapter().getCount());

        AMapLocation fix = new AMapLocation("gps");
        fix.setCountry("中国");
        fix.setCity("上海市");
        fix.setDistrict("浦东新区");
        fix.setRoad("世纪大道");
        // A location fix is fed straight to the screen's listener.
        issue.mLocationListener.onLocationChanged(fix);
        issue.findViewById(R.id.location_address).performClick();
        // Tapping the address then joins country, city, district and road with no separator.
        assertEquals("中国上海市浦东新区世纪大道", text(issue, R.id.location_address));

        issue.findViewById(R.id.my_title_right).performClick();
        // Publishing finishes the screen once the request has answered.
        TestApp.waitFor(issue::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((RadioButton) main.findViewById(R.id.tab_fly_line)).isChecked());
        // The new trip must show on the 全球 page of the main screen.
        firstPageRow(main, "测行李箱空一半");
        BackendServer.Trip trip = null;
        for (BackendServer.Trip t : TestApp.backend().trips.values()) {
            // The stored trip is found by its description; the last match wins, and trip stays
            // null if there is none.
            trip = "测行李箱空一半".equals(t.desc) ? t : trip;
        }
        // The picked regions are stored as codes, not names. The dates are today plus 2 and 4, the
        // 3 images are kept, and the joined address becomes real_position.
        assertEquals("1 10201 7 70101 " + day(2) + " " + day(4) + " 3 中国上海市浦东新区世纪大道", trip.fromCountry + " "
                + trip.fromCity + " " + trip.toCountry + " " + trip.toCity + " " + trip.startDate + " " + trip.endDate
                + " " + trip.images.size() + " " + trip.realPosition);
        // The controller runs the screen's destroy step at the end of the test.
        screen.destroy();
    }

    // ---------------------------------------------------------------- helpers

    /** A trip of the poster from Beijing to the destination country's first city, so many days from today. */
    static String trip(String poster, String to, String desc, String image, int start, int end) throws Exception {
        // The destination city is the country code plus "0101", so to "2" gives to_city "20101".
        // Origin and real_position are fixed, and the response's data field holds the new trip's
        // id.
        return TestApp.call("/BrokerApi/Flying/add", poster, "from_country", "1", "from_city", "10101",
                "to_country", to, "to_city", to + "0101", "start_date", day(start), "end_date", day(end),
                "desc", desc, "image", image, "real_position", "上海").getString("data");
    }

    static String label(View view, int id) {
        // The view found by id must be a TextView, or the cast fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A view of the popup window shown last. */
    static View popup(int id) {
        // Only the most recently shown popup is searched, so call this right after the action that
        // opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** A picture the backend serves; returns its address. */
    static String picture(String name) throws Exception {
        // The file's bytes are stored under its name in the backend's uploads. The address points
        // at the backend's loopback port under /uploads/.
        TestApp.backend().uploads.put(name, Files.readAllBytes(new File(photo(name)).toPath()));
        return "http://127.0.0.1:" + TestApp.backend().port() + "/uploads/" + name;
    }

    /** A photo file on the device, as the image picker hands it over. */
    static String photo(String name) throws Exception {
        // The file goes in the app's cache directory; reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 60 by 40 ARGB bitmap is compressed to PNG at quality 100.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The row of this trip on the "全球" page of the fly-line tab. */
    static View firstPageRow(MainActivity main, String desc) throws Exception {
        FlyLineFragment fly = fragment(main, FlyLineFragment.class);
        // The wait ends only when the 全球 page exists and lists this trip, so the row lookup that
        // follows finds it.
        TestApp.waitFor(() -> !fly.fragments.isEmpty() && shows(fly.fragments.get(0), desc));
        return row(fly.fragments.get(0).getView(), desc);
    }

    /** "My trips" once its requests have answered, showing its empty state. */
    Activity emptyTrips(Intent intent) throws Exception {
        Activity mine = Robolectric.buildActivity(MyFlyLineActivity.class, intent).setup().get();
        // Waiting for the requests to answer comes before the empty view is checked, so the view
        // reflects the server's empty list.
        TestApp.answered();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.empty_view).getVisibility());
        return mine;
    }

    /** Taps "发送" and expects this check's toast. */
    static void send(Activity issue, String toast) {
        issue.findViewById(R.id.my_title_right).performClick();
        // idle lets the click's work finish, so the latest toast is this check's.
        idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the calendar of this date field and taps the day so many days from today. */
    static void pickDate(Activity issue, int field, int days) {
        issue.findViewById(field).performClick();
        idle();
        View calendar = popup(R.id.calendar);
        // Density converts the dp offsets used below into pixels.
        float dp = calendar.getResources().getDisplayMetrics().density;
        // The calendar is treated as a 7-column grid spanning its width.
        float cell = calendar.getWidth() / 7f;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // months counts the month changes from now to the target, across years too. From December
        // to February it is 1 * 12 + 1 - 11 = 2.
        int months = (day.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR)) * 12
                + day.get(Calendar.MONTH) - Calendar.getInstance().get(Calendar.MONTH);
        for (int i = 0; i < months; i++) {
            // Each tap lands half a cell from the right edge and 20dp down, which moves the
            // calendar on one month.
            tap(calendar, calendar.getWidth() - cell / 2, 20 * dp);
        }
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // index is the target's cell in the month grid: the weekday offset of the 1st, with Sunday
        // as 0, plus the day of the month minus 1. A month starting on Wednesday (offset 3) and
        // day 10 give 12, which is row 1, column 5.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        // The tap hits the centre of that cell: x is (column + 0.5) cells, and y is 74dp above the
        // first row plus 40dp per row to the row's middle.
        tap(calendar, cell * (index % 7 + 0.5f), 74 * dp + 40 * dp * (index / 7 + 0.5f));
        idle();
    }

    static void tap(View view, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point make a tap. Each event comes from obtain's pool,
            // so it is recycled after dispatch.
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
