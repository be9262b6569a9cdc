package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * One row of the consult lists: a ranked unit or area (groupid, areaid, level, name and its ranked
 * value).
 */
public class NewBrokeItem implements Serializable {
    private String groupid;
    private int areaid;
    private int level;
    private String name;
    private String rate;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
