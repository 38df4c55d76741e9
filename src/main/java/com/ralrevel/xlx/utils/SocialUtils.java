package com.ralrevel.xlx.utils;

/**
 * Class Note:
 * 社交平台工具类
 *
 */
public class SocialUtils {

    public static void init() {
    }

}
