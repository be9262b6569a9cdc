/*
 * Robolectric tests for the news list screen, whose RecyclerView shows a header of slides above 20
 * news rows per page. The shown adapter counts the header as position 0, so every item count is
 * one more than the news count. findAdapter reads the NewsListAdapter from the activity's private
 * adapter field to get at the news items themselves. launch, list, shownAt, tapSlide and
 * openedDetailTitle are visible in the package, and pull comes from TodayReplyActivityTest.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.adapters.NewsListAdapter;
import com.drabetro.cloud.entities.WenZhengEntity;
import com.drabetro.cloud.views.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import cn.bbnews.bengbufabu.R;

@RunWith(RobolectricTestRunner.class)
public class WenZhengActivityTest {
    @Rule
    public final TestSupport.StubServerRule stubServer = new TestSupport.StubServerRule();


    static <A extends Activity> A launch(Class<A> screen) {
        A activity = Robolectric.buildActivity(screen).setup().get();
        LoadingView loadingView = activity.findViewById(R.id.loading_view);
        TestSupport.await(() -> !loadingView.isLoading());
        return activity;
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.newslistview);
    }

    private static NewsListAdapter findAdapter(Activity activity) {
        try {
            // Looks the field up by its declared name. If the name is absent, this throws an
            // AssertionError rather than returning null.
            java.lang.reflect.Field field = activity.getClass().getDeclaredField("adapter");
            field.setAccessible(true);
            return (NewsListAdapter) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view at the list's adapter position (the header is 0, row i is i + 1). */
    static View shownAt(Activity activity, int position) {
        RecyclerView list = list(activity);
        // The holder exists only once the list has laid out that position, which happens during
        // await's looper turns.
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the parent of the slide's title text, not the text itself.
     */
    static void tapSlide(Activity activity, String title) {
        ((View) TestSupport.findText(shownAt(activity, 0), title).getParent()).performClick();
    }

    /** The title that the news detail, opened by the last tap, shows. */
    static String openedDetailTitle(Activity activity) {
        // Takes the next started intent off the queue, so each call checks the detail opened by
        // the latest tap.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        return ((TextView) page.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static String rowTitle(Activity activity, int row) {
        return ((TextView) shownAt(activity, row + 1).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void showsTheSlidesAboveTheFirstTwentyNewsAndOpensTheirDetails() throws Exception {
        WenZhengActivity activity = launch(WenZhengActivity.class);
        // 21 = 1 header + 20 news rows.
        assertEquals(21, list(activity).getAdapter().getItemCount());
        assertEquals(java.util.Arrays.asList("问政回访：老旧小区改造进展", "民生实事半年报", "部门负责人在线答问"),
                TestSupport.shownTexts(shownAt(activity, 0)));
        // Row 0 is the newest, number 45; row i carries 45 − i.
        assertEquals("问政速递第45期", rowTitle(activity, 0));
        WenZhengEntity.ListBean page = new WenZhengEntity.ListBean();
        page.setLists(findAdapter(activity).getList());
        WenZhengEntity entity = new WenZhengEntity();
        entity.setList(page);
        // Throws NotSerializableException if any news item can't be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(entity);

        tapSlide(activity, "民生实事半年报");
        assertEquals("民生实事半年报", openedDetailTitle(activity));
        // Adapter position 3 is news row 2, number 45 − 2 = 43.
        shownAt(activity, 3).performClick();
        assertEquals("问政速递第43期", openedDetailTitle(activity));
        assertEquals(activity.getResources().getColor(R.color.color_999999),
                ((TextView) shownAt(activity, 3).findViewById(R.id.tvTitle)).getCurrentTextColor());
    }

    @Test
    public void loadMoreAppendsUntilTheLastPageAndRefreshKeepsOneHeader() {
        WenZhengActivity activity = launch(WenZhengActivity.class);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartLayout);
        RecyclerView.Adapter<?> shown = list(activity).getAdapter();
        TodayReplyActivityTest.pull(refresh, false);
        // 41 = header + 40, after the second page.
        TestSupport.await(() -> shown.getItemCount() == 41);
        TodayReplyActivityTest.pull(refresh, false);
        // 46 = header + 45; the third page added 5.
        TestSupport.await(() -> shown.getItemCount() == 46);
        // List index 44, the last, is number 45 − 44 = 1.
        assertEquals("问政速递第1期", findAdapter(activity).getList().get(44).getTitle());
        TodayReplyActivityTest.pull(refresh, false);
        TodayReplyActivityTest.pull(refresh, true);
        // Checked at once: the old rows stay until the refresh's answer arrives.
        assertEquals(46, shown.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());

        // Back to 21 after the refresh, so the header is not added a second time.
        TestSupport.await(() -> shown.getItemCount() == 21);
        assertEquals("问政速递第45期", findAdapter(activity).getList().get(0).getTitle());
        assertEquals(3, TestSupport.shownTexts(shownAt(activity, 0)).size());
    }

    @Test
    public void offlineATapOnlyToasts() {
        WenZhengActivity activity = launch(WenZhengActivity.class);
        TestSupport.goOffline(activity);
        tapSlide(activity, "民生实事半年报");
        shownAt(activity, 1).performClick();
        // One toast for the slide tap and one for the row tap.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.nonet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
