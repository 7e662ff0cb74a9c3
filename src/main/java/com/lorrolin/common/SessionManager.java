/*
 * Reads and writes the registration strings in one private SharedPreferences file. Each getter
 * returns null until its key has been written.
 */
package com.lorrolin.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device registration values, kept across launches.
 */
public class SessionManager {
    private static final String PREFS = "session";
    private static final String USER_KEY = "user_key";
    private static final String REG_TOKEN = "reg_token";
    private static final String REG_USER_LANG = "reg_user_lang";
    private static final String CURRENT_USER = "current_user";

    /**
     * Every accessor goes through here, so all the keys share the one "session" file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUserKey(Context context) {
        return prefs(context).getString(USER_KEY, null);
    }

    public static void setUserKey(String userKey, Context context) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        // Getters in this process see the value immediately, but a crash right after may lose it.
        prefs(context).edit().putString(USER_KEY, userKey).apply();
    }

    public static String getRegToken(Context context) {
        return prefs(context).getString(REG_TOKEN, null);
    }

    public static void setRegToken(String token, Context context) {
        prefs(context).edit().putString(REG_TOKEN, token).apply();
    }

    public static String getRegUserLang(Context context) {
        return prefs(context).getString(REG_USER_LANG, null);
    }

    public static void setRegUserLang(String language, Context context) {
        prefs(context).edit().putString(REG_USER_LANG, language).apply();
    }

    public static String getCurrentUser(Context context) {
        return prefs(context).getString(CURRENT_USER, null);
    }
}
