/*
 * Shows a list of entries in a focusable popup that closes on an outside tap. An ArrayAdapter
 * renders each entry from its toString into the item layout that getItemLayoutId names, so a
 * subclass changes only the row look.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.bbnews.bengbufabu.R;

import java.util.List;

/**
 * The drop-down of a spinner: a list of its entries; a tap goes to the item click listener.
 */
public class CmsSpinnerPopWindow<T> extends PopupWindow {
    protected Context context;
    private final ListView listView;

    public CmsSpinnerPopWindow(Context context, List<T> list) {
        super(context);
        this.context = context;
        listView = (ListView) LayoutInflater.from(context).inflate(R.layout.cms_spinner_pop, null);
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.color_ffffff)));
        // setList calls the overridable getItemLayoutId while this constructor runs, before any
        // subclass fields are set, so an override must return a constant.
        setList(list);
    }

    public void setList(List<T> list) {
        listView.setAdapter(new ArrayAdapter<>(context, getItemLayoutId(), list));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    protected int getItemLayoutId() {
        return R.layout.cms_spinner_pop_item;
    }
}
