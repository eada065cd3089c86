/*
 * Exercises MainActivity under Robolectric against TestApp's backend. It covers the region tree
 * and push-device binding done on start, the upgrade prompt, tab switching by MainEvent, and where
 * the plus button goes for each sign-in and phone state. It also covers location permission
 * results and fixes, tapped pushes forwarded through the launcher, and exit on a second back
 * press. setUp clears the first-run flag so every start skips the guide and stays on the main
 * screen. Results that arrive from the backend are awaited through TestApp.answered before they
 * are checked.
 */
package cn.callezo.broker.ui.main;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import backend.BackendServer;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.MainEvent;
import cn.callezo.broker.support.dialog.CertainDialog;
import cn.callezo.broker.ui.comment.list.CommentListActivity;
import cn.callezo.broker.ui.flyline.FlyLineFragment;
import cn.callezo.broker.ui.flyline.issue.IssueFlyLineActivity;
import cn.callezo.broker.ui.forhelp.issue.ForHelpActivity;
import cn.callezo.broker.ui.forhelp.my_issue_list.MyIssueForHelpActivity;
import cn.callezo.broker.ui.issue.IssueActivity;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;
import cn.callezo.broker.ui.setting.H5WebActivity;
import cn.callezo.broker.ui.tohelp.MainToHelpFragment;

import com.amap.api.location.AMapLocation;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;


