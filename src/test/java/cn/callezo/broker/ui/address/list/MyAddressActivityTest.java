/*
 * Covers MyAddressActivity's list against the test backend: loading and the empty view, the
 * default mark, picking a row for an order, setting the default, and deleting through a confirm
 * dialog. Addresses are created and removed through the save and delete APIs. The list is made to
 * reload by pausing and resuming its controller. The helpers count rows by the RecyclerView's
 * attached children, not by its adapter.
 */
package cn.callezo.broker.ui.address.list;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import backend.BackendServer;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.model.AddressInfo;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.mine.info.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
    }

    /**
     * Creates an address with a fixed mobile and an empty id, and returns the id the server puts
     * in data.
     */
    static String save(String token, String linkman, String country, String province, String city, String address)
            throws Exception {
        return TestApp.call("/BrokerApi/My/save_address", token, "linkman", linkman, "mobile", "13799990000",
                "country_id", country, "province_id", province, "city_id", city, "address", address, "id", "")
                .getString("data");
    }

    static MyAddressActivity open(Intent intent, int rows) throws Exception {
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class, intent).setup().get();
        // rows counts on-screen children, so the wait ends once the expected number are laid out.
        TestApp.waitFor(() -> rows(list) == rows);
        TestApp.answered();
        return list;
    }

    static RecyclerView recycler(MyAddressActivity list) {
        return ((PullToRefreshRecylceView) list.findViewById(R.id.address_listview)).getRefreshableView();
    }

    static int rows(MyAddressActivity list) {
        return recycler(list).getChildCount();
    }

    static View row(MyAddressActivity list, int i) {
        return recycler(list).getChildAt(i);
    }

    /** From the profile: the empty state, the rows with the default marked, and the empty state again. */
    @Test
    public void listFromTheProfileWithItsEmptyState() throws Exception {
        String token = TestApp.signIn("13700000001");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.user_address_layout).performClick();
        ActivityController<MyAddressActivity> controller =
                Robolectric.buildActivity(MyAddressActivity.class, shadowOf(info).getNextStartedActivity()).setup();
        MyAddressActivity list = controller.get();
        View empty = list.findViewById(R.id.empty_view);
        // A new account has no addresses, so its first load ends with the empty view shown.
        TestApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        TestApp.answered();

        String first = save(token, "张三", "1", "101", "10101", "朝阳路一号院");
        String second = save(token, "李四", "2", "201", "20101", "银座二丁目五号");
        // Addresses saved after the first load appear only after a reload, which pausing and
        // resuming triggers here.
        controller.pause().resume();
        TestApp.waitFor(() -> rows(list) == 2);
        assertEquals(View.GONE, empty.getVisibility());
        // The first address saved on the account is marked default. Its text joins country,
        // province, city and street with no spaces.
        assertEquals("张三\n13799990000\n[默认] 中国北京北京朝阳路一号院\n设为默认\n", TestApp.texts(row(list, 0)));
        assertEquals("李四\n13799990000\n日本东京都东京银座二丁目五号\n设为默认\n", TestApp.texts(row(list, 1)));

        // Both are removed elsewhere: the next load shows the empty state without the old rows.
        TestApp.call("/BrokerApi/My/delete_address", token, "id", first);
        TestApp.call("/BrokerApi/My/delete_address", token, "id", second);
        // The reload must remove the old rows as well as show the empty view.
        controller.pause().resume();
        TestApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }

    /** Started by an order with ADDRESS_LIST_FROM_TYPE 1: a tapped row is handed back under 1003. */
    @Test
    public void pickAnAddressForAnOrder() throws Exception {
        String token = TestApp.signIn("13700000002");
        save(token, "张三", "1", "101", "10101", "朝阳路一号院");
        String id = save(token, "李四", "2", "201", "20101", "银座二丁目五号");
        MyAddressActivity list = open(new Intent().putExtra("ADDRESS_LIST_FROM_TYPE", 1), 2);
        row(list, 1).performClick();
        // The pick finishes the list at once, with code 1003 and the AddressInfo under
        // ADDRESS_INFO_RESULT.
        assertTrue(list.isFinishing());
        assertEquals(1003, shadowOf(list).getResultCode());
        AddressInfo picked = (AddressInfo) shadowOf(list).getResultIntent().getSerializableExtra("ADDRESS_INFO_RESULT");
        assertEquals(id, picked.getId());
        assertEquals("日本东京都东京银座二丁目五号", picked.getDetail_address());
    }

    /** The box of another row makes it the default, on the server and on screen. */
    @Test
    public void setTheDefaultAddress() throws Exception {
        String token = TestApp.signIn("13700000003");
        String first = save(token, "张三", "1", "101", "10101", "朝阳路一号院");
        String second = save(token, "李四", "2", "201", "20101", "银座二丁目五号");
        MyAddressActivity list = open(new Intent(), 2);
        // Ticking the second row's box asks the server to make it the default. The wait covers
        // both the server flag and the redrawn row.
        row(list, 1).findViewById(R.id.checkbox_select).performClick();
        TestApp.waitFor(() -> backend.addresses.get(second).isDefault
                && TestApp.texts(row(list, 1)).contains("[默认] 日本"));
        // Only one address stays default: the first loses its flag on the server and its tick and
        // mark on screen.
        assertFalse(backend.addresses.get(first).isDefault);
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.checkbox_select)).isChecked());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.checkbox_select)).isChecked());
        assertFalse(TestApp.texts(row(list, 0)).contains("[默认]"));
    }

    /** Delete asks first: 取消 keeps the row, 确定 deletes it on the server and removes it. */
    @Test
    public void deleteAfterTheConfirmDialog() throws Exception {
        String token = TestApp.signIn("13700000004");
        String first = save(token, "张三", "1", "101", "10101", "朝阳路一号院");
        save(token, "李四", "2", "201", "20101", "银座二丁目五号");
        MyAddressActivity list = open(new Intent(), 2);

        row(list, 0).findViewById(R.id.item_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains("确认删除地址吗？"));
        // 取消 closes the dialog, and the row stays for the next attempt.
        dialog.findViewById(R.id.btn_cancle).performClick();
        assertFalse(dialog.isShowing());

        row(list, 0).findViewById(R.id.item_delete).performClick();
        // The second click raises a new dialog, and 确定 deletes on the server before the row is
        // removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(() -> rows(list) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.addresses.containsKey(first));
        // The remaining row moves up to position 0.
        assertTrue(TestApp.texts(row(list, 0)).startsWith("李四"));
    }
}
