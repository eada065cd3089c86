/*
 * Checks that the signed-in session stored by User is read back by a new User over the same
 * preferences. It also checks that clearLogin empties the token and phone while the first-run flag
 * stays false.
 */
package cn.callezo.broker.global;

import cn.callezo.broker.support.utils.PerferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /** The session survives a restart (a new user object over the stored preferences); logout clears it. */
    @Test
    public void sessionPersistsUntilLogout() {
        MyApplication app = MyApplication.getInstance();
        // The app starts with an empty token, so this test relies on starting from fresh
        // preferences.
        assertEquals("", app.mUser.getAccessToken());
        app.mUser.setLogin(true);
        app.mUser.setAccessToken("token-1");
        app.mUser.setPhoneNo("13300000001");
        app.mUser.setIsFirstRun(false);

        User restarted = new User(new PerferenceUtil(app));
        assertTrue(restarted.isLogin());
        assertEquals("token-1", restarted.getAccessToken());
        assertEquals("13300000001", restarted.getPhoneNo());

        // setLogin(false) comes before clearLogin. The first-run check below shows clearLogin
        // keeps the value set earlier, so first-run is not part of the cleared session.
        restarted.setLogin(false);
        restarted.clearLogin();
        User again = new User(new PerferenceUtil(app));
        assertFalse(again.isLogin());
        assertEquals("", again.getAccessToken());
        assertEquals("", again.getPhoneNo());
        assertFalse(again.isFirstRun());
    }
}
