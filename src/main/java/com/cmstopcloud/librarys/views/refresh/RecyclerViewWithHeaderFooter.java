/*
 * Headers are plain views kept in an outer list that the inner HeaderAdapter reads live. Header
 * rows come first, then the wrapped adapter's rows, shifted by the header count. Header view types
 * are Integer.MIN_VALUE plus the header's index, and every other type goes to the wrapped adapter.
 * Changes the wrapped adapter reports are passed on with the same shift, and adding or removing a
 * header refreshes the whole list.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows header views above the rows of its adapter. The adapter is wrapped, so
 * it keeps binding, and handing on, its own positions.
 */
public class RecyclerViewWithHeaderFooter extends RecyclerView {
    /**
     * Header i gets type HEADER_TYPE + i, so two headers use MIN_VALUE and MIN_VALUE + 1; the
     * wrapped adapter's types must stay out of that range.
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private final List<View> headers = new ArrayList<>();
    private HeaderAdapter headerAdapter;

    public RecyclerViewWithHeaderFooter(Context context) {
        super(context);
    }

    public RecyclerViewWithHeaderFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call builds a fresh wrapper around the given adapter; headers added earlier are
        // kept and shown.
        headerAdapter = new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    public void addHeaderView(View view) {
        // The same view instance is never added twice, so a repeat add does nothing.
        if (!headers.contains(view)) {
            headers.add(view);
            notifyHeadersChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (headers.remove(view)) {
            notifyHeadersChanged();
        }
    }

    /**
     * A full refresh is needed because a header added or removed shifts the position of every row
     * after it. Before setAdapter there is nothing to notify.
     */
    private void notifyHeadersChanged() {
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // The wrapped adapter reports its own positions, and adding the header count
                    // maps them into this list: with 2 headers, an insert at 0 is reported at 2.
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a full change rather than being shifted.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers, position 1 is type MIN_VALUE + 1, and position 5 asks the wrapped
            // adapter for the type of its position 3.
            return position < headers.size() ? HEADER_TYPE + position : inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The subtraction can overflow, and that keeps the wrapped adapter's types off the
            // header branch. Type 0 gives 0 - MIN_VALUE, which wraps back to MIN_VALUE and so is
            // negative. Type -1 gives Integer.MAX_VALUE, which is beyond the header count.
            int header = viewType - HEADER_TYPE;
            if (header >= 0 && header < headers.size()) {
                View view = headers.get(header);
                // A view can have only one parent, so the header is taken out of where it sits
                // before a new holder wraps it.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Headers fill the list's width and take their own height.
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header rows have nothing to bind and show their view as it was added; other rows are
            // bound at their position minus the header count.
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
