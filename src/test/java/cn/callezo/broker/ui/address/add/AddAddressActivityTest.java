/*
 * Exercises AddAddressActivity, opened from MyAddressActivity, against the test backend. It covers
 * the save checks and their toasts in order, the region popup of wheels, and the address the
 * server stores. The wheels read country, province and city lists that MainActivity loads into
 * MyApplication, so start must run before any popup opens. Edit mode uses an address saved through
 * the API first.
 */
package cn.callezo.broker.ui.address.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.support.view.wheel.widget.WheelView;
import cn.callezo.broker.ui.address.list.MyAddressActivity;
import cn.callezo.broker.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {
    /**
     * Test backend, kept so stored addresses can be read after a save.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
    }

    /** Signs in and starts the main screen, which loads the country/state/city lists of the wheels. */
    private String start(String mobile) throws Exception {
        String token = TestApp.signIn(mobile);
        Robolectric.buildActivity(MainActivity.class).setup();
        // countryCityInfos stays empty until MainActivity's load answers, and until then the
        // wheels have nothing to show.
        TestApp.waitFor(() -> MyApplication.getInstance().countryCityInfos.size() > 0);
        return token;
    }

    /** Opens the add or edit screen from the list through the given view of the list. */
    private static AddAddressActivity openFrom(MyAddressActivity list, View button) {
        button.performClick();
        // The list builds the intent itself, including anything that marks add or edit, so the
        // screen is built from that intent.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    private static String saveToast(AddAddressActivity add) {
        // Clearing earlier toasts means a null return shows the save raised no toast.
        ShadowToast.reset();
        add.findViewById(R.id.save_txt).performClick();
        // Runs the click's posted work, so any toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The checks in their order, the region from the wheels, then the new address on the server. */
    @Test
    public void addAnAddressWithItsChecks() throws Exception {
        start("13700000011");
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        AddAddressActivity add = openFrom(list, list.findViewById(R.id.add_adresss));
        assertEquals("添加新地址", ((TextView) add.findViewById(R.id.my_title)).getText().toString());

        // Checks run in the order name, mobile, region, detail, and each filled field moves save
        // on to the next message.
        assertEquals("请输入收货人姓名", saveToast(add));
        type(add, R.id.edidText_name, "王五");
        assertEquals("请输入收货人电话", saveToast(add));
        type(add, R.id.edidText_mobile, "13700000012");
        assertEquals("请选择所在地区", saveToast(add));

        add.findViewById(R.id.adress_layout).performClick();
        // The region picker is a PopupWindow, and the most recent one the app showed is the one
        // just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View wheels = popup.getContentView();
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(1);
        wheels.findViewById(R.id.submit_address_btn).performClick();
        // A wheel pick joins country, province and city names with no separator.
        assertEquals("日本大阪府大阪", ((TextView) add.findViewById(R.id.edidText_province)).getText().toString());

        assertEquals("请填写详细地址", saveToast(add));
        type(add, R.id.edidText_address, "心斋桥");
        // "心斋桥" has 3 characters, below the 5 the check needs; the next text has 7.
        assertEquals("请填写详细地址，不少于5个字", saveToast(add));
        type(add, R.id.edidText_address, "心斋桥筋一丁目");
        // Clicked directly rather than through saveToast, because the toast only appears after the
        // server answers and the screen finishes.
        add.findViewById(R.id.save_txt).performClick();
        TestApp.waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Found by mobile because the server assigns the id.
        BackendServer.Address saved = backend.addresses.values().stream()
                .filter(a -> a.mobile.equals("13700000012")).findFirst().get();
        assertEquals("王五 13700000012 2 202 20201 心斋桥筋一丁目", saved.linkman + " " + saved.mobile + " "
                + saved.countryId + " " + saved.provinceId + " " + saved.cityId + " " + saved.address);
    }

    /** Editing loads the address; the wheels open on its region, so moving the province alone keeps its country. */
    @Test
    public void editAnAddressKeepingItsCountry() throws Exception {
        String token = start("13700000013");
        // Saving through the API with an empty id creates the address, and data returns the new
        // id.
        String id = TestApp.call("/BrokerApi/My/save_address", token, "linkman", "李四", "mobile", "13700000014",
                "country_id", "2", "province_id", "201", "city_id", "20101", "address", "银座二丁目五号", "id", "")
                .getString("data");
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        // item_edit exists only once a row has been bound.
        TestApp.waitFor(() -> list.findViewById(R.id.item_edit) != null);
        AddAddressActivity edit = openFrom(list, list.findViewById(R.id.item_edit));
        assertEquals("编辑收货地址", ((TextView) edit.findViewById(R.id.my_title)).getText().toString());
        TextView region = edit.findViewById(R.id.edidText_province);
        TestApp.waitFor(() -> region.getText().length() > 0);
        // A loaded region is shown with dashes, unlike the joined text a wheel pick produces.
        assertEquals("日本-东京都-东京", region.getText().toString());
        assertEquals("银座二丁目五号", ((TextView) edit.findViewById(R.id.edidText_address)).getText().toString());

        type(edit, R.id.edidText_name, "李四四");
        edit.findViewById(R.id.adress_layout).performClick();
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(1);
        wheels.findViewById(R.id.submit_address_btn).performClick();
        assertEquals("日本大阪府大阪", region.getText().toString());
        edit.findViewById(R.id.save_txt).performClick();
        TestApp.waitFor(edit::isFinishing);
        BackendServer.Address saved = backend.addresses.get(id);
        assertEquals("李四四 2 202 20201", saved.linkman + " " + saved.countryId + " " + saved.provinceId + " "
                + saved.cityId);
    }
}
