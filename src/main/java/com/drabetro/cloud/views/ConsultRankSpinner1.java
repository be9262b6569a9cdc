/*
 * A CmsSpinner1 variant that swaps in ConsultRankPopWindow and the consult_rank_spinner1 layout.
 * It keeps the base colour, color_666666, for both colour hooks.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.bbnews.bengbufabu.R;

public class ConsultRankSpinner1 extends CmsSpinner1 {


    public ConsultRankSpinner1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs during the base constructor, after initView has already set the context and dataList
     * this override reads.
     */
    @Override
    protected CmsSpinnerPopWindow getCmsSpinnerPopWindow() {
        return new ConsultRankPopWindow(context, dataList);
    }

    public ConsultRankSpinner1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getTextColor() {
        return R.color.color_666666;
    }

    @Override
    protected int getTextIconColor() {
        return R.color.color_666666;
    }

    public ConsultRankSpinner1(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consult_rank_spinner1;
    }

}
