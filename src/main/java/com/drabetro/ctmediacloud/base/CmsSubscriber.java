/*
 * Carries the context that CTMediaCloudRequest uses to pick the server domain. onSuccess may
 * receive null when the answer has no data.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * Receives one answer of CTMediaCloudRequest on the main thread: the parsed data, or a message.
 */
public abstract class CmsSubscriber<T> {
    private final Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String error);
}
