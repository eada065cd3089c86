/*
 * Checks the list of tasks the signed-in user published. With none, the empty view shows, the list
 * is hidden, and the publish button starts ForHelpActivity and finishes the screen. After
 * Tasks.publish adds a task, a new screen lists one row, whose texts are compared as a whole, and
 * clicking the row opens OrderDetailActivity with the task's id.
 */
package cn.callezo.broker.ui.forhelp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.forhelp.detail.OrderDetailActivity;
import cn.callezo.broker.ui.forhelp.issue.ForHelpActivity;
import cn.callezo.broker.ui.forhelp.my_issue_list.MyIssueForHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static cn.callezo.broker.ui.forhelp.PublishTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyIssueForHelpActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** Without tasks the empty state offers to publish one; a published task is listed and opens its detail. */
    @Test
    public void myPublishedTasksListOpensADetailAndPublishesANewOne() throws Exception {
        String token = TestApp.signIn("13800000601");
        MyIssueForHelpActivity empty = Robolectric.buildActivity(MyIssueForHelpActivity.class).setup().get();
        // The empty view appears only after the list request answers, so the test waits for it.
        TestApp.waitFor(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.main_list).getVisibility());
        tap(empty, R.id.issue_for_help_btn);
        assertEquals(ForHelpActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        // Starting the publish screen from the empty state also finishes this one.
        assertTrue(empty.isFinishing());

        String id = Tasks.publish(token, "20");
        // A new screen is built because the first one has finished.
        MyIssueForHelpActivity mine = Robolectric.buildActivity(MyIssueForHelpActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshRecylceView) mine.findViewById(R.id.main_list)).getRefreshableView();
        // Rows attach asynchronously; the wait ends when exactly one row is on the list.
        TestApp.waitFor(() -> list.getChildCount() == 1);
        // TestApp.texts ends each text with a newline; the arrow lines are removed so only the
        // labels are compared. The date is today because the task was just published.
        assertEquals("待支付\n发布时间：" + Tasks.day(0) + "\n带回境内\n日本 东京\n中国 北京\n",
                TestApp.texts(list.getChildAt(0)).replace("→\n", ""));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        // Class name and id are compared in one string, so a mismatch in either shows both.
        assertEquals(OrderDetailActivity.class.getName() + " " + id,
                detail.getComponent().getClassName() + " " + detail.getStringExtra("FOR_HELP_DETAIL_ID"));
    }
}
