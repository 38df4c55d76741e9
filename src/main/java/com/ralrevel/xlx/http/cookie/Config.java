/*
 * Keeps the HTTP cookie strings in private shared preferences under one key, and a static cached
 * token taken from the .ASPXAUTH_FRONT cookie. saveCookie writes the set and refreshes the token
 * only when the set holds that cookie. getToken fills the cache from the stored set when it is
 * null. clearCookies removes the stored set and resets the cache, so the next getToken reads
 * storage again.
 */
package com.ralrevel.xlx.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class Config {

    public static final String PREF_COOKIES = "http_cookies";

    /**
     * When a newly saved set lacks the token cookie, saveCookie leaves the earlier value here
     * unchanged.
     */
    public static String token = null;

    public static void saveCookie(Context context, Set<String> cookies) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_COOKIES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(PREF_COOKIES, cookies);
        // apply writes in the background, so the stored set can briefly lag behind the token
        // updated just below.
        editor.apply();

        String found = findToken(cookies);
        if (found != null) {
            token = found;
        }
    }

    /** The value of the first .ASPXAUTH_FRONT cookie in the set, or null when none matches. */
    private static String findToken(Set<String> cookies) {
        String prefix = ".ASPXAUTH_FRONT=";
        for (String cookie : cookies) {
            if (cookie.startsWith(prefix)) {
                int start = prefix.length();
                // Example: ".ASPXAUTH_FRONT=abc; path=/" has start 16 and ';' at 19, giving "abc".
                int end = cookie.indexOf(";");
                // a cookie without attributes has no ';'
                if (end < 0) {
                    end = cookie.length();
                }
                return cookie.substring(start, end);
            }
        }
        return null;
    }

    public static HashSet<String> getCookies(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_COOKIES, Context.MODE_PRIVATE);
        // When nothing is stored, the fresh default set is returned and not saved.
        return (HashSet<String>) preferences.getStringSet(PREF_COOKIES, new HashSet<String>());
    }

    public static void clearCookies(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_COOKIES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(PREF_COOKIES);
        editor.apply();

        token = null;
    }

    public static String getToken(Context context) {
        if (token == null) {
            // If no token cookie is stored, token stays null and each call reads the preferences
            // again.
            token = findToken(getCookies(context));
        }
        return token;
    }
}
