/*
 * Gives the string drop-down its own row layout. The override is used from the first adapter on,
 * because the superclass constructor already calls it.
 */
package com.drabetro.cloud.views;

import android.content.Context;

import cn.bbnews.bengbufabu.R;

import java.util.List;

/** The ranking spinners' drop-down, with the ranking's own rows. */
public class ConsultRankPopWindow extends CmsSpinnerPopWindow<String> {

    public ConsultRankPopWindow(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.consult_rank_pop_item;
    }
}
