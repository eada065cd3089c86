/*
 * Walks the trip comment page as the trip's owner. A trip is created, and another user comments on
 * it through the API before CommentListActivity is built with that trip id and type 1. The list's
 * first child is the trip header and the following children are comments, so rows are read by
 * position after Steps.layOut. The test then replies through the bottom input, likes and shares
 * from the header, and deletes the trip through a confirm dialog. It checks each change both on
 * screen and in the backend's trips map.
 */
package cn.callezo.broker.ui.comment.list;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.mine.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static cn.callezo.broker.ui.mine.Steps.tap;
import static cn.callezo.broker.ui.mine.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    /** The owner of a trip reads its page, replies to a comment, likes and shares it, and deletes it. */
    @Test
    public void repliesLikesSharesAndDeletesOwnTrip() throws Exception {
        String owner = TestApp.signIn("13500000171");
        String trip = Steps.trip(owner, "大阪三日");
        TestApp.call("/BrokerApi/Flying/comment", Steps.register("13500000172"), "post_id", trip, "content", "能帮带吗");
        CommentListActivity page = Robolectric.buildActivity(CommentListActivity.class, new Intent()
                .putExtra("FLY_LINE_DETAIL_ID", trip).putExtra("FLY_LINE_DETAIL_TYPE", 1)).setup().get();
        RecyclerView list = ((PullToRefreshRecylceView) page.findViewById(R.id.listview)).getRefreshableView();
        // A RecyclerView attaches its rows only on layout, so children are read after this call.
        Steps.layOut(list);
        View header = list.getChildAt(0);
        assertEquals("大阪三日", text(header, R.id.fly_desc));
        // The delete control is visible because the signed-in user owns the trip.
        assertEquals(View.VISIBLE, header.findViewById(R.id.detele_order).getVisibility());
        // Phone numbers appear masked, keeping the first three and last four digits.
        assertEquals("135****0172 能帮带吗", text(list.getChildAt(1), R.id.adapter_comment_other_name) + " "
                + text(list.getChildAt(1), R.id.adapter_comment_content));

        EditText input = (EditText) page.findViewById(R.id.edit_text);
        // An empty input is refused with a toast before any comment is sent.
        assertEquals("评论内容不能不空", tap(page.findViewById(R.id.bottom_add_image)));
        // Clicking a comment row puts the input into reply mode for that commenter, as its hint
        // shows.
        list.getChildAt(1).performClick();
        assertEquals("回复135****0172:", input.getHint().toString());
        input.setText("可以");
        assertEquals("评论成功", tap(page.findViewById(R.id.bottom_add_image)));
        Steps.layOut(list);
        // The reply adds a third child after the header and the original comment, and its name
        // line reads owner, then "回复", then commenter.
        assertEquals(3, list.getChildCount());
        assertEquals("135****0171回复135****0172", text(list.getChildAt(2), R.id.adapter_comment_other_name));

        assertEquals("点赞成功", tap(header.findViewById(R.id.favorite_icon)));
        assertEquals("1", text(header, R.id.favorite_num));
        tap(header.findViewById(R.id.share_icon));
        // Sharing goes through a popup; its btn_weixin_friends button is what counts the share.
        tap(Steps.popup().findViewById(R.id.btn_weixin_friends));
        assertEquals("1", text(header, R.id.share_num));
        BackendServer.Trip stored = TestApp.backend().trips.get(trip);
        // The header counts are checked against the stored trip: exactly one share and one like.
        assertTrue(stored.share == 1 && stored.likes.size() == 1);

        tap(header.findViewById(R.id.detele_order));
        // Only the dialog's confirm button sends the delete; after it the page finishes and the
        // trip is gone from the backend.
        assertEquals("删除成功", tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm)));
        assertTrue(page.isFinishing());
        assertFalse(TestApp.backend().trips.containsKey(trip));
    }
}
