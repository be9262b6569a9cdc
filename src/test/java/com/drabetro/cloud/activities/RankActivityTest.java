/*
 * Robolectric tests for the ranking screen. launch passes a start level, area, level and local
 * category as extras; the screen loads its ranking from the stub, and names reads the rows back
 * out of the RankAdapter. choose drives a spinner through its popup list and waits for the reload
 * the choice starts, so the next assertion sees the new order. clickRow returns the intent a row
 * tap started, and the tests then launch that intent to check the next screen. Each test starts
 * its own stub, except the one that first needs an unreachable domain.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabetro.client.config.APPConfig;
import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.adapters.RankAdapter;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.consult.activity.ConsultTwoDepartmentActivity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.views.LoadingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cmsstub.CmsStubServer;
import cn.bbnews.bengbufabu.R;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    private CmsStubServer stub;

    @After
    public void stopStub() {
        if (stub != null) {
            stub.stop();
        }
    }

    /** A city-level ranking (area 3403, level 2) started from the given level. */
    private RankActivity launch(int startLevel, int localCategory) {
        // startData carries only the start level, which sets the tab labels.
        ConsultStartDataEntity startData = new ConsultStartDataEntity();
        startData.setLevel(startLevel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)
                .putExtra("startData", startData).putExtra("areaid", 3403).putExtra("level", 2)
                .putExtra("local_category", localCategory);
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        // The list is empty until the first answer is in.
        awaitLoaded(activity);
        return activity;
    }

    private static void awaitLoaded(RankActivity activity) {
        LoadingView loadingView = activity.findViewById(R.id.loading_view);
        TestSupport.await(() -> !loadingView.isLoading());
    }

    private static ListView list(RankActivity activity) {
        return activity.findViewById(R.id.rank_list1);
    }

    private static List<String> names(RankActivity activity) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows off screen count too.
        for (NewBrokeItem item : ((RankAdapter) list(activity).getAdapter()).getList()) {
            names.add(item.getName());
        }
        return names;
    }

    /** Opens the spinner's drop-down and taps its entry at position. */
    private static void choose(RankActivity activity, int spinnerId, int position) {
        activity.findViewById(spinnerId).performClick();
        // The drop-down is a PopupWindow with a ListView as its content. The application's latest
        // popup is the one the click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = (ListView) popup.getContentView();
        // performItemClick needs a row view, so a new one is made from the adapter. The position
        // also serves as the id.
        entries.performItemClick(entries.getAdapter().getView(position, null, entries), position, position);
        // The choice sends a new request, so the reload is waited for before rows are read.
        awaitLoaded(activity);
    }

    private static Intent clickRow(RankActivity activity, int position) {
        ListView list = list(activity);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Takes the next started intent off the queue, or null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheUnitsBestFirstBySatisfactionForTheYear() throws Exception {
        stub = TestSupport.startStub(0);
        RankActivity activity = launch(2, 0);
        assertEquals(Arrays.asList("市教育局", "市公安局", "市住建局", "市卫健委"), names(activity));
        ListView list = list(activity);
        // A row shows its rank, the name and a percentage, in that layout order.
        assertEquals(Arrays.asList("1", "市教育局", "95.0%"), TestSupport.shownTexts(list.getAdapter().getView(0, null, list)));
    }

    @Test
    public void aSpinnerChoiceIsSentAndTheListReSorted() throws Exception {
        stub = TestSupport.startStub(0);
        RankActivity activity = launch(2, 0);
        // Position 1 of the first spinner changes the measure; both its label and the row order
        // change.
        choose(activity, R.id.sp_consult1, 1);
        assertEquals("回复率", ((TextView) activity.findViewById(R.id.sp_consult1).findViewById(R.id.tv_spinner)).getText().toString());
        assertEquals(Arrays.asList("市卫健委", "市公安局", "市教育局", "市住建局"), names(activity));
        // The second spinner's choice comes on top of the first and gives another order.
        choose(activity, R.id.sp_consult2, 1);
        assertEquals(Arrays.asList("市公安局", "市卫健委", "市住建局", "市教育局"), names(activity));
    }

    @Test
    public void theStartLevelNamesTheTabsAndLocalCategoryPicksOne() throws Exception {
        stub = TestSupport.startStub(0);
        // Start level 1 gives different tab labels. Start level 2 with local_category 1 opens on
        // the area tab, which lists areas as rows.
        RankActivity bureaus = launch(1, 0);
        assertEquals("局委办", ((TextView) bureaus.findViewById(R.id.my_question_consult)).getText().toString());
        assertEquals("市州", ((TextView) bureaus.findViewById(R.id.my_attention_consult)).getText().toString());

        RankActivity areas = launch(2, 1);
        assertEquals("区县", ((TextView) areas.findViewById(R.id.my_attention_consult)).getText().toString());
        assertEquals(Arrays.asList("南湖区", "东城区", "西城区"), names(areas));
    }

    @Test
    public void aRowOpensTheDepartmentOnTheFirstTabAndADeeperRankingOnTheSecond() throws Exception {
        stub = TestSupport.startStub(0);
        // On the first tab (local_category 0) a row opens the unit's department page, keyed by its
        // group id.
        Intent department = clickRow(launch(2, 0), 0);
        assertEquals(ConsultTwoDepartmentActivity.class.getName(), department.getComponent().getClassName());
        assertEquals("g202", department.getStringExtra("groupid"));
        ConsultTwoDepartmentActivity page = Robolectric.buildActivity(ConsultTwoDepartmentActivity.class, department).setup().get();
        assertEquals("g202", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());

        // On the area tab, row 1 opens this screen one level down and passes on its area id, level
        // 3 and local category 1.
        Intent deeper = clickRow(launch(2, 1), 1);
        assertEquals(RankActivity.class.getName(), deeper.getComponent().getClassName());
        assertEquals(340301, deeper.getIntExtra("areaid", 0));
        assertEquals(3, deeper.getIntExtra("level", 0));
        assertEquals(3, deeper.getIntExtra("startDataLevel", 0));
        assertEquals(1, deeper.getIntExtra("local_category", 0));
        RankActivity county = Robolectric.buildActivity(RankActivity.class, deeper).setup().get();
        awaitLoaded(county);
        assertEquals(Arrays.asList("湖滨街道", "东城街道"), names(county));

        // Without startData the screen still loads, and a row still passes on the child area id.
        Intent withoutStartData = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)
                .putExtra("areaid", 3403).putExtra("level", 2).putExtra("local_category", 1);
        RankActivity plain = Robolectric.buildActivity(RankActivity.class, withoutStartData).setup().get();
        awaitLoaded(plain);
        assertEquals(340301, clickRow(plain, 1).getIntExtra("areaid", 0));
    }

    @Test
    public void aFalseStateKeepsTheOldRowsAndShowsNoData() throws Exception {
        stub = TestSupport.startStub(0);
        RankActivity activity = launch(2, 0);
        // Removed after the first load, so only the reload from the choice below lacks the
        // ranking.
        stub.getData().remove("rank");
        choose(activity, R.id.sp_consult2, 2);
        // The 4 rows from the first load stay in the adapter while the no-data text shows.
        assertEquals(4, names(activity).size());
        assertNotNull(TestSupport.findText(activity.findViewById(R.id.loading_view), activity.getString(R.string.loading_no_data)));
    }

    @Test
    public void aTapOnTheFailedStateLoadsOnceTheServerIsUp() throws Exception {
        int port = TestSupport.freePort();
        APPConfig.LOCAL_DOMAIN = "http://127.0.0.1:" + port;
        RankActivity activity = launch(2, 0);
        LoadingView loadingView = activity.findViewById(R.id.loading_view);
        stub = TestSupport.startStub(port);
        // findText returns null if the failed text isn't shown, and the click then throws.
        TestSupport.findText(loadingView, activity.getString(R.string.loading_failed)).performClick();
        awaitLoaded(activity);
        assertEquals(4, names(activity).size());
    }
}
