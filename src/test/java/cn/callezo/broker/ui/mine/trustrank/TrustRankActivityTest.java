/*
 * Rates one helper from two other accounts through the backend, then opens the trust rank screen
 * as that helper and checks the total, the count of orders at each star level and the rule link.
 */
package cn.callezo.broker.ui.mine.trustrank;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.ui.mine.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.callezo.broker.ui.mine.Steps.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrustRankActivityTest {

    /** The trust value is the sum of the stars others gave, counted per star; its rules open from the link. */
    @Test
    public void showsTheTrustValueAndItsRules() throws Exception {
        // The helper is the signed-in account, so the screen built below shows the helper's own
        // numbers.
        String helper = TestApp.signIn("13500000151");
        String first = Steps.register("13500000152");
        String second = Steps.register("13500000153");
        TestApp.call("/BrokerApi/Task/comment", first, "task_id", Steps.takenTask(first, helper, "20"), "rating", "5.0");
        TestApp.call("/BrokerApi/Task/comment", second, "task_id", Steps.takenTask(second, helper, "20"), "rating", "3.0");

        TrustRankActivity rank = Robolectric.buildActivity(TrustRankActivity.class).setup().get();
        TestApp.answered();
        // Ratings 5.0 and 3.0 give 5 + 3 = 8. The per-star counts run from five stars down to one,
        // so there is one order at five stars, one at three and none elsewhere.
        assertEquals("8 1单 0单 1单 0单 0单", text(rank, R.id.score_text) + " " + text(rank, R.id.wuxing_text) + " "
                + text(rank, R.id.sixing_text) + " " + text(rank, R.id.sanxing_text) + " "
                + text(rank, R.id.erxing_text) + " " + text(rank, R.id.yixing_text));
        rank.findViewById(R.id.rule_text).performClick();
        assertEquals("信任值规则", text(Steps.next(rank, RuleActivity.class), R.id.my_title));
    }
}
