/*
 * Robolectric tests for the department grid screen. Each test starts its own stub, except the
 * unreachable case, which first only reserves a port. Each launches the activity and waits until
 * its LoadingView stops loading before asserting. Stub data is edited through getData() before
 * launch, so the screen's request already sees the change. Any stub a test started is stopped
 * afterwards.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.client.config.APPConfig;
import com.drabetro.cloud.TestSupport;
import com.drabetro.cloud.adapters.DepartmentListAdapter;
import com.drabetro.cloud.entities.DepartmentListEntity;
import com.drabetro.cloud.views.LoadingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import cmsstub.CmsStubServer;
import cn.bbnews.bengbufabu.R;

@RunWith(RobolectricTestRunner.class)
public class DepartmentListActivityTest {
    private CmsStubServer stub;

    @After
    public void stopStub() {
        if (stub != null) {
            stub.stop();
        }
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The request it starts
     * is only answered while await pumps the looper.
     */
    private DepartmentListActivity launch() {
        DepartmentListActivity activity = Robolectric.buildActivity(DepartmentListActivity.class).setup().get();
        LoadingView loadingView = activity.findViewById(R.id.loading_view);
        TestSupport.await(() -> !loadingView.isLoading());
        return activity;
    }

    @Test
    public void showsTheDepartmentsInSquareCellsThreeARow() throws Exception {
        stub = TestSupport.startStub(0);
        DepartmentListActivity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.rvDepartmentList);
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        // The grid may have no child views until the looper has run its layout, so the first cell
        // is waited for.
        TestSupport.await(() -> grid.getChildCount() > 0);
        View cell = grid.getChildAt(0);
        assertEquals("市公安局", ((TextView) cell.findViewById(R.id.tvName)).getText().toString());
        // Equal width and height in the layout params is how a square cell is checked.
        assertEquals(cell.getLayoutParams().width, cell.getLayoutParams().height);
        assertTrue(TestSupport.shownTexts(grid).contains("市教育局"));
        DepartmentListEntity entity = new DepartmentListEntity();
        entity.setLists(((DepartmentListAdapter) grid.getAdapter()).getData());
        // Throws NotSerializableException if any loaded department item can't be serialized, which
        // fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(entity);
    }

    @Test
    public void aReusedCellKeepsNothingOfItsLastDepartment() throws Exception {
        stub = TestSupport.startStub(0);
        // Index 6 is the last of the 7 departments. Its name is removed before launch, so that row
        // binds with no name.
        stub.getData().getJSONArray("departments").getJSONObject(6).remove("name");
        RecyclerView grid = launch().findViewById(R.id.rvDepartmentList);
        DepartmentListAdapter adapter = (DepartmentListAdapter) grid.getAdapter();
        // A holder created by hand and bound twice acts as a recycled cell: first department 0,
        // then department 6.
        BaseViewHolder cell = adapter.onCreateViewHolder(grid, adapter.getItemViewType(0));
        ImageView picture = cell.getView(R.id.ivPic);
        adapter.onBindViewHolder(cell, 0);
        // Waits until department 0's picture has replaced the default thumbnail. The rebind below
        // must then set the default back instead of keeping the old picture.
        TestSupport.await(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.default_circular_thumb);
        adapter.onBindViewHolder(cell, 6);
        assertEquals("", ((TextView) cell.getView(R.id.tvName)).getText().toString());
        assertEquals(R.drawable.default_circular_thumb, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aNullListShowsTheNoDataState() throws Exception {
        stub = TestSupport.startStub(0);
        // Without the departments key the list has no items, and the loading view must show the
        // no-data text.
        stub.getData().remove("departments");
        DepartmentListActivity activity = launch();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvDepartmentList)).getAdapter().getItemCount());
        assertTrue(TestSupport.shownTexts(activity.findViewById(R.id.loading_view))
                .contains(activity.getString(R.string.loading_no_data)));
    }

    @Test
    public void anUnreachableServerShowsTheFailedStateAndATapRetries() throws Exception {
        int port = TestSupport.freePort();
        // Nothing listens on this port yet, so the first request fails.
        APPConfig.LOCAL_DOMAIN = "http://127.0.0.1:" + port;
        DepartmentListActivity activity = launch();
        LoadingView loadingView = activity.findViewById(R.id.loading_view);
        String failed = activity.getString(R.string.loading_failed);
        // The failed text must be the only visible text in the loading view.
        assertEquals(java.util.Collections.singletonList(failed), TestSupport.shownTexts(loadingView));

        // This is the same port as the domain set above, so the retry reaches the stub.
        stub = TestSupport.startStub(port);
        View failedView = TestSupport.findText(loadingView, failed);
        failedView.performClick();
        // Checked right after the click, before any looper turn: the retry must switch to loading
        // at once.
        assertTrue(loadingView.isLoading());
        TestSupport.await(() -> !loadingView.isLoading());
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.rvDepartmentList)).getAdapter().getItemCount());
        assertEquals(View.GONE, loadingView.getVisibility());
    }
}
