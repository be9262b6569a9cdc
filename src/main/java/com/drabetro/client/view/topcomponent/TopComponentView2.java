/*
 * Shows a rounded panel of posts taken from an item's extra.posts, one row per post, each with a
 * top badge. The constructor builds a padded FrameLayout that holds a vertical LinearLayout.
 * bindDataExtra inflates a row into that layout for each shown post, filling in title, read state,
 * avatar with follow state, source, date and badge. The component's show_count can shorten the
 * list, and the shortened list is kept in mList. A tap on a row marks it read and opens its detail
 * screen with an audio list filtered from only the shown posts.
 */
package com.drabetro.client.view.topcomponent;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.drabetro.client.R;
import com.drabetro.client.data.model.NewsItemEntity;
import com.drabetro.client.databinding.TopComponentView2Binding;
import com.drabetro.client.ui.news.NewsItemStyle;
import com.drabetro.client.utils.ActivityUtils;
import com.drabetro.client.utils.IsReadUtil;
import com.drabetro.client.utils.ViewUtils;
import com.drabetro.common.StringUtils;

import java.util.List;

public class TopComponentView2 extends FrameLayout {
    /**
     * Vertical container that receives every inflated row; its rounded fiveLevelsBackground
     * drawable forms the visible panel.
     */
    private LinearLayout mLinearLayout;
    /**
     * Reassigned for each row in bindDataExtra, so once binding finishes it refers to the last row
     * only.
     */
    private TopComponentView2Binding binding;
    private Context context;

    /**
     * The posts actually shown, after any show_count cut; the click handlers read it when a row is
     * tapped.
     */
    private List<NewsItemEntity> mList;

    public TopComponentView2(@NonNull Context context) {
        this(context, null);
    }

    public TopComponentView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        int padding = getResources().getDimensionPixelSize(R.dimen.qb_px_8);
        setPadding(padding, 0, padding, 0);

        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_background));
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.qb_px_12), getResources().getDimensionPixelSize(R.dimen.qb_px_5), getResources().getDimensionPixelSize(R.dimen.qb_px_12), getResources().getDimensionPixelSize(R.dimen.qb_px_5));
        mLinearLayout.setBackground(ViewUtils.createRectangleGradientDrawable(getResources().getDimensionPixelSize(R.dimen.qb_px_10), ContextCompat.getColor(context, R.color.fiveLevelsBackground)));
        addView(mLinearLayout);
    }

    public void bindDataExtra(NewsItemEntity item) {
        // item.extra is read without a null check, so callers must pass an item whose extra is
        // set.
        List<NewsItemEntity> items = item.extra.posts;

        if (items == null || items.size() == 0) {
            return;
        }

        String icon = "";
        if(item.component != null) {
            icon = item.component.icon;
        }

        // Without a component, showCount is 0 and every post is shown.
        int showCount = item.component != null ? item.component.show_count : 0;

        // The cut applies only when show_count is between 1 and the list size. With five posts,
        // show_count 3 shows three, while 0 or 8 shows all five. subList returns a view backed by
        // the original posts list.
        if (showCount > 0 && showCount <= items.size()) {
            items = items.subList(0, showCount);
        }
        mList = items;
        if (mList == null || mList.size() == 0) {
            return;
        }

        String finalIcon = icon;
        for (int i = 0; i < mList.size(); i++) {

            NewsItemEntity newsItemEntity = mList.get(i);

            binding = TopComponentView2Binding.inflate(LayoutInflater.from(context));

            mLinearLayout.addView(binding.getRoot());

            binding.tvTitle.setText(newsItemEntity.title);
            IsReadUtil.setTitleIsRead(getContext(), newsItemEntity.postId, binding.tvTitle);
            //设置头像、关注
            NewsItemStyle.setAvatarBothAttention(getContext(), binding.ivUserAvatar, newsItemEntity);

            //来源
            NewsItemStyle.setSource(binding.tvSource, newsItemEntity);
            //时间
            NewsItemStyle.setDate(binding.tvDate, newsItemEntity, getContext());

            // An icon starting with http is loaded as the badge image and the badge text is
            // cleared. Otherwise the image is hidden and the top string resource is shown as text.
            if (!StringUtils.isEmpty(finalIcon) && finalIcon.startsWith("http")) {
                Glide.with(getContext())
                        .load(finalIcon)
                        .into(binding.ivTop);
                binding.tvTop.setText("");
            } else {
                binding.ivTop.setVisibility(GONE);
                binding.tvTop.setText(getContext().getString(R.string.top));
            }

            // Keeps this row's binding in a local, because the binding field is overwritten on the
            // next iteration and the handler must update its own row's title.
            TopComponentView2Binding currentBinding = binding;
            binding.getRoot().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IsReadUtil.setReadied(getContext(), newsItemEntity.postId);
                    IsReadUtil.setTitleIsRead(getContext(), true, currentBinding.tvTitle);
                    //音频
                    newsItemEntity.voiceList = ActivityUtils.filterVoiceList(mList);
                    if ("audio_album".equals(newsItemEntity.contentType)) {
                        newsItemEntity.cposition = -1;
                    }
                    ActivityUtils.startDetailActivity(getContext(), new Intent(), newsItemEntity);
                }
            });


        }
    }
}
