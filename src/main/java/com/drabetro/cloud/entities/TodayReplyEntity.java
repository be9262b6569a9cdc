/*
 * Carries one page of results: a list of NewBrokeItem objects plus a nextpage flag, both set and
 * read through plain accessors with no checks. A static nested DataBean declares its own flat set
 * of fields with getters and setters, but the data list is typed to NewBrokeItem, so DataBean
 * values are not stored in this class. Because TodayReplyEntity is Serializable, serializing it
 * also requires every element in the list to be serializable.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.broken.entities.NewBrokeItem;

import java.io.Serializable;
import java.util.List;

public class TodayReplyEntity implements Serializable {
    /**
     * Null until setData is called; getData returns the same reference that was passed in, so
     * later changes to that list show through here.
     */
    private List<NewBrokeItem> data;
    /**
     * Defaults to false when never set, which reads the same as having no next page.
     */
    private boolean nextpage;

    public List<NewBrokeItem> getData() {
        return data;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setData(List<NewBrokeItem> data) {
        this.data = data;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    /**
     * The created and published values are kept as strings with no parsing or format check, and
     * the int fields default to 0 until set.
     */
    public static class DataBean {
        private int cid;
        private String created;
        private String published;
        private String title;
        private String thumb;
        private int pv;
        private int type;
        private int status;
        private String groupname;
        private int groupid;

        public int getCid() {
            return cid;
        }

        public String getCreated() {
            return created;
        }

        public int getGroupid() {
            return groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getPublished() {
            return published;
        }

        public int getPv() {
            return pv;
        }

        public int getStatus() {
            return status;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public void setPublished(String published) {
            this.published = published;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
