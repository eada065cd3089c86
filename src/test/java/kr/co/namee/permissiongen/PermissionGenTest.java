package kr.co.namee.permissiongen;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionGenTest {

    public static class Host extends Activity {
        final List<String> calls = new ArrayList<>();

        @PermissionSuccess(requestCode = 100)
        public void success100() {
            calls.add("success100");
        }

        @PermissionFail(requestCode = 100)
        public void fail100() {
            calls.add("fail100");
        }

        @PermissionSuccess(requestCode = 200)
        public void success200() {
            calls.add("success200");
        }

        @PermissionFail(requestCode = 200)
        public void fail200() {
            calls.add("fail200");
        }
    }

    @Test
    public void grantedResultGoesToSuccessAndDeniedToFailOfThatRequestCode() {
        Host host = Robolectric.buildActivity(Host.class).get();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

        PermissionGen.onRequestPermissionsResult(host, 200, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        PermissionGen.onRequestPermissionsResult(host, 100, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(Arrays.asList("success200", "fail100"), host.calls);
    }
}
