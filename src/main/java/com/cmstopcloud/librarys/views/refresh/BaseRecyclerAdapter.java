/*
 * Subclasses only inflate a row and fill it from an item. This base class keeps the list, builds
 * the holders and wires the tap on each row.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list; a tap on a row hands the item's position in the list and the
 * row's view to the OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    protected List<T> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    protected abstract View onCreateItemView(ViewGroup parent);

    protected abstract void onBindItem(View itemView, T item);

    /**
     * Copies the given list, so later changes to the caller's list don't reach the adapter; items
     * must not be null.
     */
    public void setList(List<T> items) {
        list = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * Notifies only the new tail, so rows already shown keep their positions: with 10 items,
     * appending 5 reports an insert at 10 of count 5.
     */
    public void appendToList(List<T> items) {
        int start = list.size();
        list.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Returns the live list; changing it directly needs a notify call, or the view and the list
     * disagree.
     */
    public List<T> getList() {
        return list;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; there is a single view type.
        return new RecyclerView.ViewHolder(onCreateItemView(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        onBindItem(holder.itemView, getItem(position));
        // The position handed on is the one bound here, not one read at tap time. The listener is
        // read at tap time, so setting it after binding still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
    }
}
