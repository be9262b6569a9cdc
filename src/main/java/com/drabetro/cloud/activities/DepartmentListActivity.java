/*
 * Shows departments in a three-column grid fetched from the media-cloud service. After the views
 * are set up, afterViewInit puts the loading view into its loading state and calls
 * loadDepartments. The request's callback then switches the loading view to content, no-data or
 * failed. Tapping the failed state repeats the same load, so loadDepartments serves both the first
 * fetch and every retry.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.core.utils.StatusBarUtils;

import cn.bbnews.bengbufabu.R;

import com.drabetro.cloud.adapters.DepartmentListAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.DepartmentListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.widget.DividerDecoration;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListActivity extends BaseActivity {

    private ImageView backButton;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private DepartmentListAdapter adapter;
    /**
     * Accumulates every list received; the adapter is handed this same list object on each
     * successful load.
     */
    private List<DepartmentListEntity.DepartmentEntity> departments = new ArrayList<>();

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.department_list;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap on the failed state restarts the request and shows the spinner first, so progress
        // is visible while the retry runs.
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadingView.showLoading();
                loadDepartments();
            }
        });
        recyclerView = findViewById(R.id.rvDepartmentList);
        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this,3,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // Each cell gets a 2-unit border on top, bottom and right in the light grey colour, and
        // setIncludeEdge(true) is applied on every call before the config is built.
        DividerDecoration decoration = new DividerDecoration() {
            @Override
            public DividerStyle getDividerStyle(int position) {
                setIncludeEdge(true);
                DividerConfig config = new DividerConfig();
                config.topWidth = 2;
                config.bottomWidth = 2;
                config.rightWidth = 2;
                config.color = getResources().getColor(R.color.color_eeeeee);
                return config;
            }
        };
        recyclerView.addItemDecoration(decoration);
        adapter = new DepartmentListAdapter();
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), true);
    }

    @Override
    protected void afterViewInit() {
        loadingView.showLoading();
        loadDepartments();
    }

    private void loadDepartments() {
        CTMediaCloudRequest cloudRequest = CTMediaCloudRequest.getInstance();
        cloudRequest.requestDepartmentList(DepartmentListEntity.class,
                new CmsSubscriber<DepartmentListEntity>(this) {
                    @Override
                    public void onSuccess(DepartmentListEntity departmentListEntity) {
                        Log.d("DepartmentList", "departmentlist: onSuccess：" + departmentListEntity);
                        // A null entity and a null list both lead to the no-data state, while a
                        // non-null but empty list still shows the content view with an empty grid.
                        if (departmentListEntity != null) {
                            if (departmentListEntity.getLists() != null) {
                                departments.addAll(departmentListEntity.getLists());
                                adapter.setNewData(departments);
                                loadingView.showContent();
                            } else {
                                loadingView.showNoData();
                            }
                        } else {
                            loadingView.showNoData();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.d("DepartmentList", "departmentlist：onFailure: " +  error);
                        // The failed state is what makes the retry listener set in initView
                        // reachable.
                        loadingView.showFailed();
                    }
                });
    }

}
