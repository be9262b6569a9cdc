package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bbnews.bengbufabu.R;

import com.drabetro.cloud.base.BaseActivity;

/** A department's page, opened from a ranking row with its groupid, which its title shows. */
public class ConsultTwoDepartmentActivity extends BaseActivity {
    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.plain_page;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("groupid");
    }

    @Override
    protected void initView() {
        findView(R.id.ivBack).setOnClickListener(this);
        ((TextView) findView(R.id.tvTitle)).setText(groupId);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }
}
