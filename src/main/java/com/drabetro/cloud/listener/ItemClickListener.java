/*
 * Lets a slide view report which slide was tapped, by its zero-based index.
 */
package com.drabetro.cloud.listener;

/** Taps on the slides of a slide view, by the slide's index. */
public interface ItemClickListener {
    void onSlideTouch(int position);
}
