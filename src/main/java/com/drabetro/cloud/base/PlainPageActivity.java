/*
 * Fills a fixed layout's title and summary views from two hooks. Only the title is required, and
 * the back button closes the page.
 */
package com.drabetro.cloud.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bbnews.bengbufabu.R;

/** A page that shows a title and a text from its intent, with no request of its own. */
public abstract class PlainPageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.plain_page;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        findView(R.id.ivBack).setOnClickListener(this);
        ((TextView) findView(R.id.tvTitle)).setText(getPageTitle());
        ((TextView) findView(R.id.tvSummary)).setText(getPageText());
    }

    @Override
    protected void afterViewInit() {
    }

    protected abstract String getPageTitle();

    /**
     * The default is null, which a TextView shows as no text.
     */
    protected String getPageText() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the back view ends the page; other clicks do nothing.
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }
}
