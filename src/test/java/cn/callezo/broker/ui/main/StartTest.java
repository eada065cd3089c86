/*
 * Follows app start from the launcher icon under Robolectric, with native graphics. On a first run
 * MainActivity hands over to the three-page guide and finishes, and the guide's last page leads
 * back to MainActivity with the first-run flag cleared. On later runs the main screen opens
 * directly, and its four tab buttons switch the visible fragment in content_main. TestApp.show is
 * handed the guide and main screens under a name once each has settled.
 */
package cn.callezo.broker.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.ui.flyline.FlyLineFragment;
import cn.callezo.broker.ui.forhelp.MainForHelpFragment;
import cn.callezo.broker.ui.guide.GuidActivity;
import cn.callezo.broker.ui.mine.MineFragment;
import cn.callezo.broker.ui.tohelp.MainToHelpFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() {
        // The backend is prepared even though these tests only read the app's state, since the
        // main screen loads its region tree on start.
        TestApp.backend();
    }

    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The start as the README's command shows it: the guide on a first run, then the main screen. */
    @Test
    public void firstRunShowsTheGuideThenTheMainScreen() throws Exception {
        // The launch intent names MainActivity; on a first run it starts the guide and finishes
        // itself.
        assertEquals(MainActivity.class.getName(), launcher().getComponent().getClassName());
        MainActivity first = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        Intent guideIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(GuidActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(first.isFinishing());

        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class, guideIntent).setup().get();
        TestApp.show(guide, "guide");
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last of the three pages.
        pager.setCurrentItem(2);
        TestApp.waitFor(() -> true);
        View lastImage = null;
        // Only the last page's image has a click listener, so the loop finds it among the pager's
        // created children whatever their order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.iv_guide);
            if (image.hasOnClickListeners()) {
                lastImage = image;
            }
        }
        lastImage.performClick();
        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        // Leaving the guide clears the first-run flag.
        assertFalse(MyApplication.getInstance().mUser.isFirstRun());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        assertFalse(main.isFinishing());
        // The region tree arrives after the start, so the test waits until it is loaded before
        // handing the screen over.
        TestApp.waitFor(() -> MyApplication.getInstance().countryCityInfos.size() > 0);
        TestApp.answered();
        TestApp.show(main, "main");
    }

    /** Later starts go straight to the main screen; its four tabs switch the shown fragment. */
    @Test
    public void laterStartsOpenTheMainScreenWithItsFourTabs() throws Exception {
        MyApplication.getInstance().mUser.setIsFirstRun(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A start with the flag cleared must not open the guide and must stay up, showing
        // FlyLineFragment first.
        assertFalse(next.getComponent() != null && next.getComponent().getClassName().equals(GuidActivity.class.getName()));
        assertFalse(main.isFinishing());
        assertTrue(shown(main) instanceof FlyLineFragment);
        // tabs and fragments run in parallel; fly line comes last so that switching back to the
        // first screen is checked too.
        int[] tabs = {R.id.tab_for_help, R.id.tab_to_help, R.id.tab_mine, R.id.tab_fly_line};
        Class<?>[] fragments = {MainForHelpFragment.class, MainToHelpFragment.class, MineFragment.class, FlyLineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            TestApp.waitFor(() -> true);
            assertTrue(fragments[i].isInstance(shown(main)));
        }
    }

    /**
     * Several fragments may sit in content_main; the last one that is not hidden counts as shown,
     * and the result is null if none is.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content_main && !fragment.isHidden()) {
                visible = fragment;
            }
        }
        return visible;
    }
}
