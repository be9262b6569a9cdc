/*
 * Layers a progress bar, a no-data text and a failed text in one white frame laid over the
 * content, and keeps at most one of them visible through show. Each public state method sets the
 * loading flag and then the visibility. So isLoading is true only between showLoading and the next
 * call to another state method.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bbnews.bengbufabu.R;

/**
 * Covers the content while it loads, when there is nothing to show, or when loading failed; a tap
 * on the failed text calls the FailedClickListener. It starts hidden and not loading.
 */
public class LoadingView extends FrameLayout {

    public interface FailedClickListener {
        void onFailedClick();
    }

    private ProgressBar progressBar;
    private TextView noDataView;
    private TextView failedView;
    private boolean loading;
    private FailedClickListener failedClickListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        // Being clickable, the frame takes taps itself, so touches do not pass through to the
        // content beneath while it shows.
        setClickable(true);
        progressBar = new ProgressBar(context);
        noDataView = createText(R.string.loading_no_data);
        failedView = createText(R.string.loading_failed);
        failedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failedClickListener != null) {
                    failedClickListener.onFailedClick();
                }
            }
        });
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // These two keep the centered params set in createText; the progress bar gets its own
        // params above.
        addView(noDataView);
        addView(failedView);
        // All three children are still visible at this point; the first show call is what sets
        // them apart, while the frame itself stays gone.
        setVisibility(GONE);
    }

    private TextView createText(int textRes) {
        TextView textView = new TextView(getContext());
        textView.setText(textRes);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return textView;
    }

    private void show(View shown) {
        // null hides the frame and, through the checks below, every child. Any other view shows
        // the frame and only that child.
        setVisibility(shown == null ? GONE : VISIBLE);
        progressBar.setVisibility(shown == progressBar ? VISIBLE : GONE);
        noDataView.setVisibility(shown == noDataView ? VISIBLE : GONE);
        failedView.setVisibility(shown == failedView ? VISIBLE : GONE);
    }

    public void showLoading() {
        loading = true;
        show(progressBar);
    }

    public void showContent() {
        loading = false;
        show(null);
    }

    public void showNoData() {
        loading = false;
        show(noDataView);
    }

    public void showFailed() {
        loading = false;
        show(failedView);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setFailedClickListener(FailedClickListener listener) {
        failedClickListener = listener;
    }
}