import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The five permissions the permission-result test reports as denied, and that are later
     * granted to the application for a start with location.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE};

    private BackendServer backend;
    private MyApplication app;

    @Before
    public void setUp() {
        backend = TestApp.backend();
        app = MyApplication.getInstance();
        // With the flag set, MainActivity would start the guide and finish instead of staying up.
        app.mUser.setIsFirstRun(false);
    }

    /**
     * The package's launch intent, which names MainActivity, so each start here takes the same
     * path as a tap on the app icon.
     */
    private static Intent launcher() {
        Application context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
    }

    /**
     * Returns the first CertainDialog that is still showing, or null; dialogs that were shown and
     * then dismissed are passed over.
     */
    private static CertainDialog upgradeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CertainDialog && dialog.isShowing()) {
                return (CertainDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Several fragments may sit in content_main, and only the one that is not hidden counts as
     * shown; if more than one is unhidden, the last in fragment-manager order wins, and the result
     * is null if none is.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content_main && !fragment.isHidden()) {
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void startLoadsTheRegionTreeAndBindsThePushDevice() throws Exception {
        TestApp.signIn("13600000001");
        start();
        TestApp.answered();
        // The country count comes from the same API the app calls, so the check holds for any tree
        // the backend serves.
        int countries = TestApp.call("/BrokerApi/CountryCity/country_city_tree", "")
                .getJSONObject("data").getJSONArray("Country").length();
        assertTrue(countries > 0);
        assertEquals(countries, app.countryCityInfos.size());
        assertEquals(countries, app.stateCityInfos.size());
        assertEquals(countries, app.cityInfos.size());
        // For each country index, the state list and the city list must have the same length.
        for (int i = 0; i < countries; i++) {
            assertEquals(app.stateCityInfos.get(i).size(), app.cityInfos.get(i).size());
        }
        String deviceToken = app.getPerferenceUtil().getNokeyString("device_token", "");
        assertFalse(deviceToken.isEmpty());
        // The token saved in preferences on this start must be non-empty and match the device
        // token stored for the signed-in user id.
        assertEquals(deviceToken, backend.users.get(app.mUser.getUserId()).deviceToken);
        // At the default versionCode of 1, no upgrade prompt appears.
        assertNull(upgradeDialog());
    }

    @Test
    public void aNewerVersionOffersTheUpgradeAndARelaunchAfterDecliningLoadsTheTreeOnce() throws Exception {
        // A backend version above the app's raises the prompt; finally puts it back to 1 whether
        // or not the assertions pass.
        backend.versionCode = 2;
        try {
            MainActivity main = start();
            TestApp.answered();
            CertainDialog dialog = upgradeDialog();
            assertEquals("有新的版本，是否升级？", dialog.messageText.getText().toString());
            assertEquals("升级", dialog.confirmText.getText().toString());
            // Declining the upgrade closes the main screen.
            dialog.cancelText.performClick();
            assertTrue(main.isFinishing());
        } finally {
            backend.versionCode = 1;
        }
        // The tree was still loaded on the declined start; a relaunch must leave the sizes
        // unchanged, so a second load does not add its entries again.
        int countries = app.countryCityInfos.size();
        assertTrue(countries > 0);
        start();
        TestApp.answered();
        assertEquals(countries, app.countryCityInfos.size());
        assertEquals(countries, app.cityInfos.size());
    }

    @Test
    public void mainEventsSwitchTheTabs() throws Exception {
        MainActivity main = start();
        EventBus.getDefault().post(new MainEvent(0));
        // Idling lets the posted event take effect on the main thread before the shown fragment is
        // read; event 0 selects MainToHelpFragment and event 1 selects FlyLineFragment.
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof MainToHelpFragment);
        EventBus.getDefault().post(new MainEvent(1));
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof FlyLineFragment);
    }

    @Test
    public void plusOpensLoginThenPhoneBindingThenThePublishScreens() throws Exception {
        MainActivity main = start();
        // Signed out, plus opens the login screen.
        main.findViewById(R.id.add_for_help).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestApp.signIn("13600000002");
        // Signed in but with an empty phone, it opens phone binding.
        app.mUser.setPhoneNo("");
        main.findViewById(R.id.add_for_help).performClick();
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        app.mUser.setPhoneNo("13600000002");
        main.findViewById(R.id.add_for_help).performClick();
        Intent issue = shadowOf(main).getNextStartedActivity();
        assertEquals(IssueActivity.class.getName(), issue.getComponent().getClassName());
        // The three arrays run in parallel: the fly-line button carries no subject (null), the
        // outbound help button carries "1" and the inbound one "0".
        int[] buttons = {R.id.issue_fly_line, R.id.issue_for_help_out, R.id.issue_for_help_in};
        Class<?>[] screens = {IssueFlyLineActivity.class, ForHelpActivity.class, ForHelpActivity.class};
        String[] subjects = {null, "1", "0"};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh chooser is built for each button because every click finishes it.
            IssueActivity chooser = Robolectric.buildActivity(IssueActivity.class, issue).setup().get();
            chooser.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(chooser).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(subjects[i], next.getStringExtra(ForHelpActivity.FOR_HELP_SUBJECT));
            assertTrue(chooser.isFinishing());
        }
    }

    @Test
    public void refusedLocationShowsAToastAndAGrantedFixFillsThePlace() throws Exception {
        MainActivity refused = start();
        // The start asks for location with request code 200; reporting all five as denied must
        // toast and leave no location client.
        assertEquals(200, shadowOf(refused).getLastRequestedPermission().requestCode);
        int[] denied = new int[LOCATION.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        refused.onRequestPermissionsResult(200, LOCATION, denied);
        shadowOf(getMainLooper()).idle();
        assertEquals("未开启定位权限", ShadowToast.getTextOfLatestToast());
        assertNull(refused.mLocationClient);

        shadowOf(app).grantPermissions(LOCATION);
        // With the permissions granted, a new start creates the client and starts it.
        MainActivity granted = start();
        assertTrue(granted.mLocationClient.isStarted());
        // Error code 0 marks the fix as good; the app copies its place parts, which concatenate in
        // order as country, province, city, district, road, and its coordinates, compared within
        // 1e-9.
        AMapLocation fix = new AMapLocation("");
        fix.setErrorCode(0);
        fix.setCountry("中国");
        fix.setProvince("广东省");
        fix.setCity("深圳市");
        fix.setDistrict("南山区");
        fix.setRoad("科技园路");
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        granted.mLocationListener.onLocationChanged(fix);
        assertEquals("中国广东省深圳市南山区科技园路", app.country + app.province + app.city + app.district + app.road);
        assertEquals(22.54, app.latitude, 1e-9);
        assertEquals(113.95, app.longitude, 1e-9);
    }

    @Test
    public void aTappedPushOpensItsScreenFromTheLauncher() throws Exception {
        // Each row holds the push's code, url and id extras, matched by index with the screen it
        // must end on.
        String[][] pushes = {{"B001", "", ""}, {"url", "http://h5.broker.example/notice", ""}, {"flying", "", "17"}};
        Class<?>[] screens = {MyIssueForHelpActivity.class, H5WebActivity.class, CommentListActivity.class};
        for (int i = 0; i < pushes.length; i++) {
            UMessage message = new UMessage();
            message.extra.put("code", pushes[i][0]);
            message.extra.put("url", pushes[i][1]);
            message.extra.put("id", pushes[i][2]);
            // The click handler starts the launcher component, not the target; the MainActivity
            // built from that intent then starts the target screen from the extras.
            PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message);
            Intent launched = shadowOf(app).getNextStartedActivity();
            assertEquals(launcher().getComponent(), launched.getComponent());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, launched).setup().get();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The url push passes its url as move_to_h5, and the flying push passes its id as
            // FLY_LINE_DETAIL_ID.
            if (i == 1) {
                assertEquals(pushes[i][1], next.getStringExtra("move_to_h5"));
            } else if (i == 2) {
                assertEquals("17", next.getExtras().getString("FLY_LINE_DETAIL_ID"));
            }
        }
        // A plain launch without push extras must start no named screen: any intent it starts has
        // no component.
        MainActivity plain = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        for (Intent next; (next = shadowOf(plain).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity main = start();
        // The same event is sent twice with no time passing between the presses: the first returns
        // true and only shows the prompt, and the second finishes the screen and kills the
        // process.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(getMainLooper()).idle();
        assertEquals("再按一次，退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
