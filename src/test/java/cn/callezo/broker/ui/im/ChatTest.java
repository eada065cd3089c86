/*
 * Robolectric tests for the chat entry points: the message hub's chat row, IMActivity's buttons,
 * the unread badge on the main tabs, and a tapped push notification. The chat screens are started
 * by intents that the package manager resolves, so open and resolve identify the target activity
 * that way and build it from the same intent. The backend's chatTokens map shows when a chat token
 * was requested for a user id, and the tests poll it because those requests finish later.
 */
package cn.callezo.broker.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.ui.flyline.FlyLineFragment;
import cn.callezo.broker.ui.forhelp.MainForHelpFragment;
import cn.callezo.broker.ui.main.MainActivity;
import cn.callezo.broker.ui.message.MessageActivity;
import cn.callezo.broker.ui.message.MessageTest;
import cn.callezo.broker.ui.message.submessage.PingTaiActivity;
import cn.callezo.broker.ui.mine.MineFragment;
import cn.callezo.broker.ui.tohelp.MainToHelpFragment;

import io.rong.imlib.model.Message;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** The hub's chat row gets the user's chat token (the id looked up when the login screen left it unknown) and opens the app's conversation list; a private chat opens the conversation. */
    @Test
    public void theChatRowGetsATokenAndOpensTheConversationListAndAPrivateChatOpensTheConversation() throws Exception {
        TestApp.signIn("13300000021");
        // Keeps the real user id, then blanks it so the hub has to look the id up before
        // requesting a chat token.
        String userId = MyApplication.getInstance().mUser.getUserId();
        MyApplication.getInstance().mUser.setUserId("");
        MessageActivity hub = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        hub.findViewById(R.id.liaotian_massage_layout).performClick();
        // A token stored under the original id shows the id was looked up again before the
        // request.
        TestApp.waitFor(() -> TestApp.backend().chatTokens.containsKey(userId));
        ConversationListActivity list = open(hub, ConversationListActivity.class);
        // The conversation list's window text begins with its title line, "消息".
        assertTrue(texts(list).startsWith("消息\n"));
        list.findViewById(R.id.pingtai_huodong_layout).performClick();
        assertEquals(PingTaiActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        IMActivity im = Robolectric.buildActivity(IMActivity.class, new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)).setup().get();
        // make1 requests a chat token for user "13".
        im.findViewById(R.id.make1).performClick();
        TestApp.waitFor(() -> TestApp.backend().chatTokens.containsKey("13"));
        im.findViewById(R.id.make3).performClick();
        // make3 starts a private chat addressed by a URI whose targetId parameter is 13. peek
        // leaves that intent queued for open to take.
        assertEquals("13", shadowOf(im).peekNextStartedActivity().getData().getQueryParameter("targetId"));
        assertTrue(texts(open(im, ConversationActivity.class)).startsWith("聊天\n"));
    }

    /** A message arriving shows the unread badge on every tab; the unread count back at zero hides it. */
    @Test
    public void theTabsUnreadBadgeShowsWhenAMessageArrivesAndHidesWhenAllAreRead() throws Exception {
        TestApp.signIn("13300000022");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        // Each tab is checked in turn so that all four fragments exist, because badge only
        // searches the fragments the manager holds.
        for (int tab : new int[]{R.id.tab_for_help, R.id.tab_to_help, R.id.tab_mine, R.id.tab_fly_line}) {
            ((RadioButton) main.findViewById(tab)).setChecked(true);
            TestApp.waitFor(() -> true);
        }
        Class<?>[] tabs = {MainForHelpFragment.class, MainToHelpFragment.class, MineFragment.class, FlyLineFragment.class};

        // One received message must make the badge visible on all four tabs.
        new MyReceiveMessageListener().onReceived(new Message(), 0);
        TestApp.waitFor(() -> true);
        for (Class<?> tab : tabs) {
            assertEquals(tab.getSimpleName(), View.VISIBLE, badge(main, tab).getVisibility());
        }
        // The unread-count callback with 0 must hide the badge on all four tabs again.
        new MyReceiveUnreadCountChangedListener().onMessageIncreased(0);
        TestApp.waitFor(() -> true);
        for (Class<?> tab : tabs) {
            assertEquals(tab.getSimpleName(), View.GONE, badge(main, tab).getVisibility());
        }
    }

    /** Tapping a chat notification starts the app, which opens the conversation list. */
    @Test
    public void aTappedChatNotificationOpensTheAppAtTheConversationList() throws Exception {
        TestApp.signIn("13300000023");
        // The receiver returns true for the tapped notification and starts MainActivity from the
        // application context.
        assertTrue(new DemoNotificationReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(),
                new PushNotificationMessage()));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Intent next;
        // Intents without data are skipped until the one the main screen started for the
        // conversation list.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next.getData() == null);
        assertEquals(ConversationListActivity.class.getName(), resolve(next));
        // A second MainActivity built from the same start intent starts nothing with data, so the
        // jump to the list is not repeated.
        MainActivity plain = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        while ((next = shadowOf(plain).getNextStartedActivity()) != null) {
            assertEquals(null, next.getData());
        }
    }

    private static View badge(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // The badge is looked up inside the matching fragment's own view.
                return fragment.getView().findViewById(R.id.message_red_icon);
            }
        }
        // Reaching here means no fragment of that type had been added.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The activity of this package that the started intent's rong:// address resolves to, set up. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the next started intent and checks that it resolves to the expected class before
        // building that activity from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), resolve(intent));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String resolve(Intent intent) {
        // Returns the class name of the activity the package manager matches for the intent, with
        // flags 0.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private static String texts(Activity activity) {
        return TestApp.texts(activity.getWindow().getDecorView());
    }
}
