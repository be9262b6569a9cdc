/*
 * Shows its title from the intent and no text, since it keeps PlainPageActivity's default.
 */
package com.drabetro.cloud.consult.activity;

import com.drabetro.cloud.base.PlainPageActivity;

/** A consult's detail, opened with its contentId; its title is the pageSource it was opened from. */
public class ConsultTwoDetailActivity extends PlainPageActivity {

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("pageSource");
    }
}
