/*
 * Marks news items as read in a private preferences file keyed by content id, so the mark outlives
 * the list. handleClick writes the mark and greys the tapped row at once. isRead lets any later
 * bind of a row show the same grey.
 */
package base.app.core.helpers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.bbnews.bengbufabu.R;

import com.drabetro.cloud.entities.NewItem;

/** Reports a click on a news row: its content id is remembered as read and its title greyed. */
public class NewsItemClickHelper {
    private static final String READ_SETTING = "news_read";

    /**
     * The view may be null; the mark is still written and only the colouring is skipped.
     */
    public static void handleClick(Context context, View view, NewItem item) {
        context.getSharedPreferences(READ_SETTING, Context.MODE_PRIVATE).edit()
                .putBoolean(String.valueOf(item.getContentid()), true).apply();
        View title = view == null ? null : view.findViewById(R.id.tvTitle);
        // The instanceof check also skips a row whose tvTitle is missing or is not a TextView.
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(context.getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Items never tapped read false, the default.
     */
    public static boolean isRead(Context context, int contentId) {
        return context.getSharedPreferences(READ_SETTING, Context.MODE_PRIVATE)
                .getBoolean(String.valueOf(contentId), false);
    }
}
