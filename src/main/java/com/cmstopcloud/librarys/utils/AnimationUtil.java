/*
 * Applies the app's screen-change animation, which only type 0 has; it must follow startActivity
 * or finish to take effect.
 */
package com.cmstopcloud.librarys.utils;

import android.app.Activity;

import cn.bbnews.bengbufabu.R;

public class AnimationUtil {

    /** Type 0: the opened screen slides in from the right over the one that slides out. */
    public static void setActivityAnimation(Activity activity, int type) {
        if (type == 0) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
