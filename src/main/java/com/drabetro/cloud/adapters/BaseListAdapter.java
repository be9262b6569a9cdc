/*
 * Keeps its items in a list that subclasses may replace and tells the ListView to redraw after
 * each change; subclasses supply getView.
 */
package com.drabetro.cloud.adapters;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A ListView adapter over a list that the screen clears and appends to. */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> list = new ArrayList<>();

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void appendToList(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across a clear or an append.
        return position;
    }
}
