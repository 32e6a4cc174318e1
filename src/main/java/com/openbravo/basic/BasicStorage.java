/*
 * Keeps objects in one static map shared by the whole process; putObject replaces any earlier
 * value under the same key.
 */
package com.openbravo.basic;

import java.util.HashMap;
import java.util.Map;

/** Objects the program keeps in memory by key */
public class BasicStorage {

    private static final Map<String, Object> mObjects = new HashMap<>();

    public static void putObject(String key, Object value) {
        mObjects.put(key, value);
    }

    /**
     * Unlike getObject, this tells a missing key apart from one stored with a null value.
     */
    public static boolean contains(String key) {
        return mObjects.containsKey(key);
    }

    public static Object getObject(String key) {
        return mObjects.get(key);
    }
}
