/*
 * Stores app settings in one private SharedPreferences file through a single Editor created at
 * construction, committing synchronously after each write. Two key schemes sit side by side. The
 * "Nokey" methods use the caller's key as is. The "Per" methods append the string saved under
 * FIX_KEY, so one logical key holds a separate value for each fix key set with setFixKey. putList
 * and getList keep a list as a size entry plus one entry per index, and writes are synchronized on
 * the instance while reads are not.
 */
package cn.callezo.broker.support.utils;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 SharedPreferences操作的实现
 *
 */
public class PerferenceUtil {

    private final String perName = "MicroShop";       //SharedPreferences文件名
    public SharedPreferences sharePre;
    /**
     * Created once and reused by every write; because each put is followed by commit, the value is
     * on disk before the method returns.
     */
    public android.content.SharedPreferences.Editor editor;


    /**
     * Key under which the suffix for the "Per" methods is saved.
     */
    private final String FIX_KEY = "FIX_KEY";
    public PerferenceUtil(Application application) {
        sharePre = application.getSharedPreferences(perName, Activity.MODE_PRIVATE);
        editor = sharePre.edit();
    }

    public synchronized void setFixKey(String fixKey) {
        editor.putString(FIX_KEY, fixKey);
        editor.commit();
    }

    public synchronized void putNokeyString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getNokeyString(String key, String defaultValue) {
        return sharePre.getString(key, defaultValue);
    }

    public synchronized void putNokeyBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
    public synchronized void putNokeyLong(String key, Long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public Boolean getNokeyBoolean(String key, Boolean defaultValue) {
        return sharePre.getBoolean(key, defaultValue);
    }
    public Long getNokeyLong(String key, Long defaultValue) {
        return sharePre.getLong(key, defaultValue);
    }


    /**
     * Reread on every "Per" call, so a new fix key redirects later reads and writes at once; with
     * none saved the default "" is used as the suffix.
     */
    private String getFixKey() {
        return sharePre.getString(FIX_KEY, "");
    }

    public synchronized void removeFixKey() {
        editor.remove(FIX_KEY);
        editor.commit();
    }

    /**
     * Tests the suffixed key, e.g. key "token" with fix key "u7" tests "tokenu7"; containNoKey
     * tests the bare key.
     */
    public boolean containKey(String key) {
        return sharePre.contains(key + getFixKey());
    }
    public boolean containNoKey(String key) {
        return sharePre.contains(key);
    }

    public String getPerString(String key, String defaultValue) {
        return sharePre.getString(key + getFixKey(), defaultValue);
    }

    public Boolean getPerBoolean(String key, boolean defaultValue) {
        return sharePre.getBoolean(key + getFixKey(), defaultValue);
    }

    public float getPerFloat(String key, float defaultValue) {
        return sharePre.getFloat(key + getFixKey(), defaultValue);
    }

    public int getPerInt(String key, int defaultValue) {
        return sharePre.getInt(key + getFixKey(), defaultValue);
    }

    public long getPerLong(String key, long defaultvalue) {
        return sharePre.getLong(key + getFixKey(), defaultvalue);
    }

    public synchronized void putPerBoolean(String key, boolean value) {
        editor.putBoolean(key + getFixKey(), value);
        editor.commit();
    }

    public synchronized void removePerKey(String key) {
        editor.remove(key + getFixKey());
        editor.commit();
    }

    public synchronized void removeNokey(String key) {
        editor.remove(key);
        editor.commit();
    }
   

    /**
     * This overload takes a float and writes it with putFloat, so the value is read back with
     * getPerFloat.
     */
    public synchronized void putPerBoolean(String key, float value) {
        editor.putFloat(key + getFixKey(), value);
        editor.commit();
    }

    public synchronized void putPerInt(String key, int value) {
        editor.putInt(key + getFixKey(), value);
        editor.commit();
    }

    public synchronized void putPerLong(String key, long value) {
        editor.putLong(key + getFixKey(), value);
        editor.commit();
    }

    public synchronized void putPerString(String key, String value) {
        editor.putString(key + getFixKey(), value);
        editor.commit();
    }

    /**
     * 保存list
     */
    public synchronized void putList(String key, List<String> list) {
        // Key "hist" with two items writes "hist_size"=2, "hist0" and "hist1", without the fix-key
        // suffix; saving a shorter list leaves higher-index entries stored, but getList stops at
        // the saved size.
        editor.putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString(key + i, list.get(i));
        }
        editor.commit();
    }

    /**
     * 获取列表
     */
    public synchronized List<String> getList(String key) {
        List<String> list = new ArrayList<>();
        // A missing size entry gives 0 and an empty list; a missing item entry reads as "".
        int size = sharePre.getInt(key + "_size", 0);
        for (int i = 0; i < size; i++) {
            list.add(sharePre.getString(key + i, ""));
        }
        return list;
    }

}
