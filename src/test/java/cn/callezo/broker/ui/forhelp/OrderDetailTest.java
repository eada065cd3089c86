/*
 * Tests OrderDetailActivity against the backend, one task at a time. Each task is made with
 * Tasks.publish and moved along by backend calls (paid, take, confirm, comment, cancel) before the
 * screen is opened. open builds the screen with the task id and waits until the status label has
 * text; assertShows then checks that each expected text ends a line of the screen's texts. The
 * remaining tests drive the screen's actions: paying, cancelling, raising the thank fee,
 * confirming and rating, and reaching the helper. They read the outcome from toasts, started
 * intents or the backend task.
 */
package cn.callezo.broker.ui.forhelp;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.BackendServer;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.support.view.wheel.widget.WheelView;
import cn.callezo.broker.ui.comment.add.AddCommentActivity;
import cn.callezo.broker.ui.forhelp.detail.OrderDetailActivity;
import cn.callezo.broker.ui.othersInfo.OthersInfoActivity;

import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.callezo.broker.ui.forhelp.PublishTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderDetailTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** Each status the backend reports shows its label and the actions it allows. */
    @Test
    public void detailFollowsTheStatusTheBackendReports() throws Exception {
        String token = TestApp.signIn("13800000401");
        String id = Tasks.publish(token, "20");
        // Straight after publishing, the task offers payment and cancelling.
        assertShows(id, "待支付", "立即支付", "取消订单");
        TestApp.backend().paid(id);
        // Once paid, it offers a higher thank fee instead of payment.
        assertShows(id, "等待接单", "增加感谢费", "取消订单");
        String helper = Tasks.take(id, "13800000402");
        // Once taken, the helper's masked phone appears.
        assertShows(id, "进行中", "138****0402", "接单人正在为您带货，请耐心等待");
        TestApp.call("/BrokerApi/Task/receiver_confirm", helper, "id", id);
        assertShows(id, "待确认", "138****0402", "确认完成");
        // The comment is sent before tasker_confirm, so the finished screen has a rating to show.
        TestApp.call("/BrokerApi/Task/comment", token, "task_id", id, "rating", "4", "content", "热心肠,效率高");
        TestApp.call("/BrokerApi/Task/tasker_confirm", token, "id", id);
        OrderDetailActivity done = assertShows(id, "已完成", "热心肠", "效率高");
        // The tags appear as separate lines, split at the comma, and one star view is shown per
        // rating point: 4 views for rating 4.
        assertEquals(4, ((ViewGroup) done.findViewById(R.id.comment_star_layout)).getChildCount());

        String refunding = Tasks.publish(token, "30");
        TestApp.backend().paid(refunding);
        TestApp.call("/BrokerApi/Task/cancel", token, "id", refunding, "reason", "我不想求带了");
        // Cancelling a paid task shows the full 30 as the refund.
        assertShows(refunding, "退款中", "求带人取消：我不想求带了", "退款金额：30元");
        String closed = Tasks.publish(token, "30");
        TestApp.call("/BrokerApi/Task/cancel", token, "id", closed, "reason", "我的原因，写错了，重新发");
        // Cancelling an unpaid task closes it instead.
        assertShows(closed, "已关闭", "求带人取消：我的原因，写错了，重新发");
    }

    @Test
    public void payAnUnpaidTaskFromItsDetail() throws Exception {
        String id = Tasks.publish(TestApp.signIn("13800000411"), "20");
        OrderDetailActivity detail = open(id);
        // The first payment option is checked by default.
        assertTrue(((RadioButton) detail.findViewById(R.id.zhifubao_radio_btn)).isChecked());
        // The next payment result is set before the tap; resultStatus 9000 leads to the 支付成功
        // toast.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        assertEquals("支付成功", answer(detail.findViewById(R.id.detail_submit_payment_btn)));
        // After success the screen reopens the detail for the same id and finishes itself.
        assertEquals(id, shadowOf(detail).getNextStartedActivity().getStringExtra("FOR_HELP_DETAIL_ID"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cancelATaskWithAReason() throws Exception {
        String id = Tasks.publish(TestApp.signIn("13800000421"), "20");
        TestApp.backend().paid(id);
        OrderDetailActivity detail = open(id);
        tap(detail, R.id.cancel_order_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.cancel_reson)).setCurrentItem(1);
        dialog.findViewById(R.id.submit_btn).performClick();
        TestApp.waitFor(detail::isFinishing);
        BackendServer.Task task = TestApp.backend().tasks.get(id);
        assertEquals("5 我不想求带了", task.status + " " + task.cancelReason);
    }

    @Test
    public void addToTheThankFeeWithItsChecks() throws Exception {
        String id = Tasks.publish(TestApp.signIn("13800000431"), "20");
        TestApp.backend().paid(id);
        OrderDetailActivity detail = open(id);
        tap(detail, R.id.add_thank_money_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty amount and then 0 are each refused with their own toast.
        assertEquals("请填写金额", answer(dialog.findViewById(R.id.confirm)));
        ((TextView) dialog.findViewById(R.id.add_fee_text)).setText("0");
        assertEquals("请确认感谢费", answer(dialog.findViewById(R.id.confirm)));
        ((TextView) dialog.findViewById(R.id.add_fee_text)).setText("5");
        ((RadioButton) dialog.findViewById(R.id.zhifubao_radio_btn)).setChecked(true);
        // With 5 entered and the same payment option checked, the payment fails with this toast.
        assertEquals("支付失败或取消支付", answer(dialog.findViewById(R.id.confirm)));
        // Even after the failed payment, the detail is reopened and the backend holds the method
        // and 5 as the extra fee.
        assertEquals(id, shadowOf(detail).getNextStartedActivity().getStringExtra("FOR_HELP_DETAIL_ID"));
        BackendServer.Task task = TestApp.backend().tasks.get(id);
        assertEquals("alipay 5", task.payMethod + " " + task.extraFee.intValue());
    }

    @Test
    public void confirmCompletionAndRateTheHelper() throws Exception {
        String token = TestApp.signIn("13800000441");
        String id = Tasks.publish(token, "20");
        TestApp.backend().paid(id);
        TestApp.call("/BrokerApi/Task/receiver_confirm", Tasks.take(id, "13800000442"), "id", id);
        OrderDetailActivity detail = open(id);
        tap(detail, R.id.submit_finish_btn);
        Intent rate = shadowOf(detail).getNextStartedActivity();
        // Confirming completion opens the rating screen and finishes the detail.
        assertEquals(AddCommentActivity.class.getName(), rate.getComponent().getClassName());
        assertTrue(detail.isFinishing());

        AddCommentActivity comment = Robolectric.buildActivity(AddCommentActivity.class, rate).setup().get();
        // The rate screen, built from the intent the detail started, shows the helper's masked
        // phone.
        assertEquals("138****0442", ((TextView) comment.findViewById(R.id.comment_user_name)).getText().toString());
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(5);
        ((ViewGroup) comment.findViewById(R.id.flow_layout)).getChildAt(1).performClick();
        comment.findViewById(R.id.submit_comment).performClick();
        TestApp.waitFor(comment::isFinishing);
        BackendServer.Task task = TestApp.backend().tasks.get(id);
        BackendServer.Rating rating = task.ratings.get(task.uid);
        // After submitting, the task's status is 4, and the rating under task.uid has 5 stars and
        // the chosen tag.
        assertEquals("4 5 效率高", task.status + " " + rating.stars + " " + rating.content);
    }

    @Test
    public void profileChatAndCallTheHelperFromTheDetail() throws Exception {
        String id = Tasks.publish(TestApp.signIn("13800000451"), "20");
        TestApp.backend().paid(id);
        Tasks.take(id, "13800000452");
        String helperId = TestApp.backend().tasks.get(id).receiveUid;
        OrderDetailActivity detail = open(id);
        ShadowActivity shadow = shadowOf(detail);
        tap(detail, R.id.jiedanren_detail_info_layout);
        Intent profile = shadow.getNextStartedActivity();
        assertEquals(OthersInfoActivity.class.getName() + " " + helperId,
                profile.getComponent().getClassName() + " " + profile.getStringExtra("USER_ID"));
        tap(detail, R.id.liaotian_layout);
        Intent chat = shadow.getNextStartedActivity();
        // The chat URI's last segment is private and its targetId query parameter is the helper's
        // id.
        assertEquals("private " + helperId, chat.getData().getLastPathSegment() + " " + chat.getData().getQueryParameter("targetId"));

        tap(detail, R.id.dianhua_layout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Calling first shows a dialog with the helper's number.
        assertEquals("13800000452", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // Confirming the dialog requests a permission rather than dialling.
        confirm.findViewById(R.id.confirm).performClick();
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Robolectric does not answer permission requests, so the test grants them and delivers
        // the result to the activity itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadow.getNextStartedActivity();
        // Started intents with neither a component nor data are skipped until the dial intent
        // appears.
        while (dial != null && dial.getComponent() == null && dial.getData() == null) {
            dial = shadow.getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_DIAL + " tel:13800000452", dial.getAction() + " " + dial.getData());
    }

    private static OrderDetailActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("FOR_HELP_DETAIL_ID", id);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // order_status gets text only when the detail request has answered, so views are read
        // after that.
        TestApp.waitFor(() -> ((TextView) detail.findViewById(R.id.order_status)).getText().length() > 0);
        return detail;
    }

    private static OrderDetailActivity assertShows(String id, String... texts) throws Exception {
        OrderDetailActivity detail = open(id);
        String shown = TestApp.texts(detail.getWindow().getDecorView());
        for (String text : texts) {
            // Each expected text must end a line of the joined texts. The message lists everything
            // shown when it does not.
            assertTrue(text + " not in\n" + shown, shown.contains(text + "\n"));
        }
        return detail;
    }

    /** Taps the view and waits for the toast that answers it. */
    private static String answer(View button) throws Exception {
        // The reset keeps a toast from earlier steps from being taken as this view's answer.
        ShadowToast.reset();
        button.performClick();
        // A null text means no toast yet, so the wait ends on the first toast after the click.
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
