package com.zalrania.mpay.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one private preference file. The static helpers take the context to reach
 * it; the instance, from AppController, keeps the application context. Keys in use: user_token,
 * display_username, username, permission_list, csp_master_id, audit_uid.
 */
public class AppSharedPreference {

    private static final String PREFERENCE_NAME = "mpay_preference";
    private static final String KEY_USER_TOKEN = "user_token";

    private final Context context;

    public AppSharedPreference(Context context) {
        this.context = context;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue, Context context) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(String key, String value, Context context) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value, Context context) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(String key, Context context) {
        getPreferences(context).edit().remove(key).apply();
    }

    /**
     * Stores the token under "user_token", the key the request headers are read from.
     */
    public void setToken(String token) {
        putString(KEY_USER_TOKEN, token, context);
    }
}
