/*
 * Builds a horizontally scrolling row of news slides from a SlideNewsEntity, one inflated item per
 * row up to five. Each slide is as wide as the screen, so one fills the view at a time. setData
 * rebuilds the whole row on every call, and the tap listener is read at tap time, so it may be set
 * before or after the data.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bbnews.bengbufabu.R;

import com.bumptech.glide.Glide;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.ItemClickListener;

import device.util.screen.ScreenUtils;

import java.util.List;

/**
 * Up to five slides side by side, a screen wide each, with their picture and title; a tap on a
 * slide calls the listener with its index.
 */
public class FiveSlideNewsView extends HorizontalScrollView {
    private static final int MAX_SLIDES = 5;
    private final LinearLayout slides;
    private ItemClickListener listener;

    public FiveSlideNewsView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        slides = new LinearLayout(context);
        addView(slides);
    }

    public void setSingleTouchListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(SlideNewsEntity entity) {
        slides.removeAllViews();
        List<NewItem> items = entity.getLists();
        // Stops at whichever is smaller, the list size or five: eight items give slides 0 to 4,
        // and two items give 0 and 1.
        for (int i = 0; i < items.size() && i < MAX_SLIDES; i++) {
            NewItem item = items.get(i);
            // Inflating against slides with attach set to false gives the view LinearLayout
            // params, so the next line can set its width before the view is added.
            View slide = LayoutInflater.from(getContext()).inflate(R.layout.slide_news_item, slides, false);
            slide.getLayoutParams().width = ScreenUtils.getScreenWidth(getContext());
            ((TextView) slide.findViewById(R.id.tvSlideTitle)).setText(item.getTitle());
            // With no thumb, no load starts and the image keeps whatever the item layout sets.
            if (!TextUtils.isEmpty(item.getThumb())) {
                Glide.with(this).load(item.getThumb()).placeholder(R.drawable.default_circular_thumb)
                        .into((ImageView) slide.findViewById(R.id.ivSlide));
            }
            final int index = i;
            slide.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSlideTouch(index);
                    }
                }
            });
            slides.addView(slide);
        }
    }
}
