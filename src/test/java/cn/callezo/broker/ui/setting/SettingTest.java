/*
 * Drives the settings screen the way a user reaches it, from the launcher's main screen and its
 * mine tab, against the local test backend. Each test signs in a fresh number, opens settings
 * through the helper that clicks the mine tab's settings row, and follows clicks into the screens
 * those clicks start. Started screens are popped from Robolectric's queue of started intents and
 * built from them, so they must be checked in the order they were started.
 */
package cn.callezo.broker.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.global.User;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.main.MainActivity;
import cn.callezo.broker.ui.message.MessageTest;
import cn.callezo.broker.ui.mine.MineFragment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() {
        // Obtains the test backend before each test, so it is running before any screen is built
        // or any request is sent.
        TestApp.backend();
    }

    /** Settings from the mine tab show the version and open the user agreement page and about us. */
    @Test
    public void settingsShowTheVersionAndOpenTheAgreementAndAboutUs() throws Exception {
        TestApp.signIn("13300000031");
        // The expected label is 版本V followed by the versionName the package manager reports for
        // this app, so it follows the build without being written into the test.
        String version = "版本V" + RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        SettingActivity settings = settings();
        assertEquals(version, ((TextView) settings.findViewById(R.id.version_info)).getText().toString());

        settings.findViewById(R.id.user_xieyi).performClick();
        H5WebActivity page = next(settings, H5WebActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.my_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + TestApp.backend().port() + "/H5/index/protocol", url);
        // Fetching the same address over HTTP checks that the backend really serves it as an HTML
        // page with the agreement heading.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(answer.header("Content-Type").startsWith("text/html"));
            assertTrue(answer.body().string().contains("<h3>用户协议</h3>"));
        }

        settings.findViewById(R.id.relayout_about).performClick();
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertEquals(version, ((TextView) about.findViewById(R.id.version_info)).getText().toString());
    }

    /** Feedback is refused when empty; sent, it is stored, thanked for and the field cleared. */
    @Test
    public void feedbackIsRefusedWhenEmptyAndSentOtherwise() throws Exception {
        TestApp.signIn("13300000032");
        SettingActivity settings = settings();
        settings.findViewById(R.id.relayout_feeback).performClick();
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        EditText text = (EditText) feedback.findViewById(R.id.edittext_feed);
        feedback.findViewById(R.id.save_btn).performClick();
        // The condition is already true; the call only lets queued work run before the toast is
        // read.
        TestApp.waitFor(() -> true);
        assertEquals("请填写有效信息", ShadowToast.getTextOfLatestToast());

        text.setText("希望支持更多国家");
        // The counter shows the characters left: the entered text has 8 characters, and 180 − 8 =
        // 172.
        assertEquals("172", ((TextView) feedback.findViewById(R.id.edittext_mum_text)).getText().toString());
        feedback.findViewById(R.id.save_btn).performClick();
        TestApp.waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text.getText().toString());
        // Clearing the field after sending brings the counter back to the full 180.
        assertEquals("180", ((TextView) feedback.findViewById(R.id.edittext_mum_text)).getText().toString());
        String userId = MyApplication.getInstance().mUser.getUserId();
        // The backend keeps each feedback as a pair of the sender's user id and the text.
        assertTrue(TestApp.backend().feedback.stream().anyMatch(f -> Arrays.equals(f, new String[]{userId, "希望支持更多国家"})));
    }

    /** Logout asks in a popup; cancel keeps the session, confirm clears it and opens login. */
    @Test
    public void logoutAsksThenClearsTheSessionAndOpensLogin() throws Exception {
        TestApp.signIn("13300000033");
        SettingActivity settings = settings();
        settings.findViewById(R.id.logoff_btn).performClick();
        // The popup is not an activity, so it is taken from the application shadow's latest popup
        // window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShowing());
        assertTrue(MyApplication.getInstance().mUser.isLogin());

        settings.findViewById(R.id.logoff_btn).performClick();
        popup.getContentView().findViewById(R.id.tv_exit).performClick();
        User user = MyApplication.getInstance().mUser;
        assertFalse(user.isLogin());
        // After logout, the token and the user id read as empty strings, not null.
        assertEquals("", user.getAccessToken());
        assertEquals("", user.getUserId());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /** Settings as the mine tab's settings row opens them. */
    private static SettingActivity settings() throws Exception {
        // The package's launch intent, the same one a home screen would send, starts the main
        // screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Clears whatever the main screen started while setting up, so the next started activity
        // is the settings screen opened below.
        shadowOf(main).clearNextStartedActivities();
        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        TestApp.waitFor(() -> true);
        // Finds the mine tab's fragment among those the manager holds and clicks its settings row.
        // If no fragment is a MineFragment, nothing is clicked and next fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                fragment.getView().findViewById(R.id.setting_layout).performClick();
            }
        }
        return next(main, SettingActivity.class);
    }

    /**
     * Pops the next intent the source activity started and fails unless it targets the expected
     * class. It then builds and sets up that screen from the same intent, so the intent's extras
     * reach it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
