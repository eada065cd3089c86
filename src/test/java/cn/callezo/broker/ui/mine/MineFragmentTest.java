/*
 * Drives the main screen's mine tab through Robolectric against the test backend and checks what
 * its header shows and which screen each of its tiles opens. Each test builds backend state over
 * HTTP with Steps or TestApp, opens MainActivity on the mine tab with mineTab, then reads views
 * through tab and taps every tile with tiles. The header and tile targets depend on the shared
 * user in MyApplication. The tests therefore change the login state between checks and wait for
 * the tab to redraw before asserting.
 */
package cn.callezo.broker.ui.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.global.User;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.main.MainActivity;
import cn.callezo.broker.ui.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.callezo.broker.ui.mine.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Tile ids in the order tiles taps them. The expected strings in the tests list one screen per
     * entry in this same order, 18 in all, with settings last.
     */
    private static final int[] TILES = {R.id.kefu_img, R.id.message_layout, R.id.user_avatar, R.id.user_info_back,
            R.id.information_to_perfect_layout, R.id.for_help_layout, R.id.my_for_help_layout, R.id.to_help_layout,
            R.id.my_to_help_layout, R.id.foot_print_layout, R.id.fans_layout, R.id.integral_layout,
            R.id.pending_matters_layout, R.id.my_follow_layout, R.id.trust_value_layout, R.id.my_fly_line_layout,
            R.id.my_wallet_layout, R.id.setting_layout};

    /** Logged out every tile asks for login; after login the header and counters come from the backend and each tile
     * opens its screen; after logout the header is back to its logged-out state. */
    @Test
    public void headerAndTilesFollowLoginAndLogout() throws Exception {
        // This is the user whose header is checked later. The second number is the helper who
        // takes and rates its task, so the counters below have data.
        String token = Steps.register("13500000001");
        String helper = Steps.register("13500000002");
        // The helper rates the first user's task with 4, which appears later as that user's trust
        // value.
        TestApp.call("/BrokerApi/Task/comment", helper, "task_id", Steps.takenTask(token, helper, "50"), "rating", "4");
        MainActivity main = mineTab();
        // Waits until the tab has drawn its logged-out header before any tile is tapped.
        TestApp.waitFor(() -> text(tab(main), R.id.user_name).equals("登录/注册"));
        // Seventeen copies of "LoginActivity " followed by "SettingActivity": every tile but the
        // last sends a logged-out user to login.
        assertEquals(new String(new char[17]).replace("\0", "LoginActivity ") + "SettingActivity", tiles(main));

        // Login runs in its own activity. The main screen that is already open has to pick up the
        // new session by itself, which the wait below checks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittxt_username)).setText("13500000001");
        ((EditText) login.findViewById(R.id.edittxt_pwd)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        View tab = tab(main);
        // The header masks the middle of the phone number, so 13500000001 becomes 135****0001.
        TestApp.waitFor(() -> text(tab, R.id.user_name).equals("135****0001"));
        // These counters are expected from the state built above: not verified, one published
        // task, trust value 4 from the rating, and a profile completeness of 12%.
        assertEquals("未实名 1 4 12%", text(tab, R.id.user_shiming) + " " + text(tab, R.id.for_help_num) + " "
                + text(tab, R.id.trust_value_num) + " " + text(tab, R.id.information_to_perfect_num));
        // "rong" is the scheme of the data URI that the message tile starts with; tiles reports it
        // instead of a class name.
        assertEquals("ContactsUsActivity rong UserInfoActivity UserInfoActivity UserInfoActivity "
                + "MyIssueForHelpActivity MyIssueForHelpActivity MyIssueToHelpActivity MyIssueToHelpActivity "
                + "DefaultPageActivity:环球足迹 DefaultPageActivity:粉丝 DefaultPageActivity:积分 "
                + "DefaultPageActivity:待处理事项 DefaultPageActivity:我关注的人 TrustRankActivity MyFlyLineActivity "
                + "MyWalletActivity SettingActivity", tiles(main));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.logoff_btn).performClick();
        // Logging off asks for confirmation in a popup, and tv_exit confirms it.
        Steps.popup().findViewById(R.id.tv_exit).performClick();
        TestApp.waitFor(() -> text(tab, R.id.user_name).equals("登录/注册"));
        // Once logged out, the verification label is hidden again.
        assertEquals(View.GONE, tab.findViewById(R.id.user_shiming).getVisibility());
    }

    /** Signed in without a phone (third-party sign-in), every tile but settings asks to bind one first. */
    @Test
    public void tilesAskForAPhoneFirst() throws Exception {
        // Fakes a third-party sign-in by writing straight into the shared user. The token comes
        // from the backend's oauth login and has no phone attached.
        User user = MyApplication.getInstance().mUser;
        user.setLogin(true);
        user.setAccessToken(TestApp.call("/Api/Oauth/client_login/type", "", "type", "weixin", "openid", "mine-gate")
                .getString("data"));
        // A phone is set first so that the wait below passes only after the app has reloaded the
        // user from the backend and cleared it.
        user.setPhoneNo("13500000003");
        MainActivity main = mineTab();
        TestApp.waitFor(() -> user.getPhoneNo().isEmpty());
        assertEquals(new String(new char[17]).replace("\0", "BindPhoneActivity ") + "SettingActivity", tiles(main));
    }

    private static MainActivity mineTab() {
        // Clears the first-run flag before building MainActivity, then selects the mine tab by
        // checking its radio button.
        MyApplication.getInstance().mUser.setIsFirstRun(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        return main;
    }

    /** The shown mine tab's view (other tabs hold views with the same ids). */
    private static View tab(MainActivity main) {
        // Searches all fragments for a MineFragment that is not hidden and returns its view. If
        // none is shown, the test fails with an AssertionError.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment && !fragment.isHidden()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("mine tab not shown");
    }

    /** Taps each tile in turn; names the screens they open (DefaultPageActivity with its title, the chat list by its
     * scheme). */
    private static String tiles(MainActivity main) throws Exception {
        StringBuilder names = new StringBuilder();
        for (int tile : TILES) {
            // Clearing the recorded intents first makes getNextStartedActivity return the one this
            // tap started. A tile that starts nothing would give null and fail with a
            // NullPointerException.
            shadowOf(main).clearNextStartedActivities();
            Steps.tap(tab(main).findViewById(tile));
            Intent next = shadowOf(main).getNextStartedActivity();
            String title = next.getStringExtra("my_title");
            // A name is the data URI's scheme when there is one. Otherwise it is the class name
            // after its last dot, so ".ui.setting.SettingActivity" gives "SettingActivity", plus
            // ":" and the my_title extra when that is set.
            names.append(names.length() == 0 ? "" : " ").append(next.getData() != null ? next.getData().getScheme()
                    : next.getComponent().getShortClassName().replaceAll(".*\\.", "") + (title == null ? "" : ":" + title));
        }
        return names.toString();
    }
}
