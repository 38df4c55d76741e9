package com.ralrevel.xlx.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrevel.xlx.common.CCPAppManager;

import java.io.InvalidClassException;

/**
 * The app's shared preferences, written through ECPreferenceSettings.
 */
public class ECPreferences {

    public static final String PREFERENCES_NAME = "com.ralrevel.xlx_preferences";

    public static SharedPreferences getSharedPreferences() {
        return CCPAppManager.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under the setting's key. The value must have the type of the setting's default
     * value; otherwise nothing is written and InvalidClassException is thrown. With commit the
     * write is finished on return, else it is applied in the background.
     */
    public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit)
            throws InvalidClassException {
        Object defaultValue = setting.getDefaultValue();
        if (value == null || !defaultValue.getClass().isInstance(value)) {
            throw new InvalidClassException(setting.getId() + " takes " + defaultValue.getClass().getSimpleName()
                    + ", not " + (value == null ? "null" : value.getClass().getSimpleName()));
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (value instanceof String) {
            editor.putString(setting.getId(), (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(setting.getId(), (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(setting.getId(), (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(setting.getId(), (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(setting.getId(), (Float) value);
        } else {
            throw new InvalidClassException(setting.getId() + " has an unsupported type");
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
