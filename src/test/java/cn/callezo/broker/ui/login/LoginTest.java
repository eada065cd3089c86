/*
 * Drives the login, sign-up, password-recovery, password-change and third-party sign-in screens
 * under Robolectric against the backend that TestApp provides. Each test checks the toasts a
 * screen shows, the screens it starts or finishes, and the signed-in state it leaves on the one
 * shared MyApplication user. tap clicks a view and drains the main looper, so a toast raised by
 * local field checks can be read at once. Toasts and finishes that follow a backend reply are
 * awaited through waitForToast or TestApp.waitFor. Field checks are asserted in the order the
 * screens make them, so each step fills only the field the previous toast asked for.
 */
package cn.callezo.broker.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.global.User;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer backend;
    /**
     * The application's single User instance, so it reflects whatever any screen writes during a
     * test.
     */
    private User user;

    @Before
    public void setUp() {
        backend = TestApp.backend();
        user = MyApplication.getInstance().mUser;
    }

    /**
     * Creates an account straight through the API, not through the screens: requesting a code lets
     * the backend hold it, and lastCode reads it back so doregister can send it with the password
     * given twice.
     */
    private static void register(String mobile, String password) throws Exception {
        TestApp.call("/BrokerApi/User/verify_code", "", "mobile", mobile);
        TestApp.call("/BrokerApi/User/doregister", "", "mobile", mobile, "code", TestApp.backend().lastCode(mobile),
                "password", password, "password2", password);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and returns the toast it shows at once; idling also lets the next tap through. */
    private static String tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * For toasts that follow a backend reply rather than the click itself; the text must match
     * exactly, so an earlier toast with other text keeps it waiting.
     */
    private static void waitForToast(String text) throws Exception {
        TestApp.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * RegistActivity serves both sign-up and password recovery; the link tapped decides the
     * intent, and the started intent is handed on so the new screen sees its extras. The title the
     * tests read tells the two modes apart.
     */
    private static RegistActivity regist(Activity from, int link) {
        tap(from, link);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
    }

    /**
     * A sign-in counts only if the phone matches and the access token the app holds is one of the
     * backend's issued tokens.
     */
    private void assertSignedInAs(String mobile) {
        assertTrue(user.isLogin());
        assertEquals(mobile, user.getPhoneNo());
        assertTrue(backend.tokens.containsKey(user.getAccessToken()));
    }

    @Test
    public void passwordLoginChecksItsFieldsThenSignsInAndReturns() throws Exception {
        register("13600000010", "123456");
        LoginActivity login = login();
        // Local checks fire in this order: empty mobile, a 10-digit mobile instead of 11 digits,
        // empty password; each toast comes straight from the click.
        assertEquals("请输入手机号", tap(login, R.id.login_btn));
        type(login, R.id.edittxt_username, "1360000001");
        assertEquals("手机号错误", tap(login, R.id.login_btn));
        type(login, R.id.edittxt_username, "13600000010");
        assertEquals("请输入密码", tap(login, R.id.login_btn));
        type(login, R.id.edittxt_pwd, "654321");
        // A wrong password passes the local checks, so its toast arrives only after the backend
        // answers, and the user must stay signed out.
        tap(login, R.id.login_btn);
        waitForToast("手机号或密码错误");
        assertFalse(user.isLogin());

        type(login, R.id.edittxt_pwd, "123456");
        tap(login, R.id.login_btn);
        TestApp.waitFor(login::isFinishing);
        assertSignedInAs("13600000010");
        // The device token kept in preferences must reach the backend record of this user: tokens
        // maps the access token to the key that users is looked up by. It is waited on because
        // sending it follows the sign-in.
        String deviceToken = MyApplication.getInstance().getPerferenceUtil().getNokeyString("device_token", "");
        TestApp.waitFor(() -> deviceToken.equals(backend.users.get(backend.tokens.get(user.getAccessToken())).deviceToken));
    }

    @Test
    public void signUpWithAnSmsCodeLogsIn() throws Exception {
        LoginActivity login = login();
        RegistActivity regist = regist(login, R.id.register_new_user);
        assertEquals("注册", ((TextView) regist.findViewById(R.id.my_title)).getText().toString());
        type(regist, R.id.edittxt_phone, "13600000020");
        // A sent code shows its toast after the reply; countDown then checks the resend button's
        // timer.
        tap(regist, R.id.send_codes);
        waitForToast("验证码已发送");
        TextView send = (TextView) regist.findViewById(R.id.send_codes);
        countDown(send);

        type(regist, R.id.edittxt_codes, backend.lastCode("13600000020"));
        type(regist, R.id.edittxt_pwd, "abc123");
        tap(regist, R.id.save_btn);
        TestApp.waitFor(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertSignedInAs("13600000020");
        // Signing up also closes the login screen the sign-up was opened from.
        assertTrue(login.isFinishing());
    }

    @Test
    public void signUpChecksStopBeforeSending() throws Exception {
        // The number is registered first so send_codes reaches the backend's already-registered
        // answer instead of sending a code.
        register("13600000021", "123456");
        RegistActivity regist = regist(login(), R.id.register_new_user);
        type(regist, R.id.edittxt_phone, "1360000002");
        assertEquals("手机号不正确", tap(regist, R.id.send_codes));
        type(regist, R.id.edittxt_phone, "13600000021");
        tap(regist, R.id.send_codes);
        waitForToast("该手机号已注册");

        type(regist, R.id.edittxt_phone, "");
        // Save checks, in order: empty phone, 10-digit phone, missing code, missing password, a
        // 5-character password outside the 6 to 16 range; none of them closes the screen.
        assertEquals("请输入手机号", tap(regist, R.id.save_btn));
        type(regist, R.id.edittxt_phone, "1360000002");
        assertEquals("手机号错误", tap(regist, R.id.save_btn));
        type(regist, R.id.edittxt_phone, "13600000022");
        assertEquals("请输入验证码", tap(regist, R.id.save_btn));
        type(regist, R.id.edittxt_codes, "123456");
        assertEquals("请输入密码", tap(regist, R.id.save_btn));
        type(regist, R.id.edittxt_pwd, "12345");
        assertEquals("请输入6~16位密码", tap(regist, R.id.save_btn));
        assertFalse(regist.isFinishing());
    }

    /** The resend countdown, its ticks running late as on a busy phone, ends on "获取验证码". */
    public static void countDown(TextView send) {
        // Sending disables the button at once.
        assertFalse(send.isEnabled());
        // Moving the clock 1300 ms without running the looper makes the due tick late; the idle
        // then runs it, and the label must read as a seconds countdown.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1300));
        shadowOf(getMainLooper()).idle();
        assertTrue(send.getText().toString().matches("\\d+s后可重发"));
        // Running 60 more seconds of posted ticks must restore the label and enable the button
        // again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() throws Exception {
        register("13600000030", "123456");
        LoginActivity login = login();
        // The forget-password link opens the same screen as sign-up, this time titled "找回密码".
        RegistActivity recover = regist(login, R.id.forget_password);
        assertEquals("找回密码", ((TextView) recover.findViewById(R.id.my_title)).getText().toString());
        type(recover, R.id.edittxt_phone, "13600000030");
        tap(recover, R.id.send_codes);
        waitForToast("验证码已发送");
        type(recover, R.id.edittxt_codes, backend.lastCode("13600000030"));
        type(recover, R.id.edittxt_pwd, "654321");
        // The repeat differs only in its last digit; the mismatch is caught on submit before
        // anything is sent.
        type(recover, R.id.edittxt_repeatpwd, "654320");
        assertEquals("两次密码输入不一致", tap(recover, R.id.submit_btn));
        type(recover, R.id.edittxt_repeatpwd, "654321");
        tap(recover, R.id.submit_btn);
        TestApp.waitFor(recover::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // The login screen stays open behind recovery and is reused to sign in with the new
        // password.
        type(login, R.id.edittxt_username, "13600000030");
        type(login, R.id.edittxt_pwd, "654321");
        tap(login, R.id.login_btn);
        TestApp.waitFor(login::isFinishing);
        assertSignedInAs("13600000030");
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() throws Exception {
        // The old password is later given as 123456, the password this test expects signIn to have
        // set.
        TestApp.signIn("13600000040");
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        assertEquals("请填写新密码", tap(update, R.id.save_txt));
        type(update, R.id.pwd_text, "abcdef");
        type(update, R.id.re_pwd_text, "abcdeg");
        assertEquals("两次密码填写不一致", tap(update, R.id.save_txt));
        type(update, R.id.re_pwd_text, "abcdef");
        type(update, R.id.old_pwd_text, "000000");
        tap(update, R.id.save_txt);
        // A wrong old password passes the local checks and is rejected only by the backend.
        waitForToast("原密码错误");
        type(update, R.id.old_pwd_text, "123456");
        tap(update, R.id.save_txt);
        TestApp.waitFor(update::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Code 0 from dologin with the new password confirms that the backend took the change.
        assertEquals(0, TestApp.call("/BrokerApi/User/dologin", "", "mobile", "13600000040", "password", "abcdef").getInt("code"));

        // A fresh screen is built because the previous one finished; its forget-password link
        // starts a screen with REGISTERED set to 1 and closes itself.
        update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        tap(update, R.id.forget_password);
        assertEquals(1, shadowOf(update).getNextStartedActivity().getIntExtra("REGISTERED", 0));
        assertTrue(update.isFinishing());
    }

    @Test
    public void thirdPartySignInReportsWhatTheSignInServiceAnswers() throws Exception {
        LoginActivity login = login();
        // Only the Weibo icon is offered; the QQ and WeChat icons are gone from the layout.
        assertEquals(View.GONE, login.findViewById(R.id.img_qq).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.img_weixin).getVisibility());
        // Without an authorisation from the sign-in service the tap reports failure straight from
        // the click; the second tap shows that a failed attempt does not block another.
        assertEquals("SINA授权失败", tap(login, R.id.img_weibo));
        assertEquals("SINA授权失败", tap(login, R.id.img_weibo));
        assertFalse(user.isLogin());
    }

    @Test
    public void aFirstWeiboSignInNamesTheUserOnThirdLoginAndTheNextGoesStraightIn() throws Exception {
        // What onComplete receives: the uid identifies the Weibo account across both sign-ins, and
        // userName is the name ThirdLoginActivity greets.
        Map<String, String> weibo = new HashMap<>();
        weibo.put("uid", "3600000050");
        weibo.put("access_token", "weibo-token");
        weibo.put("expires_in", "7200");
        weibo.put("userName", "微博用户");
        LoginActivity login = login();
        authorised(login, weibo);
        // A first sign-in for this uid starts ThirdLoginActivity after the backend replies, so the
        // user is not signed in yet.
        TestApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ThirdLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(user.isLogin());

        ThirdLoginActivity third = Robolectric.buildActivity(ThirdLoginActivity.class, intent).setup().get();
        assertEquals("您好，微博用户", ((TextView) third.findViewById(R.id.username_txt)).getText().toString());
        // go_home_txt completes the sign-in and closes both the third-party screen and the login
        // screen behind it.
        tap(third, R.id.go_home_txt);
        TestApp.waitFor(third::isFinishing);
        assertTrue(user.isLogin());
        assertTrue(login.isFinishing());
        String firstToken = user.getAccessToken();
        assertTrue(backend.tokens.containsKey(firstToken));

        // Signs out only in the app; the first token stays in the backend's tokens map.
        user.setLogin(false);
        LoginActivity again = login();
        authorised(again, weibo);
        TestApp.waitFor(again::isFinishing);
        assertTrue(user.isLogin());
        // The same uid now goes straight in, and the new token maps to the same backend value as
        // the first, so both sign-ins reach one account.
        assertEquals(backend.tokens.get(firstToken), backend.tokens.get(user.getAccessToken()));
    }

    /** What the sign-in service reports once the user allows the Weibo sign-in. */
    private static void authorised(LoginActivity login, Map<String, String> data) throws Exception {
        // The tap runs the screen's own click path first; onComplete is then called on the private
        // umAuthListener found by reflection, so renaming that field breaks this helper. The
        // success toast replaces whatever the tap showed.
        tap(login, R.id.img_weibo);
        Field listener = LoginActivity.class.getDeclaredField("umAuthListener");
        listener.setAccessible(true);
        ((UMAuthListener) listener.get(login)).onComplete(SHARE_MEDIA.SINA, 0, data);
        assertEquals("SINA授权成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPasswordFieldShowsItsTextWhileItsBoxIsChecked() throws Exception {
        // The user is marked signed in before UpdatePwdActivity is built.
        user.setLogin(true);
        // The second login() serves only as the screen the recovery link is tapped on.
        Activity[] screens = {login(), regist(login(), R.id.forget_password),
                Robolectric.buildActivity(UpdatePwdActivity.class).setup().get()};
        int[][] pairs = {{R.id.show_pwd_icon, R.id.edittxt_pwd}, {R.id.show_pwd_icon, R.id.edittxt_pwd},
                {R.id.show_re_pwd_icon, R.id.edittxt_repeatpwd}, {R.id.show_old_pwd_icon, R.id.old_pwd_text},
                {R.id.show_pwd_icon, R.id.pwd_text}, {R.id.show_re_pwd_icon, R.id.re_pwd_text}};
        // screenOf[i] picks the screen for pairs[i], which holds the icon and then the field; for
        // example i = 3 gives screens[2], the change-password screen, with its old-password pair.
        int[] screenOf = {0, 1, 1, 2, 2, 2};
        for (int i = 0; i < pairs.length; i++) {
            Activity screen = screens[screenOf[i]];
            EditText field = (EditText) screen.findViewById(pairs[i][1]);
            // The first tap shows the text and the second hides it again, so each icon is checked
            // as a two-way toggle.
            tap(screen, pairs[i][0]);
            assertTrue(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
            tap(screen, pairs[i][0]);
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }
}
