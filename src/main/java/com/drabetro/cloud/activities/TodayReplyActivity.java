/*
 * Shows a paged list of replies for the member id from AccountUtils, requested by list type,
 * member id, page and page size. initView wires pull-to-refresh and load-more to onRefresh and
 * onLoadMore, which reset or advance page and call loadReplies; its callback replaces the rows on
 * page 1 and appends them on later pages. The last non-empty response is kept in replyEntity, and
 * its next-page flag decides whether load-more requests anything. A row tap opens the detail
 * screen for that item when the network is available.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import base.app.core.helpers.NewsItemClickHelper;
import base.app.core.utils.StatusBarUtils;

import cn.bbnews.bengbufabu.R;

import com.drabetro.cloud.adapters.TodayReplyAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.consult.activity.ConsultTwoDetailActivity;
import com.drabetro.cloud.consult.entity.ConsultAreaItemEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.TodayReplyEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日回复列表
 */

public class TodayReplyActivity extends BaseActivity implements OnRefreshListener, OnRefreshLoadMoreListener,
        AdapterView.OnItemClickListener {
    private ImageView backButton; //返回
    private LoadingView loadingView; //加载布局
    private SmartRefreshLayout smartLayout;
    private ListView listView; //今日回复列表
    private TodayReplyAdapter adapter; //数据适配器
    /**
     * Source of the page-source prefix sent to the detail screen on each row tap.
     */
    private ConsultAreaItemEntity menuItem;
    private int listType; //列表类型
    private TodayReplyEntity replyEntity; //最近一次请求返回的数据
    //分页
    private int page = 1;  //当前页数
    private int pageSize = 20; //每页分页大小
    private List<NewBrokeItem> items = new ArrayList<NewBrokeItem>();

    @Override
    protected void initData(Bundle bundle) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), true);
        // list_type defaults to 1 when the extra is missing.
        listType = getIntent().getIntExtra("list_type", 1);
        menuItem = (ConsultAreaItemEntity) getIntent().getSerializableExtra("menuItem");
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
                // A retry shows loading again and requests the current page.
                loadingView.showLoading();
                loadReplies();
            }
        });
        smartLayout = findViewById(R.id.smartLayout);
        //设置经典样式的 Header 和 Footer
        smartLayout.setRefreshHeader(new ClassicsHeader(this));
        smartLayout.setRefreshFooter(new ClassicsFooter(this));
        smartLayout.setOnRefreshListener(this); //设置刷新
        smartLayout.setOnLoadMoreListener(this); //设置加载更多

        listView = findViewById(R.id.lvTodayReply);
        listView.setOnItemClickListener(this);
        // The adapter is given the items list at construction; rows then change only through clear
        // and appendToList in loadReplies.
        adapter = new TodayReplyAdapter(this, items, true);
        listView.setAdapter(adapter);

    }

    @Override
    protected void afterViewInit() {
        loadingView.showLoading();
        loadReplies();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.today_reply;
    }

    @Override
    public void onClick(View v) {

    }

    //加载今日回复列表数据
    private void loadReplies() {
        CTMediaCloudRequest.getInstance().requestTodayReply(listType, AccountUtils.getMemberId(this), page, pageSize, TodayReplyEntity.class, new CmsSubscriber<TodayReplyEntity>(this) {
            @Override
            public void onSuccess(TodayReplyEntity entity) {
                // Cleared at the start of every success, so a missing or empty page stops further
                // load-more until a later response brings rows again.
                replyEntity = null;
                // A null entity or null data shows the no-data view on any page, even over rows
                // already loaded.
                if (entity == null || entity.getData() == null) {
                    loadingView.showNoData();
                } else {

                    if (entity.getData().size() > 0) {
                        replyEntity = entity;
                        if (page == 1) {
                            adapter.clear();
                            adapter.appendToList(entity.getData());
                        } else {
                            adapter.appendToList(entity.getData());
                        }
                        loadingView.showContent();
                    } else if (page == 1) {
                        // An empty first page shows the no-data view; an empty later page keeps
                        // the rows already shown.
                        loadingView.showNoData();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                loadingView.showFailed();
            }
        });

    }

    //列表条目点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift list positions, so their count is subtracted to get the adapter index;
        // with no headers the position is used unchanged.
        NewBrokeItem consultItem = listView.getHeaderViewsCount() != 0 ?
                adapter.getItem(position - listView.getHeaderViewsCount()) :
                adapter.getItem(position);
        if (AppUtil.isNetworkAvailable(this)) {
            // The click helper gets an item carrying only the report id, while the detail screen
            // is opened with the row's cid.
            NewItem item = new NewItem();
            item.setContentid(consultItem.getReportid());
            NewsItemClickHelper.handleClick(this, view, item);
            Intent questionDetailIntent = new Intent(this, ConsultTwoDetailActivity.class);
            questionDetailIntent.putExtra("contentId", consultItem.getCid());
            // Example: a menu page source of A and a row titled B give A/B.
            String pageSource = menuItem.getPageSource() + "/" + consultItem.getTitle();
            questionDetailIntent.putExtra("pageSource", pageSource);
            startActivity(questionDetailIntent);
            AnimationUtil.setActivityAnimation(this,0);
        } else {
            ToastUtils.show(this, getString(R.string.nonet));
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts from page 1 so the response replaces the rows; finishRefresh runs right after
        // the request is sent, so the header closes before the data arrives.
        page = 1;
        loadReplies(); //下拉刷新列表
        refreshlayout.finishRefresh();
    }

    //上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advances only when the last kept response says a next page exists; page is incremented
        // before the request is sent, and finishLoadMore runs either way.
        if (replyEntity != null && replyEntity.isNextpage()) {
            page++;
            loadReplies();
        }
        refreshlayout.finishLoadMore();
    }
}
