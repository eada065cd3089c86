/*
 * Drives the real-name screen, opened from the profile, against the test backend. The ID card form
 * is filled field by field, and each save tap is checked against the message it gives. Both photos
 * are picked through the popup and the gallery, and the submission is checked on screen, in the
 * backend user and in stored preferences. The passport tab is then submitted from a second
 * instance, and finally the backend status is reset so the ID card form reopens for editing.
 */
package cn.callezo.broker.ui.mine.info.shiming;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import backend.BackendServer;

import cn.callezo.broker.R;
import cn.callezo.broker.TestApp;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.ImageItem;
import cn.callezo.broker.support.utils.PerferenceUtil;
import cn.callezo.broker.ui.mine.Steps;
import cn.callezo.broker.ui.mine.info.UserInfoActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.callezo.broker.ui.mine.Steps.popup;
import static cn.callezo.broker.TestApp.answered;
import static cn.callezo.broker.ui.mine.Steps.tap;
import static cn.callezo.broker.ui.mine.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShiMingActivityTest {
    /**
     * Both storage permissions are granted together before the first gallery pick.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** From the profile: the ID card form checks its fields in order, uploads both photos and submits for review;
     * opened again on the passport tab, the passport form is open and submits too, each status kept as under review,
     * while the ID card shows locked under review. */
    @Test
    public void registersAnIdCardWithItsChecksAndPhotos() throws Exception {
        TestApp.signIn("13500000121");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.user_shiming_layout).performClick();
        ShiMingActivity shiming = Steps.next(info, ShiMingActivity.class);
        View save = shiming.findViewById(R.id.save_btn);
        EditText number = (EditText) shiming.findViewById(R.id.user_id_card_num_text);
        assertEquals("请输入真实姓名", tap(save));
        ((EditText) shiming.findViewById(R.id.user_name_text)).setText("李四");
        assertEquals("请输入身份证号", tap(save));
        // A 17-character number is rejected as wrong; the 18-character number ending in X below
        // passes.
        number.setText("11010119900101123");
        assertEquals("身份证号输入错误", tap(save));
        number.setText("11010119900101123X");
        assertEquals("请上传身份证正面照", tap(save));

        tap(shiming.findViewById(R.id.certificate_front_user_image));
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        // The first photo asks for storage with request code 1. Robolectric records the request
        // without answering it, so the grant and onRequestPermissionsResult are made by hand with
        // that code.
        assertEquals(1, shadowOf(shiming).getLastRequestedPermission().requestCode);
        shadowOf(MyApplication.getInstance()).grantPermissions(STORAGE);
        shiming.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED});
        pick(shiming, "front.jpg");
        assertEquals("请上传手持身份证正面照", tap(save));
        // The second photo needs no new grant and goes straight to the gallery request that pick
        // answers.
        tap(shiming.findViewById(R.id.hand_certificate_front_user_image));
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        pick(shiming, "hand.jpg");

        assertEquals("提交成功，请等待审核", tap(save));
        assertEquals("审核中......", text(shiming, R.id.shiming_status));
        assertEquals(View.GONE, shiming.findViewById(R.id.bottom_layout).getVisibility());
        // After submission the number is masked to its first digit and the field is locked.
        assertEquals("1*****************", number.getText().toString());
        assertFalse(number.isEnabled());
        BackendServer.User user = TestApp.backend().users.get(MyApplication.getInstance().mUser.getUserId());
        // The backend user holds status 1, the full number and the name as typed.
        assertEquals("1|11010119900101123X|李四", user.idcardStatus + "|" + user.idcard + "|" + user.realName);

        // SHIMING_TAB_INDEX 1 opens on the passport tab, and the name field is prefilled from the
        // ID card submission.
        ShiMingActivity again = Robolectric.buildActivity(ShiMingActivity.class,
                new Intent().putExtra("SHIMING_TAB_INDEX", 1)).setup().get();
        answered();
        assertEquals("上传护照正面照 李四", text(again, R.id.certificate_front_text) + " " + text(again, R.id.user_name_text));
        assertEquals("请输入护照号", tap(again.findViewById(R.id.save_btn)));
        ((EditText) again.findViewById(R.id.user_pass_port_num_text)).setText("E12345678");
        tap(again.findViewById(R.id.certificate_front_user_image));
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        pick(again, "passport.jpg");
        tap(again.findViewById(R.id.hand_certificate_front_user_image));
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        pick(again, "hand-passport.jpg");
        assertEquals("提交成功，请等待审核", tap(again.findViewById(R.id.save_btn)));
        PerferenceUtil stored = MyApplication.getInstance().getPerferenceUtil();
        // Both statuses are stored as "1" in preferences, under the keys User writes.
        assertEquals("1 1", stored.getNokeyString("user_idcard_status", "") + " "
                + stored.getNokeyString("user_passport_status", ""));
        ((RadioButton) again.findViewById(R.id.shiming_id_card)).setChecked(true);
        answered();
        // Switching back to the ID card tab shows the masked number and the review status, with
        // the bottom buttons hidden.
        assertEquals("1***************** 审核中......", text(again, R.id.user_id_card_num_text) + " "
                + text(again, R.id.shiming_status));
        assertEquals(View.GONE, again.findViewById(R.id.bottom_layout).getVisibility());

        // With the backend status set back to "0", a new instance drops the cover and can be saved
        // again without retyping, and the stored number stays the same.
        user.idcardStatus = "0";
        ShiMingActivity editable = Robolectric.buildActivity(ShiMingActivity.class).setup().get();
        answered();
        assertEquals(View.GONE, editable.findViewById(R.id.cover_layout).getVisibility());
        assertEquals("提交成功，请等待审核", tap(editable.findViewById(R.id.save_btn)));
        assertEquals("11010119900101123X", user.idcard);
    }

    /** Answers the gallery picker the form opened with one new photo, and lets it upload. */
    private static void pick(ShiMingActivity shiming, String name) throws Exception {
        // Takes the gallery request the popup started and answers it with RESULT_OK and a one-item
        // IMAGE_LIST, whose sourcePath is a photo file made by Steps.photo in the cache directory.
        Intent picker = shadowOf(shiming).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.sourcePath = Steps.photo(new File(shiming.getCacheDir(), name));
        ArrayList<ImageItem> list = new ArrayList<>();
        list.add(item);
        shadowOf(shiming).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("IMAGE_LIST", list));
        answered();
    }
}
