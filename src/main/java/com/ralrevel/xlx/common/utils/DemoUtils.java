package com.ralrevel.xlx.common.utils;

public class DemoUtils {

    /**
     * Keeps only the digits of str; null stays null.
     */
    public static String filterUnNumber(String str) {
        if (str == null) {
            return null;
        }
        return str.replaceAll("[^0-9]", "");
    }
}
