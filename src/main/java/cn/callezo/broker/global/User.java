/*
 * Keeps the signed-in user's session and profile fields in PerferenceUtil under fixed keys. Each
 * getter reads the stored value and each setter writes it straight through, so the object holds no
 * copy of its own. Strings are read with an empty-string default, and a null is written as an
 * empty string, so getters never hand back null. clearLogin removes only the keys in LOGIN_KEYS,
 * so the first-run flag outlives a sign-out.
 */
package cn.callezo.broker.global;

import cn.callezo.broker.support.utils.PerferenceUtil;

/**
 * 当前用户（MyApplication.mUser），每次修改都写入 PerferenceUtil，重启后仍在
 */
public class User {
    /**
     * Every key clearLogin deletes. user_first_run is not listed, so it survives clearLogin, and a
     * new per-user key must be added here or it will outlive a sign-out.
     */
    private static final String[] LOGIN_KEYS = {"user_login", "user_access_token", "user_id", "user_name",
            "user_photo_url", "user_phone_no", "user_sex", "user_email", "user_idcard_status",
            "user_passport_status"};
    private final PerferenceUtil perference;

    public User(PerferenceUtil perference) {
        this.perference = perference;
    }

    private String get(String key) {
        return perference.getNokeyString(key, "");
    }

    private void put(String key, String value) {
        // Null becomes an empty string, the same value get returns for an absent key.
        perference.putNokeyString(key, value == null ? "" : value);
    }

    public boolean isLogin() {
        return perference.getNokeyBoolean("user_login", false);
    }

    public void setLogin(boolean login) {
        perference.putNokeyBoolean("user_login", login);
    }

    public boolean isFirstRun() {
        // Defaults to true, so a fresh install reads as a first run until setIsFirstRun(false) has
        // been stored.
        return perference.getNokeyBoolean("user_first_run", true);
    }

    public void setIsFirstRun(boolean firstRun) {
        perference.putNokeyBoolean("user_first_run", firstRun);
    }

    public String getAccessToken() {
        return get("user_access_token");
    }

    public void setAccessToken(String accessToken) {
        put("user_access_token", accessToken);
    }

    public String getUserId() {
        return get("user_id");
    }

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    public String getUserName() {
        return get("user_name");
    }

    public void setUserName(String userName) {
        put("user_name", userName);
    }

    public String getPhotoUrl() {
        return get("user_photo_url");
    }

    public void setPhotoUrl(String photoUrl) {
        put("user_photo_url", photoUrl);
    }

    public String getPhoneNo() {
        return get("user_phone_no");
    }

    public void setPhoneNo(String phoneNo) {
        put("user_phone_no", phoneNo);
    }

    public String getSex() {
        return get("user_sex");
    }

    public void setSex(String sex) {
        put("user_sex", sex);
    }

    public void setEmail(String email) {
        put("user_email", email);
    }

    public void setIdcard_status(String idcardStatus) {
        put("user_idcard_status", idcardStatus);
    }

    public void setPassport_status(String passportStatus) {
        put("user_passport_status", passportStatus);
    }

    /**
     * 清除保存的登录信息（首次运行标记保留）
     */
    public void clearLogin() {
        for (String key : LOGIN_KEYS) {
            perference.removeNokey(key);
        }
    }
}
