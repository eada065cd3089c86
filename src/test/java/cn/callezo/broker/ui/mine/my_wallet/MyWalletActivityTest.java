/*
 * Follows a helper's earnings from a confirmed task through the wallet screens: the balance,
 * binding a bank card, withdrawing, following the withdrawal and reading the history. The wallet
 * activity stays open through a controller; pausing and resuming it makes the wallet reload its
 * balance. Child screens are started from recorded intents with open and next. Finished screens
 * hand their results back through returnResult.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshListView;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.mine.Steps;
import cn.callezo.broker.ui.tohelp.detail.ToHelpDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.callezo.broker.ui.mine.Steps.next;
import static cn.callezo.broker.TestApp.answered;
import static cn.callezo.broker.ui.mine.Steps.tap;
import static cn.callezo.broker.ui.mine.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    /** The wallet of a helper fills when the publisher confirms the task; the helper binds a bank card, withdraws the
     * balance to it, follows the withdrawal and reads the history. */
    @Test
    public void withdrawsTheBalanceToANewlyBoundCard() throws Exception {
        String publisher = Steps.register("13500000131");
        // The helper is the user signed into the app; the publisher acts only over HTTP.
        String helper = TestApp.signIn("13500000132");
        // A task with a fee of 100 that the helper has taken. It adds nothing to the wallet until
        // both sides confirm.
        String task = Steps.takenTask(publisher, helper, "100");
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity wallet = controller.get();
        answered();
        assertEquals("￥0.00", text(wallet, R.id.wallet_balance));
        WalletDetailedActivity empty = open(wallet, R.id.wallet_detail, WalletDetailedActivity.class);
        // With no income yet, the details screen shows its empty tip.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.comment_empty_tips).getVisibility());
        TestApp.call("/BrokerApi/Task/receiver_confirm", helper, "id", task);
        // The helper confirms first, then the publisher. After both, the wallet reads 90.00 out of
        // the 100 fee.
        TestApp.call("/BrokerApi/Task/tasker_confirm", publisher, "id", task);
        // Pausing and resuming the open wallet makes it ask for the balance again, and answered
        // lets the reply arrive.
        controller.pause().resume();
        answered();
        assertEquals("￥90.00", text(wallet, R.id.wallet_balance));

        DistillCashActivity distill = open(wallet, R.id.wallet_distill, DistillCashActivity.class);
        assertEquals("￥90.00", text(distill, R.id.tv_cash));
        // A withdrawal with no card bound is refused with a toast.
        assertEquals("请绑定银行卡", tap(distill.findViewById(R.id.confirm_btn)));
        distill.findViewById(R.id.layout_card_number).performClick();
        BankCardActivity cards = next(distill, BankCardActivity.class);
        ListView list = ((PullToRefreshListView) cards.findViewById(R.id.main_list)).getRefreshableView();
        // The card list's first row is built from its adapter and clicked, which starts the
        // binding screen.
        list.getAdapter().getView(0, null, list).performClick();
        BindBankCardActivity binding = next(cards, BindBankCardActivity.class);
        EditText number = (EditText) binding.findViewById(R.id.et_card_number);
        assertEquals("持卡人不能为空", tap(binding.findViewById(R.id.next_btn)));
        ((EditText) binding.findViewById(R.id.et_card_holder)).setText("张三");
        assertEquals("卡号不能为空", tap(binding.findViewById(R.id.next_btn)));
        // Digits go in one at a time with answered after each, so every keystroke's requests get
        // their replies. The full number then shows the bank's name.
        for (char digit : "6222020200112233".toCharArray()) {
            number.append(String.valueOf(digit));
            answered();
        }
        assertEquals("中国工商银行", text(binding, R.id.tv_card_type));
        tap(binding.findViewById(R.id.next_btn));
        // After a successful bind, the binding screen finishes and its result goes back to the
        // card list. The list then shows the toast and reloads.
        returnResult(cards, binding);
        assertEquals("绑定银行卡成功", ShadowToast.getTextOfLatestToast());
        answered();
        // Row 0 is now the bound card. Choosing it finishes the list and returns the card to the
        // withdrawal screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_bank_choice).performClick();
        returnResult(distill, cards);
        // The card shows as the bank name and its last four digits: 2233 from 6222020200112233.
        assertEquals("中国工商银行 **** 2233", text(distill, R.id.tv_card_number));

        distill.findViewById(R.id.confirm_btn).performClick();
        // Confirming opens a dialog whose message is read from its decor view. Its confirm button
        // sends the withdrawal and starts the progress screen.
        assertEquals("确定提现吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        CashProgressActivity progress = next(distill, CashProgressActivity.class);
        // The progress screen shows the amount without decimals as ￥90, where the balance used
        // ￥90.00.
        assertEquals("提现成功 ￥90 中国工商银行 **** 2233", text(progress, R.id.tv_state) + " "
                + text(progress, R.id.tv_money) + " " + text(progress, R.id.tv_card_number));

        controller.pause().resume();
        answered();
        // After the withdrawal, the reloaded balance is 0.00.
        assertEquals("￥0.00", text(wallet, R.id.wallet_balance));
        tap(wallet.findViewById(R.id.wallet_progress));
        assertEquals("提现成功", text(next(wallet, CashProgressActivity.class), R.id.tv_state));
        WalletDetailedActivity history = open(wallet, R.id.wallet_detail, WalletDetailedActivity.class);
        RecyclerView records = ((PullToRefreshRecylceView) history.findViewById(R.id.main_list)).getRefreshableView();
        Steps.layOut(records);
        // The newest record comes first: the withdrawal of -90, then the task income of +90.
        assertEquals("提现 -90", text(records.getChildAt(0), R.id.tv_title) + " " + text(records.getChildAt(0), R.id.tv_money));
        assertEquals("帮带收入 +90", text(records.getChildAt(1), R.id.tv_title) + " " + text(records.getChildAt(1), R.id.tv_money));
        records.getChildAt(1).performClick();
        // The income row opens the task's detail, with the task id in the TO_HELP_DETAIL_ID extra.
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(ToHelpDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(task, detail.getStringExtra("TO_HELP_DETAIL_ID"));
    }

    /** Taps the wallet's entry and starts the screen it opens. */
    private static <T extends Activity> T open(MyWalletActivity wallet, int id, Class<T> screen) throws Exception {
        // Uses tap so the previous click's debounce has passed and replies have arrived before the
        // started screen is built.
        tap(wallet.findViewById(id));
        return next(wallet, screen);
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity done) throws Exception {
        assertTrue(done.isFinishing());
        // The finished screen's own start intent is passed so that receiveResult matches it to the
        // request the caller made.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        TestApp.waitFor(() -> true);
    }
}
