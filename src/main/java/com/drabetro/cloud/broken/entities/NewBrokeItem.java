/*
 * Holds either kind of row. Which fields carry values depends on the list that filled it, and the
 * rest keep their defaults of null or 0. It is Serializable, so it can travel in intents.
 */
package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * One row of the consult lists: a ranked unit or area (groupid, areaid, level, name and its ranked
 * value), or a reply (reportid, cid, title, the replying unit's groupname and the reply's time).
 */
public class NewBrokeItem implements Serializable {
    /**
     * groupid is a string, while areaid, reportid and cid are ints.
     */
    private String groupid;
    private int areaid;
    private int level;
    private String name;
    /**
     * rate is a string, and RankAdapter shows it unchanged in its rank rows.
     */
    private String rate;
    private int reportid;
    private int cid;
    private String title;
    private String groupname;
    /**
     * replytime is kept as a string, not a date.
     */
    private String replytime;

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

    public int getReportid() {
        return reportid;
    }

    public void setReportid(int reportid) {
        this.reportid = reportid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getReplytime() {
        return replytime;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }
}
