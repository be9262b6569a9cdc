/*
 * Each public getter hands its four APPConfig domains to choose, which reads the stored type and
 * returns the matching one. Nothing is cached, so a changed setting applies from the next call.
 */
package com.drabetro.client.utils;

import android.content.Context;

import com.drabetro.client.config.APPConfig;

/**
 * The domains of the server chosen in the app's settings: release unless pre-release, experience
 * or demo is chosen. The choice and APPConfig's fields are read on every call.
 */
public class SwitchServerUtils {
    /**
     * Whatever stores the choice must use this file name and key, because getServerType reads
     * exactly these.
     */
    public static final String SERVER_SETTING = "server_setting";
    public static final String SERVER_TYPE = "server_type";
    /**
     * These are the stored values for each server; any other stored number is treated as RELEASE.
     */
    public static final int RELEASE = 0;
    public static final int PRE_RELEASE = 1;
    public static final int EXPERIENCE = 2;
    public static final int DEMO = 3;

    private static int getServerType(Context context) {
        // RELEASE is also the answer when no type was ever stored.
        return context.getSharedPreferences(SERVER_SETTING, Context.MODE_PRIVATE).getInt(SERVER_TYPE, RELEASE);
    }

    /**
     * The arguments follow the order of the constants. A stored 3 returns demo, and a stored 7
     * falls to the default, release.
     */
    private static String choose(Context context, String release, String preRelease, String experience, String demo) {
        switch (getServerType(context)) {
            case PRE_RELEASE:
                return preRelease;
            case EXPERIENCE:
                return experience;
            case DEMO:
                return demo;
            default:
                return release;
        }
    }

    public static String getLocalDomain(Context context) {
        return choose(context, APPConfig.LOCAL_DOMAIN, APPConfig.LOCAL_DOMAIN_PRE_RELEASE,
                APPConfig.LOCAL_DOMAIN_EXPERIENCE, APPConfig.LOCAL_DOMAIN_DEMO);
    }

    public static String getH5Domain(Context context) {
        return choose(context, APPConfig.H5_DOMAIN, APPConfig.H5_DOMAIN_PRE_RELEASE,
                APPConfig.H5_DOMAIN_EXPERIENCE, APPConfig.H5_DOMAIN_DEMO);
    }

    public static String getUploadDomain(Context context) {
        return choose(context, APPConfig.UPLOAD_DOMAIN, APPConfig.UPLOAD_DOMAIN_PRE_RELEASE,
                APPConfig.UPLOAD_DOMAIN_EXPERIENCE, APPConfig.UPLOAD_DOMAIN_DEMO);
    }
}
