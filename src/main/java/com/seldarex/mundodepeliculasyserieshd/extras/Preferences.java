/*
 * Static helpers over one private preferences file named "Preferences". Each getter returns a
 * fixed default when the key is missing: false, 0 or "". Each setter writes with apply, so the new
 * value is readable in this process at once while the disk write finishes in the background. Note
 * the argument order in the setters: value first, then key.
 */
package com.seldarex.mundodepeliculasyserieshd.extras;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Guarda y lee valores en un solo archivo de preferencias privado.
 */
public class Preferences {

    /**
     * Every key in the app shares this one file, so equal key names overwrite each other.
     */
    private static final String STRING_PREFERENCES = "Preferences";

    private static SharedPreferences Archivo(Context context){
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(STRING_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean obtenerPreferenceBoolean(Context context, String key){
        return Archivo(context).getBoolean(key, false);
    }

    public static void savePreferenceBoolean(Context context, boolean value, String key){
        Archivo(context).edit().putBoolean(key, value).apply();
    }

    public static int obtenerPreferenceInteger(Context context, String key){
        // Returns 0 when the key was never saved, for example VERSION before the first successful
        // configuration load.
        return Archivo(context).getInt(key, 0);
    }

    public static void savePreferenceInteger(Context context, int value, String key){
        Archivo(context).edit().putInt(key, value).apply();
    }

    public static String obtenerPreferenceString(Context context, String key){
        // Returns "" for a missing key; Splash uses that empty value to detect first run.
        return Archivo(context).getString(key, "");
    }

    public static void savePreferenceString(Context context, String value, String key){
        // Value before key: savePreferenceString(ctx, id, "ID_USER") stores id under "ID_USER".
        Archivo(context).edit().putString(key, value).apply();
    }
}
