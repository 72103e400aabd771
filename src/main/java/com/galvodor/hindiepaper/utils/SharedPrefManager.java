/*
 * Static helpers that read and write string and boolean values in one private preferences file
 * named APP_SETTINGS. Each call fetches the file anew from the Context, and writes go through
 * apply, which updates memory at once and saves to disk in the background.
 */
package com.galvodor.hindiepaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {

    private static final String APP_SETTINGS = "APP_SETTINGS";

    private static final String SOME_STRING_VALUE = "SOME_STRING_VALUE";


    // Constructor
    private SharedPrefManager(){}


    private static SharedPreferences getSharedPreferences(Context mcontext){
        return mcontext.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
    }

    public static String getPreferenceValue(Context mcontext, String key){
        // Returns null when the key is absent.
        return getSharedPreferences(mcontext).getString(key, null);
    }

    public static void setPreferenceString(Context mcontext, String key, String value){
        SharedPreferences.Editor editor = getSharedPreferences(mcontext).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * defaultValue is unboxed, so it must not be null.
     */
    public static Boolean getPreferenceBoolean(Context mcontext, String key, Boolean defaultValue){
        return getSharedPreferences(mcontext).getBoolean(key, defaultValue);
    }

    public static void setPreferenceBoolean(Context mcontext, String key, Boolean value){
        SharedPreferences.Editor editor = getSharedPreferences(mcontext).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


}
