/*
 * Shows a paged news list with a slide carousel as its header, filled by requestIndividuationData1
 * under category "37". loadData reads pageIndex and pageSize: page 1 replaces the list and
 * attaches the carousel, and later pages append. Pull-to-refresh resets pageIndex to 1, and
 * load-more advances it only while the last response reports a next page. A tap on a slide or a
 * list row builds one detail list with the slides first and then the list rows, and opens the
 * detail screen at the matching index.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.app.core.helpers.NewsItemClickHelper;
import base.app.core.utils.StatusBarUtils;

import cn.bbnews.bengbufabu.R;

import com.drabetro.cloud.adapters.NewsListAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.WenZhengEntity;
import com.drabetro.cloud.listener.ItemClickListener;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class YuQingReportActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener, ItemClickListener, OnRefreshListener, OnRefreshLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerViewWithHeaderFooter newsListView;
    private LoadingView loadingView;
    private NewsListAdapter adapter;
    private ImageView backButton;
    /**
     * Last non-null response; onLoadMore reads its next-page flag to decide whether another page
     * exists.
     */
    private WenZhengEntity wenZhengData;
    private FiveSlideNewsView slideNewsView;
    /**
     * Set only when a page-1 response carries a slide with a non-null list; startNewsDetail puts
     * these items ahead of the list rows.
     */
    private SlideNewsEntity slideNews;
    /**
     * pageIndex starts at 1 and is the page that the next loadData call requests; pageSize stays
     * at 20 for every request.
     */
    private int pageIndex = 1, pageSize = 20;
    private LinearLayout headerLayout;


    /**
     * Callers set pageIndex before calling, because the request uses the field's current value and
     * the response handler checks it to choose between replacing and appending.
     */
    private void loadData() {
        CTMediaCloudRequest.getInstance().requestIndividuationData1("37", AccountUtils.getMemberId(this), pageIndex, pageSize, LocationUtils.getInstance().getAreas(), WenZhengEntity.class,
                new CmsSubscriber<WenZhengEntity>(this) {
                    @Override
                    public void onSuccess(WenZhengEntity result) {
                        if (result != null) {
                            wenZhengData = result;
                            // The first page replaces the list contents, while any other page adds
                            // to the end of what is already shown.
                            if (pageIndex == 1) {
                                if (result.getSlide() != null && result.getSlide().getLists() != null) {
                                    slideNews = result.getSlide();
                                    // Removing first keeps a single copy of headerLayout when page
                                    // 1 loads again after a refresh or a retry.
                                    newsListView.removeHeaderView(headerLayout);
                                    newsListView.addHeaderView(headerLayout);
                                    slideNewsView.setData(result.getSlide());
                                }
                                if (result.getList() != null && result.getList().getLists() != null) {
                                    adapter.setList(result.getList().getLists());
                                }
                            } else {
                                if (result.getList() != null) {
                                    if (result.getList().getLists() != null && result.getList().getLists().size() > 0) {
                                        adapter.appendToList(result.getList().getLists());
                                    } else {
                                        loadingView.showNoData();
                                    }
                                } else {
                                    loadingView.showNoData();
                                }
                            }
                            loadingView.showContent();
                        } else {
                            loadingView.showNoData();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        loadingView.showFailed();
                    }
                });
    }

    /**
     * Relies on loadingView and the adapter that initView creates, since loadData's callbacks use
     * both.
     */
    @Override
    protected void afterViewInit() {
        loadingView.showLoading();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yu_qing_report;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(
                this, getResources().getColor(R.color.color_ffffff), true);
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
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Retry shows the spinner again and re-requests the same pageIndex that failed.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadingView.showLoading();
                loadData();
            }
        });
        refreshLayout = findViewById(R.id.smartLayout);
        newsListView = findViewById(R.id.newslistview);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter = new NewsListAdapter(this, newsListView);

        // The carousel sits inside this wrapper, and the wrapper joins the list as a header only
        // after a response brings slides.
        headerLayout = new LinearLayout(this);
        slideNewsView = new FiveSlideNewsView(this);
        headerLayout.addView(slideNewsView);
        // Slide taps come back through onSlideTouch.
        slideNewsView.setSingleTouchListener(this);

        newsListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        newsListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes the next response replace the list and rebuild the header.
        pageIndex = 1;
        loadData();
        refreshLayout.finishRefresh();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSlideTouch(int position) {
        // A slide's position needs no shift because the slides lead the combined detail list.
        startNewsDetail(this, false, position);
    }

    @Override
    public void onItemClick(int position, View view) {
        NewsItemClickHelper.handleClick(this, view, adapter.getItem(position));
        startNewsDetail(this, true, position);
    }

    /**
     * Builds the list that the detail screen pages through. For example, with 3 slides, tapping
     * list row 2 opens index 5, and tapping slide 1 opens index 1. When slideNews is null, only
     * the adapter rows are passed and positions stay unchanged.
     */
    protected void startNewsDetail(Context context, boolean isNewsList, int position) {
        // Without a network connection, only a toast is shown and no screen opens.
        if (!AppUtil.isNetworkAvailable(context)) {
            ToastUtils.show(this, getString(R.string.nonet));
            return;
        }
        List<NewItem> listData = new ArrayList<>();
        List<NewItem> newsList = adapter.getList();
        if (slideNews != null && slideNews.getLists() != null) {
            List<NewItem> lists = new ArrayList<>();
            lists.addAll(slideNews.getLists());
            // Slide items come first in the detail list, so list positions are shifted past them
            if (isNewsList) {
                position += lists.size();
            }
            listData.addAll(lists);
        }
        listData.addAll(newsList);
        ActivityUtils.startNewsDetailActivity(this, position, listData);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page only when a previous response said more pages exist; otherwise no
        // request is made.
        if (wenZhengData != null && wenZhengData.getList() != null && wenZhengData.getList().isNextpage()) {
            pageIndex = pageIndex + 1;
            loadData();
        }
        // Ends the load-more animation right away, whether or not a request was sent.
        refreshLayout.finishLoadMore();
    }
}
