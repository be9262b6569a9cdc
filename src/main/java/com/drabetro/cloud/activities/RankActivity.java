/*
 * Shows a ranking list whose query is built from two spinner choices (ranking kind and period), a
 * tab index, and the area id and level read from the launching intent. The lifecycle hooks run in
 * order: initData reads extras and fills the spinner texts, initView wires the views and the
 * adapter, and afterViewInit sets tab labels from the start level and fires the first request
 * through reloadRank. Each spinner pick or tab tap updates one of the shared fields and calls
 * requestRankList, whose response replaces the adapter contents. Tapping a row either opens a
 * department screen or starts another instance of this screen one level deeper.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.app.core.utils.StatusBarUtils;

import cn.bbnews.bengbufabu.R;

import com.drabetro.cloud.adapters.RankAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.consult.activity.ConsultTwoDepartmentActivity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.views.ConsultRankSpinner1;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;

import device.util.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排名
 */

public class RankActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView backButton; //返回
    private LoadingView loadingView; //加载布局
    private ConsultRankSpinner1 mainCategorySpinner; //排名类别1
    private ConsultRankSpinner1 categorySpinner; //排名类别2
    private ListView rankListView;  //排名列表
    private View bottomLine; //下划线
    private View bottomLine2;
    private TextView questionTab; //我的提问tab
    private TextView pointView; //点
    private TextView attentionTab; //我的关注tab
    private RankAdapter adapter; //数据适配器

    /**
     * Spinner texts in index order; the position picked in a spinner is stored and sent as-is as
     * that request value, so the order of these entries matters.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Four period labels from year to day; index 0 is year, which initView preselects.
     */
    private List<String> rankPeriods = new ArrayList<>();


    /**
     * Start context passed along unchanged to deeper rank screens; its level is the fallback when
     * no startDataLevel extra was given.
     */
    private ConsultStartDataEntity startData;
    private int areaId; //区域id
    /**
     * Sent with each request, and when it is 2 together with a positive areaId, a row tap on the
     * second tab opens a deeper rank screen.
     */
    private int level; //当前等级
    private int category = 0; //排名周期，对应 rankPeriods 的下标
    private int mainCategory = 0; //排名列表类别1：0：满意度排名；1：回复率排名
    private int localCategory = 0; //当前选中的标签
    /**
     * Zero means unknown; afterViewInit then substitutes the start data's level before choosing
     * the tab labels.
     */
    private int startDataLevel = 0;//启动之前的等级

    @Override
    protected int getLayoutId() {
        return R.layout.rank_layout;
    }

    @Override
    protected void initData(Bundle bundle) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), true);
        //获取启动参数
        startData = (ConsultStartDataEntity) getIntent().getSerializableExtra("startData");
        // Missing extras fall back to 0, so a screen started without area or level asks for area 0
        // at level 0, and its rows can never open a deeper rank screen.
        areaId = getIntent().getIntExtra("areaid", 0);
        level = getIntent().getIntExtra("level", 0);
        startDataLevel = getIntent().getIntExtra("startDataLevel", 0);
        mainCategory = getIntent().getIntExtra("main_category", 0);
        // The passed spinner and tab choices are restored here; category keeps its initial 0,
        // matching the year entry that initView preselects in the period spinner.
        localCategory = getIntent().getIntExtra("local_category", 0);
        titles.add(getResources().getString(R.string.satisfaction));
        titles.add(getResources().getString(R.string.response_rates));
        rankPeriods.add(getResources().getString(R.string.year_rank));
        rankPeriods.add(getResources().getString(R.string.month_rank));
        rankPeriods.add(getResources().getString(R.string.week_rank));
        rankPeriods.add(getResources().getString(R.string.day_rank));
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
                requestRankList();
            }
        });
        mainCategorySpinner = (ConsultRankSpinner1) findView(R.id.sp_consult1);
        categorySpinner = (ConsultRankSpinner1) findView(R.id.sp_consult2);
        rankListView = (ListView) findView(R.id.rank_list1);
        bottomLine = findView(R.id.line_bottom);
        //设置文本下划线的宽度
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); //设置居底部
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);   //水平居中
        layoutParams.width = ScreenUtils.dpToPx(this, 18);//设置宽度 ,单位，像素
        layoutParams.height = ScreenUtils.dpToPx(this, 4); //设置高度 , 单位，像素
        bottomLine.setLayoutParams(layoutParams);

        bottomLine2 = findView(R.id.line_bottom_2);
        bottomLine2.setLayoutParams(layoutParams);

        questionTab = (TextView) findView(R.id.my_question_consult);
        pointView = (TextView) findView(R.id.point);
        pointView.setVisibility(View.INVISIBLE);
        attentionTab = (TextView) findView(R.id.my_attention_consult);
        adapter = new RankAdapter(1);
        // The list starts empty; each successful response clears it and appends the new rows.
        adapter.setData(this, new ArrayList<>());
        mainCategorySpinner.setList(titles);
        categorySpinner.setList(rankPeriods);
        // Preselects the passed main category so the spinner matches the value already in
        // mainCategory; the period spinner always starts at its first entry.
        mainCategorySpinner.setSelection(mainCategory);
        categorySpinner.setSelection(0);
        rankListView.setAdapter(adapter);
    }


    @Override
    protected void afterViewInit() {
        rankListView.setOnItemClickListener(this); //添加列表点击事件
        // The activity handles both tab taps in onClick, which switches localCategory and reloads.
        questionTab.setOnClickListener(this); //添加问题按钮点击事件
        attentionTab.setOnClickListener(this); //添加我的关注点击事件
        // Selecting a ranking kind stores its index and requests again; the period spinner below
        // does the same for category.
        mainCategorySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {
                    mainCategory = position;
                    requestRankList(); //请求排名列表
            }
        });
        categorySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                category = position;
                requestRankList(); //请求排名列表
            }
        });
        // Tab labels depend on the start level: 1 uses the bureau and city_and_state strings, 2
        // (or a current level of 2) uses unit and county_and_district, and 3 hides the second tab.
        // Example: with no startDataLevel extra and start data of level 2, startDataLevel becomes
        // 2 and the unit labels are used.
        if (startData != null) {
            startDataLevel = startDataLevel == 0 ? startData.getLevel() : startDataLevel;
            if (startDataLevel == 1) {
                attentionTab.setVisibility(View.VISIBLE);
                pointView.setVisibility(View.INVISIBLE);
                questionTab.setText(getResources().getString(R.string.bureau));
                attentionTab.setText(getResources().getString(R.string.city_and_state));
            } else if (startDataLevel == 2 || level == 2) {
                attentionTab.setVisibility(View.VISIBLE);
                pointView.setVisibility(View.INVISIBLE);
                questionTab.setText(getResources().getString(R.string.unit));
                attentionTab.setText(getResources().getString(R.string.county_and_district));
            } else if (startDataLevel == 3 || level == 3) {
                attentionTab.setVisibility(View.GONE);
                pointView.setVisibility(View.INVISIBLE);
            }
        }
        // Highlights the tab given by localCategory and sends the first request; the lines after
        // it then hide both tabs and both underlines, so whatever the branch above set, the tab
        // row ends invisible.
        reloadRank();
        questionTab.setVisibility(View.INVISIBLE);
        attentionTab.setVisibility(View.INVISIBLE);
        bottomLine.setVisibility(View.INVISIBLE);
        bottomLine2.setVisibility(View.INVISIBLE);
    }

    //重置标签样式并重新加载排名
    private void reloadRank() {
        // Order matters: resetTabs greys both tabs and hides both underlines first, so updateTabs
        // leaves only the current tab highlighted.
        resetTabs();
        updateTabs();

    }

    /**
     * Any localCategory other than 0 highlights the second tab; the list is then requested for the
     * chosen tab.
     */
    private void updateTabs() {
        //高亮当前选中的标签
        if (localCategory == 0) {
            questionTab.setTextColor(ActivityUtils.getThemeColor(this));
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            attentionTab.setTextColor(ActivityUtils.getThemeColor(this));
            bottomLine2.setVisibility(View.VISIBLE);
        }
        requestRankList();
    }


    /**
     * 请求排名列表
     */
    private void requestRankList() {
        // Returns while the loading view reports a load in progress, so a spinner or tab change
        // made during a request only updates its field, and the new value is used by the next
        // request.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.showLoading();
        // The two spinner indices, the tab index, the area id and the level form the query; the
        // raw String response is parsed here rather than by the request layer.
        CTMediaCloudRequest.getInstance().requestConsultRankList(mainCategory,localCategory, category, areaId, level, String.class, new CmsSubscriber<String>(this) {
            @Override
            public void onSuccess(String result) {
                List<NewBrokeItem> listRank=null;
                try {
                    // Rows are taken only when the result reports success and has a data object
                    // with a stat payload; any other shape leaves listRank null. A parse exception
                    // shows the no-data view, and the null check below then shows it again.
                    BaseResultEntity rs=FastJsonTools.createJsonBean(result, BaseResultEntity.class);
                    if(rs.isState() && rs.getData()!=null && rs.getData().getStat()!=null ){
                        listRank= FastJsonTools.createJsonToListBean(rs.getData().getStat(),NewBrokeItem.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingView.showNoData();
                }
                // A non-null but empty list still clears the adapter and shows the content view,
                // just with no rows.
                if (listRank != null) {
                    adapter.clear();
                    adapter.appendToList(listRank);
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


    private void resetTabs() {
        bottomLine.setVisibility(View.INVISIBLE);
        bottomLine2.setVisibility(View.INVISIBLE);
        // Both tabs go back to grey; updateTabs then recolours one of them with the theme colour.
        questionTab.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        attentionTab.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
    }

    @Override
    public void onClick(View v) {
        // Only the two tab ids react; other clicks do nothing.
        switch (v.getId()) {
            case R.id.my_question_consult:
                localCategory = 0;
                reloadRank();
                break;
            case R.id.my_attention_consult:
                localCategory = 1;
                reloadRank();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps are ignored while the list is empty; the position is used directly as the adapter
        // index.
        if (adapter != null && adapter.getList() != null && adapter.getCount() > 0) {
            if (localCategory == 0) //单位列表
            {
                // First tab: the clicked row's group id opens the department screen.
                String groupId = adapter.getList().get(position).getGroupid();
                Intent departmentIntent = new Intent(this, ConsultTwoDepartmentActivity.class);
                departmentIntent.putExtra("groupid", groupId);
                startActivity(departmentIntent);
            }
            else if(level == 2 && areaId > 0) //区县列表
            {
                // Second tab at level 2 with a positive area: the clicked row's area id and level
                // become the new screen's area and level, so each tap goes one level down.
                // Example: start data of level 1 gives startDataLevel 2 in the new screen, which
                // then picks the unit labels.
                Intent deeperRankIntent = new Intent(this, RankActivity.class);
                deeperRankIntent.putExtra("areaid", adapter.getList().get(position).getAreaid());
                deeperRankIntent.putExtra("level", adapter.getList().get(position).getLevel());
                deeperRankIntent.putExtra("category", category);
                deeperRankIntent.putExtra("main_category", mainCategory);
                deeperRankIntent.putExtra("local_category", localCategory);
                deeperRankIntent.putExtra("startData", startData);
                // Passes one more than the start data's own level (without start data, the level
                // this screen was started with), together with the current spinner and tab choices.
                deeperRankIntent.putExtra("startDataLevel", (startData != null ? startData.getLevel() : startDataLevel)+1);
                startActivity(deeperRankIntent);
            }
        }
    }
}
