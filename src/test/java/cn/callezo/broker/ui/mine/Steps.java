/*
 * Helpers shared by several screen tests. The first group calls the test backend over HTTP to make
 * users, trips and taken tasks. The rest act on screens: tapping, starting the next activity,
 * reading text, laying out lists, writing photos and finding popups. The backend helpers return
 * tokens or ids that later calls take as their first argument. The screen helpers call
 * TestApp.answered so that backend replies reach the views before a test reads them.
 */
package cn.callezo.broker.ui.mine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callezo.broker.TestApp;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the mine, others-info and comment tests: backend state made over HTTP as other users of the app would,
 * and the steps of a screen.
 */
public final class Steps {

    /** Registers the phone number (password 123456) without signing the app in; returns its token. */
    public static String register(String mobile) throws Exception {
        // Asks for an SMS code first; lastCode then reads that code back from the test backend so
        // that registration can complete.
        TestApp.call("/BrokerApi/User/verify_code", "", "mobile", mobile);
        TestApp.call("/BrokerApi/User/doregister", "", "mobile", mobile, "code", TestApp.backend().lastCode(mobile),
                "password", "123456", "password2", "123456");
        // The token is the "data" field of the login answer, and the app's own session is left as
        // it was.
        return TestApp.call("/BrokerApi/User/dologin", "", "mobile", mobile, "password", "123456").getString("data");
    }

    /** A trip of this user from China to Japan, today until ten days on; returns its id. */
    public static String trip(String token, String desc) throws Exception {
        // The country and city codes are fixed. The trip runs from day(0) to day(10).
        return TestApp.call("/BrokerApi/Flying/add", token, "from_country", "1", "from_city", "10101",
                "to_country", "2", "to_city", "20101", "start_date", day(0), "end_date", day(10), "desc", desc)
                .getString("data");
    }

    /** A paid task of the publisher on the helper's route, taken by the helper (who registers an ID card). */
    public static String takenTask(String publisher, String helper, String fee) throws Exception {
        // The task's from and to countries match the trip made below, and its latest receipt date,
        // day(5), falls inside the trip's ten days.
        String id = TestApp.call("/BrokerApi/Task/add", publisher, "from_country", "1", "to_country", "2",
                "receipt_latest_date", day(5), "fee", fee, "pay_method", "alipay").getJSONObject("data").getString("id");
        // Marks the task paid directly in the test backend rather than through a payment call.
        TestApp.backend().paid(id);
        TestApp.call("/BrokerApi/My/identify", helper, "real_name", "张三", "idcard", "110101199001011234",
                "idcard_image", "a.jpg", "hand_idcard_image", "b.jpg");
        // Adds the helper's trip first, then has the helper accept the task. The id returned is
        // the one read from the add answer.
        trip(helper, "");
        TestApp.call("/BrokerApi/Help/receive_help", helper, "id", id);
        return id;
    }

    /** Taps the view (after the last tap's debounce), lets the answers arrive; returns the latest toast. */
    public static String tap(View view) throws Exception {
        TestApp.waitFor(() -> true);
        view.performClick();
        // Replies to the click's requests are delivered before the toast is read, so the toast
        // returned can be one that they raised.
        TestApp.answered();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the screen the given one started last (for a result or not) and lets its first answers arrive. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // Builds the new activity from the intent the previous one recorded, so its extras carry
        // over.
        T next = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
        TestApp.answered();
        return next;
    }

    /** The text of the view with this id in a screen (an Activity) or a view. */
    public static String text(Object screen, int id) {
        // Accepts either an Activity or a View. The view found must be a TextView, otherwise the
        // cast throws.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Lays a list out on a large screen, so that all its rows exist, once the backend's answers are in. */
    public static RecyclerView layOut(RecyclerView list) throws Exception {
        TestApp.answered();
        // Exact specs of 1080 by 4000 pixels make the list create enough rows for getChildAt to
        // reach them. measure has to run before layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Writes a small picture to the file, as a camera or gallery would hold it; returns its path. */
    public static String photo(File file) throws Exception {
        // Creates any missing parent folders so that the stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 40 by 30 ARGB bitmap as JPEG at quality 90. The try block closes the
            // stream, so the file is complete when its path is returned.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** The content of the popup shown last. */
    public static View popup() {
        // Read from the Robolectric shadow of the application; if no popup was shown, this throws
        // a NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String day(int from) {
        // The offset is counted in whole days of 86400000 ms and multiplied as a long so that
        // large offsets can't overflow int. For example, day(5) is five days from now, written as
        // yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + from * 86400000L));
    }
}
