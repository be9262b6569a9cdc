/*
 * A serializable bean with one string, which stays null until it is set.
 */
package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/** A consult menu entry; pageSource names the page that its lists are opened from. */
public class ConsultAreaItemEntity implements Serializable {
    private String pageSource;

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
