/*
 * An immutable event: the flag is fixed when the object is built and has no setter.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** Posted on the EventBus when the account was cancelled. */
public class CancelAccountEntity implements Serializable {
    private final boolean cancelled;

    public CancelAccountEntity(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
