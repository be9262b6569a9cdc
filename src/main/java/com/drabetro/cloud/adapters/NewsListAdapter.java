/*
 * Fills news rows from a layout. Every bind reads the item's read mark again, so a recycled row
 * gets the grey or dark title anew, matching the grey NewsItemClickHelper sets on a tap. Thumbs
 * load through Glide.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.app.core.helpers.NewsItemClickHelper;

import cn.bbnews.bengbufabu.R;

import com.bumptech.glide.Glide;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.drabetro.cloud.entities.NewItem;

/** News rows: the title (grey once read), source and time, and the thumb when the item has one. */
public class NewsListAdapter extends BaseRecyclerAdapter<NewItem> {
    private final Context context;
    /**
     * Used only as Glide's scope, so image loads are tied to the list's host.
     */
    private final RecyclerView recyclerView;

    public NewsListAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false);
    }

    @Override
    protected void onBindItem(View itemView, NewItem item) {
        TextView title = itemView.findViewById(R.id.tvTitle);
        title.setText(item.getTitle());
        // Reads the preferences on every bind; items never tapped get the dark colour.
        title.setTextColor(context.getResources().getColor(NewsItemClickHelper.isRead(context, item.getContentid())
                ? R.color.color_999999 : R.color.color_333333));
        ((TextView) itemView.findViewById(R.id.tvSource)).setText(item.getSource());
        ((TextView) itemView.findViewById(R.id.tvTime)).setText(item.getPublished());
        ImageView thumb = itemView.findViewById(R.id.ivThumb);
        // Visibility is set on every bind because a recycled row may have shown a thumb before; a
        // null or empty thumb hides the image.
        thumb.setVisibility(TextUtils.isEmpty(item.getThumb()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getThumb())) {
            // The placeholder shows until the image arrives.
            Glide.with(recyclerView).load(item.getThumb()).placeholder(R.drawable.default_circular_thumb).into(thumb);
        }
    }
}
