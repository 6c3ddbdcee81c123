/*
 * Wraps the private WatermarkPreferences store in static state. getInstance creates the single
 * instance only once, but it rebinds sharedPreferences from the application context on every call.
 * Both readers return true when their key was never written.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences. getInstance must be called before sharedPreferences is read.
 */
public final class AppPreferences {
    public static AppPreferences instance;
    public static SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences();
        }
        sharedPreferences = context.getApplicationContext().getSharedPreferences("WatermarkPreferences", Context.MODE_PRIVATE);
        return instance;
    }

    public static boolean isShowIcons() {
        return sharedPreferences.getBoolean("isShowIcons", true);
    }

    public void setIsShowIcons(boolean isShowIcons) {
        (editor = sharedPreferences.edit()).putBoolean("isShowIcons", isShowIcons);
        editor.apply();
    }

    public boolean isApplyAll() {
        return sharedPreferences.getBoolean("isApplyAll", true);
    }
}
