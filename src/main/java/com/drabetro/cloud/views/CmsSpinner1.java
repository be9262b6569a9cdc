/*
 * A dropdown control made of a text label and an arrow icon. Clicking the control opens a
 * CmsSpinnerPopWindow directly below it at the same width and flips the arrow. Picking an entry
 * closes the popup, shows the entry's text, records its position and passes the click to the
 * caller's listener. The constructors run initView, which inflates the layout, creates dataList
 * and only then builds the popup. Subclasses change the layout, popup class and text colour by
 * overriding getLayoutId, getCmsSpinnerPopWindow and getTextColor.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bbnews.bengbufabu.R;

import java.util.ArrayList;
import java.util.List;

public class CmsSpinner1 extends LinearLayout {

    protected Context context;
    protected TextView textView;
    protected List<String> dataList;
    protected CmsSpinnerPopWindow<String> popWindow;
    private ImageView arrowIcon;
    protected View rootView;
    /**
     * A value of -1 means nothing has been picked or set yet.
     */
    protected int selectedPosition = -1;

    protected AdapterView.OnItemClickListener itemClickListener;
    private PopupWindow.OnDismissListener dismissListener;

    public CmsSpinner1(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Called from setupListeners while the base constructor is still running, so an override can
     * use context and dataList but not fields that a subclass sets itself.
     */
    protected CmsSpinnerPopWindow getCmsSpinnerPopWindow() {
        return new CmsSpinnerPopWindow(context, dataList);
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public CmsSpinner1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CmsSpinner1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A null list is ignored. The current text and selectedPosition are kept, even if they no
     * longer match the new list.
     */
    public void setList(List<String> datas) {
        if (datas == null) {
            return;
        }
        dataList = datas;
        popWindow.setList(dataList);
    }

    /**
     * The listener runs after the arrow icon is restored.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The position must index into dataList. This call does not notify itemClickListener, and it
     * always uses color_666666 instead of getTextColor.
     */
    public void setSelection(int position) {
        selectedPosition = position;
        textView.setText(dataList.get(position));
        textView.setTextColor(context.getResources().getColor(R.color.color_666666));
    }

    protected void initView(Context context) {
        this.context = context;
        // Because this view is passed as the parent, the layout's children are attached to it and
        // the returned rootView is this view.
        rootView = LinearLayout.inflate(context, getLayoutId(), this);
        textView = findViewById(R.id.tv_spinner);
        arrowIcon = findViewById(R.id.tv_spinner_icon);
        // Created before setupListeners, so the popup is built with an empty list rather than
        // null.
        dataList = new ArrayList<>();
        setupListeners();
    }

    protected int getLayoutId() {
        return R.layout.cms_spinner1;
    }


    protected void setupListeners() {
        popWindow = getCmsSpinnerPopWindow();


        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowIcon.setImageResource(R.drawable.shape);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The width is read each time the popup opens, so it matches the control's current
                // size, and the popup is anchored at zero offset.
                popWindow.setWidth(rootView.getWidth());
                popWindow.showAsDropDown(rootView, 0, 0);
                arrowIcon.setImageResource(R.drawable.shape_top);
            }
        });
        popWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first, so the arrow is restored before the label changes.
                // The caller's listener runs last and sees the new selectedPosition.
                popWindow.dismiss();
                textView.setText(dataList.get(position));
                textView.setTextColor(context.getResources().getColor(getTextColor()));
                selectedPosition = position;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    protected int getTextColor() {
        return R.color.color_666666;
    }

    protected int getTextIconColor() {
        return R.color.color_666666;
    }
}
