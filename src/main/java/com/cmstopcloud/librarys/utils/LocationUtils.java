/*
 * Keeps one shared instance for the whole process, created when the class loads.
 */
package com.cmstopcloud.librarys.utils;

/**
 * The device's last known place, as the areas that requests narrow their lists to. This version of
 * the app has no location source, so no place is known and the areas are empty.
 */
public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same value on every call, whatever the device state.
     */
    public String getAreas() {
        return "";
    }
}
