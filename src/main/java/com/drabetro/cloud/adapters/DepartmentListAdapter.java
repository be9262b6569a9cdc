/*
 * Binds department entries into square cells of department_list_item, each showing the
 * department's name and a circular thumbnail loaded through Glide.
 */
package com.drabetro.cloud.adapters;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bbnews.bengbufabu.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.cloud.entities.DepartmentListEntity;

import device.util.screen.ScreenUtils;

public class DepartmentListAdapter extends BaseQuickAdapter<DepartmentListEntity.DepartmentEntity, BaseViewHolder> {

    public DepartmentListAdapter() {
        super(R.layout.department_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentListEntity.DepartmentEntity item) {


        // The MATCH_PARENT and WRAP_CONTENT values are replaced on the next two lines.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Splits the screen width, minus 2dp, into three cells. For example, a 1080px screen at
        // density 3 loses 6px, so each cell is (1080 − 6) / 3 = 358px wide.
        layoutParams.width = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(getContext(),2)) / 3;
        // Height copies the width, so every cell is square.
        layoutParams.height = layoutParams.width;
        helper.getView(R.id.rlDepartment).setLayoutParams(layoutParams);
        // A null or empty name clears tvName and a missing thumbnail shows the placeholder, so a
        // reused cell keeps nothing of the department it showed before.
        if (item.getName() != null && item.getName().length() > 0) {
            helper.setText(R.id.tvName, item.getName());
        } else {
            helper.setText(R.id.tvName, "");
        }
        if (item.getThumb() != null && item.getThumb().length() > 0) {
            // The placeholder shows until the image loads, and circleCrop trims the image to a
            // circle.
            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(item.getThumb());
            requestBuilder.placeholder(R.drawable.default_circular_thumb);
            requestBuilder.circleCrop();
            requestBuilder.into((ImageView) helper.getView(R.id.ivPic));
        } else {
            Glide.with(getContext()).clear((ImageView) helper.getView(R.id.ivPic));
            helper.setImageResource(R.id.ivPic, R.drawable.default_circular_thumb);
        }
    }
}
