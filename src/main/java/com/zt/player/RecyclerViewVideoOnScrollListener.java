/*
 * Releases the shared IjkVideoPlayerManager player once its playing item scrolls out of view in
 * this RecyclerView. Scroll events go to the parent listener first, which handles the ImageLoader
 * pause settings. The check runs only for the list the manager has registered, and only when the
 * player is not full screen.
 */
package com.zt.player;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * description 列表滑动监听
 */
public class RecyclerViewVideoOnScrollListener extends PauseOnRecyclerViewScrollListener {
    /**
     * Compared by identity with the manager's registered list, so scrolling any other list leaves
     * the player alone.
     */
    private RecyclerView recyclerView;

    /**
     * @param imageLoader       ImageLoader instance for control pause/resume ImageLoader's tasks
     * @param pauseOnScroll     Whether pause ImageLoader while scrolling
     * @param pauseOnFling      Whether pause ImageLoader while fling
     */
    public RecyclerViewVideoOnScrollListener(RecyclerView recyclerView, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        if (recyclerView != null && recyclerView == IjkVideoPlayerManager.getInstance().getRecyclerView() && !IjkVideoPlayerManager.getInstance().isFullScreen()) {
            // The cast assumes a LinearLayoutManager; any other layout manager throws
            // ClassCastException here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // For example, with currPos 2 and visible positions 5 to 9, 2 < 5, so the player is
            // released.
            if (IjkVideoPlayerManager.getInstance().currPos < firstPosition || IjkVideoPlayerManager.getInstance().currPos > lastPosition) {
                //播放项不在屏幕上，销毁播放器
                IjkVideoPlayerManager.getInstance().release();
            }
        }
    }
}
