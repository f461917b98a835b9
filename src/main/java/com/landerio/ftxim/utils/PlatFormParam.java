package com.landerio.ftxim.utils;

import java.util.HashMap;

/**
 * Builds the maps sent to Dart, and keeps the cache path that Dart gives at init.
 */
public class PlatFormParam {
    /**
     * Static, so one cache path serves every manager in the process until the next init replaces
     * it.
     */
    private static String cachePath = "";
    private HashMap<String, Object> param = new HashMap<>();

    public PlatFormParam addParam(String key, Object value) {
        param.put(key, value);
        return this;
    }

    /**
     * Returns the builder's own map, so any later addParam call also changes a map that was
     * already built.
     */
    public HashMap<String, Object> build() {
        return param;
    }

    public static void setCachePath(String path) {
        cachePath = path;
    }

    public static String getCachePath() {
        return cachePath;
    }

    /**
     * Sound files are kept in the "sound" folder under the cache path.
     */
    public static String getCacheSoundPath() {
        // For example, a cache path of "cache" gives "cache/sound".
        return cachePath + "/sound";
    }
}
