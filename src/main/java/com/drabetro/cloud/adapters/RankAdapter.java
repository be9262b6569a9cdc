package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bbnews.bengbufabu.R;

import com.drabetro.cloud.broken.entities.NewBrokeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a ranking: the rank (counted from firstRank), the unit's or area's name and its ranked
 * value.
 */
public class RankAdapter extends BaseAdapter {
    private final int firstRank;
    private Context context;
    private List<NewBrokeItem> list = new ArrayList<>();

    public RankAdapter(int firstRank) {
        this.firstRank = firstRank;
    }

    public void setData(Context context, List<NewBrokeItem> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void appendToList(List<NewBrokeItem> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public List<NewBrokeItem> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewBrokeItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
