/*
 * Holds one slide list as the API sends it: a count, two int stamps and the rows, each filled
 * through its setter when fastjson parses an answer into this class. FiveSlideNewsView reads only
 * the rows, and at most five of them. The lists field holds NewItem rows, not the nested
 * ListsBean, which is a separate row shape.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Same shape as WenZhengEntity.ListBean plus qtime, but with no nextpage flag, so it carries no paging
 * signal.
 */
public class SlideNewsEntity implements Serializable {
    /**
     * total, qtime and lastupdate stay 0 when the answer lacks them, so a 0 cannot tell an absent
     * value from a real zero.
     */
    private int total;
    private int qtime;
    private int lastupdate;
    /**
     * Null until set, or when the answer has no lists key. FiveSlideNewsView.setData calls size()
     * on it without a check, so any entity passed there must carry a list, even an empty one.
     */
    private List<NewItem> lists;

    public int getLastupdate() {
        return lastupdate;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public int getQtime() {
        return qtime;
    }

    public int getTotal() {
        return total;
    }

    public void setLastupdate(int lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public void setQtime(int qtime) {
        this.qtime = qtime;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A slimmer row than NewItem, with no id, summary, source, thumbs or hot flag. All ints
     * read 0 when unset.
     */
    public static class ListsBean {
        /**
         * The String fields stay null when the answer lacks them. created and published are kept
         * as the server's text, with no parsing.
         */
        private String category;
        private String created;
        private String thumb;
        private int appid;
        private String title;
        private String published;
        private int contentid;
        private int pv;

        public int getAppid() {
            return appid;
        }

        public String getCategory() {
            return category;
        }

        public int getContentid() {
            return contentid;
        }

        public String getCreated() {
            return created;
        }

        public String getPublished() {
            return published;
        }

        public int getPv() {
            return pv;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setContentid(int contentid) {
            this.contentid = contentid;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setPublished(String published) {
            this.published = published;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
