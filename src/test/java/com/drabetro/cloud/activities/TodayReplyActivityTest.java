/*
 * Robolectric tests for the today's replies list. It is launched with list type 1 and a menu item
 * whose page source becomes the prefix of the detail's page source. The stub serves 45 replies,
 * newest first, 20 to a page: load more grows the list to 40 and then 45, and refresh brings back
 * the first 20. pull is shared with the news list test. A tapped row opens its detail and greys
 * its title; offline, the tap only shows a toast.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.adapters.TodayReplyAdapter;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.consult.activity.ConsultTwoDetailActivity;
import com.drabetro.cloud.consult.entity.ConsultAreaItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.bbnews.bengbufabu.R;

@RunWith(RobolectricTestRunner.class)
public class TodayReplyActivityTest {
    @Rule
    public final TestSupport.StubServerRule stubServer = new TestSupport.StubServerRule();


    private TodayReplyActivity launch() {
        ConsultAreaItemEntity menuItem = new ConsultAreaItemEntity();
        menuItem.setPageSource("问政");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayReplyActivity.class)
                .putExtra("list_type", 1).putExtra("menuItem", menuItem);
        TodayReplyActivity activity = Robolectric.buildActivity(TodayReplyActivity.class, intent).setup().get();
        LoadingView loadingView = activity.findViewById(R.id.loading_view);
        TestSupport.await(() -> !loadingView.isLoading());
        return activity;
    }

    /**
     * The adapter's list, not the rows on screen.
     */
    private static List<NewBrokeItem> rows(TodayReplyActivity activity) {
        return ((TodayReplyAdapter) ((ListView) activity.findViewById(R.id.lvTodayReply)).getAdapter()).getList();
    }

    private static View clickRow(TodayReplyActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lvTodayReply);
        // A newly made row view goes to performItemClick and is returned, so the test can read its
        // title colour afterwards.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    /** Pulls the layout up (load more) or down (refresh) once it has settled. */
    static void pull(SmartRefreshLayout refresh, boolean down) {
        // A pull is started only once no refresh or load is running.
        TestSupport.await(() -> refresh.getState() == RefreshState.None);
        if (down) {
            refresh.autoRefresh();
        } else {
            refresh.autoLoadMore();
        }
    }

    @Test
    public void showsTheNewestTwentyRepliesAndARowOpensItsDetail() {
        TodayReplyActivity activity = launch();
        List<NewBrokeItem> rows = rows(activity);
        // One page of 20. Titles count down from 45, so row i carries the number 45 − i.
        assertEquals(20, rows.size());
        assertEquals("关于供暖不足的咨询（45）", rows.get(0).getTitle());
        assertEquals("关于路灯不亮的咨询（44）", rows.get(1).getTitle());

        View row = clickRow(activity, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultTwoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9044, detail.getIntExtra("contentId", 0));
        // The page source is the menu item's page source, a slash, and then the row title.
        assertEquals("问政/关于供暖不足的咨询（45）", detail.getStringExtra("pageSource"));
        assertEquals(activity.getResources().getColor(R.color.color_999999),
                ((TextView) row.findViewById(R.id.tvTitle)).getCurrentTextColor());
        ConsultTwoDetailActivity page = Robolectric.buildActivity(ConsultTwoDetailActivity.class, detail).setup().get();
        assertEquals("问政/关于供暖不足的咨询（45）", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void loadMoreAppendsUntilTheLastPageAndRefreshShowsPageOneAgain() {
        TodayReplyActivity activity = launch();
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartLayout);
        pull(refresh, false);
        TestSupport.await(() -> rows(activity).size() == 40);
        // Row 27 carries 45 − 27 = 18.
        assertEquals("关于供暖不足的咨询（18）", rows(activity).get(27).getTitle());
        pull(refresh, false);
        TestSupport.await(() -> rows(activity).size() == 45);
        // Row 44, the last, carries 1; the third page held only 5.
        assertEquals("关于道路积水的咨询（1）", rows(activity).get(44).getTitle());
        // A load more after the last page must add nothing.
        pull(refresh, false);
        pull(refresh, true);
        // Read as soon as the refresh starts: the old 45 rows stay, and the full-screen loading
        // view stays hidden.
        assertEquals(45, rows(activity).size());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());

        TestSupport.await(() -> rows(activity).size() == 20);
        assertEquals("关于供暖不足的咨询（45）", rows(activity).get(0).getTitle());
    }

    @Test
    public void offlineARowOnlyToasts() {
        TodayReplyActivity activity = launch();
        TestSupport.goOffline(activity);
        clickRow(activity, 0);
        assertEquals(activity.getString(R.string.nonet), ShadowToast.getTextOfLatestToast());
        // No detail screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
