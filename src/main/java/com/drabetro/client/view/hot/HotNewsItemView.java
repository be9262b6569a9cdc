/*
 * Shows a hot-news block: a wide image card for the first post in an item's extra.posts, followed
 * by smaller rows for the remaining posts. bindData empties the container, calls bindDataOne for
 * the card, then appends one row view per later post, with a thin separator line between rows. A
 * tap on the card or on any row marks that post as read and updates its title's read style. It
 * also attaches an audio list filtered from all the block's posts and opens the detail screen
 * through ActivityUtils.
 */
package com.drabetro.client.view.hot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabetro.client.R;
import com.drabetro.client.data.model.NewsItemEntity;
import com.drabetro.client.databinding.HotNewsItemOneBinding;
import com.drabetro.client.databinding.HotNewsItemViewBinding;
import com.drabetro.client.ui.news.NewsItemStyle;
import com.drabetro.client.utils.ActivityUtils;
import com.drabetro.client.utils.IsReadUtil;
import com.drabetro.client.utils.TypefaceUtils;
import com.drabetro.client.view.BaseNewsItemView;
import com.drabetro.client.view.newsitem.BigPicItemView;
import com.drabetro.client.view.newsitem.SinglePicItemView;
import com.drabetro.common.DeviceUtils;
import com.drabetro.common.StringUtils;

public class HotNewsItemView extends BaseNewsItemView<NewsItemEntity> {
    /**
     * Holds the outer layout; llContent is the container that bindData empties and refills on
     * every bind.
     */
    private HotNewsItemViewBinding binding;

    public HotNewsItemView(Context context) {
        super(context);
    }

    public HotNewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        // Inflated without a parent and then added, so the binding's root becomes a child of this
        // view.
        binding = HotNewsItemViewBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
    }

    @Override
    public void bindData(NewsItemEntity data) {

        // Clears the card and rows from a previous bind so that binding again does not stack
        // duplicate rows, and an item without extra or posts shows none of them.
        binding.llContent.removeAllViews();

        // Leaves llContent empty and returns when extra or posts is missing, which also keeps the
        // later data.extra.posts reads from hitting null.
        if (data.extra == null || data.extra.posts == null) {
            return;
        }

        bindDataOne(data);

        int count = data.extra.posts.size();
        // With only one post, just the card is shown; rows start at index 1 because index 0 is
        // drawn by bindDataOne.
        if (count > 1) {
            LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Both LayoutParams objects are built once and shared by every separator and every row
            // added in the loop.
            viewLayoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_1);
            viewLayoutParams.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_12), getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_10),getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_12), getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_10));

            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.setMarginStart(getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_10));
            itemLayoutParams.setMarginEnd(getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_10));

            for (int i = 1; i < count; i++) {
                NewsItemEntity post = data.extra.posts.get(i);
                // A separator goes before every row except the first, so four posts give three
                // rows and two lines.
                if (i > 1) {
                    View separatedLine = new View(getContext());
                    separatedLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sixLevelsBackground));
                    binding.llContent.addView(separatedLine, viewLayoutParams);
                }
                BaseNewsItemView itemView;
                // A post with an empty thumb gets a BigPicItemView, and any other post gets a
                // SinglePicItemView.
                if (StringUtils.isEmpty(post.thumb)) {
                    itemView = new BigPicItemView(getContext());
                } else {
                    itemView = new SinglePicItemView(getContext());
                }
                // The row is added before bindData and the tvTitle lookup; the lookup expects both
                // row classes to contain a TextView with that id.
                binding.llContent.addView(itemView, itemLayoutParams);
                itemView.bindData(post);
                IsReadUtil.setTitleIsRead(getContext(), post.postId, (TextView) itemView.findViewById(R.id.tvTitle));
                itemView.setOnClickListener(v -> {
                    IsReadUtil.setReadied(getContext(), post.postId);
                    IsReadUtil.setTitleIsRead(getContext(), true, (TextView) v.findViewById(R.id.tvTitle));
                    //音频
                    post.voiceList = ActivityUtils.filterVoiceList(data.extra.posts);
                    if ("audio_album".equals(post.contentType)) {
                        post.cposition = -1;
                    }
                    ActivityUtils.startDetailActivity(getContext(), new Intent(), post);
                });
            }
        }
    }

    public void bindDataOne(NewsItemEntity data) {

        // bindData has already checked posts for null but not for an empty list; this guard
        // catches the empty case and also covers direct callers.
        if (data.extra.posts == null || data.extra.posts.size() <= 0 )
            return;

        HotNewsItemOneBinding hotNewsItemOneBinding = HotNewsItemOneBinding.inflate(LayoutInflater.from(getContext()));

        binding.llContent.addView(hotNewsItemOneBinding.getRoot());

        hotNewsItemOneBinding.tvMoreIcon.setColorFilter(Color.WHITE);

        NewsItemStyle.setSlideIconAndMore(getContext(), hotNewsItemOneBinding.ivSlideIcon, hotNewsItemOneBinding.rlMore, data);

        // The card spans the screen width minus a qb_px_10 margin on each side, and its height
        // keeps a 178:355 ratio using integer division. For example, a 1080 px screen with a 30 px
        // margin gives width 1020 and height 1020 * 178 / 355 = 511.
        int width = DeviceUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.qb_px_10) * 2;
        int height = width * 178 / 355;

        hotNewsItemOneBinding.rlHotNewsItemOne.getLayoutParams().width = width;
        hotNewsItemOneBinding.rlHotNewsItemOne.getLayoutParams().height = height;

        NewsItemEntity item = data.extra.posts.get(0);

        Glide.with(getContext())
                .load(item.thumb)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.icon_default_16_9)
                .error(R.mipmap.icon_default_16_9)
                .into(hotNewsItemOneBinding.ivThumb);

        hotNewsItemOneBinding.tvTitle.setText(item.title);
        hotNewsItemOneBinding.tvTitle.setTypeface(TypefaceUtils.getMediumTypeface(getContext()));
        // The card uses the white variant of the read-state title styling, while the rows use the
        // normal one.
        IsReadUtil.setTitleIsReadWhite(getContext(), item.postId, hotNewsItemOneBinding.tvTitle);

        hotNewsItemOneBinding.rlHotNewsItemOne.setOnClickListener(v -> {
            IsReadUtil.setReadied(getContext(), item.postId);
            IsReadUtil.setTitleIsReadWhite(getContext(), true, hotNewsItemOneBinding.tvTitle);
            //音频
            item.voiceList = ActivityUtils.filterVoiceList(data.extra.posts);
            if ("audio_album".equals(item.contentType)) {
                item.cposition = -1;
            }

            ActivityUtils.startDetailActivity(getContext(), new Intent(), item);
        });

    }

}
