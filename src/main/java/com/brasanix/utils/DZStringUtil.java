/*
 * Treats null and zero-length strings as empty; " " counts as not empty.
 */
package com.brasanix.utils;

public class DZStringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
