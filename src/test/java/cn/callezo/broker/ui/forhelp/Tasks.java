/*
 * Helpers that set up backend state over HTTP for the for-help tests. register returns a login
 * token, publish creates a task on a fixed Tokyo-to-Beijing route, and take has a second user
 * accept that task. take builds on register and needs an id that publish returned; day supplies
 * the dates both use. Every request goes through TestApp.call with the token second, empty before
 * login.
 */
package cn.callezo.broker.ui.forhelp;

import cn.callezo.broker.TestApp;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Backend state for the for-help tests, prepared over HTTP as other users' apps would.
 */
final class Tasks {

    /** Registers the phone number with an SMS code and logs it in, returning its token. */
    static String register(String mobile) throws Exception {
        TestApp.call("/BrokerApi/User/verify_code", "", "mobile", mobile);
        // The SMS code is read back from the backend with lastCode, so verify_code must come first
        // for the same mobile. The password and its confirmation are both 123456, which dologin
        // then uses.
        TestApp.call("/BrokerApi/User/doregister", "", "mobile", mobile, "code", TestApp.backend().lastCode(mobile),
                "password", "123456", "password2", "123456");
        // The login answer's data field is the token string itself.
        return TestApp.call("/BrokerApi/User/dologin", "", "mobile", mobile, "password", "123456").getString("data");
    }

    /** yyyy-MM-dd, days from today. */
    static String day(int days) {
        // The long literal keeps days * 86400000 in long arithmetic; day(10) is 864000000 ms from
        // now. Days are fixed 24-hour spans, formatted in the China locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** An unpaid task bringing something from Tokyo back to Beijing, for self pickup; returns its id. */
    static String publish(String token, String fee) throws Exception {
        // Latest receipt date is ten days out. The image and address id are empty and
        // receiving_way is 0; the new id is read from data.id.
        return TestApp.call("/BrokerApi/Task/add", token, "task_subject", "1", "from_country", "2", "from_city", "20101",
                "to_country", "1", "to_city", "10101", "receipt_latest_date", day(10), "desc", "两盒抹茶",
                "image", "", "receiving_way", "0", "address_id", "", "fee", fee, "pay_method", "alipay",
                "client_type", "app", "real_position", "未获取").getJSONObject("data").getString("id");
    }

    /** A verified user with a trip on the task's route takes the task; returns the helper's token. */
    static String take(String taskId, String mobile) throws Exception {
        String token = register(mobile);
        // The helper's identity is submitted before the trip is added and before the receive call.
        TestApp.call("/BrokerApi/My/identify", token, "real_name", "李四", "idcard", "110101199001011234",
                "idcard_image", "a.jpg", "hand_idcard_image", "b.jpg");
        // The trip runs from day 1 to day 5 on the same 2/20101 to 1/10101 route as publish,
        // inside the task's ten-day window.
        TestApp.call("/BrokerApi/Flying/add", token, "from_country", "2", "from_city", "20101", "to_country", "1",
                "to_city", "10101", "start_date", day(1), "end_date", day(5), "desc", "东京回北京");
        JSONObject taken = TestApp.call("/BrokerApi/Help/receive_help", token, "id", taskId);
        // Any non-zero code fails the test, with the whole response as the message.
        if (taken.getInt("code") != 0) {
            throw new AssertionError(taken.toString());
        }
        return token;
    }

    private Tasks() {
    }
}
