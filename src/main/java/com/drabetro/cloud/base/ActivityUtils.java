package com.drabetro.cloud.base;

import android.content.Context;

import cn.bbnews.bengbufabu.R;

public class ActivityUtils {

    /** The app's theme colour. */
    public static int getThemeColor(Context context) {
        return context.getResources().getColor(R.color.theme_color);
    }
}
