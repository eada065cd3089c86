/*
 * Builds another user's public page from a user id and checks its list: first a header made from
 * that user's profile and counts, then one row per trip, which opens the trip's page. The user, a
 * trip and a task are all created through backend calls before the screen is built. The screen
 * takes a user id rather than a token, so the id is read back from the profile API.
 */
package cn.callezo.broker.ui.othersInfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.comment.list.CommentListActivity;
import cn.callezo.broker.ui.mine.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OthersInfoActivityTest {

    /** The page of a user who set no nickname or birthday: the header from that user's profile, then the user's
     * trips, each opening its page. */
    @Test
    public void showsTheUsersProfileAndTrips() throws Exception {
        TestApp.signIn("13500000141");
        String other = Steps.register("13500000142");
        TestApp.call("/BrokerApi/My/save_user_base_info", other, "sex", "2", "carrer", "护士");
        String trip = Steps.trip(other, "东京五日");
        TestApp.call("/BrokerApi/Task/add", other, "from_country", "1", "to_country", "2",
                "receipt_latest_date", "2099-1-1", "fee", "10", "pay_method", "alipay");
        String uid = TestApp.call("/BrokerApi/My/user_base_info", other).getJSONObject("data").getString("id");

        OthersInfoActivity page = Robolectric.buildActivity(OthersInfoActivity.class,
                new Intent().putExtra("USER_ID", uid)).setup().get();
        RecyclerView list = ((PullToRefreshRecylceView) page.findViewById(R.id.listview)).getRefreshableView();
        // The recycler creates its rows only once it is laid out, so the child count and texts are
        // read after this.
        Steps.layOut(list);
        // Two children: the header and the single trip. The published task raises a count in the
        // header but adds no row.
        assertEquals(2, list.getChildCount());
        String header = TestApp.texts(list.getChildAt(0));
        // With no nickname set, the header shows the masked mobile number. The 1 before 求带 is the
        // one task published, and the 0 before 帮带 means no task was taken.
        assertTrue(header, header.startsWith("135****0142\n未实名\n10后   护士\n1\n求带\n0\n帮带\n"));

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), opened.getComponent().getClassName());
        // The trip page receives the trip id and type 2 as extras.
        assertEquals(trip + " 2", opened.getStringExtra("FLY_LINE_DETAIL_ID") + " "
                + opened.getIntExtra("FLY_LINE_DETAIL_TYPE", 0));
    }
}
