package com.drabetro.cloud.adapters;

import cn.bbnews.bengbufabu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Each string item gets a today_reply_item row. convert sets nothing from the item.
 */
public class TodayReplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TodayReplyAdapter() {
        super(R.layout.today_reply_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


    }
}
