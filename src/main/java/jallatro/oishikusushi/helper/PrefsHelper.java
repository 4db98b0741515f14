/*
 * Stores typed values and lists in SharedPreferences through static helpers that each take a
 * Context, reopening the preferences by name on every call. Lists are written as Gson JSON strings
 * and read back through an array class.
 */
package jallatro.oishikusushi.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * Every value is kept in one private preferences file, "jallatro.carwash". Each setter uses commit,
 * which writes synchronously; its result is ignored.
 */
public class PrefsHelper {

    public static SharedPreferences getPrefs(Context mContext){

        return mContext.getSharedPreferences("jallatro.carwash", Context.MODE_PRIVATE);
    }

    /**
     * When a key is missing, each getter returns its default ("", 0, 0.0f, 0 or false), so a
     * stored default reads the same as an absent key.
     */
    public static String getString(Context mContext, String key){
        return getPrefs(mContext).getString(key, "");
    }

    public static int getInt(Context mContext, String key){
        return getPrefs(mContext).getInt(key, 0);
    }

    public static float getFloat(Context mContext, String key) {
        return getPrefs(mContext).getFloat(key, 0.0f);
    }

    public static long getLong(Context mContext, String key) {
        return getPrefs(mContext).getLong(key, 0);
    }

    public static boolean getBoolean(Context mContext, String key) {
        return getPrefs(mContext).getBoolean(key, false);
    }

    public static void setBoolean(Context mContext, String key, boolean value) {
        getPrefs(mContext).edit().putBoolean(key, value).commit();
    }

    public static void setString(Context mContext, String key, String value) {
        getPrefs(mContext).edit().putString(key, value).commit();
    }

    public static void setInt(Context mContext, String key, int value) {
        getPrefs(mContext).edit().putInt(key, value).commit();
    }

    /**
     * The boxed value is unboxed for putFloat, so a null value throws NullPointerException;
     * setLong does the same.
     */
    public static void setFloat(Context mContext, String key, Float value){
        getPrefs(mContext).edit().putFloat(key, value).commit();
    }

    public static void setLong(Context mContext, String key, Long value){
        getPrefs(mContext).edit().putLong(key, value).commit();
    }

    public static void removePref(Context mContext, String key){

        getPrefs(mContext).edit().remove(key).commit();
    }

    /**
     * The list is kept as a JSON array string, so getString on the same key returns that JSON.
     */
    public static void setListObject(Context mContext, String key, List<? extends Object> value){

        Gson gson = new Gson();
        String json = gson.toJson(value);

        getPrefs(mContext).edit().putString(key, json).commit();
    }

    /**
     * A missing key reads as "[]", giving an empty list. The caller passes the array class, such
     * as Item[].class, and Arrays.asList returns a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static <T> List<T> getListObject(Context mContext, String key, Class<T[]> clazz){

        Gson gson = new Gson();
        return Arrays.asList(gson.fromJson(getPrefs(mContext).getString(key, "[]"), clazz));
    }
}
