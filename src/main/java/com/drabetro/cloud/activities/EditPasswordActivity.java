/*
 * Shows the password page's title and the account's mobile with its middle digits hidden.
 */
package com.drabetro.cloud.activities;

import cn.bbnews.bengbufabu.R;

import com.drabetro.cloud.base.PlainPageActivity;
import com.drabetro.cloud.entities.AccountEntity;

/**
 * The password change, opened with the account ("accountEntity") and the server's "check" value
 * for its checked code; it shows the account's masked mobile.
 */
public class EditPasswordActivity extends PlainPageActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.edit_password);
    }

    @Override
    protected String getPageText() {
        String mobile = ((AccountEntity) getIntent().getSerializableExtra("accountEntity")).getMobile();
        // Keeps the first three characters and everything from index 7, so "12345678901" becomes
        // "123****8901". The extra must be present and the mobile must have at least seven
        // characters.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
