/*
 * Small screen helpers: the theme colour from resources, and the intent that opens a news detail.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.content.Intent;

import cn.bbnews.bengbufabu.R;

import com.drabetro.cloud.activities.NewsDetailActivity;
import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {

    /** The app's theme colour. */
    public static int getThemeColor(Context context) {
        return context.getResources().getColor(R.color.theme_color);
    }

    /** Opens the news detail of the item at position of the list. */
    public static void startNewsDetailActivity(Context context, int position, List<NewItem> list) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("position", position);
        // The list is copied into an ArrayList because an intent extra needs a Serializable, and
        // NewItem is Serializable too; NewsDetailActivity reads these two keys back.
        intent.putExtra("newsList", new ArrayList<>(list));
        context.startActivity(intent);
    }
}
