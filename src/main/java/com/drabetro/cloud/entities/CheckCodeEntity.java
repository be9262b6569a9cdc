/*
 * A serializable bean with one string field, which stays null until it is set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** The answer to a checked SMS code: the check value that the next step sends with it. */
public class CheckCodeEntity implements Serializable {
    private String check;

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
