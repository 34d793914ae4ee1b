/*
 * Null-or-empty test for common types: null, zero-length text, empty collections and empty maps
 * count as empty; any other object, arrays included, counts as not empty.
 */
package com.zaltevio.dateword.util;

import java.util.Collection;
import java.util.Map;

/**
 * 判空：null、空字符串、空集合与空 Map 都算空
 */
public class EmptyUtils {

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Only the length is checked, so a string of spaces is not empty; callers trim first
            // when that matters.
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
