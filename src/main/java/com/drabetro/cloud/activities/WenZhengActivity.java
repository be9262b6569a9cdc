/*
 * Shows a news feed from a paged request, with a slide carousel as the list header, built in
 * initView and filled by loadData. Page 1, from the first load or a pull-to-refresh, sets the
 * carousel and replaces the list; later pages from load-more append. The last response is kept in
 * wenZhengEntity, and its list's next-page flag decides whether load-more advances page. Carousel
 * and list taps both go to openDetail, which joins slide items and list items into one list and
 * opens the detail screen at the matching index.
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

public class WenZhengActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener, ItemClickListener,
        OnRefreshListener, OnRefreshLoadMoreListener {
    private ImageView backButton; //返回
    private LoadingView loadingView; //加载布局
    private SmartRefreshLayout refreshLayout; //下拉刷新
    private RecyclerViewWithHeaderFooter recyclerView;
    private NewsListAdapter adapter;
    //headerView
    private LinearLayout headerLayout; //头布局
    private FiveSlideNewsView slideView;  //轮播图
    /**
     * Set only from a page-1 response that has slide items; openDetail puts these ahead of the
     * list items.
     */
    private SlideNewsEntity slideEntity; //轮播数据
    //分页
    private int page = 1;  //当前页数
    private int pageSize = 20; //每页分页大小
    /**
     * Latest non-null response; onLoadMore reads its list's next-page flag.
     */
    private WenZhengEntity wenZhengEntity; //数据实体类

    @Override
    protected int getLayoutId() {
        return R.layout.wen_zheng;
    }

    @Override
    protected void initData(Bundle bundle) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), true);
    }

    @Override
    protected void initView() {
        //返回
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadingView.showLoading();
                loadData();
            }
        });
        //refresh
        refreshLayout = findViewById(R.id.smartLayout);
        recyclerView = findViewById(R.id.newslistview);
        //设置经典样式的 Header 和 Footer
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this); //设置刷新
        refreshLayout.setOnLoadMoreListener(this); //设置加载更多
        //recyclerView
        adapter = new NewsListAdapter(this, recyclerView);
        //headerview
        headerLayout = new LinearLayout(this);
        slideView = new FiveSlideNewsView(this);
        headerLayout.addView(slideView);
        // Carousel taps reach onSlideTouch with the slide position.
        slideView.setSingleTouchListener(this);
        adapter.setOnItemClickListener(this); //新闻item点击事件
        // recyclerview的布局类型，三种，线性布局，网格布局，交错式网格布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        loadingView.showLoading();
        loadData();
    }


    //加载数据
    private void loadData() {
        // The query uses a fixed string argument, the member id, page, page size and the areas
        // from LocationUtils.
        CTMediaCloudRequest.getInstance().requestIndividuationData1("36", AccountUtils.getMemberId(this), page, pageSize, LocationUtils.getInstance().getAreas(),WenZhengEntity.class, new CmsSubscriber<WenZhengEntity>(this) {
            @Override
            public void onSuccess(WenZhengEntity entity) {
                if (entity != null) {
                    wenZhengEntity = entity;
                    if (page == 1) {
                        // When a page-1 response has no slides, the earlier slideEntity and header
                        // stay as they were.
                        if (entity.getSlide() != null && entity.getSlide().getLists() != null ) {
                            slideEntity = entity.getSlide();
                            //先移除再添加轮播图头布局，避免重复添加
                            recyclerView.removeHeaderView(headerLayout);
                            recyclerView.addHeaderView(headerLayout);
                            slideView.setData(entity.getSlide());
                        }
                        // setList replaces the rows, so a refresh drops pages appended before it.
                        if(entity.getList() !=null && entity.getList().getLists()!=null ) {
                            adapter.setList(entity.getList().getLists());
                        }
                    } else {
                        // A later page that is missing or empty calls showNoData.
                        if (entity.getList() != null) {
                            if (entity.getList().getLists() != null && entity.getList().getLists().size() > 0) {
                                adapter.appendToList(entity.getList().getLists());
                            } else {
                                loadingView.showNoData();
                            }
                        }else {
                            loadingView.showNoData();
                        }
                    }
                    // Reached for each non-null entity, whatever branch ran above, so the content
                    // view is what ends up shown.
                    loadingView.showContent();
                } else {
                    loadingView.showNoData();
                }
            }

            @Override
            public void onFailure(String error) {
                loadingView.showFailed();
            }
        });

    }
    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts from page 1; finishRefresh closes the header right after the request is sent.
        page = 1;
        loadData();
        refreshlayout.finishRefresh();
    }
    //轮播图点击事件
    @Override
    public void onSlideTouch(int position) {
        // Carousel positions already index the slide items, which come first in openDetail's
        // joined list.
        openDetail(this, false, position);
    }
    //新闻列表条目点击事件
    @Override
    public void onItemClick(int position, View view) {
        // Marks the tapped item through the click helper, then opens its detail; openDetail shifts
        // the position past the slides.
        NewsItemClickHelper.handleClick(this, view, adapter.getItem(position));
        openDetail(this, true, position);
    }
    //打开新闻详情
    protected void openDetail(Context context, boolean isListPosition, int position) {
        // Without a network it only shows a toast and opens nothing.
        if (!AppUtil.isNetworkAvailable(context)) {
            ToastUtils.show(this, getString(R.string.nonet));
            return;
        }
        // Builds the joined list, slide items first and then list items. Example: with 3 slide
        // items, a tap on list position 2 opens index 5, while a tap on slide 2 opens index 2.
        // Without slide data the list position is used unchanged.
        List<NewItem> newItems = new ArrayList<>();
        List<NewItem> list = adapter.getList();  //新闻列表
        //设置 轮播图新闻
        if (slideEntity != null && slideEntity.getLists() != null) {
            List<NewItem> slideNewList = new ArrayList<>();
            slideNewList.addAll(slideEntity.getLists());
            if (isListPosition) {
                position += slideNewList.size();
            }
            newItems.addAll(slideNewList);
        }
        //设置新闻列表
        newItems.addAll(list);
        ActivityUtils.startNewsDetailActivity(this, position, newItems);

    }
    //加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advances only when the latest response's list reports a next page; finishLoadMore runs
        // either way.
        if (wenZhengEntity != null && wenZhengEntity.getList() != null && wenZhengEntity.getList().isNextpage()) {
            page++;
            loadData();
        }
        refreshlayout.finishLoadMore();

    }
}
