/*
 * Checks the profile screen UserInfoActivity against the test backend: editing and saving the
 * profile, and binding a phone through BindPhoneActivity. Pickers and popups are answered by hand
 * through Robolectric shadows. Results of started activities are fed back with receiveResult. The
 * saved state is read both from the screen and from the backend's user table.
 */
package cn.callezo.broker.ui.mine.info;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.global.User;
import cn.callezo.broker.support.view.wheel.widget.WheelView;
import cn.callezo.broker.ui.login.LoginTest;
import cn.callezo.broker.ui.mine.Steps;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.callezo.broker.ui.mine.Steps.popup;
import static cn.callezo.broker.TestApp.answered;
import static cn.callezo.broker.ui.mine.Steps.tap;
import static cn.callezo.broker.ui.mine.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /** The profile loads, takes a new avatar from the gallery (uploaded), sex, birthday, nickname, city and job, and
     * saves them. */
    @Test
    public void editsTheProfileAndSavesIt() throws Exception {
        // Signs the app in with a new number, which the profile then shows alongside a
        // not-yet-registered verification label.
        TestApp.signIn("13500000111");
        // The permissions are granted up front, so choosing a photo starts the gallery picker at
        // once and the test can read its intent next.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        answered();
        assertEquals("13500000111 未登记", text(info, R.id.user_phone) + " " + text(info, R.id.user_shiming));

        info.findViewById(R.id.user_avatar_layout).performClick();
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "avatar.jpg");
        // Inserting into the media store gives a row whose DATA column holds a file path. A real
        // JPEG is written there so the app can load and upload it.
        Uri picked = info.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor row = info.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            Steps.photo(new File(row.getString(0)));
        }
        // Answers the picker with the new row's URI; answered then lets the upload finish.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        answered();

        // Uses tap rather than performClick so the previous click's debounce has passed.
        tap(info.findViewById(R.id.user_sex_layout));
        popup().findViewById(R.id.female_layout).performClick();
        tap(info.findViewById(R.id.user_year_layout));
        View wheels = popup();
        ((WheelView) wheels.findViewById(R.id.id_year)).setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) - 1990);
        ((WheelView) wheels.findViewById(R.id.id_month)).setCurrentItem(2);
        ((WheelView) wheels.findViewById(R.id.id_day)).setCurrentItem(4);
        wheels.findViewById(R.id.submit_btn).performClick();
        assertEquals("1990-3-5", text(info, R.id.user_year));
        // Reopening the picker and cancelling must leave the chosen date unchanged, which the
        // saved birthday confirms.
        tap(info.findViewById(R.id.user_year_layout));
        popup().findViewById(R.id.cancel_btn).performClick();
        ((EditText) info.findViewById(R.id.user_nick)).setText("小鱼");
        ((EditText) info.findViewById(R.id.user_city)).setText("上海");
        ((EditText) info.findViewById(R.id.user_work)).setText("设计师");
        // The success toast comes from the save reply, after which the screen finishes.
        assertEquals("保存成功", tap(info.findViewById(R.id.save_btn)));

        assertTrue(info.isFinishing());
        BackendServer.User saved = TestApp.backend().users.get(MyApplication.getInstance().mUser.getUserId());
        // Choosing female is stored as sex 2. The other fields are saved as typed, and the
        // birthday is saved as it appears on screen.
        assertEquals("小鱼|2|1990-3-5|上海|设计师", saved.nicename + "|" + saved.sex + "|" + saved.birthday + "|"
                + saved.address + "|" + saved.carrer);
        // If the check fails, the saved avatar path serves as the failure message.
        assertTrue(saved.avatar, saved.avatar.contains("/uploads/"));
    }

    /** A user signed in without a phone binds one with an SMS code from the profile; the profile shows it. */
    @Test
    public void bindsThePhoneWithAnSmsCodeAndTheProfileShowsIt() throws Exception {
        User user = MyApplication.getInstance().mUser;
        user.setLogin(true);
        // A sign-in token from the backend's oauth login with no phone, written directly into the
        // shared user.
        user.setAccessToken(TestApp.call("/Api/Oauth/client_login/type", "", "type", "qq", "openid", "bind-phone")
                .getString("data"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        answered();
        info.findViewById(R.id.user_phone_layout).performClick();
        // Tapping the phone row started BindPhoneActivity, which next builds from the recorded
        // intent.
        BindPhoneActivity bind = Steps.next(info, BindPhoneActivity.class);
        TextView send = (TextView) bind.findViewById(R.id.send_codes);
        EditText code = (EditText) bind.findViewById(R.id.edittxt_codes);

        // The checks run in order: the phone is required before a code can be sent, then the code
        // before saving.
        assertEquals("请填写手机号码", tap(send));
        ((EditText) bind.findViewById(R.id.edittxt_phone)).setText("13500000101");
        assertEquals("请填写验证码", tap(bind.findViewById(R.id.save_txt)));
        assertEquals("验证码已发送", tap(send));
        LoginTest.countDown(send);
        code.setText("12345");
        // A wrong code is refused with a toast. The code the backend really sent is then read back
        // with lastCode.
        assertEquals("验证码错误", tap(bind.findViewById(R.id.save_txt)));
        code.setText(TestApp.backend().lastCode("13500000101"));
        tap(bind.findViewById(R.id.save_txt));

        assertTrue(bind.isFinishing());
        // The bind screen's result is passed back by hand, with its own start intent naming the
        // request. The profile then shows the bound number.
        shadowOf(info).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13500000101", text(info, R.id.user_phone));
    }
}
