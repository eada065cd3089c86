/*
 * Drives the rating screen from both sides of one taken task against the test backend. A publisher
 * is registered, a helper signs in and saves sex "1", and Steps.takenTask joins them on a task
 * with "30". The test opens AddCommentActivity once for each side through open, which builds it
 * from the intent extras its callers pass. It submits through rate, then reads the backend task's
 * status and the rating stored for it. The second signIn must come before the second open so that
 * the second screen runs under the publisher's session.
 */
package cn.callezo.broker.ui.comment.add;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import backend.BackendServer;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.ui.mine.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.callezo.broker.ui.mine.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCommentActivityTest {

    /** The helper rates the publisher and confirms delivery; the publisher rates the helper and confirms receipt. */
    @Test
    public void bothSidesRateEachOtherAndConfirm() throws Exception {
        String publisher = Steps.register("13500000161");
        String helper = TestApp.signIn("13500000162");
        TestApp.call("/BrokerApi/My/save_user_base_info", helper, "sex", "1");
        BackendServer.Task task = TestApp.backend().tasks.get(Steps.takenTask(publisher, helper, "30"));

        // Type "1" opens the helper's side, rating task.uid. The publisher's side later uses type
        // "0" and task.receiveUid.
        AddCommentActivity byHelper = open("1", task.id, task.uid, "2");
        assertEquals("已确认送达，等待对方确认", rate(byHelper, 5f, "人超好"));
        assertTrue(byHelper.isFinishing());
        // The status string is read straight from the backend task, which the submission changed
        // in place.
        assertEquals("3", task.status);

        TestApp.signIn("13500000161");
        AddCommentActivity byPublisher = open("0", task.id, task.receiveUid, "1");
        // getCreatedFromResId reports which drawable resource the ImageView was given, so this
        // proves the sex extra "1" selected the male icon.
        assertEquals(R.mipmap.icon_sex_male, shadowOf(((ImageView) byPublisher.findViewById(R.id.comment_user_sex_img))
                .getDrawable()).getCreatedFromResId());
        // Submitting before any stars are set is refused with this toast; the real rating follows.
        assertEquals("请为产品评分", tap(byPublisher.findViewById(R.id.submit_comment)));
        // Tags are clicked in the order given, so "善良" is clicked twice and ends unselected. Only
        // "很细心" reaches the stored content, as the final assertion shows.
        assertEquals("确认成功", rate(byPublisher, 4f, "善良", "很细心", "善良"));
        assertTrue(byPublisher.isFinishing());
        // The publisher's rating is stored under task.uid, the publisher's own id. The map is
        // therefore keyed by the rater, not by the user rated.
        BackendServer.Rating rating = task.ratings.get(task.uid);
        assertEquals("4 4 很细心", task.status + " " + rating.stars + " " + rating.content);
    }

    /** Opens the rating screen with the extras its callers (the two task detail screens) give. */
    private static AddCommentActivity open(String type, String task, String uid, String sex) {
        // The extra keys must match what AddCommentActivity reads: type picks the side, task is
        // the task id, and uid and sex describe the user being rated.
        Intent intent = new Intent().putExtra("HELP_DETAIL_TO_COMMENT_TYPE", type).putExtra("TO_HELP_DETAIL_ID", task)
                .putExtra("USER_SEX", sex).putExtra("USER_ID", uid);
        return Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
    }

    /** Gives the stars, taps the tags and submits; returns the latest toast once both requests are answered. */
    private static String rate(AddCommentActivity activity, float stars, String... tags) throws Exception {
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(stars);
        // The tags are Buttons inside this ViewGroup, matched by their visible text.
        ViewGroup flow = (ViewGroup) activity.findViewById(R.id.flow_layout);
        // Every tag is compared against every button, so a repeated tag is clicked again and a tag
        // with no matching button is ignored.
        for (String tag : tags) {
            for (int i = 0; i < flow.getChildCount(); i++) {
                if (((Button) flow.getChildAt(i)).getText().toString().equals(tag)) {
                    flow.getChildAt(i).performClick();
                }
            }
        }
        tap(activity.findViewById(R.id.submit_comment));
        // Without this wait, the latest toast could still be one shown before the responses
        // arrived.
        TestApp.answered();
        return ShadowToast.getTextOfLatestToast();
    }
}
