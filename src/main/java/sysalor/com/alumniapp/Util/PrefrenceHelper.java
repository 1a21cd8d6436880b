package sysalor.com.alumniapp.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the signed-in user's values in its own preferences file, apart from the "alumni" file
 * that the screens write directly. A missing string reads as "", a missing flag as false.
 */
public class PrefrenceHelper {

    /**
     * A file of its own, so clear() leaves the "alumni" file untouched.
     */
    private static final String PREFS_NAME = "alumni_user";

    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_IMAGE = "user_image";
    public static final String EMAIL = "email";
    public static final String BATCH = "batch";
    public static final String EDIT_PROFILE = "edit_profile";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        // apply() writes to disk in the background, but the new value can be read in this process
        // at once.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String retrieve(Context context, String key) {
        // A key stored with the boolean save throws ClassCastException when read here.
        return getPreferences(context).getString(key, "");
    }

    public static boolean retrieveBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    // Removes every stored value, used on logout
    public static void clear(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
