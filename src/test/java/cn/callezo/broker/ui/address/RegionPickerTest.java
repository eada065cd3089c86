/*
 * Robolectric tests of the region pickers, run against the test backend that TestApp starts before
 * each test. They cover RegionSelectActivity by its SELECT_ADDRESS_TYPE, the two-tab
 * AddressSelectActivity, CityActivity and AddressSearchActivity. Each test signs in its own
 * number, opens a picker, waits for the list to load, taps rows or hot-grid cells, and compares
 * the result the activity set as flattened by result(). Where a picker starts a child screen, the
 * child is built from the started intent and its result is fed back with handBack, so a chain such
 * as search to city to region is checked end to end.
 */
package cn.callezo.broker.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.model.SelectAddressInfo;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshListView;
import cn.callezo.broker.ui.tohelp.ToHelpTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegionPickerTest {
    private static final String[] KEYS = {"SELECT_ADDRESS_COUNTRY_INFO", "SELECT_ADDRESS_COUNTRY_AND_CITY_INFO",
            "SELECT_ADDRESS_CITY_INFO"};

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** RegionSelectActivity of the given SELECT_ADDRESS_TYPE, once its list has loaded. */
    private static RegionSelectActivity region(int type) throws Exception {
        RegionSelectActivity region = Robolectric.buildActivity(RegionSelectActivity.class,
                new Intent().putExtra("SELECT_ADDRESS_TYPE", type)).setup().get();
        ListView list = region.findViewById(R.id.lv_contacts);
        // Waits for more than one child because child 0 is the hot-grid header; a second child
        // means the lettered rows have arrived.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        return region;
    }

    /** The result an activity set: code, each region key with name and id, then GUONEI/GUOWAI. */
    private static String result(Activity activity) {
        Intent data = shadowOf(activity).getResultIntent();
        // The summary starts with the result code, for example 1004 for a pick from
        // RegionSelectActivity and 1005 from the search screen.
        StringBuilder out = new StringBuilder().append(shadowOf(activity).getResultCode());
        for (String key : KEYS) {
            SelectAddressInfo.Info info = (SelectAddressInfo.Info) data.getSerializableExtra(key);
            if (info != null) {
                // substring(15) strips the SELECT_ADDRESS_ prefix, so SELECT_ADDRESS_COUNTRY_INFO
                // prints as COUNTRY_INFO. Name and id are joined with no separator, so 成都 and
                // 10501 give 成都10501.
                out.append(' ').append(key.substring(15)).append('=').append(info.getCn()).append(info.getId());
            }
        }
        // Absent flags read as false, so a result carrying neither flag ends in false/false.
        return out.append(' ').append(data.getBooleanExtra("SELECT_ADDRESS_IS_GUONEI", false)).append('/')
                .append(data.getBooleanExtra("SELECT_ADDRESS_IS_GUOWAI", false)).toString();
    }

    /** Hands a child's result back to the activity that started it. */
    public static void handBack(Activity parent, Intent started, Activity child) {
        // Copies the child's result code and intent into the parent as the answer to the intent
        // that started the child, so the parent's own result can be read afterwards.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point, 50 ms apart, make one tap. The one-second idle then
        // runs any work the tap posted, such as the list scroll.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void clickRow(ListView list, int position) {
        // Turns the adapter position into a child index by subtracting the first visible position,
        // and passes the position as the id as well.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private static void clickHot(ListView list, int index) {
        // The hot grid sits inside the list's header row, so it is looked up within the list.
        GridView hot = list.findViewById(R.id.item_grid);
        hot.performItemClick(hot.getChildAt(index), index, index);
    }

    /** Bring back: hot cities and the sorted cities; bring to: the A-Z bar and a hot country without a hot city. */
    @Test
    public void chooseATripRegion() throws Exception {
        TestApp.signIn("13700000021");
        // Type 0 lists a hot-city header followed by letter-headed rows; child 2 is the C row, so
        // clicking it picks 成都.
        RegionSelectActivity back = region(0);
        ListView cities = back.findViewById(R.id.lv_contacts);
        assertEquals("热门城市\n北京\n上海\n广州\n深圳\n杭州\n", TestApp.texts(cities.getChildAt(0)));
        assertEquals("B\n北京\n", TestApp.texts(cities.getChildAt(1)));
        assertEquals("C\n成都\n", TestApp.texts(cities.getChildAt(2)));
        clickRow(cities, 2);
        assertEquals("1004 COUNTRY_INFO=成都10501 true/false", result(back));
        // Grid cell 1 is 上海, and this pick replaces the earlier result.
        clickHot(cities, 1);
        assertEquals("1004 COUNTRY_INFO=上海10201 true/false", result(back));

        RegionSelectActivity to = region(1);
        ListView countries = to.findViewById(R.id.lv_contacts);
        View sideBar = to.findViewById(R.id.sidebar);
        // Taps 12.5/27 of the way down the side bar, which the inline note puts on M; the list
        // then scrolls so that the M row comes first.
        tap(sideBar, 10, sideBar.getHeight() * 12.5f / 27); // M
        assertEquals("M\n马来西亚\n", TestApp.texts(countries.getChildAt(0)));
        assertEquals("美国\n", TestApp.texts(countries.getChildAt(1)));
        // A hot country without hot cities does not return at once; it opens CityActivity instead.
        clickHot(countries, 4);
        assertEquals(CityActivity.class.getName(), shadowOf(to).getNextStartedActivity().getComponent().getClassName());
    }

    /** Bring to, from a trip: the grid lists the countries of my trips, and a pick hands one back. */
    @Test
    public void chooseTheCountryOfMyTrip() throws Exception {
        String token = TestApp.signIn("13700000025");
        // This trip from country 1 to country 2 is what puts 日本 into the type-2 grid under 我的行程.
        TestApp.call("/BrokerApi/Flying/add", token, "from_country", "1", "from_city", "10101", "to_country", "2",
                "to_city", "20101", "start_date", ToHelpTest.day(0), "end_date", ToHelpTest.day(9));
        RegionSelectActivity to = region(2);
        ListView countries = to.findViewById(R.id.lv_contacts);
        assertEquals("我的行程\n日本\n", TestApp.texts(countries.getChildAt(0)));
        clickHot(countries, 0);
        // A pick from the trip grid sets SELECT_ADDRESS_IS_GUOWAI and not
        // SELECT_ADDRESS_IS_GUONEI.
        assertEquals("1004 COUNTRY_INFO=日本2 false/true", result(to));
    }

    /** Both tabs list their A-Z rows; picks from either tab and from CityActivity come back under 1004. */
    @Test
    public void generalPickerWithItsTwoTabs() throws Exception {
        TestApp.signIn("13700000022");
        AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class).setup().get();
        // Waits until both tab fragments exist, then until each list has its header and at least
        // one row.
        TestApp.waitFor(() -> select.getSupportFragmentManager().getFragments().size() == 2);
        List<Fragment> tabs = select.getSupportFragmentManager().getFragments();
        ListView home = tabs.get(0).getView().findViewById(R.id.lv_contacts);
        ListView abroad = tabs.get(1).getView().findViewById(R.id.lv_contacts);
        TestApp.waitFor(() -> home.getChildCount() > 1 && abroad.getChildCount() > 1);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("B\n北京\n", TestApp.texts(home.getChildAt(1)));
        clickRow(home, 2);
        assertEquals("1004 COUNTRY_INFO=成都10501 true/false", result(select));

        // Child 0 of the tabs view holds the tab buttons; clicking the second one must move the
        // pager to page 1.
        ViewGroup strip = (ViewGroup) ((ViewGroup) select.findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) select.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("A\n澳大利亚\n", TestApp.texts(abroad.getChildAt(1)));
        clickHot(abroad, 4);
        assertEquals(CityActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        // Row 5 of the second tab is started for a result, so the city picked below can be handed
        // back.
        clickRow(abroad, 5);
        ShadowActivity.IntentForResult started = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), started.intent.getComponent().getClassName());
        CityActivity city = Robolectric.buildActivity(CityActivity.class, started.intent).setup().get();
        clickRow(((PullToRefreshListView) city.findViewById(R.id.listview_layout)).getRefreshableView(), 1);
        handBack(select, started.intent, city);
        // After the hand-back, the country and the city come back as separate extras under 1004.
        assertEquals("1004 COUNTRY_AND_CITY_INFO=日本2 CITY_INFO=大阪20201 false/true", result(select));

        select.findViewById(R.id.fun_search_layout).performClick();
        // From this screen the search link passes SELECT_ADDRESS_COUNTRY_TYPE 2.
        assertEquals(2, shadowOf(select).getNextStartedActivity().getIntExtra("SELECT_ADDRESS_COUNTRY_TYPE", 0));
    }

    /** A country's cities; a pick, and a search from there, are handed back through RegionSelectActivity. */
    @Test
    public void chooseACityOfACountryAbroad() throws Exception {
        TestApp.signIn("13700000023");
        RegionSelectActivity to = region(1);
        clickRow((ListView) to.findViewById(R.id.lv_contacts), 5);
        Intent cityIntent = shadowOf(to).getNextStartedActivity();
        CityActivity city = Robolectric.buildActivity(CityActivity.class, cityIntent).setup().get();
        ListView rows = ((PullToRefreshListView) city.findViewById(R.id.listview_layout)).getRefreshableView();
        // The city list for this country has exactly two children: child 0 is 东京, and child 1,
        // picked next, is 大阪.
        TestApp.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("东京\n", TestApp.texts(rows.getChildAt(0)));
        clickRow(rows, 1);
        handBack(to, cityIntent, city);
        assertEquals("1004 COUNTRY_AND_CITY_INFO=日本2 CITY_INFO=大阪20201 false/true", result(to));

        // A fresh CityActivity is built from the same intent, because the first one has already
        // set its result.
        city = Robolectric.buildActivity(CityActivity.class, cityIntent).setup().get();
        city.findViewById(R.id.fun_search_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(city).getNextStartedActivityForResult();
        AddressSearchActivity search = search(started.intent, "纽约");
        handBack(city, started.intent, search);
        // Two hand-backs in a row: the search result goes into CityActivity, then CityActivity's
        // result goes into the region picker.
        handBack(to, cityIntent, city);
        assertEquals("1004 COUNTRY_AND_CITY_INFO=美国4 CITY_INFO=纽约40101 false/true", result(to));
    }

    /**
     * Opens the search screen on the given intent, types the text, and clicks the first hit once
     * the server's rows have arrived; the caller then reads the result or hands it back.
     */
    public static AddressSearchActivity search(Intent intent, String text) throws Exception {
        AddressSearchActivity search = Robolectric.buildActivity(AddressSearchActivity.class, intent).setup().get();
        ListView rows = ((PullToRefreshListView) search.findViewById(R.id.listview_layout)).getRefreshableView();
        ((EditText) search.findViewById(R.id.fun_search_edittext)).setText(text);
        TestApp.waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        return search;
    }

    /** Typing searches the server; a tapped name goes back to the picker, no hit gives a toast. */
    @Test
    public void searchACityAndHandItBack() throws Exception {
        TestApp.signIn("13700000024");
        RegionSelectActivity back = region(0);
        back.findViewById(R.id.fun_search_layout).performClick();
        Intent intent = shadowOf(back).getNextStartedActivity();
        AddressSearchActivity search = search(intent, "杭");
        // The search screen answers with 1005 and the combined key, and the picker it returns to
        // rewraps the same place as 1004 with COUNTRY_INFO.
        assertEquals("1005 COUNTRY_AND_CITY_INFO=杭州10401 true/false", result(search));
        handBack(back, intent, search);
        assertEquals("1004 COUNTRY_INFO=杭州10401 true/false", result(back));

        // A second search screen on the same intent; a name with no match on the backend ends in
        // the no-data toast.
        AddressSearchActivity none = Robolectric.buildActivity(AddressSearchActivity.class, intent).setup().get();
        ((EditText) none.findViewById(R.id.fun_search_edittext)).setText("火星");
        TestApp.waitFor(() -> "对不起，暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
