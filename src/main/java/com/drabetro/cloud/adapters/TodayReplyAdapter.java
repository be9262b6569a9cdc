/*
 * Adapts a list of NewBrokeItem replies into today_reply_item rows for a list view.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.app.core.helpers.NewsItemClickHelper;

import cn.bbnews.bengbufabu.R;

import com.drabetro.cloud.broken.entities.NewBrokeItem;

import java.util.List;

/**
 * Each reply gets a today_reply_item row: its title (grey once read), the replying unit when
 * showUnit is set, and the reply's time.
 */
public class TodayReplyAdapter extends BaseListAdapter<NewBrokeItem> {
    private final Context context;
    private final boolean showUnit;

    public TodayReplyAdapter(Context context, List<NewBrokeItem> items, boolean showUnit) {
        this.context = context;
        // The caller's list is stored as given in the inherited list field, not copied.
        this.list = items;
        this.showUnit = showUnit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in place, and a new row is inflated only when none is passed
        // in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.today_reply_item, parent, false);
        }
        NewBrokeItem item = getItem(position);
        TextView title = convertView.findViewById(R.id.tvTitle);
        title.setText(item.getTitle());
        // The read state is looked up by the item's report id on every bind, so a row turns grey
        // the next time it is bound after its report is opened.
        title.setTextColor(context.getResources().getColor(NewsItemClickHelper.isRead(context, item.getReportid())
                ? R.color.color_999999 : R.color.color_333333));
        TextView unit = convertView.findViewById(R.id.tvUnit);
        // The unit text is set even when the row hides it.
        unit.setText(item.getGroupname());
        unit.setVisibility(showUnit ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tvTime)).setText(item.getReplytime());
        return convertView;
    }
}
