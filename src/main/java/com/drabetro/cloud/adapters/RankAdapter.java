/*
 * Shows rank rows in a ListView. setData hands over the context and the list. getView numbers each
 * row by adding its position to firstRank and reuses rows the ListView passes back.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bbnews.bengbufabu.R;

import com.drabetro.cloud.broken.entities.NewBrokeItem;

import java.util.List;

/**
 * Rows of a ranking: the rank (counted from firstRank), the unit's or area's name and its ranked
 * value.
 */
public class RankAdapter extends BaseListAdapter<NewBrokeItem> {
    private final int firstRank;
    private Context context;

    public RankAdapter(int firstRank) {
        this.firstRank = firstRank;
    }

    /**
     * Keeps the caller's list itself, not a copy. It must run before the list is drawn, since
     * getView inflates with this context.
     */
    public void setData(Context context, List<NewBrokeItem> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rank_item, parent, false);
        }
        NewBrokeItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvRank)).setText(String.valueOf(firstRank + position));
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tvRate)).setText(item.getRate());
        return convertView;
    }
}
