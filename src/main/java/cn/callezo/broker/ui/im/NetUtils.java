/*
 * Gets a chat token for the user and connects the RongIM client with it. getToken fills userId,
 * name and portraitUri from the shared User and hands them to getUserInfoToken. If the id is still
 * empty, that method first fetches the profile, copies it into the User and the map, and calls
 * itself again to request the token. Only a token reply with code 200 leads to RongIM.connect. A
 * failed step ends the chain without retry, and network errors are logged.
 */
package cn.callezo.broker.ui.im;

import android.content.Context;
import android.text.TextUtils;

import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.global.User;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 融云 token：用 userId、name、portraitUri 换取 token（code 200 为成功），再连接融云
 */
public class NetUtils {
    private static final String TOKEN_URL = "https://api.chat.example/user/getToken.json";
    private static final String USER_INFO_URL = "https://www.app.example/BrokerApi/My/user_base_info";

    /**
     * 同步请求，返回响应原文；网络失败返回 null
     */
    public static String sendPostRequest1(Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(OkHttpUtils.backendUrl(TOKEN_URL)).post(body.build()).build();
        try (Response response = OkHttpUtils.getClient().newCall(request).execute()) {
            // The body text is returned whatever the HTTP status; try-with-resources closes the
            // response after the body is read.
            return response.body().string();
        } catch (IOException e) {
            LogUtil.e("NetUtils", e.toString());
            return null;
        }
    }

    /**
     * 异步取 token 并连接；已登录而尚不知 userId 时，先从个人资料取得用户 id、昵称和头像
     */
    public static void getUserInfoToken(final Map<String, String> params) {
        final User user = MyApplication.getInstance().mUser;
        // A user who is not logged in skips the profile step, so the token request goes out with
        // whatever userId the map holds, even an empty one.
        if (TextUtils.isEmpty(params.get("userId")) && user.isLogin()) {
            OkHttpUtils.get().headers(ParmsUtil.getHeadMap()).url(USER_INFO_URL).build()
                    .execute(new JSONOBjectCallback(false, MyApplication.getInstance()) {
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.e("NetUtils", e.toString());
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            JSONObject data = response.optJSONObject("data");
                            // The profile reply counts only when code is 0 and data has a
                            // non-empty id; otherwise nothing further happens.
                            if (response.optInt("code") == 0 && data != null && !TextUtils.isEmpty(data.optString("id"))) {
                                user.setUserId(data.optString("id"));
                                user.setUserName(data.optString("nicename"));
                                user.setPhotoUrl(data.optString("avatar"));
                                params.put("userId", user.getUserId());
                                params.put("name", user.getUserName());
                                params.put("portraitUri", user.getPhotoUrl());
                                // The map now holds a userId, so this call goes straight to the
                                // token request instead of coming back here. The User fields set
                                // above are shared app-wide.
                                getUserInfoToken(params);
                            }
                        }
                    });
            return;
        }
        OkHttpUtils.post().params(params).url(TOKEN_URL).build()
                .execute(new JSONOBjectCallback(false, MyApplication.getInstance()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("NetUtils", e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // The token service signals success with 200 in the body, unlike the
                        // profile call's 0; any other code ends the flow.
                        if (response.optInt("code") == 200) {
                            // The connect callbacks only log; the outcome is not stored here.
                            RongIM.connect(response.optString("token"), new RongIMClient.ConnectCallback() {
                                @Override
                                public void onTokenIncorrect() {
                                    LogUtil.e("NetUtils", "token incorrect");
                                }

                                @Override
                                public void onSuccess(String userid) {
                                    LogUtil.e("NetUtils", "connected " + userid);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    LogUtil.e("NetUtils", "connect error " + errorCode.getValue());
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 为当前登录用户取 token 并连接
     */
    public static void getToken(Context context) {
        User user = MyApplication.getInstance().mUser;
        Map<String, String> params = new HashMap<>();
        // If the user's id is empty, getUserInfoToken fetches the profile before asking for the
        // token.
        params.put("userId", user.getUserId());
        params.put("name", user.getUserName());
        params.put("portraitUri", user.getPhotoUrl());
        getUserInfoToken(params);
    }
}
