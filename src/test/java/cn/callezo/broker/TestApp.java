/*
 * Helpers shared by the Robolectric tests. They start a local backend replacement once per JVM and
 * drain the main looper until network answers are handled. They sign a user in both on that
 * backend and in the app's stored user, and dump a screen's visible texts and picture. call and
 * signIn talk to the backend directly over HTTP with their own client. The Settle plugin runs
 * before each test to drain and reset what the previous test left behind.
 */
package cn.callezo.broker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.global.User;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.support.utils.ProgressDialogUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the backend replacement on this machine, waiting for its answers, reading a screen.
 */
public final class TestApp {
    /**
     * Kept for the JVM's lifetime and never stopped, so every test in one run talks to the same
     * server.
     */
    private static BackendServer backend;

    /** Starts the backend replacement once and points the app's network layer at it. */
    public static BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        // Set on every call, not only the first, so the property is restored if something has
        // cleared it since.
        System.setProperty("broker.backend", "http://127.0.0.1:" + backend.port());
        return backend;
    }

    /**
     * Registered in META-INF/services, so Robolectric calls it before it sets up each test. It settles what the
     * previous test left: its answers still on the way arrive and are handled now (not in the set-up or the body of
     * this test), its loading dialog goes, its screens stop hearing events (a new default EventBus), and taps get
     * through again (ButterKnife ignores taps until a message it posts re-enables them; a test that ends right after
     * a tap leaves them off).
     */
    public static final class Settle implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            // With no main looper there is nothing to drain or dismiss, but the reflective resets
            // below still run.
            if (getMainLooper() != null) {
                // answered is retried until it returns normally. An exception thrown while a late
                // answer is handled aborts one pass, and the next pass keeps draining. waitFor's
                // timeout is an AssertionError, not an Exception, so it is not caught here and
                // fails the set-up instead of looping forever.
                while (true) {
                    try {
                        answered();
                        break;
                    } catch (Exception e) {
                        // what the previous test's screens do with a late answer is not the next test's business
                    }
                }
                try {
                    ProgressDialogUtils.stopProgressDialog();
                } catch (Exception e) {
                    // the same
                }
            }
            try {
                Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                // Both fields are static, so null is passed as the target object.
                enabled.setBoolean(null, true);
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                // Clearing the cached instance makes EventBus.getDefault build a new bus, which
                // drops every subscriber earlier screens registered.
                bus.set(null, null);
            } catch (ReflectiveOperationException e) {
                // If either field cannot be found or set, every test's set-up fails here.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until every request under way has been answered and the answers handled on the main thread, including
     * the requests that handling them starts.
     */
    public static void answered() throws Exception {
        // waitFor idles the looper before each check, and delivered answers may start new calls.
        // So the condition holds only on a pass that finds no running or queued call and an idle
        // looper.
        waitFor(() -> OkHttpUtils.getClient().dispatcher().runningCallsCount()
                + OkHttpUtils.getClient().dispatcher().queuedCallsCount() == 0 && shadowOf(getMainLooper()).isIdle());
    }

    /** Calls the backend over HTTP as the app would, returning the answer. */
    public static JSONObject call(String path, String token, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Parameters come as name, value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // at the last name.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // Always a POST carrying the access-token header, even when empty, as the sign-up and
        // login calls pass "".
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend().port() + path)
                .header("access-token", token).post(form.build()).build();
        // Runs synchronously on the calling thread with a separate client, so these calls are
        // never counted by answered().
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** Registers the phone number (password 123456) with an SMS code and signs the app in as that user. */
    public static String signIn(String mobile) throws Exception {
        call("/BrokerApi/User/verify_code", "", "mobile", mobile);
        // The code comes from the backend's record of the last code sent to this number, not from
        // an SMS.
        call("/BrokerApi/User/doregister", "", "mobile", mobile, "code", backend().lastCode(mobile),
                "password", "123456", "password2", "123456");
        // The login answer's data field is the token itself.
        String token = call("/BrokerApi/User/dologin", "", "mobile", mobile, "password", "123456").getString("data");
        JSONObject info = call("/BrokerApi/My/user_base_info", token).getJSONObject("data");
        // Writes the session into the app's shared user object, so screens started afterwards see
        // a signed-in user with the first-run flag off.
        User user = MyApplication.getInstance().mUser;
        user.setIsFirstRun(false);
        user.setLogin(true);
        user.setAccessToken(token);
        user.setPhoneNo(mobile);
        user.setUserName(mobile);
        user.setUserId(info.getString("id"));
        return token;
    }

    /** Runs the main looper until the condition holds: OkHttp answers arrive from its own threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 15 s deadline in wall-clock time, since OkHttp's threads run in real time, not on the
        // paused looper.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs everything posted to the main looper before the check, so answers posted by
            // OkHttp threads are handled on each pass.
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The short sleep gives OkHttp's threads time to post their answers.
            Thread.sleep(20);
        }
    }

    /** The texts of the shown views, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so only visible texts are
        // listed, in tree order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Prints the screen's texts and saves a picture of it as target/start-NAME.png. */
    public static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")\n" + texts(root));
        // A size of at least 1 pixel keeps createBitmap from rejecting a view that has not been
        // laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Written to target relative to the working directory, which must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
