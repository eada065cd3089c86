/*
 * Checks the for-help tab of the main screen. A traveller's trip to country "2" is added through
 * the API, and the 日本 count the country_user_number API reports must appear in the
 * riben_country_info sentence. The test then taps search, message and publish and checks the toast
 * or the started intent each one gives. Graphics run in native mode for the class, and tap comes
 * from PublishTest.
 */
package cn.callezo.broker.ui.forhelp;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.ui.forhelp.issue.ForHelpActivity;
import cn.callezo.broker.ui.main.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static cn.callezo.broker.ui.forhelp.PublishTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainForHelpFragmentTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** The tab counts the users travelling to each country; its search, message and publish buttons answer. */
    @Test
    public void tabShowsUsersPerCountryAndItsButtons() throws Exception {
        String token = TestApp.signIn("13800000501");
        String traveller = Tasks.register("13800000502");
        TestApp.call("/BrokerApi/Flying/add", traveller, "from_country", "1", "from_city", "10101", "to_country", "2",
                "to_city", "20101", "start_date", Tasks.day(2), "end_date", Tasks.day(9), "desc", "去东京");
        // The expected count is read from the API rather than fixed, so users added by earlier
        // tests do not matter.
        JSONArray counts = TestApp.call("/BrokerApi/Flying/country_user_number", token).getJSONArray("data");
        String japan = "";
        for (int i = 0; i < counts.length(); i++) {
            JSONObject country = counts.getJSONObject(i);
            // The last 日本 entry wins, and japan stays empty if there is none.
            japan = country.getString("name").equals("日本") ? country.getString("num") : japan;
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_for_help)).setChecked(true);
        // The country block becomes visible only once the tab's data has loaded.
        TestApp.waitFor(() -> main.findViewById(R.id.riben_layout).getVisibility() == View.VISIBLE);
        assertEquals("有" + japan + "人在日本", ((TextView) main.findViewById(R.id.riben_country_info)).getText().toString());
        // The reset keeps an earlier toast from being read as the search button's.
        ShadowToast.reset();
        tap(main, R.id.search_btn);
        assertEquals("搜索", ShadowToast.getTextOfLatestToast());

        ShadowActivity shadow = shadowOf(main);
        // The empty loop drains intents already started, so the next one read is the message
        // button's.
        while (shadow.getNextStartedActivity() != null) {
        }
        tap(main, R.id.message_btn);
        // The message button starts a URI whose last path segment is conversationlist.
        assertEquals("conversationlist", shadow.getNextStartedActivity().getData().getLastPathSegment());
        // Each poll clicks publish again and takes the next started intent. Any other intent is
        // consumed and ignored until one targets ForHelpActivity.
        TestApp.waitFor(() -> {
            main.findViewById(R.id.issue_for_help).performClick();
            Intent next = shadow.getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ForHelpActivity.class.getName());
        });
    }
}
