/*
 * Shows its title from the intent and no text, since it keeps PlainPageActivity's default.
 */
package com.drabetro.cloud.consult.activity;

import com.drabetro.cloud.base.PlainPageActivity;

/** A department's page, opened from a ranking row with its groupid, which its title shows. */
public class ConsultTwoDepartmentActivity extends PlainPageActivity {

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("groupid");
    }
}
