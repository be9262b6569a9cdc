/*
 * Reads the account back by parsing the stored JSON on every call.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.config.APPConfig;
import com.drabetro.cloud.entities.AccountEntity;

/** The signed-in account, which the app stores as JSON under APPConfig.LOGIN_SETTING. */
public class AccountUtils {
    public static final String ACCOUNT = "account";

    public static AccountEntity getAccountEntity(Context context) {
        String json = context.getSharedPreferences(APPConfig.LOGIN_SETTING, Context.MODE_PRIVATE).getString(ACCOUNT, null);
        // Null when nothing is stored.
        return json == null ? null : JSON.parseObject(json, AccountEntity.class);
    }

    /** The signed-in member's id, empty when nobody is signed in. */
    public static String getMemberId(Context context) {
        AccountEntity account = getAccountEntity(context);
        // A stored account without a member id also gives the empty string.
        return account == null || account.getMemberid() == null ? "" : account.getMemberid();
    }
}
